/*
 * Checks the intents that the SocialFragment icons start, and that AboutFragment and AdFragment
 * use their inflated layouts as their views. Links go out as ACTION_VIEW. The message icon sends
 * an SMS intent carrying the store link, and the share icon sends ACTION_SEND to a fixed package.
 * For one social app, the installed version decides which deep link is used. Apps that cannot be
 * started produce a toast instead of an intent.
 */
package app.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialFragmentTest {

    /**
     * Generic, so the same attach code serves all three fragment types. commitNow makes getView
     * usable as soon as this returns.
     */
    static <T extends Fragment> T host(T f) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** Clicks the icon; the intent it started as "action data package type". */
    static String click(SocialFragment f, View icon) {
        icon.performClick();
        Intent i = shadowOf(f.getActivity()).getNextStartedActivity();
        // Null parts print as "null", so an expected "null null" means neither a package nor a
        // type was set.
        return i.getAction() + " " + i.getDataString() + " " + i.getPackage() + " " + i.getType();
    }

    @Test
    public void iconsStartTheirChannels() {
        SocialFragment f = host(new SocialFragment());
        // Shared prefix of every ACTION_VIEW expectation.
        String view = "android.intent.action.VIEW ";
        assertEquals(view + "https://example.com/facebook null null", click(f, f.facebookIcon));
        // Only this link is pinned to an app package. The other links leave the choice of handler
        // open.
        assertEquals(view + "https://example.com/instagram com.instagram.android null", click(f, f.instagramIcon));
        assertEquals(view + "https://example.com/youtube null null", click(f, f.youtubeIcon));
        f.messageIcon.performClick();
        Intent sms = shadowOf(f.getActivity()).getNextStartedActivity();
        // The SMS intent is recognised by its MIME type alone, with the store link in the sms_body
        // extra.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.calteto.radiocovers", sms.getStringExtra("sms_body"));
        assertEquals(view + "https://example.com/ null null", click(f, f.webIcon));
        f.whatsappIcon.performClick();
        Intent wa = shadowOf(f.getActivity()).getNextStartedActivity();
        // The share intent carries plain text to a fixed package through EXTRA_TEXT.
        assertEquals("android.intent.action.SEND com.whatsapp text/plain", wa.getAction() + " " + wa.getPackage() + " " + wa.getType());
        assertEquals("The text you wanted to share", wa.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(view + "https://example.com/twitter null null", click(f, f.twitterIcon));
        assertEquals(view + "mailto:radio@example.com?subject=Feedback null null", click(f, f.emailIcon));
    }

    @Test
    public void facebookAppGetsItsLinkAndMissingAppsAToast() {
        SocialFragment f = host(new SocialFragment());
        PackageInfo fb = new PackageInfo();
        fb.packageName = "com.facebook.katana";
        fb.versionCode = 3002850;
        shadowOf(f.getActivity().getPackageManager()).installPackage(fb);
        assertEquals("android.intent.action.VIEW fb://facewebmodal/f?href=https://example.com/facebook null null", click(f, f.facebookIcon));
        fb.versionCode = 3002849;
        shadowOf(f.getActivity().getPackageManager()).installPackage(fb);
        assertEquals("android.intent.action.VIEW fb://page/ null null", click(f, f.facebookIcon));
        // checkActivities(true) makes starting an activity that nothing can handle throw. The
        // fragment shows its toast for these two apps instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        f.instagramIcon.performClick();
        assertEquals("Instagram have not been installed.", ShadowToast.getTextOfLatestToast());
        f.whatsappIcon.performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutAndAdsTabsShowTheirLayouts() {
        AboutFragment about = host(new AboutFragment());
        // The view kept in the field is the fragment's own view, so the field holds the inflated
        // root.
        assertSame(about.aboutView, about.getView());
        assertEquals("Version 1.0\nLive radio, news papers and feeds.",
                ((TextView) ((ViewGroup) about.aboutView).getChildAt(2)).getText().toString());
        AdFragment ads = host(new AdFragment());
        assertSame(ads.adView, ads.getView());
        assertEquals("Advertisement", ((TextView) ads.adView).getText().toString());
    }
}
