package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.calteto.radiocovers.HomeNew;

public class DialogHideListener implements View.OnClickListener {
    public final HomeNew home;
    public final Dialog dialog;

    public DialogHideListener(final HomeNew home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Only the task goes to the background; the radio keeps playing in RadioService.
        home.moveTaskToBack(true);
    }
}
