/*
 * Play button handler: a short vibration gives feedback, then playback of the station stream is
 * toggled.
 */
package app.ui.listeners;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.R;

public class RadioClickListener implements View.OnClickListener {
    public final HomeNew home;

    public RadioClickListener(final HomeNew home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        Vibrator v1 = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 70 milliseconds
        v1.vibrate(70);
        // This builds the same stream URL as the call-state listener, radioURL plus "stream", so
        // both toggle the same playback.
        home.serviceHelper.togglePlayback(home.getResources().getString(R.string.radioURL) + "stream");
    }
}
