/*
 * When clicked, reads the moreapps string resource, parses it as a URI and starts an ACTION_VIEW
 * intent for it from the home activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.R;

public class MoreAppsListener implements View.OnClickListener {
    public final HomeNew home;

    public MoreAppsListener(final HomeNew home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        String url = "" + home.getResources().getString(R.string.moreapps);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        home.startActivity(i);
    }
}
