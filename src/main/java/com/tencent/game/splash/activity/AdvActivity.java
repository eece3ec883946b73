/*
 * Empty activity that the splash test expects after a {type:true} reply.
 */
package com.tencent.game.splash.activity;

import com.tencent.game.base.BaseActivity;

public class AdvActivity extends BaseActivity {
}
