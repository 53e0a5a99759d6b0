// Stands in for the Android device that runs the app under Robolectric: its media player plays the
// app's raw sounds, its network reaches the stand-in server, and its main thread runs in real time.
package stubs.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import com.calteto.radiocovers.RadioService.RadioService;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    private Host() {}

    /**
     * Starts the stand-in server, routes the app's HTTP to it, lets the media player play, and
     * creates RadioService so that binding to it hands out its binder, as Android would.
     */
    public static StandInServer boot() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RadioService.class);
        RadioService service = Robolectric.buildService(RadioService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.onBind(intent));
        StandInServer server = StandInServer.start();
        server.route();
        return server;
    }

    /** Runs the main looper for about the given real time, so work on other threads can answer. */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until done holds, for up to about ten seconds; fails if it never does. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) run(50);
        if (!done.getAsBoolean()) throw new AssertionError("not met within the wait");
    }
}
