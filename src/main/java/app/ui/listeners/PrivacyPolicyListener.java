/*
 * On click, opens the URI from the privacy_policy string resource with an ACTION_VIEW intent
 * started from the home activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.R;

public class PrivacyPolicyListener implements View.OnClickListener {
    public final HomeNew home;

    public PrivacyPolicyListener(final HomeNew home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
       home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(home.getResources().getString(R.string.privacy_policy))));
    }
}
