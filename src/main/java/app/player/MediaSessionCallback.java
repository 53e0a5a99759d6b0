/*
 * Routes media session stop, play and pause commands to the matching methods of the radio service.
 */
package app.player;

import android.support.v4.media.session.MediaSessionCompat;

import com.calteto.radiocovers.RadioService.RadioService;

public class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final RadioService service;

    public MediaSessionCallback(RadioService service) {
        super();
        this.service = service;
    }

    @Override
    public void onStop() {
        this.service.stop();
    }

    @Override
    public void onPlay() {
        this.service.resume();
    }

    /**
     * Pause also calls stopForeground(true) through the notification helper's service reference,
     * which drops foreground status and removes the notification; onPlay does not restore it.
     */
    @Override
    public void onPause() {
        this.service.pause();
        NotificationHelper helper = RadioService.getNotificationHelper(this.service);
        helper.service.stopForeground(true);
    }
}
