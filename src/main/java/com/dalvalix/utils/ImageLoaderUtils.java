/*
 * Configures Universal Image Loader (UIL) and shows cover images through Glide or UIL, based on
 * two static flags: a loader on/off status and a Wi-Fi flag. `init` must run first to restore the
 * saved status, and `openLoader`/`closeLoader` change both the field and the stored preference.
 * Both display paths swap the real image for the placeholder only when Wi-Fi is off and the loader
 * is closed.
 */
package com.dalvalix.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beldania.framework.utils.PreferencesUtils;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dalvalix.R;

public class ImageLoaderUtils {

    private static final String SAVE_NAME = "LoaderUtils";
    private static final String SAVE_KEY = "LoaderStatus";

    /**
     * In-memory copy of the saved status. It stays "open" until `init` reads preferences.
     */
    private static int LOADER_STATUS = 1;
    private static int STATUS_OPENED = 1;
    private static int STATUS_CLOSED = 0;

    /**
     * Defaults to true, so images load until a caller passes false to `setWifiEnable`.
     */
    private static boolean wifiEnable = true;

    public static void init(Context mContext){
        // With no stored value, the loader counts as open.
        LOADER_STATUS = PreferencesUtils.getInt(mContext, SAVE_NAME,SAVE_KEY, STATUS_OPENED);
    }

    public static void initImageLoader(Context context) {

        Log.e("cacheDir", StorageUtils.getOwnCacheDirectory(context,"bee_k77/Cache").getPath());
        // Must run before `display`, which uses the `ImageLoader` singleton. LIFO order serves the
        // most recently requested image first. The disk cache is capped at 50 MiB and 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800) // default = device screen dimensions
                .threadPoolSize(3) // default
                .threadPriority(Thread.NORM_PRIORITY - 2) // default
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024) // 50 MiB
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(100)
                .writeDebugLogs() // Remove for release app
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public static void setWifiEnable(boolean enable){
        ImageLoaderUtils.wifiEnable = enable;
    }

    public static boolean isOpen(){
        return  LOADER_STATUS == STATUS_OPENED;
    }

    public static void displayImagesByGlide(Context mContext, String imgUrl, ImageView imgHolder ){

        // Both conditions are needed. With Wi-Fi off but the loader open, the real URL still
        // loads.
        if(wifiEnable == false && LOADER_STATUS != STATUS_OPENED){
            // Loads the bundled `nocover` drawable itself, so no network request is made.
            Glide.with(mContext)
                    .load(R.drawable.nocover)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.nocover)
                    .into(imgHolder);
        }else{
            Glide.with(mContext)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.nocover)
                    .into(imgHolder);
        }


    }

    /**
     * Writes the preference as well, so the closed state survives a restart once `init` reads it
     * back.
     */
    public static void closeLoader(Context mContext){
        ImageLoaderUtils.LOADER_STATUS = STATUS_CLOSED;
        PreferencesUtils.putInt(mContext,SAVE_NAME,SAVE_KEY,STATUS_CLOSED);
    }

    public static void openLoader(Context mContext){
        ImageLoaderUtils.LOADER_STATUS = STATUS_OPENED;
        PreferencesUtils.putInt(mContext,SAVE_NAME,SAVE_KEY,STATUS_OPENED);
    }

    /**
     * Options for UIL that show the placeholder while loading, for a missing URL and on failure.
     */
    public static DisplayImageOptions createOptions(int placeholderId) {
        // One drawable covers loading, an empty URI and failure. Results are cached in memory and
        // on disk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderId)
                .showImageForEmptyUri(placeholderId)
                .showImageOnFail(placeholderId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Like displayImagesByGlide, through UIL: off Wi-Fi with the loader closed only the
     * placeholder shows.
     */
    public static void display(String url, ImageView imageView, DisplayImageOptions options) {
        if (wifiEnable == false && LOADER_STATUS != STATUS_OPENED) {
            // A null URL sends UIL down its empty-URI path, which shows the `showImageForEmptyUri`
            // image from the options.
            url = null;
        }
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

}
