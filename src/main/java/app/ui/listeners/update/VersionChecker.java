package app.ui.listeners.update;

import android.os.AsyncTask;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.calteto.radiocovers.HomeNew;

import app.data.ApiClient;
import app.ui.listeners.RateAppListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

// compares the version the store lists with the installed one and offers the update
public class VersionChecker extends AsyncTask<String, Void, String> {
    public final String currentVersion;
    public final HomeNew home;

    public VersionChecker(String currentVersion, HomeNew home) {
        this.currentVersion = currentVersion;
        this.home = home;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            Request request = new Request.Builder().url("https://play.google.com/store/apps/details?id=" + home.getPackageName()).build();
            String page = ApiClient.httpClient.newCall(request).execute().body().string();
            Matcher matcher = Pattern.compile("Current Version.*?>([0-9][0-9.]*)<", Pattern.DOTALL).matcher(page);
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            // Offline or unreadable: no version, so no dialog.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String storeVersion) {
        if (storeVersion != null && !storeVersion.equals(currentVersion)) {
            new AlertDialog.Builder(home)
                    .setTitle("Update available")
                    .setMessage("Version " + storeVersion + " is available.")
                    // Opens the store as the Rate option does; its popup is a hidden stand-in.
                    .setPositiveButton("Update", (dialog, which) -> new RateAppListener(home, new PopupWindow()).onClick(null))
                    .setNegativeButton("Later", null)
                    .show();
        }
    }
}
