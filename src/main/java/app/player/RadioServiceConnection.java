/*
 * Receives the bound radio service and publishes it through the client's static field. The
 * LocalBinder cast only works when the service runs in the same process, and a disconnect leaves
 * the field set.
 */
package app.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calteto.radiocovers.RadioService.RadioService;

public class RadioServiceConnection implements ServiceConnection {
    public final RadioServiceClient manager;

    public RadioServiceConnection(RadioServiceClient manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder boundService) {
        RadioService.LocalBinder binder = (RadioService.LocalBinder) boundService;
        RadioServiceClient.service = binder.service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
