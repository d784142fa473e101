package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the HTTP helper's picture loader: hands on to its own Universal Image Loader 1.9.5
 * instance. Threads and disk cache size take effect at the first picture shown.
 */
public class FinalBitmap {

    private static FinalBitmap instance;

    private final Context context;

    private final ImageLoader loader = new ImageLoader() {
    };

    private int threads = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE;

    private int diskCacheBytes;

    private int loadingImage;

    private FinalBitmap(Context context) {
        this.context = context;
    }

    /** The one loader of the app. */
    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) {
            instance = new FinalBitmap(context.getApplicationContext());
        }
        return instance;
    }

    public void configBitmapLoadThreadSize(int threads) {
        this.threads = threads;
    }

    public void configDiskCacheSize(int diskCacheBytes) {
        this.diskCacheBytes = diskCacheBytes;
    }

    /** The drawable shown while loading (and when the picture can't be had). */
    public void configLoadingImage(int loadingImage) {
        this.loadingImage = loadingImage;
    }

    public void display(ImageView view, String url) {
        synchronized (this) {
            if (!loader.isInited()) {
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                        .threadPoolSize(threads);
                if (diskCacheBytes > 0) {
                    builder.diskCacheSize(diskCacheBytes);
                }
                loader.init(builder.build());
            }
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImage)
                .showImageForEmptyUri(loadingImage)
                .showImageOnFail(loadingImage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        loader.displayImage(url, view, options);
    }
}
