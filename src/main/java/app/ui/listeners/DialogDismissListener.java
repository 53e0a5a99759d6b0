package app.ui.listeners;

import android.view.View;

import com.calteto.radiocovers.HomeNew;

import b.a.a.l;

public class DialogDismissListener implements View.OnClickListener {
    public final l dialog;

    /**
     * home is not kept; the click only dismisses the dialog.
     */
    public DialogDismissListener(final HomeNew home, l dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
