/*
 * Exercises ImageSizer's static sizing helpers under Robolectric. Sample-size and scale
 * calculations get plain width and height pairs. Target-size resolution reads a real ImageView
 * wrapped in an ImageViewTarget and changes its layout params, max sizes and laid-out bounds step
 * by step. The only ImageSizer state the tests depend on is maxTextureSize, which they read but
 * never set.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static com.nostra13.universalimageloader.core.assist.ViewScaleType.*;

import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import app.cache.target.ImageViewTarget;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageSizerTest {
    /**
     * Short factory so each assertion reads as source size, target size, scale type and flag.
     */
    static ImageSize s(int w, int h) { return new ImageSize(w, h); }

    @Test public void sampleSizeFitInsideCropAndTextureSize() {
        // With the last argument true every expected value is a power of two. With it false the
        // values are plain quotients: 4000/300 floors to 13 for FIT_INSIDE, and 1000/300 floors to
        // 3 for CROP. So FIT_INSIDE follows the larger ratio and CROP the smaller one.
        assertEquals(4, ImageSizer.calculateInSampleSize(s(4000, 3000), s(500, 500), FIT_INSIDE, true));
        // FIT_INSIDE doubles while either half is too big, CROP only while both are
        assertEquals(4, ImageSizer.calculateInSampleSize(s(1000, 4000), s(500, 500), FIT_INSIDE, true));
        assertEquals(4, ImageSizer.calculateInSampleSize(s(1000, 4000), s(200, 200), CROP, true));
        assertEquals(13, ImageSizer.calculateInSampleSize(s(1000, 4000), s(300, 300), FIT_INSIDE, false));
        assertEquals(3, ImageSizer.calculateInSampleSize(s(1000, 4000), s(300, 300), CROP, false));
        // A source already smaller than the target keeps a sample size of 1 rather than dropping
        // below it.
        assertEquals(1, ImageSizer.calculateInSampleSize(s(100, 100), s(200, 200), FIT_INSIDE, false));
        // no GL here: the texture size is floored at 2048
        assertEquals("2048x2048", ImageSizer.maxTextureSize.toString());
        // The target equals the source, yet the texture cap forces subsampling: 9000/4 = 2250
        // still exceeds 2048, while 9000/8 = 1125 fits, so the power-of-two path lands on 8.
        assertEquals(8, ImageSizer.calculateInSampleSize(s(9000, 100), s(9000, 100), FIT_INSIDE, true));
        // Without the power-of-two flag the smallest fitting divisor wins: 9000/4 = 2250 is too
        // tall, 9000/5 = 1800 fits, giving 5.
        assertEquals(5, ImageSizer.calculateInSampleSize(s(100, 9000), s(100, 9000), CROP, false));
        // 4097/2048 is just over 2, and 5000/2048 is about 2.44; both round up to 3, so any
        // fraction above a whole step costs a full extra step.
        assertEquals(3, ImageSizer.calculateMaxSampleSize(s(100, 4097)));
        assertEquals(3, ImageSizer.calculateMaxSampleSize(s(5000, 100)));
    }

    @Test public void scaleFitInsideCropAndUpscaling() {
        // FIT_INSIDE takes the smaller ratio, min(200/1000, 200/500) = 0.2. CROP takes the larger
        // one, 0.4.
        assertEquals(0.2f, ImageSizer.calculateScale(s(1000, 500), s(200, 200), FIT_INSIDE, false), 0);
        assertEquals(0.4f, ImageSizer.calculateScale(s(1000, 500), s(200, 200), CROP, false), 0);
        // A 100x100 source in a 200x200 target stays at 1 unless the upscaling flag is set, which
        // gives 2.
        assertEquals(1f, ImageSizer.calculateScale(s(100, 100), s(200, 200), FIT_INSIDE, false), 0);
        assertEquals(2f, ImageSizer.calculateScale(s(100, 100), s(200, 200), FIT_INSIDE, true), 0);
    }

    /**
     * Walks the precedence ImageSizer uses to pick a target size from one view whose params, max
     * sizes and bounds change between assertions.
     */
    @Test public void targetSizeOrder() {
        ImageView v = new ImageView(RuntimeEnvironment.getApplication());
        ImageViewTarget t = new ImageViewTarget(v);
        ImageSize max = s(640, 480);
        // Both dimensions are wrap_content and nothing is laid out yet, so the fallback size
        // passed as max is returned unchanged.
        v.setLayoutParams(new LayoutParams(-2, -2));
        assertEquals("640x480", ImageSizer.calculateTargetSize(t, max).toString());
        v.setMaxWidth(50);
        v.setMaxHeight(70);
        v.layout(0, 0, 300, 400);
        // Once laid out at 300x400 with wrap_content, the view's max width and height of 50x70
        // take over.
        assertEquals("50x70", ImageSizer.calculateTargetSize(t, max).toString());
        v.setLayoutParams(new LayoutParams(-1, -2));
        // A match_parent width switches that side to the laid-out 300, while the wrap_content
        // height still takes the max of 70.
        assertEquals("300x70", ImageSizer.calculateTargetSize(t, max).toString());
        v.setLayoutParams(new LayoutParams(-2, -1));
        assertEquals("50x400", ImageSizer.calculateTargetSize(t, max).toString());
        v.setLayoutParams(new LayoutParams(120, 90));
        // With fixed 120x90 params the laid-out 300x400 still wins while layoutSizeEnabled is set.
        assertEquals("300x400", ImageSizer.calculateTargetSize(t, max).toString());
        t.layoutSizeEnabled = false;
        // Turning layoutSizeEnabled off on the target makes the fixed layout params the answer.
        assertEquals("120x90", ImageSizer.calculateTargetSize(t, max).toString());
    }
}
