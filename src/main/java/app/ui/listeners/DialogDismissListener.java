/*
 * Click handler that dismisses the AlertDialog it was given; the HomeNew constructor argument is
 * accepted but not stored.
 */
package app.ui.listeners;

import android.view.View;

import com.calteto.radiocovers.HomeNew;

import androidx.appcompat.app.AlertDialog;

public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(final HomeNew home, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
