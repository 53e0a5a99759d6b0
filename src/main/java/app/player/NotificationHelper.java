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

import b.g.a.j_2;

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

        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannel();
        }
        b.g.a.f_2 mBuilder = new b.g.a.f_2(this.service, channelId);

        mBuilder.N.icon = android.R.drawable.ic_menu_mylocation;
        mBuilder.c("snap map fake location");

        Bitmap largeIcon = BitmapFactory.decodeResource(resources, R.drawable.logo);

        int icon = R.drawable.ic_pause_white;
        Intent playbackAction = new Intent(service,RadioService.class);
        playbackAction.setAction("com.example.radio.player.ACTION_PAUSE");
        PendingIntent action = PendingIntent.getService(service,11,playbackAction,0);
        if(playBackStatus.equals("PlaybackStatus_PAUSED")){
            icon = R.drawable.ic_play_white;
            playbackAction.setAction("com.example.radio.player.ACTION_PLAY");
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

        j_2 notificationManager = new j_2(service);
        notificationManager.g.cancel(null, 961);
        if (Build.VERSION.SDK_INT <= 19) {
            j_2.a_2 task = new j_2.a_2(notificationManager.f.getPackageName(), 961, null);
            notificationManager.a(task);
        }

        mBuilder.c(scrollText);
        mBuilder.b(appName);
        mBuilder.a(largeIcon);
        mBuilder.a(1);
        mBuilder.A = "service";
        mBuilder.f = pendingIntent;
        mBuilder.D = 1;
        mBuilder.N.icon = R.drawable.logo;

        mBuilder.a(icon, "pause", action);
        mBuilder.a(R.drawable.ic_stop_white, "stop", stopAction);
        mBuilder.a(1);
        mBuilder.a(System.currentTimeMillis());
        mBuilder.C = service.getResources().getColor(R.color.colorPrimary);
        b.n.a.a_2 style = new b.n.a.a_2();
        style.f = this.service.getMediaSession().a();
        style.e = new int[]{0, 1};

        if (Build.VERSION.SDK_INT < 21) style.g = true;
        style.h = stopAction;
        mBuilder.a(style);
        mBuilder.a();

        service.startForeground(961, mBuilder.a());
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
