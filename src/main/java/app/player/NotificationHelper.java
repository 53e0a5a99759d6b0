/*
 * Builds the foreground media notification for the radio service. The constructor caches resources
 * plus the app name and scroll text. showNotification picks a play or pause action from the status
 * string, adds a stop action and a tap-to-open intent, attaches the service's media session, and
 * puts the service in the foreground under id 961. On API 26 and above a channel is created first,
 * because the builder needs its id.
 */
package app.player;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.R;
import com.calteto.radiocovers.RadioService.RadioService;

public class NotificationHelper {

    public RadioService service;
    public Resources resources;
    public String appName;
    public String scrollText;

    public NotificationHelper(RadioService service) {
        this.service = service;
        resources = this.service.getResources();
        appName = resources.getString(R.string.app_name);
        scrollText = resources.getString(R.string.scroll);
    }

    public void showNotification(String playBackStatus){

        // Below API 26 the empty id goes to the builder, and channels play no part there.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannel();
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.service, channelId);

        mBuilder.setSmallIcon(android.R.drawable.ic_menu_mylocation);
        mBuilder.setContentText("snap map fake location");

        Bitmap largeIcon = BitmapFactory.decodeResource(resources, R.drawable.logo);

        // Pause is the default icon and action. Only the exact string PlaybackStatus_PAUSED
        // switches both to play, so any other status, including an unknown one, shows pause.
        int icon = R.drawable.ic_pause_white;
        Intent playbackAction = new Intent(service,RadioService.class);
        playbackAction.setAction("com.example.radio.player.ACTION_PAUSE");
        // Request codes 11, 22, 95 and 10 are all distinct, so each PendingIntent stays separate
        // even though three of them target the same service.
        PendingIntent action = PendingIntent.getService(service,11,playbackAction,0);
        if(playBackStatus.equals("PlaybackStatus_PAUSED")){
            icon = R.drawable.ic_play_white;
            playbackAction.setAction("com.example.radio.player.ACTION_PLAY");
            // The same Intent object is reused with the play action and gets its own request code.
            action = PendingIntent.getService(service,22,playbackAction,0);
        }

        Intent stopIntent = new Intent(service, RadioService.class);
        stopIntent.setAction("com.example.radio.player.ACTION_STOP");
        PendingIntent stopAction = PendingIntent.getService(service, 95,
                stopIntent, 0);

        Intent notificationIntent = new Intent(service, HomeNew.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 10,
                notificationIntent, 0);

        // Removes any notification already posted under 961 before startForeground posts the new
        // one under that same id.
        NotificationManagerCompat.from(service).cancel(961);

        mBuilder.setContentText(scrollText);
        mBuilder.setContentTitle(appName);
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        mBuilder.setSmallIcon(R.drawable.logo);

        // These two actions become indexes 0 and 1, which setShowActionsInCompactView below refers
        // to; adding an action before them would shift which buttons the compact view shows.
        mBuilder.addAction(icon, "pause", action);
        mBuilder.addAction(R.drawable.ic_stop_white, "stop", stopAction);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setColor(service.getResources().getColor(R.color.colorPrimary));
        MediaStyle style = new MediaStyle();
        // Needs getMediaSession to return a live session at this point, or the token call has
        // nothing to read.
        style.setMediaSession(this.service.getMediaSession().getSessionToken());
        style.setShowActionsInCompactView(0, 1);

        style.setShowCancelButton(true);
        // The cancel button fires the same stop intent as the stop action.
        style.setCancelButtonIntent(stopAction);
        mBuilder.setStyle(style);

        service.startForeground(961, mBuilder.build());
    }

    @TargetApi(26)
    public final synchronized String createChannel() {

        NotificationManager mNotificationManager =  (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);

        String name = "snap map fake locations " ;
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel mChannel = new NotificationChannel("snap map channels", name, importance);

        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }

        return "snap map channels";
    }

}
