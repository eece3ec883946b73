/*
 * Empty activity that the splash test expects after a plain {} reply.
 */
package com.tencent.game.main.activity;

import com.tencent.game.base.BaseActivity;

public class MainActivity extends BaseActivity {
}
