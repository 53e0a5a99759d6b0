/*
 * Process-wide handle for reaching the radio service. The single instance is built from the first
 * context passed in, and the connection stores the bound service in the static service field that
 * playback commands use.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.calteto.radiocovers.RadioService.RadioService;

import org.greenrobot.eventbus.EventBus;

public class RadioServiceClient {
    public ServiceConnection connection;
    public static RadioServiceClient instance;
    public static RadioService service;
    public Context context;

    public RadioServiceClient(Context context) {
        this.connection = new RadioServiceConnection(this);
        this.context = context;
    }

    public static RadioServiceClient getInstance(Context context) {
        if (instance == null) {
            instance = new RadioServiceClient(context);
        }
        return instance;
    }

    public void bindService() {
        Intent intent = new Intent(context, RadioService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        // The bound service arrives later through the connection callback, so on a first call the
        // field is still null and nothing is posted. Later calls post the current playback status
        // to the default event bus.
        if (service != null) {
            EventBus.getDefault().post(service.getPlaybackStatus());
        }
    }

    public void togglePlayback(final String command) {
        // Any exception here is printed and swallowed, including the one thrown when no service
        // has connected yet.
        try {
            service.togglePlay(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
