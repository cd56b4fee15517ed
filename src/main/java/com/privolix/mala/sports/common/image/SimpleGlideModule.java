/*
 * Configures Glide once for the app: it sizes the memory cache and bitmap pool, adds a disk cache
 * under an app cache directory, and sets ARGB_8888 decoding and the log level as defaults.
 * registerComponents then routes every GlideUrl load through the OkHttp client of the shared
 * HttpClient. Glide is told not to read module entries from the manifest, so this annotated module
 * is the only configuration source.
 */
package com.privolix.mala.sports.common.image;

import android.content.Context;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import app.net.http.HttpClient;
import app.util.FileManager;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.InputStream;

@GlideModule
public class SimpleGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Both sizes are given as multiples of one full-screen bitmap, so three screens' worth
        // each; larger screens get larger caches.
        MemorySizeCalculator calculator = (new MemorySizeCalculator.Builder(context)).setMemoryCacheScreens(3.0F).setBitmapPoolScreens(3.0F).build();
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));
        // If the directory cannot be ensured and null comes back, no disk cache is set here and
        // Glide keeps its own default.
        String mSavePath = FileManager.ensureCacheDir(context, "MSImageCache");
        if (mSavePath != null) {
            File mCacheDir = new File(mSavePath);
            // 250MB 磁盘缓存
            builder.setDiskCache(() -> DiskLruCacheWrapper.create(mCacheDir, 262144000L));
        }

        // Every request decodes as ARGB_8888 unless it overrides this, trading memory for colour
        // quality.
        RequestOptions options = (new RequestOptions()).format(DecodeFormat.PREFER_ARGB_8888);
        builder.setDefaultRequestOptions(options);
        // 6 is android.util.Log.ERROR, so Glide logs only at error level.
        builder.setLogLevel(6);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.Registry registry) {
        HttpClient httpClient = HttpClient.getInstance();
        // Image loading goes through the OkHttp client of the shared HttpClient instance rather
        // than a separate client.
        registry.replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(httpClient.getOkHttpClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Turning this off skips scanning AndroidManifest.xml for legacy GlideModule entries.
        return false;
    }
}
