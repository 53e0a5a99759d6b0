/*
 * Shares a text message with the app name and a store link for this package, then closes the
 * popup.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.R;

public class ShareAppListener implements View.OnClickListener {
    public final HomeNew home;
    public final PopupWindow popup;

    public ShareAppListener(final HomeNew home, final PopupWindow popup) {
        this.home = home;
        this.popup=popup;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The link is built from getPackageName(), so the shared link follows the installed
        // package id.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out "+ home.getString(R.string.app_name) +" app at: https://play.google.com/store/apps/details?id=" + home.getPackageName());
        shareIntent.setType("text/plain");
        // The send intent is started directly, with no chooser wrapper, and the popup is dismissed
        // only after the start call returns.
        home.startActivity(shareIntent);
        popup.dismiss();
    }
}
