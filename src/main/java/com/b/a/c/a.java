package com.b.a.c;

import android.opengl.GLES10;

import com.b.a.b.a.f;
import com.b.a.b.a.i;

public final class a {

    private static f a;

    static {
		int[] textureSizeCache = new int[1];
		int GL_MAX_TEXTURE_SIZE = 0xd33;
		GLES10.glGetIntegerv(GL_MAX_TEXTURE_SIZE, textureSizeCache, 0);
		int maxSize = Math.max(textureSizeCache[0], 2048);
		a = new f(maxSize, maxSize);
	}

    /**
     * 按最大纹理尺寸计算图片所需的最小采样率
     *
     * @param srcSize 源图片大小
     * 
     * @return 采样率
     */
    public static int a(f srcSize) {
        int width = srcSize.a();
        int height = srcSize.b();

        int destWidth = a.a();
        int destHeight = a.b();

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
    public static int a(f srcSize, f targetSize, i scaleType,
            boolean powerOf2Scale) {
        int width = srcSize.a();
        int height = srcSize.b();
        int destWidth = targetSize.a();
        int destHeight = targetSize.b();

        int widthScale = width / destWidth;
        int heightScale = height / destHeight;

        int scaleSize = 1;

        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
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
                    scaleSize = Math.max(widthScale, heightScale);// max
                }
                break;
            case CROP:
                if (powerOf2Scale) {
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
                    scaleSize = Math.min(widthScale, heightScale);// min
                }
                break;
            default:
                scaleSize = 1;
                break;
        }

        if (scaleSize < 1) {
            scaleSize = 1;
        }

        return scaleSize;
    }

    /** 解析图片的渲染大小 */
    public static f a(com.b.a.b.e.a targetInfo, f maxImageSize) {
        
        int width = targetInfo.a();
        if (width <= 0) {
            width = maxImageSize.a();
        }
        int height = targetInfo.b();
        if (height <= 0) {
            height = maxImageSize.b();
        }
        return new f(width, height);
    }

    /** 计算图片的缩放比例 */
    public static float b(f srcSize, f targetSize, i scaleType, boolean considerMaxudTextureSize) {
        int width = srcSize.a();
        int height = srcSize.b();
        int destWidth = targetSize.a();
        int destHeight = targetSize.b();

        float widthScale = (float) width / destWidth;
        float heightScale = (float) height / destHeight;

        if ((scaleType == i.FIT_INSIDE && widthScale >= heightScale) || (scaleType == i.CROP && widthScale < heightScale)) {
            destHeight = (int) (height / widthScale);
        } else {
            destWidth = (int) (width / heightScale);
        }

        float scale = 1;

        if (!considerMaxudTextureSize && destWidth < width && destHeight < height
                || considerMaxudTextureSize && destWidth != width && destHeight != height) {
            scale = (float) destWidth / width;
        }
        
        return scale;
    }
}
