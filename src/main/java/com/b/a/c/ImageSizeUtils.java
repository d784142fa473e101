/*
 * Works out how far to shrink a decoded bitmap. A sample size comes either from the GL texture
 * limit held in maxBitmapSize or from a target size and scale type. computeImageScale gives the
 * float scale that keeps the source's aspect ratio. defineTargetSizeForView supplies a target by
 * falling back, side by side, to a maximum size. All methods are static and share only
 * maxBitmapSize, which is set once when the class loads.
 */
package com.b.a.c;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeUtils {

    private static ImageSize maxBitmapSize;

    static {
		int[] textureSizeCache = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, textureSizeCache, 0);
		// Any queried limit below 2048, including 0, is raised to 2048, so the bound is a square
		// at least 2048 on each side.
		int maxSize = Math.max(textureSizeCache[0], 2048);
		maxBitmapSize = new ImageSize(maxSize, maxSize);
	}

    /**
     * 按最大纹理尺寸计算图片所需的最小采样率
     *
     * @param srcSize 源图片大小
     * 
     * @return 采样率
     */
    public static int computeMinImageSampleSize(ImageSize srcSize) {
        int width = srcSize.getWidth();
        int height = srcSize.getHeight();

        int destWidth = maxBitmapSize.getWidth();
        int destHeight = maxBitmapSize.getHeight();

        // Each ratio is rounded up, and the larger one is kept so that both sides fit the bound: a
        // 5000 x 3000 source gives ceil(2.44)=3 and ceil(1.46)=2, so 3. A zero-sized side gives 0
        // here, since no floor of 1 is applied.
        int widthScale = (int) Math.ceil((float) width / destWidth);
        int heightScale = (int) Math.ceil((float) height / destHeight);

        int size = Math.max(widthScale, heightScale);

        return size;
    }

    /**
     * 计算加载图片的采样率
     * 
     * @param srcSize 源图片大小
     * @param targetSize 目标ImageView的缩略图大小
     * @param scaleType ImageView的ScaleType类型
     * @param powerOf2Scale 是否按2的幂次计算采样率
     * 
     * @return 采样率，最小为1
     */
    public static int computeImageSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType,
            boolean powerOf2Scale) {
        int width = srcSize.getWidth();
        int height = srcSize.getHeight();
        int destWidth = targetSize.getWidth();
        int destHeight = targetSize.getHeight();

        // Integer division, so a source smaller than the target gives 0, which is raised to 1 at
        // the end, and a target side of 0 throws ArithmeticException.
        int widthScale = width / destWidth;
        int heightScale = height / destHeight;

        int scaleSize = 1;

        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    // Halves while at least one halved side still reaches its target: a 1000 x 800
                    // source for a 200 x 200 target halves to 500 x 400, then to 250 x 200, then
                    // stops because 125 x 100 falls below on both sides, giving 4.
                    while (true) {
                        int nextWidthScale = width / 2;
                        int nextHeightScale = height / 2;
                        if (nextWidthScale < destWidth && nextHeightScale < destHeight) {
                            break;
                        }
                        width /= 2;
                        height /= 2;
                        scaleSize *= 2;
                    }
                } else {
                    // The larger ratio, so both sides end at or below the target: 1000 x 800 into
                    // 200 x 200 gives max(5, 4) = 5.
                    scaleSize = Math.max(widthScale, heightScale);// max
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    // Stops as soon as either halved side would fall below its target, so both
                    // sides stay at or above it; 1000 x 800 into 200 x 200 also gives 4, since 250
                    // x 200 still covers the target.
                    while (true) {
                        int nextWidthScale = width / 2;
                        int nextHeightScale = height / 2;
                        if (nextWidthScale < destWidth || nextHeightScale < destHeight) {
                            break;
                        }
                        width /= 2;
                        height /= 2;
                        scaleSize *= 2;
                    }
                } else {
                    // The smaller ratio keeps both sides at or above the target: 1000 x 800 into
                    // 200 x 200 gives min(5, 4) = 4.
                    scaleSize = Math.min(widthScale, heightScale);// min
                }
                break;
            default:
                scaleSize = 1;
                break;
        }

        // A sample size of 1 means full size, so a source smaller than its target is never
        // enlarged by sampling.
        if (scaleSize < 1) {
            scaleSize = 1;
        }

        return scaleSize;
    }

    /** 解析图片的渲染大小 */
    public static ImageSize defineTargetSizeForView(ImageAware targetInfo, ImageSize maxImageSize) {
        
        // Each side falls back on its own: a view reporting 0 x 300 with a 480 x 800 maximum gives
        // 480 x 300.
        int width = targetInfo.getWidth();
        if (width <= 0) {
            width = maxImageSize.getWidth();
        }
        int height = targetInfo.getHeight();
        if (height <= 0) {
            height = maxImageSize.getHeight();
        }
        return new ImageSize(width, height);
    }

    /** 计算图片的缩放比例 */
    public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean considerMaxTextureSize) {
        int width = srcSize.getWidth();
        int height = srcSize.getHeight();
        int destWidth = targetSize.getWidth();
        int destHeight = targetSize.getHeight();

        float widthScale = (float) width / destWidth;
        float heightScale = (float) height / destHeight;

        // Picks the side that limits the fit and recomputes the other from it, keeping the
        // source's aspect ratio; FIT_INSIDE follows the larger ratio and CROP the smaller. A 1000
        // x 500 source into 200 x 200 with FIT_INSIDE has ratios 5 and 2.5, so destHeight becomes
        // 500 / 5 = 100, giving 200 x 100.
        if ((scaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (scaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            destHeight = (int) (height / widthScale);
        } else {
            destWidth = (int) (width / heightScale);
        }

        float scale = 1;

        // Without considerMaxTextureSize the scale can only shrink; with it, any change on both
        // sides counts, so it can enlarge. A 100 x 50 source into 200 x 200 with FIT_INSIDE gives
        // 200 x 100, so the scale is 1 without the flag and 2 with it; the 1000 x 500 case gives
        // 0.2 either way.
        if (!considerMaxTextureSize && destWidth < width && destHeight < height
                || considerMaxTextureSize && destWidth != width && destHeight != height) {
            scale = (float) destWidth / width;
        }
        
        return scale;
    }
}
