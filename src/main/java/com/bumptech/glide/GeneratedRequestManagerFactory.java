/*
 * Supplies the RequestManager that RequestManagerRetriever creates for each lifecycle it tracks,
 * building GlideRequests so Glide.with(..) callers receive that type.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import image.glide.GlideRequests;

/**
 * Written by hand as Glide's annotation processor would generate it: makes Glide.with(..) return
 * the app's GlideRequests.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // The four arguments pass straight through in the order the GlideRequests constructor
        // takes them.
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
