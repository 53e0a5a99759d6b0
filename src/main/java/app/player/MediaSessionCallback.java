package app.player;

import android.support.v4.media.session.MediaSessionCompat;

import com.calteto.radiocovers.RadioService.RadioService;

public class MediaSessionCallback extends MediaSessionCompat.a_2 {
    public final RadioService service;

    public MediaSessionCallback(RadioService service) {
        super();
        this.service = service;
    }

    @Override
    public void b() {
        this.service.stop();
    }

    @Override
    public void c() {
        this.service.resume();
    }

    @Override
    public void h() {
        this.service.pause();
        NotificationHelper helper = RadioService.getNotificationHelper(this.service);
        helper.service.stopForeground(true);
    }
}
