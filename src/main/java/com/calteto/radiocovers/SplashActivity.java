/*
 * Splash screen that slides a layout down from -1000 px into place while fading it in over 3000
 * ms, with a bundled sound clip playing alongside. A SplashAnimator given this activity listens to
 * the animation, and launchHome gives outside classes a static route into openHome. openHome
 * starts playback through RadioServiceClient, opens HomeNew and finishes this screen. The client
 * is obtained in onCreate and bound in each onResume; the MediaPlayer is paused in onStop and
 * released in onDestroy.
 */
package com.calteto.radiocovers;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import app.player.RadioServiceClient;
import app.ui.listeners.SplashAnimator;

public class SplashActivity
extends AppCompatActivity {
    public MediaPlayer mMediaPlayer;
    public RelativeLayout rr;
    public RadioServiceClient radioService;

    public static void launchHome(SplashActivity activity) {
        activity.openHome();
    }

    /**
     * setThreadPolicy applies to the calling main thread and stays in force after this activity
     * finishes. It is set before togglePlayback runs.
     */
    public final void openHome() {
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy((StrictMode.ThreadPolicy)threadPolicy);
        // "stream" is appended straight onto the radioURL resource, with no separator added.
        this.radioService.togglePlayback(this.getResources().getString(R.string.radioURL) + "stream");
        this.startActivity(new Intent((Context)this, HomeNew.class));
        // finish follows startActivity, so the back stack keeps HomeNew without the splash below
        // it.
        this.finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Taken with the application context, unlike HomeNew, which passes itself.
        this.radioService = RadioServiceClient.getInstance(this.getApplicationContext());
        this.setContentView(R.layout.splash);
        ImageView splashView = (ImageView)this.findViewById(R.id.splash);
        TextView textView = (TextView)this.findViewById(R.id.txt1);
        ImageView imageView = (ImageView)this.findViewById(R.id.img);
        TextView textView2 = (TextView)this.findViewById(R.id.txt2);
        this.rr = (RelativeLayout)this.findViewById(R.id.rr);
        this.mMediaPlayer = MediaPlayer.create((Context)this.getBaseContext(), (int)R.raw.songfile);
        AnimatorSet animatorSet = new AnimatorSet();
        // translationY goes from -1000 to 0 pixels while alpha goes from 0 to 1, both over the
        // 3000 ms set below.
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.rr, "translationY", -1000.0f, 0.0f),
                ObjectAnimator.ofFloat(this.rr, "alpha", 0.0f, 1.0f));
        animatorSet.setDuration(3000L);
        animatorSet.addListener(new SplashAnimator(this));
        animatorSet.start();
        this.mMediaPlayer.start();
    }

    public void onResume() {
        super.onResume();
        // Binding runs on every resume, not only the first one.
        this.radioService.bindService();
    }

    public void onStop() {
        super.onStop();
        // pause leaves the player prepared; it is freed only in onDestroy.
        if (this.mMediaPlayer.isPlaying()) {
            this.mMediaPlayer.pause();
        }
    }

    public void onDestroy() {
        // The player is released before super.onDestroy.
        this.mMediaPlayer.release();
        super.onDestroy();
    }
}
