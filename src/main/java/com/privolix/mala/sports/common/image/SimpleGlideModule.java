package com.privolix.mala.sports.common.image;

import android.content.Context;

import b.b.a.f0;

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import app.net.http.HttpClient2;
import app.util.FileManager;

import d.a.a.g_2;
import d.a.a.q.c_2;
import d.a.a.u.b_2;
import d.a.a.u.o.a0.k;
import d.a.a.u.o.b0.e_2;
import d.a.a.u.o.b0.f_2;
import d.a.a.w.a_2;
import d.a.a.y.h;

import java.io.File;
import java.io.InputStream;

@c_2
public class SimpleGlideModule extends a_2 {

    @Override
    public void a(@f0 Context context, @f0 g_2 builder) {
        MemorySizeCalculator calculator = (new MemorySizeCalculator.Builder(context)).d(3.0F).a(3.0F).a();
        builder.a(new f_2(calculator.c()));
        builder.a(new k(calculator.b()));
        // ensureCacheDir may return null; in that case no disk cache is configured here and only
        // the memory settings above apply.
        String mSavePath = FileManager.ensureCacheDir(context, "MSImageCache");
        if (mSavePath != null) {
            // The lambda below captures this directory and uses 250 × 1024 × 1024 = 262,144,000
            // bytes as the size.
            File mCacheDir = new File(mSavePath);
            // 250MB 磁盘缓存
            builder.a(() -> e_2.a(mCacheDir, 262144000L));
        }

        h options = (new h()).a(b_2.PREFER_ARGB_8888);
        builder.a(options);
        builder.a(6);
    }

    @Override
    public void a(@f0 Context context, @f0 d.a.a.f_2 glide, @f0 d.a.a.m registry) {
        HttpClient2 mHttpClient2 = HttpClient2.getInstance();
        // Image loading goes through the OkHttp client of the shared HttpClient2 instance rather
        // than a separate client.
        registry.c(d.a.a.u.p.g_2.class, InputStream.class, new d.a.a.t.b.c_2.a_2(mHttpClient2.getOkHttpClient()));
    }

    @Override
    public boolean a() {
        return false;
    }
}
