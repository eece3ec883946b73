/*
 * Empty base class for the app's activities; it adds nothing to Activity.
 */
package com.tencent.game.base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
