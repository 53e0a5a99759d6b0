package app.util;

import android.opengl.GLES10;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.cache.target.ImageViewTarget;
import app.cache.target.Target;
import app.cache.target.ViewTarget;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Provides helper methods for image size scaling
 */
public final class ImageSizer {

    /**
     * Shared by all callers and fixed once, when the class loads.
     */
    public static ImageSize maxTextureSize;

    static {
        int[] maxTextureSizeArray = new int[1];
        // If the query yields nothing, the array keeps its 0.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSizeArray, 0);
        // Floors the size at 2048: a reported 4096 stays 4096, while 0 becomes 2048.
        int maxTextureLength = Math.max(maxTextureSizeArray[0], 2048);
        maxTextureSize = new ImageSize(maxTextureLength, maxTextureLength);
    }


    /**
     * Defines sample size from source image size for required target size and scale type
     *
     * @param srcSize    Source image size
     * @param targetSize Required (target) size
     * @param scaleType  Scale type from source image size to target size
     * @param isPowerOf2 Whether the sample size must be a power of 2
     * @return Defined sample size for determined dstSize
     */
    public static int calculateInSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean isPowerOf2) {
        final int srcWidth = srcSize.getWidth();
        final int srcHeight = srcSize.getHeight();
        final int targetWidth = targetSize.getWidth();
        final int targetHeight = targetSize.getHeight();
        int scale = 1;
        // Any other scale type leaves scale at 1.
        switch (scaleType) {
            case FIT_INSIDE:
                if (isPowerOf2) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    // FIT_INSIDE doubles until both halves fit. Example: source 4000x3000, target
                    // 500x500, halves 2000x1500; scale goes 1, 2, 4 (500x375 fits), giving 4.
                    while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    // Integer division: a target larger than the source gives 0, which the clamp
                    // below raises to 1. A zero target dimension throws ArithmeticException.
                    scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
                }
                break;
            case CROP:
                if (isPowerOf2) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    // CROP stops as soon as either half would drop to the target, so the shorter
                    // side still covers it.
                    while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    // Taking the smaller ratio keeps both sides at or above the target.
                    scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
                }
                break;
        }

        // Must run before considerMaxTextureSize, which divides by scale.
        if (scale < 1) {
            scale = 1;
        }
        // This step can only raise scale, never lower it.
        scale = considerMaxTextureSize(srcWidth, srcHeight, scale, isPowerOf2);

        return scale;
    }

    /**
     * Computes scale of source size (image) to target size (imageView) according to the scale type
     *
     * @param srcSize    Source size
     * @param targetSize Target size
     * @param scaleType  Scale type for image scaling
     * @param isPowerOf2 Whether the scale is used with power-of-2 sampling
     * @return The computed scale
     */
    public static float calculateScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean isPowerOf2) {
        final int srcWidth = srcSize.getWidth();
        final int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        // Float division, so a zero target dimension gives Infinity instead of throwing.
        final float widthScale = (float) srcWidth / targetWidth;
        final float heightScale = (float) srcHeight / targetHeight;
        // Example: source 1000x500, target 200x200, FIT_INSIDE. widthScale 5 is at least
        // heightScale 2.5, so targetHeight = 500/5 = 100, and the result is 200/1000 = 0.2.
        if ((scaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (scaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            targetHeight = (int) (srcHeight / widthScale);
        } else {
            targetWidth = (int) (srcWidth / heightScale);
        }
        // Without power-of-2, returns 1 when the fitted size reaches the source in either
        // dimension, so there is no upscaling. With power-of-2, returns 1 only when a dimension
        // equals the source exactly.
        if ((isPowerOf2 || targetWidth >= srcWidth || targetHeight >= srcHeight) && (!isPowerOf2 || targetWidth == srcWidth || targetHeight == srcHeight)) {
            return 1;
        }
        return (float) targetWidth / srcWidth;
    }

    /**
     * Computes minimal sample size for downscaling image so result image size won't exceed max OpenGL texture size.
     *
     * @param imageSize Original image size
     * @return Minimal sample size for image <b>srcSize</b>
     */
    public static int calculateMaxSampleSize(ImageSize imageSize) {
        int srcWidth = imageSize.getWidth();
        int srcHeight = imageSize.getHeight();

        int maxWidth = maxTextureSize.getWidth();
        int maxHeight = maxTextureSize.getHeight();

        // Rounded up: a width of 5000 against a max of 2048 gives 3.
        int maxWSample = (int) Math.ceil((float) srcWidth / maxWidth);
        int maxHSample = (int) Math.ceil((float) srcHeight / maxHeight);
        return Math.max(maxWSample, maxHSample);
    }


    /**
     * Raises the sample size until the sampled image fits the max OpenGL texture size
     */
    private static int considerMaxTextureSize(int srcWidth, int srcHeight, int scale, boolean powerOf2) {
        int maxWidth = maxTextureSize.getWidth();
        int maxHeight = maxTextureSize.getHeight();

        // Example: width 9000, max 4096. Power-of-2 goes from 1 to 2 to 4; otherwise it goes 1, 2,
        // 3 (3000 fits).
        while ((srcWidth / scale > maxWidth) || (srcHeight / scale > maxHeight)) {
            if (powerOf2) {
                scale *= 2;
            } else {
                scale++;
            }
        }
        return scale;
    }

    /**
     * Uses the view's laid-out size, then its max width/height, then the given max image size.
     */
    public static ImageSize calculateTargetSize(Target target, ImageSize maxImageSize) {
        // Any Target that is not an ImageViewTarget throws ClassCastException here.
        ViewTarget viewTarget = (ImageViewTarget) target;
        int width = 0;
        View view = viewTarget.viewReference.get();
        if (view != null) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            // A WRAP_CONTENT size depends on the image, so the measured width is skipped. Before
            // layout, getWidth is 0 and falls through.
            if (viewTarget.layoutSizeEnabled && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = view.getWidth();
            }
            if (width <= 0 && params != null) {
                // MATCH_PARENT and WRAP_CONTENT are negative, so they also fall through to the
                // next source.
                width = params.width;
            }
        }
        if (width <= 0) {
            ImageView imageView = (ImageView) viewTarget.viewReference.get();
            if (imageView != null) {
                // 0 when the max width is unset or unreadable.
                width = ImageViewTarget.readIntField(imageView, "mMaxWidth");
            }
        }
        if (width <= 0) width = maxImageSize.getWidth();

        int height = 0;
        // Height follows the same order as width: measured size, then layout params, then max,
        // then maxImageSize.
        View heightView = viewTarget.viewReference.get();
        if (heightView != null) {
            final ViewGroup.LayoutParams params = heightView.getLayoutParams();
            if (viewTarget.layoutSizeEnabled && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = heightView.getHeight();
            }
            if (height <= 0 && params != null) {
                height = params.height;
            }
        }
        if (height <= 0) {
            ImageView imageView = (ImageView) viewTarget.viewReference.get();
            if (imageView != null) {
                height = ImageViewTarget.readIntField(imageView, "mMaxHeight");
            }
        }
        if (height <= 0) height = maxImageSize.getHeight();

        return new ImageSize(width, height);
    }

}
