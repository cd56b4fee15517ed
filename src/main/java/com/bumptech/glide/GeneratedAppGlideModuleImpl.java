/*
 * Relays Glide's configuration hooks to one SimpleGlideModule created in the constructor, so
 * options and registry components come from that module. It also supplies
 * GeneratedRequestManagerFactory, so requests are built as GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.privolix.mala.sports.common.image.SimpleGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand as Glide's annotation processor would generate it for the app's @GlideModule
 * (no annotation processor runs in this build). Glide looks this class up by name at start-up; it
 * hands Glide the app's SimpleGlideModule and the factory that makes GlideRequests the app's
 * RequestManager.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final SimpleGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        // The module lives as long as this object, and every hook below delegates to it.
        appGlideModule = new SimpleGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module found through manifest parsing is skipped.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // The factory holds no state, so a new one per call is enough.
        return new GeneratedRequestManagerFactory();
    }
}
