/*
 * Applies seek bar moves to the music stream volume and logs the volume bar's progress.
 */
package app.ui.listeners;

import android.media.AudioManager;
import android.util.Log;
import android.widget.SeekBar;

import com.calteto.radiocovers.HomeNew;

// volume controlling
public class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioManager audioManager;
    public final HomeNew home;

    public VolumeChangeListener(final HomeNew home, final AudioManager audioManager) {
        this.home = home;
        this.audioManager = audioManager;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used unchanged as the STREAM_MUSIC volume index; for example, a bar at 7
        // sets index 7. Flags of 0 change the volume with no system volume UI, and fromUser is not
        // checked, so changes made in code also set the volume.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        Log.e("dfgvdfgvdgvd", String.valueOf(HomeNew.getVolumeBar(home).getProgress()));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
