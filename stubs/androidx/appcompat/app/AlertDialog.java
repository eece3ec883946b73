// Stand-in for AppCompat's AlertDialog.
package androidx.appcompat.app;

import android.content.Context;

/**
 * Extends the platform dialog here; AppCompat's AlertDialog extends AppCompatDialog instead.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }
}
