/*
 * Main screen: a five-tab pager (Radio, Social, About, News, Ads), a control bar with play/pause,
 * volume, sleep timer, share and social buttons, and banner and interstitial ad slots. onCreate
 * wires views to listener classes that receive this activity, and onStart starts
 * Connection_service. onResume and onStop bracket the EventBus registration through which playback
 * status strings arrive; these become UI updates posted to the shared static uiHandler.
 * Sleep-timer choices schedule a SleepTimer broadcast through AlarmManager and mirror the armed
 * state in the "isSleep" preference. Back shows an exit dialog, and finish ends the whole process.
 */
package com.calteto.radiocovers;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calteto.radiocovers.application.App;
import com.calteto.radiocovers.service.SleepTimer;
import com.calteto.radiocovers.RadioService.RadioService;

import e.b.b.b.a.d_2;
import e.b.b.b.a.e_2;
import e.b.b.b.a.f_2;
import e.b.b.b.a.i_2;
import e.b.b.b.g.jl;

import app.ui.listeners.update.VersionChecker;

import app.home.AboutFragment;
import app.home.AdFragment;
import app.home.HomeFragment;
import app.home.NewsPaperFragment;
import app.home.SocialFragment;
import app.player.RadioServiceClient;
import app.ui.listeners.BannerAdListener;
import app.ui.listeners.CallStateListener;
import app.ui.listeners.DialogDismissListener;
import app.ui.listeners.DialogHideListener;
import app.ui.listeners.InterstitialAdListener;
import app.ui.listeners.MoreAppsListener;
import app.ui.listeners.PlayStateUpdater;
import app.ui.listeners.PopupCloseListener;
import app.ui.listeners.PrivacyPolicyListener;
import app.ui.listeners.RadioClickListener;
import app.ui.listeners.RateAppListener;
import app.ui.listeners.ShareAppListener;
import app.ui.listeners.ShowRewardedAdListener;
import app.ui.listeners.SleepTimerClickListener;
import app.ui.listeners.TimerResetRunnable;
import app.ui.listeners.TimerStartRunnable;
import app.ui.listeners.UiRefreshRunnable;
import app.ui.listeners.VolumeChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNew
extends AppCompatActivity
implements View.OnClickListener,
ViewPager.OnPageChangeListener,
Chronometer.OnChronometerTickListener {
    /**
     * Holds the last value passed to updatePlayState. It is static, so every instance shares it.
     */
    public static boolean enabled = false;
    public ImageView facebookLogo;
    public ImageView optionButton;
    public RadioServiceClient serviceHelper;
    public ImageView shareButton;
    public ImageView sleepButton;
    public TextView timeText;
    public ImageView twitterLogo;
    /**
     * Static, so it holds the pager of the most recently created instance; onCreate points it at
     * the same view as tabPager.
     */
    public static ViewPager viewPager;
    public ViewPager tabPager;
    public TabLayout tabLayout;
    /**
     * Last request built by requestInterstitial; loadSecondaryAds does not update it.
     */
    public d_2 adRequest;
    public i_2 interstitialAd1;
    public i_2 interstitialAd;
    public SeekBar volumeBar;
    public Dialog sleepDialog;
    public ImageView playPauseButton;
    /**
     * Static like viewPager, so it refers to the chronometer of the latest instance.
     */
    public static Chronometer homeChronometer;
    public ImageView moreButton;
    public ImageView whatsappButton;
    /**
     * Static handler built with the looper of the thread that first initializes HomeNew, so that
     * thread must have a looper.
     */
    public static Handler uiHandler = new Handler();
    public TextView songText;
    public jl nativeAd;
    /**
     * Opened in the sleep-timer branch of onClick and null before the first such click.
     */
    public SharedPreferences prefs;
    public AlarmManager alarmManager;
    /**
     * Kept together with alarmManager so a later sleep choice can cancel the alarm that was set
     * before it.
     */
    public PendingIntent sleepIntent;
    /**
     * appVolumeObserver is registered through the application context's resolver and
     * volumeObserver through this activity's; onDestroy unregisters each through the resolver it
     * was registered with.
     */
    public VolumeObserver appVolumeObserver;
    public VolumeObserver volumeObserver;
    /**
     * Kept so onDestroy can hand the same listener back with LISTEN_NONE.
     */
    public CallStateListener callStateListener;

    /**
     * Replaces the default back action: the dialog's hide and cancel buttons get listeners holding
     * the dialog so they can close it, and the confirm button gets only the activity.
     */
    public final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder((Context)this);
        View view = this.getLayoutInflater().inflate(R.layout.custom_logout_dialog, null);
        builder.setView(view);
        Button button = (Button)view.findViewById(R.id.exit_hide);
        Button button2 = (Button)view.findViewById(R.id.exit_cancel);
        Button button3 = (Button)view.findViewById(R.id.exit_ok);
        AlertDialog dialog = builder.create();
        dialog.show();
        button.setOnClickListener(new DialogHideListener(this, dialog));
        button2.setOnClickListener(new DialogDismissListener(this, dialog));
        button3.setOnClickListener(new ShowRewardedAdListener(this));
    }

    /**
     * These static accessors take the activity as an argument, so helper classes holding a HomeNew
     * can reach its fields and methods.
     */
    public static SeekBar getVolumeBar(HomeNew homeNew) {
        return homeNew.volumeBar;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static jl setNativeAd(HomeNew homeNew, jl nativeAd) {
        homeNew.nativeAd = nativeAd;
        return nativeAd;
    }

    public static void requestAdsRefresh(HomeNew homeNew) {
        homeNew.requestInterstitial();
    }

    public static jl getNativeAd(HomeNew homeNew) {
        return homeNew.nativeAd;
    }

    public static void showLogoutDialogFor(HomeNew homeNew) {
        homeNew.showLogoutDialog();
    }

    /**
     * Backed by two parallel lists: fragments gives the page count and the pages, titles gives the
     * tab labels. Entries must be added in pairs, because a page with no title at the same index
     * makes getPageTitle throw IndexOutOfBoundsException.
     */
    class MainPagerAdapter
    extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public int getCount() {
            return this.fragments.size();
        }

        public CharSequence getPageTitle(int n) {
            return this.titles.get(n);
        }

        public Fragment getItem(int n) {
            return this.fragments.get(n);
        }
    }

    /**
     * Same shape as MainPagerAdapter, and the same pairing rule applies.
     */
    public class SecondaryPagerAdapter
    extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public SecondaryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public int getCount() {
            return this.fragments.size();
        }

        public CharSequence getPageTitle(int n) {
            return this.titles.get(n);
        }

        public Fragment getItem(int n) {
            return this.fragments.get(n);
        }
    }

    /**
     * Inner class, so its audioManager is looked up through the enclosing activity when each
     * observer is constructed.
     */
    public class VolumeObserver
    extends ContentObserver {
        public AudioManager audioManager = (AudioManager)HomeNew.this.getSystemService("audio");

        public VolumeObserver(Handler handler) {
            super(handler);
        }

        /**
         * Returning false keeps notifications sent through this observer itself from reaching
         * onChange.
         */
        public boolean deliverSelfNotifications() {
            return false;
        }

        public void onChange(boolean selfChange) {
            this.audioManager.getStreamVolume(3);
        }
    }

    /**
     * Called when the Ads tab is selected. It acts on interstitialAd.a according to that object's
     * a() result, and when the result is false it falls back to requestInterstitial.
     */
    public void showOrLoadInterstitial() {
        if (this.interstitialAd.a.a()) {
            this.interstitialAd.a.b();
        } else {
            this.requestInterstitial();
        }
    }

    /**
     * Scroll events are not used; only onPageSelected acts.
     */
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    /**
     * ThreadMode.MAIN delivers on the main thread. Any string other than
     * RadioService.PlaybackStatus_PLAYING counts as not playing, and events arrive only between
     * the register in onResume and the unregister in onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackStatus(String status) {
        updatePlayState(status.equals(RadioService.PlaybackStatus_PLAYING));
    }

    /**
     * state must not be null, because storing it in the boolean enabled unboxes it.
     */
    public void updatePlayState(Boolean state) {
        enabled = state;
        // The Thread is never started: Handler.post calls its run(), which runs PlayStateUpdater
        // on the handler's thread.
        Thread thread = new Thread(new PlayStateUpdater(this, state));
        this.uiHandler.post(thread);
    }

    public void onPageSelected(int position) {
        // The chain of tests is true only for position 4, the Ads tab. For example, selecting News
        // at 3 does nothing.
        if (position != 0 && position != 1 && position != 2 && position != 3 && position == 4) {
            this.showOrLoadInterstitial();
        }
    }

    @Override
    public void finish() {
        // From API 21, finishAndRemoveTask also drops the task from the recents list.
        if (Build.VERSION.SDK_INT >= 21) {
            super.finishAndRemoveTask();
            this.finishAndRemoveTask();
        } else {
            super.finish();
        }
        // Ends the whole process, so anything else running in it stops as well.
        System.exit(0);
    }

    /**
     * Adds a banner view built at runtime to ads_layout, then sets the interstitial unit id on
     * interstitialAd and sends its first request through requestInterstitial. Both unit ids come
     * from string resources.
     */
    public void loadAds() {
        Log.e("Exaption", "Exaption ADS");
        RelativeLayout adsLayout = (RelativeLayout)this.findViewById(R.id.ads_layout);
        f_2 adView = new f_2((Context)this);
        adView.setAdSize(e_2.a);
        adView.setAdUnitId(this.getResources().getString(R.string.banner));
        adsLayout.addView(adView);
        adView.a(new d_2.a_2().a());
        this.interstitialAd.a(this.getResources().getString(R.string.interstitial));
        this.requestInterstitial();
    }

    /**
     * Same banner setup, placed in ads_layout1, but interstitialAd1's request is built and sent
     * inline rather than through requestInterstitial.
     */
    public void loadSecondaryAds() {
        Log.e("Exaption", "Exaption ADS");
        RelativeLayout adsLayout = (RelativeLayout)this.findViewById(R.id.ads_layout1);
        f_2 adView = new f_2((Context)this);
        adView.setAdSize(e_2.a);
        adView.setAdUnitId(this.getResources().getString(R.string.banner));
        adsLayout.addView(adView);
        adView.a(new d_2.a_2().a());
        this.interstitialAd1.a(this.getResources().getString(R.string.interstitial));
        this.interstitialAd1.a(new d_2.a_2().a());
    }

    /**
     * Reads this package's versionName and passes it, together with the activity, to
     * VersionChecker, which is executed with an empty argument array.
     */
    public void checkVersion() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
        String versionName = packageInfo.versionName;
        new VersionChecker(versionName, this).execute(new String[0]);
    }

    /**
     * Back never leaves the screen directly; the exit dialog decides.
     */
    public void onBackPressed() {
        this.showLogoutDialog();
    }

    /**
     * Each tick posts TimerResetRunnable when App.isActive reports false, otherwise
     * TimerStartRunnable, both through the shared uiHandler.
     */
    public void onChronometerTick(Chronometer chronometer) {
        Runnable runnable = !App.isActive(this.getApplicationContext()) ? new TimerResetRunnable(this, chronometer) : new TimerStartRunnable(this, chronometer);
        this.uiHandler.post(runnable);
    }

    /**
     * Dispatches by view identity. The WhatsApp-id, share, option, Twitter-id and Facebook-id
     * views are checked in turn, and any other view falls through to the sleep-timer code, whose
     * view tag gives a number of hours.
     */
    public void onClick(View view) {
        String message;
        // Compared with a fresh findViewById lookup; with this layout it returns the same view
        // that onCreate stored in whatsappButton.
        if (view == this.findViewById(R.id.whatsapp)) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // setPackage limits the send to one app. If that app is missing, startActivity throws
            // ActivityNotFoundException and a toast is shown instead.
            intent.setPackage("com.whatsapp");
            // The shared text joins the app name with a store listing address built from this
            // package's id.
            intent.putExtra("android.intent.extra.TEXT", "Hey check out " + this.getString(R.string.app_name) + " app at:" + " https://play.google.com/store/apps/details?id=" + this.getPackageName());
            try {
                this.startActivity(intent);
                return;
            }
            catch (ActivityNotFoundException activityNotFoundException) {}
            message = "Whatsapp have not been installed.";
            Toast.makeText((Context)this, (CharSequence)message, 0).show();
            return;
        }
        // No package is set here, so any app that handles the send intent can take it.
        if (view == this.findViewById(R.id.share)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", "Hey check out " + this.getString(R.string.app_name) + " app at:" + " https://play.google.com/store/apps/details?id=" + this.getPackageName());
            intent.setType("text/plain");
            this.startActivity(intent);
            return;
        }
        // Opens a popup menu next to the option button and wires its four entries once the popup
        // is showing.
        if (view == this.optionButton) {
            int[] location = new int[2];
            this.optionButton.getLocationOnScreen(location);
            View menuView = this.getLayoutInflater().inflate(R.layout.dialog_menu, null);
            PopupWindow popupWindow = new PopupWindow(menuView, -2, -2);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // location holds the button's screen x at index 0 and y at index 1, so the popup
            // appears at that x and 80 pixels below the button's top edge.
            popupWindow.showAtLocation(menuView, 0, location[0], location[1] + 80);
            ((LinearLayout)menuView.findViewById(R.id.exit)).setOnClickListener(new PopupCloseListener(this, popupWindow));
            ((LinearLayout)menuView.findViewById(R.id.privacy_policy)).setOnClickListener(new PrivacyPolicyListener(this));
            ((LinearLayout)menuView.findViewById(R.id.rate)).setOnClickListener(new RateAppListener(this, popupWindow));
            ((LinearLayout)menuView.findViewById(R.id.share)).setOnClickListener(new ShareAppListener(this, popupWindow));
            return;
        }
        // Same pattern as the first branch, with a different target package.
        if (view == this.twitterLogo) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.setPackage("com.twitter.android");
            intent.putExtra("android.intent.extra.TEXT", "Hey check out " + this.getString(R.string.app_name) + " app at:" + " https://play.google.com/store/apps/details?id=" + this.getPackageName());
            try {
                this.startActivity(intent);
                return;
            }
            catch (ActivityNotFoundException activityNotFoundException) {}
            message = "Twitter have not been installed.";
            Toast.makeText((Context)this, (CharSequence)message, 0).show();
            return;
        }
        // Same pattern again, with another target package.
        if (view == this.facebookLogo) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.setPackage("com.facebook.katana");
            intent.putExtra("android.intent.extra.TEXT", "Hey check out " + this.getString(R.string.app_name) + " app at:" + " https://play.google.com/store/apps/details?id=" + this.getPackageName());
            try {
                this.startActivity(intent);
                return;
            }
            catch (ActivityNotFoundException activityNotFoundException) {}
            message = "Facebook have not been installed.";
            Toast.makeText((Context)this, (CharSequence)message, 0).show();
            return;
        }
        // From here on the view is treated as a sleep-timer option. Its tag must be an integer
        // string, because Integer.parseInt throws otherwise.
        this.prefs = this.getSharedPreferences("pref", 0);
        // An armed timer is cancelled and its flag cleared before the new one is set, so at most
        // one alarm stays pending.
        if (this.prefs.getBoolean("isSleep", false)) {
            // after a restart the flag may still be set while no alarm is held here
            if (this.alarmManager != null) {
                this.alarmManager.cancel(this.sleepIntent);
            }
            SharedPreferences.Editor editor = this.prefs.edit();
            // commit writes synchronously, so the cleared flag is stored before the new alarm is
            // scheduled.
            editor.putBoolean("isSleep", false).commit();
        }
        this.alarmManager = (AlarmManager)this.getSystemService("alarm");
        // The request code and intent are the same on every call, so a later cancel with the
        // stored sleepIntent matches this alarm.
        this.sleepIntent = PendingIntent.getBroadcast((Context)this, (int)0, (Intent)new Intent(this.getApplicationContext(), (Class)SleepTimer.class), (int)268435456);
        // The delay is the tag's hours times 3600000 ms. For example, tag "2" gives 7,200,000 ms,
        // counted on the elapsedRealtime clock, which keeps running during deep sleep.
        this.alarmManager.set(2, SystemClock.elapsedRealtime() + 3600000 * Integer.parseInt(view.getTag().toString()), this.sleepIntent);
        // sleepDialog is expected to be the open dialog that holds these options; it is closed
        // once the alarm is set.
        this.sleepDialog.cancel();
        SharedPreferences.Editor editor = this.prefs.edit();
        // The flag is set only after the alarm is scheduled, so it always reflects an armed timer.
        editor.putBoolean("isSleep", true).commit();
    }

    /**
     * The order tabs are added here fixes the page indices onPageSelected(int) sees: 0 Radio, 1 Social, 2
     * About, 3 News, 4 Ads.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_home);
        // Unlike SplashActivity, this passes the activity itself, not the application context, to
        // RadioServiceClient.getInstance.
        this.serviceHelper = RadioServiceClient.getInstance((Context)this);
        this.tabPager = (ViewPager)this.findViewById(R.id.view_pager);
        ViewPager pager = this.tabPager;
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(this.getSupportFragmentManager());
        HomeFragment homeFragment = new HomeFragment();
        mainPagerAdapter.fragments.add(homeFragment);
        mainPagerAdapter.titles.add("Radio");
        SocialFragment socialFragment = new SocialFragment();
        mainPagerAdapter.fragments.add(socialFragment);
        mainPagerAdapter.titles.add("Social");
        AboutFragment aboutFragment = new AboutFragment();
        mainPagerAdapter.fragments.add(aboutFragment);
        mainPagerAdapter.titles.add("About");
        NewsPaperFragment newsPaperFragment = new NewsPaperFragment();
        mainPagerAdapter.fragments.add(newsPaperFragment);
        mainPagerAdapter.titles.add("News");
        AdFragment adFragment = new AdFragment();
        mainPagerAdapter.fragments.add(adFragment);
        mainPagerAdapter.titles.add("Ads");
        // The adapter is attached only after all five pages are added, so its first getCount
        // returns 5.
        pager.setAdapter(mainPagerAdapter);
        // ViewPager raises a limit below 1 to its default of 1.
        this.tabPager.setOffscreenPageLimit(0);
        this.tabLayout = (TabLayout)this.findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per page and labels it from getPageTitle.
        this.tabLayout.setupWithViewPager(this.tabPager);
        this.tabLayout.setTabTextColors(ColorStateList.valueOf((int)this.getResources().getColor(R.color.black)));
        this.tabLayout.setSelectedTabIndicatorColor(this.getResources().getColor(R.color.black));
        // Observes every Settings.System entry and its descendants.
        this.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.appVolumeObserver = new VolumeObserver(new Handler()));
        new Timer();
        new SecondaryPagerAdapter(this.getSupportFragmentManager());
        // Same id as tabPager, so both refer to one pager, and the listener sees the tab positions
        // listed above.
        this.viewPager = (ViewPager)this.findViewById(R.id.view_pager);
        this.viewPager.setOnPageChangeListener((ViewPager.OnPageChangeListener)this);
        this.facebookLogo = (ImageView)this.findViewById(R.id.facebook_logo);
        this.twitterLogo = (ImageView)this.findViewById(R.id.twitWeb);
        this.optionButton = (ImageView)this.findViewById(R.id.option);
        this.shareButton = (ImageView)this.findViewById(R.id.share);
        this.whatsappButton = (ImageView)this.findViewById(R.id.whatsapp);
        this.interstitialAd = new i_2((Context)this);
        this.interstitialAd1 = new i_2((Context)this);
        this.sleepButton = (ImageView)this.findViewById(R.id.sleep);
        this.playPauseButton = (ImageView)this.findViewById(R.id.playpause);
        this.moreButton = (ImageView)this.findViewById(R.id.more);
        this.volumeBar = (SeekBar)this.findViewById(R.id.volume);
        this.songText = (TextView)this.findViewById(R.id.song);
        // A TextView set up for marquee scrolling scrolls only while it is selected.
        this.songText.setSelected(true);
        TextView textView = (TextView)this.findViewById(R.id.state);
        this.timeText = (TextView)this.findViewById(R.id.time);
        RelativeLayout relativeLayout = (RelativeLayout)this.findViewById(R.id.llControl);
        this.homeChronometer = (Chronometer)this.findViewById(R.id.chronometer_home);
        this.homeChronometer.setOnChronometerTickListener((Chronometer.OnChronometerTickListener)this);
        // onCreate already runs on the main thread, so runOnUiThread runs UiRefreshRunnable at
        // once, before the lines below.
        this.runOnUiThread(new UiRefreshRunnable(this));
        // A failure in the volume setup is printed, and the rest of onCreate still runs, including
        // the listener wiring below.
        try {
            this.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.volumeObserver = new VolumeObserver(new Handler()));
            AudioManager audioManager = (AudioManager)this.getSystemService("audio");
            // The bar's range is 0 up to the stream's maximum volume index.
            this.volumeBar.setMax(audioManager.getStreamMaxVolume(3));
            this.volumeBar.getProgress();
            this.volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(this, audioManager));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        this.sleepButton.setOnClickListener(new SleepTimerClickListener(this));
        this.moreButton.setOnClickListener(new MoreAppsListener(this));
        this.playPauseButton.setOnClickListener(new RadioClickListener(this));

        this.interstitialAd.a(new BannerAdListener(this));
        this.interstitialAd1.a(new InterstitialAdListener(this));
        this.twitterLogo.setOnClickListener(this);
        this.facebookLogo.setOnClickListener(this);
        this.optionButton.setOnClickListener(this);
        this.whatsappButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService("phone");
        // LISTEN_CALL_STATE delivers only call-state changes to the listener.
        telephonyManager.listen(this.callStateListener = new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
        // The seek bar listener is already attached, so it is notified of this change; SeekBar
        // clamps 15 to the maximum when the stream's maximum is lower.
        this.volumeBar.setProgress(15);
        // Runs last, once all views and listeners are set up.
        this.checkVersion();
    }

    public void onDestroy() {
        // The volume observers and the call-state listener registered in onCreate are let go.
        this.getApplicationContext().getContentResolver().unregisterContentObserver(this.appVolumeObserver);
        this.getContentResolver().unregisterContentObserver(this.volumeObserver);
        ((TelephonyManager)this.getSystemService("phone")).listen(this.callStateListener, PhoneStateListener.LISTEN_NONE);
        try {
            // unbindService throws when this connection is not bound, for example if binding never
            // happened; the catch covers that.
            RadioServiceClient client = this.serviceHelper;
            client.context.unbindService(client.connection);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * EventBus rejects a second register of the same subscriber. onResume can run again after
     * onPause without an onStop in between, and the catch absorbs that.
     */
    public void onResume() {
        try {
            EventBus.getDefault().register(this);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onResume();
    }

    public void onSaveInstanceState(Bundle bundle) {
        // Adds a "state" flag to the saved bundle before the framework adds its own state.
        bundle.putBoolean("state", true);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Runs each time the activity becomes visible; repeat starts reach
     * Connection_service.onStartCommand, not its onCreate. From API 26 a foreground start is
     * needed, and the service meets it by calling startForeground in onCreate.
     */
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= 26) {
            this.startForegroundService(new Intent(this.getApplicationContext(), Connection_service.class));
        } else {
            this.startService(new Intent(this.getApplicationContext(), Connection_service.class));
        }
    }

    public void onStop() {
        try {
            // Pairs with the register in onResume, so no playback events arrive while the activity
            // is stopped.
            EventBus.getDefault().unregister(this);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Builds a fresh request on every call and keeps it in adRequest before passing it to
     * interstitialAd.
     */
    public final void requestInterstitial() {
        this.adRequest = new d_2.a_2().a();
        this.interstitialAd.a(this.adRequest);
    }

}
