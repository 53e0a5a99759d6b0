/*
 * Stops the radio service on any broadcast it receives; the intent filter it is registered with
 * decides when that happens.
 */
package app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calteto.radiocovers.RadioService.RadioService;

public class BecomingNoisyReceiver extends BroadcastReceiver {
    public final RadioService service;

    public BecomingNoisyReceiver(RadioService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.service.stop();
    }
}
