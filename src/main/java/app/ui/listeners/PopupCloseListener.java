/*
 * On click, asks HomeNew to show its logout dialog for the home activity and then dismisses the
 * popup that holds the button.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.calteto.radiocovers.HomeNew;

public class PopupCloseListener implements View.OnClickListener {
    public final HomeNew home;
    public final PopupWindow popup;

    public PopupCloseListener(final HomeNew home, final PopupWindow popup) {
        this.home = home;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        HomeNew.showLogoutDialogFor(home);
        popup.dismiss();
    }
}
