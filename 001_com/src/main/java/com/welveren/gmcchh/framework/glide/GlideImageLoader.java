/*
 * Builds and starts Glide image requests from a GlideLoadConfig. The view-only methods (loadUrl,
 * loadFile, loadResource, loadUri, loadGifUrl) go through the first loadInto, which picks a GIF,
 * bitmap or drawable request and finishes through a thumbnail request or applyFallback. The load
 * overloads go through the second loadInto, which always builds a bitmap request and can deliver
 * to an ImageTarget through CallbackBitmapTarget. Both paths throw on a null source but swallow
 * any exception raised while building the request. The remaining methods pause and resume
 * requests, clear caches and cancel a view's load.
 */
package com.welveren.gmcchh.framework.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.signature.StringSignature;

import image.target.ImageTarget;

import java.io.File;

public class GlideImageLoader {

    /**
     * Used by the load overloads and by the second loadInto when config is null. It gives a bitmap
     * request, fit-center in normal mode, with source data cached on disk.
     */
    public static final GlideLoadConfig defaultConfig
            = new GlideLoadConfig.Builder()
            .setMode(GlideLoadConfig.MODE_NORMAL)
            .setAsBitmap(true)
            .setDiskCache(GlideLoadConfig.DiskCache.SOURCE)
            .setPriority(GlideLoadConfig.LoadPriority.HIGH)
            .build();

    /**
     * Used by the view-only overloads that take no config, and by the first loadInto when config
     * is null. asBitmap stays false, so it yields a plain drawable request; the alternate mode
     * means no cross-fade, and the disk cache is bypassed.
     */
    public static final GlideLoadConfig fallbackConfig
            = new GlideLoadConfig.Builder()
            .setMode(GlideLoadConfig.MODE_ALTERNATE)
            .setDiskCache(GlideLoadConfig.DiskCache.NONE)
            .setPriority(GlideLoadConfig.LoadPriority.HIGH)
            .build();


    public static void loadUrl(ImageView imageView, String url) {
        loadInto(imageView.getContext(), imageView, url, fallbackConfig);
    }

    public static void loadUrl(ImageView imageView, String url, GlideLoadConfig config) {
        loadInto(imageView.getContext(), imageView, url, config);
    }

    public static void loadFile(ImageView imageView, File file) {
        loadInto(imageView.getContext(), imageView, file, fallbackConfig);
    }

    public static void loadFile(ImageView imageView, File file, GlideLoadConfig config) {
        loadInto(imageView.getContext(), imageView, file, config);
    }

    public static void loadResource(ImageView imageView, Integer resourceId) {
        loadInto(imageView.getContext(), imageView, resourceId, fallbackConfig);
    }

    public static void loadResource(ImageView imageView, Integer resourceId, GlideLoadConfig config) {
        loadInto(imageView.getContext(), imageView, resourceId, config);
    }

    public static void loadUri(ImageView imageView, Uri uri) {
        loadInto(imageView.getContext(), imageView, uri, fallbackConfig);
    }

    public static void loadUri(ImageView imageView, Uri uri, GlideLoadConfig config) {
        loadInto(imageView.getContext(), imageView, uri, config);
    }

    public static void loadGifUrl(ImageView imageView, String url, GlideLoadConfig config) {
        // toBuilder reads config's fields directly, so a null config throws here, outside
        // loadInto's catch; the copy gets the GIF flag and the caller's config is left unchanged.
        loadInto(imageView.getContext(), imageView, url, GlideLoadConfig.toBuilder(config).setAsGif(true).build());
    }

    private static void loadInto(Context context, ImageView imageView, Object objUrl, GlideLoadConfig config) {
        // This is thrown before the try block, so unlike build errors it reaches the caller.
        if (objUrl == null) {
            throw new IllegalArgumentException("objUrl is null");
        }

        if (config == null) {
            config = fallbackConfig;
        }

        try {
            GenericRequestBuilder request;

            // The GIF flag wins over the bitmap flag. When neither is set, a drawable request is
            // built, center-cropped only if centerCrop is set. MODE_NORMAL picks the first option
            // in each branch and any other mode value picks the second.
            if (config.isAsGif()) {
                GifRequestBuilder builder = Glide.with(context).load(objUrl).asGif();
                request = builder;
                if (config.getMode() == GlideLoadConfig.MODE_NORMAL) {
                    builder.crossFade();
                } else {
                    builder.dontAnimate();
                }
            } else if (config.isAsBitmap()) {
                BitmapRequestBuilder builder = Glide.with(context).load(objUrl).asBitmap();
                request = builder;
                if (config.getMode() == GlideLoadConfig.MODE_NORMAL) {
                    builder.fitCenter();
                } else {
                    builder.centerCrop();
                }
            } else {
                if (config.isCenterCrop()) {
                    DrawableRequestBuilder builder = Glide.with(context).load(objUrl).centerCrop();
                    request = builder;
                    if (config.getMode() == GlideLoadConfig.MODE_NORMAL) {
                        builder.crossFade();
                    } else {
                        builder.dontAnimate();
                    }
                } else {
                    DrawableRequestBuilder builder = Glide.with(context).load(objUrl);
                    request = builder;
                    if (config.getMode() == GlideLoadConfig.MODE_NORMAL) {
                        builder.crossFade();
                    } else {
                        builder.dontAnimate();
                    }
                }
            }

            // A config whose diskCache or priority was set to null throws here, and the catch
            // below swallows it, so nothing loads.
            request.diskCacheStrategy(config.getDiskCache().getStrategy())
                    .skipMemoryCache(config.isSkipMemoryCache())
                    .priority(config.getPriority().getPriority());
            request.dontAnimate();

            // Without a key the source's string form becomes the cache signature: a File gives its
            // path and an Integer resource id gives its decimal digits.
            if (config.getSignatureKey() != null) {
                request.signature(new StringSignature(config.getSignatureKey()));
            } else {
                request.signature(new StringSignature(objUrl.toString()));
            }

            // A config with both a transition and a fallbackId gets only the transition.
            if (config.getTransition() != null) {
                request.animate(config.getTransition());
            } else if (config.getFallbackId() != null) {
                request.fallback(config.getFallbackId());
            }

            // The default of 0 skips this step: 0.5f is passed on, while 0 or a negative value is
            // ignored.
            if (config.getSizeMultiplier() > 0) {
                request.sizeMultiplier(config.getSizeMultiplier());
            }

            if (config.getErrorId() != null) {
                request.error(config.getErrorId());
            }

            if (config.getPlaceholderId() != null) {
                request.placeholder(config.getPlaceholderId());
            }

            if (config.getSize() != null) {
                request.override(config.getSize().getWidth(), config.getSize().getHeight());
            }

            // This path skips applyFallback, so the transformation, listener and animator options
            // are not applied here.
            if (config.getThumbnailUrl() != null) {
                BitmapRequestBuilder thumbnailRequest = Glide
                        .with(context)
                        .load(config.getThumbnailUrl())
                        .asBitmap();

                request.thumbnail(thumbnailRequest).into(imageView);
            } else {
                applyFallback(request, config, imageView);
            }
        } catch (Exception e) {
            // load failures are ignored
        }
    }

    public static void load(Context context, Object objUrl, ImageView imageView) {
        loadInto(context, imageView, objUrl, defaultConfig, null);
    }

    public static void load(Context context, Object objUrl, ImageView imageView, GlideLoadConfig config) {
        loadInto(context, imageView, objUrl, config, null);
    }

    /**
     * These callback overloads pass a null view, so the bitmap reaches only the callback.
     */
    public static void load(Context context, Object objUrl, ImageTarget<Bitmap> callback) {
        loadInto(context, null, objUrl, defaultConfig, callback);
    }

    public static void load(Context context, Object objUrl, GlideLoadConfig config, ImageTarget<Bitmap> callback) {
        loadInto(context, null, objUrl, config, callback);
    }

    public static void load(Context context, Object objUrl, ImageView imageView, GlideLoadConfig config, ImageTarget<Bitmap> target) {
        loadInto(context, imageView, objUrl, config, target);
    }

    private static void loadInto(Context context, ImageView imageView, Object objUrl, GlideLoadConfig config, ImageTarget<Bitmap> callback) {
        if (objUrl == null) {
            throw new IllegalArgumentException("objUrl is null");
        }

        // A null config falls back to defaultConfig here, whereas the first loadInto uses
        // fallbackConfig.
        if (config == null) {
            config = defaultConfig;
        }

        try {
            // The request type is fixed here, so the GIF, bitmap and centerCrop flags, the
            // thumbnail and the applyFallback options play no part; mode alone chooses fit-center
            // or center-crop.
            BitmapRequestBuilder builder = Glide.with(context).load(objUrl).asBitmap();

            if (config.getMode() == GlideLoadConfig.MODE_NORMAL) {
                builder.fitCenter();
            } else {
                builder.centerCrop();
            }

            builder.diskCacheStrategy(config.getDiskCache().getStrategy())
                    .skipMemoryCache(config.isSkipMemoryCache())
                    .priority(config.getPriority().getPriority());

            builder.dontAnimate();

            if (config.getSignatureKey() != null) {
                builder.signature(new StringSignature(config.getSignatureKey()));
            } else {
                builder.signature(new StringSignature(objUrl.toString()));
            }

            if (config.getTransition() != null) {
                builder.animate(config.getTransition());
            } else if (config.getFallbackId() != null) {
                builder.fallback(config.getFallbackId());
            }

            if (config.getSizeMultiplier() > 0) {
                builder.sizeMultiplier(config.getSizeMultiplier());
            }

            if (config.getErrorId() != null) {
                builder.error(config.getErrorId());
            }

            if (config.getPlaceholderId() != null) {
                builder.placeholder(config.getPlaceholderId());
            }

            if (config.getSize() != null) {
                builder.override(config.getSize().getWidth(), config.getSize().getHeight());
            }

            // deliver to the callback when one is given, otherwise straight into the view
            if (callback != null) {
                builder.into(new CallbackBitmapTarget(callback, imageView));
            } else if (imageView != null) {
                // With neither a callback nor a view, into is never called and no load starts.
                builder.into(imageView);
            }
        } catch (Exception e) {
            // load failures are ignored
        }
    }

    /**
     * Applies at most one of the four options: the first non-null one, in this order. Then the
     * request goes into iv.
     */
    private static void applyFallback(GenericRequestBuilder builder, GlideLoadConfig config, ImageView iv) {
        // A config that holds both a bitmapTransformation and a requestOptions listener gets only
        // the transformation; the listener is never attached.
        if (config.getBitmapTransformation() != null) {
            builder.transform(config.getBitmapTransformation());
        } else if (config.getTransformation() != null) {
            builder.transform(config.getTransformation());
        } else if (config.getRequestOptions() != null) {
            builder.listener(config.getRequestOptions());
        } else if (config.getTransitionOptions() != null) {
            builder.animate(config.getTransitionOptions());
        }
        builder.into(iv);
    }

    /**
     * Pauses the requests tracked for this context; resumeRequests restarts them.
     */
    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void clearDiskCacheAsync(Context context) {
        // Each call starts a fresh thread, so this returns at once while clearing goes on in the
        // background.
        new Thread(new DiskCacheClearTask(context)).start();
    }

    public static void clearCache(Context context) {
        clearDiskCacheAsync(context);
        // Memory is cleared on the calling thread, and clearCache may return before the disk
        // clearing has finished.
        Glide.get(context).clearMemory();
    }

    public static void clearRequest(View view) {
        // Cancels any load bound to the view.
        Glide.clear(view);
    }
}
