package com.calteto.radiocovers;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.a.a.m;

import e.c.a.d_2;
import e.c.a.j_2;

import app.player.RadioServiceClient;
import app.ui.listeners.SplashAnimator;

public class SplashActivity
extends m {
    public MediaPlayer mMediaPlayer;
    public RelativeLayout rr;
    public RadioServiceClient radioService;

    public static void callOpenHome(SplashActivity activity) {
        activity.openHome();
    }

    /**
     * setThreadPolicy applies to the calling main thread and stays in force after this activity
     * finishes. It is set before sendCommand runs.
     */
    public final void openHome() {
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy((StrictMode.ThreadPolicy)threadPolicy);
        // "stream" is appended directly with no separator, e.g. a radioURL of "X/" gives
        // "X/stream".
        this.radioService.sendCommand(this.getResources().getString(R.string.radioURL) + "stream");
        this.startActivity(new Intent((Context)this, HomeNew.class));
        // Finishing takes the splash off the back stack, so Back from HomeNew doesn't return here.
        this.finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.radioService = RadioServiceClient.getInstance(this.getApplicationContext());
        this.setContentView(R.layout.splash);
        ImageView splashView = (ImageView)this.findViewById(R.id.splash);
        TextView textView = (TextView)this.findViewById(R.id.txt1);
        ImageView imageView = (ImageView)this.findViewById(R.id.img);
        TextView textView2 = (TextView)this.findViewById(R.id.txt2);
        this.rr = (RelativeLayout)this.findViewById(R.id.rr);
        this.mMediaPlayer = MediaPlayer.create((Context)this.getBaseContext(), (int)R.raw.songfile);
        d_2 animatorSet = new d_2();
        j_2[] animators = new j_2[2];
        // Together over 3000 ms, rr drops from 1000 px above into place while fading in from fully
        // transparent.
        animators[0] = j_2.a((Object)this.rr, "translationY", (float[])new float[]{-1000.0f, 0.0f});
        animators[1] = j_2.a((Object)this.rr, "alpha", (float[])new float[]{0.0f, 1.0f});
        animatorSet.a(animators);
        animatorSet.a_6(3000L);
        animatorSet.a(new SplashAnimator(this));
        animatorSet.a();
        this.mMediaPlayer.start();
    }

    public void onResume() {
        super.onResume();
        this.radioService.bindService();
    }

    public void onStop() {
        super.onStop();
        if (this.mMediaPlayer.isPlaying()) {
            this.mMediaPlayer.pause();
        }
    }
}
