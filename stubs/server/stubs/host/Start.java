// Starts the app as its users do, Robolectric being the host: a PNG of each screen goes to target/screens/.
// Run: mvn -B -q test -Dtest=stubs.host.Start -Dsurefire.failIfNoSpecifiedTests=false
package stubs.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Choreographer;
import android.view.View;
import com.calteto.radiocovers.HomeNew;
import com.calteto.radiocovers.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {
    private String screen = "SplashActivity";

    @Subscribe
    public void onStatus(String status) {
        System.out.println("playback status " + status + " posted while " + screen + " shows");
    }

    @Test
    public void start() throws Exception {
        // Frames come as the clock runs, as on a display (else marquee text never lets the looper idle);
        // each vsync goes to the first receiver made, so the main thread's comes before ExoPlayer's.
        ShadowChoreographer.setPaused(true);
        Choreographer.getInstance();
        StandInServer server = Host.boot();
        EventBus.getDefault().register(this);
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            System.out.println("screen: SplashActivity, launched by " + launcher);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                Host.run(200);
                next = shadowOf(splash).getNextStartedActivity();
            }
            draw(splash, "splash");
            if (next == null) throw new AssertionError("the splash opened no activity");
            System.out.println("screen: " + next.getComponent().getClassName() + ", opened by the splash");
            screen = "HomeNew";
            HomeNew home = Robolectric.buildActivity(HomeNew.class, next).setup().get();
            Host.run(5000);
            System.out.println("HomeNew on tab " + HomeNew.viewPager.getCurrentItem() + ", HomeNew.enabled (playing): " + HomeNew.enabled);
            draw(home, "home");
            System.out.println("requests the server answered:");
            server.requests.forEach(r -> System.out.println("  " + r));
        } finally {
            EventBus.getDefault().unregister(this);
            server.stop();
        }
    }

    private static void draw(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getMeasuredWidth(), decor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
