/*
 * Pauses playback when a call rings or is active, and resumes it when the line goes idle. The
 * service's started flag records that the pause came from a call.
 */
package app.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.calteto.radiocovers.RadioService.RadioService;

public class PhoneCallListener extends PhoneStateListener {
    public final RadioService service;

    public PhoneCallListener(RadioService service) {
        super();
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // If nothing was playing, the flag stays false, so the end of the call does not
                // start playback.
                if (!this.service.isPlaying()) return;
                RadioService.setStarted(this.service, true);
                this.service.pause();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // For example: playing, the phone rings, the flag is set and playback pauses; the
                // call ends, idle sees the flag, clears it and resumes.
                if (!RadioService.isStarted(this.service)) return;
                RadioService.setStarted(this.service, false);
                this.service.resume();
                break;
        }
    }
}
