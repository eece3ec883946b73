/*
 * Empty activity that the splash test expects after a status 1 reply.
 */
package com.tencent.game.main.theup;

import com.tencent.game.base.BaseActivity;

public class TheUPActivity extends BaseActivity {
}
