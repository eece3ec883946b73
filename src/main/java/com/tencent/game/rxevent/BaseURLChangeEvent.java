/*
 * Event with no payload that App posts on RxBus after the base URL changes.
 */
package com.tencent.game.rxevent;

public class BaseURLChangeEvent {
}
