/*
 * Pauses and resumes radio playback around phone calls. Each call to togglePlayback flips the
 * playback state, so the static HomeNew.enabled flag keeps the toggles paired. The first ringing
 * or off-hook event clears the flag and toggles once. The return to idle sets the flag again and
 * toggles back.
 */
package app.ui.listeners;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.R;

public class CallStateListener extends PhoneStateListener {
    public final HomeNew home;

    public CallStateListener(final HomeNew home) {
        super();
        this.home = home;
    }

    @Override
    public void onCallStateChanged(int newState, String incomingNumber) {
        if (newState == TelephonyManager.CALL_STATE_RINGING && HomeNew.enabled == true) {
            HomeNew.enabled = false;
            home.serviceHelper.togglePlayback(home.getResources().getString(R.string.radioURL) + "stream");
        }
        // When the phone rings and is then answered, the ringing event has already cleared the
        // flag, so this off-hook branch is skipped and playback is not toggled a second time.
        if (newState == TelephonyManager.CALL_STATE_OFFHOOK && HomeNew.enabled == true) {
            HomeNew.enabled = false;
            home.serviceHelper.togglePlayback(home.getResources().getString(R.string.radioURL) + "stream");
        }
        // This branch needs the flag to be false, so an idle event with no call before it leaves
        // playback alone.
        if (newState == TelephonyManager.CALL_STATE_IDLE  && HomeNew.enabled == false) {
            HomeNew.enabled = true;
            home.serviceHelper.togglePlayback(home.getResources().getString(R.string.radioURL) + "stream");
        }

    }


}
