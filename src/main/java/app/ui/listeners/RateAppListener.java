/*
 * Opens this app's store page for rating, then closes the popup.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.calteto.radiocovers.HomeNew;

public class RateAppListener implements View.OnClickListener {
    public final HomeNew home;
    public final PopupWindow popup;

    public RateAppListener(final HomeNew home, final PopupWindow popup) {
        this.home = home;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        try {
            // The market: scheme is tried first. If starting it throws, for example because no
            // installed app handles market: URIs, the https store page is opened instead.
            home.startActivity(new Intent(Intent.ACTION_VIEW,     Uri.parse("market://details?id=" + home.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
            home.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName())));
        }
        // This runs after either path. If the fallback start also throws, the exception escapes
        // and the popup stays open.
        popup.dismiss();
    }
}
