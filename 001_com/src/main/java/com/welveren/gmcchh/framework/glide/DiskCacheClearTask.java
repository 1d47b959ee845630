/*
 * Runnable that clears Glide's disk cache for the held context; GlideImageLoader runs it on a new
 * thread.
 */
package com.welveren.gmcchh.framework.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

final class DiskCacheClearTask implements Runnable {

    final Context context;

    DiskCacheClearTask(Context context) {
        this.context = context;
    }

    @Override
    public void run () {
        Glide.get(context).clearDiskCache();
    }
}
