/*
 * Holds the settings for one image load, made through the nested Builder and read by
 * GlideImageLoader. A config has no setters, so a change goes through toBuilder, which copies its
 * fields into a fresh builder. The Builder carries the defaults: disk cache ALL, priority HIGH,
 * mode MODE_NORMAL and quality 90, with every other field zero, false or null. The DiskCache and
 * LoadPriority enums each wrap Glide's own values one to one, and Size holds a fixed width and
 * height.
 */
package com.welveren.gmcchh.framework.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideLoadConfig {

    /**
     * GlideImageLoader compares mode with MODE_NORMAL only. MODE_NORMAL selects fit-center or
     * cross-fade, and any other value, such as MODE_ALTERNATE, selects center-crop or no
     * animation.
     */
    public static final int MODE_NORMAL = 0;

    public static final int MODE_ALTERNATE = 1;

    /**
     * Each constant maps one to one onto Glide's DiskCacheStrategy, so loaders pass getStrategy()
     * straight to the request.
     */
    public enum DiskCache{
        NONE(DiskCacheStrategy.NONE),
        SOURCE(DiskCacheStrategy.SOURCE),
        RESULT(DiskCacheStrategy.RESULT),
        ALL(DiskCacheStrategy.ALL);
        private DiskCacheStrategy strategy;

        DiskCache(DiskCacheStrategy strategy) {
            this.strategy = strategy;
        }

        public DiskCacheStrategy getStrategy() {
            return strategy;
        }
    }

    /**
     * These are override dimensions; the loader passes width and height to override as given, with
     * no check for zero or negative values.
     */
    public static class Size {
        private final int width;

        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Each constant wraps one Glide Priority, and getPriority returns that value for the request.
     */
    public enum LoadPriority {
        LOW(Priority.LOW),
        NORMAL(Priority.NORMAL),
        HIGH(Priority.HIGH),
        IMMEDIATE(Priority.IMMEDIATE);

        Priority glidePriority;

        LoadPriority(Priority priority) {
            this.glidePriority = priority;
        }

        public Priority getPriority() {
            return glidePriority;
        }
    }

    /**
     * The drawable resource ids are boxed so that null means unset; the loader applies
     * placeholder, error and fallback ids only when they are non-null.
     */
    private Integer placeholderId;

    private Integer errorId;

    /**
     * Only the drawable request path reads this flag; it has no effect when asGif or asBitmap is
     * set.
     */
    private boolean centerCrop;

    private int variant;

    private Size size;

    /**
     * The constructor overwrites this initial value with the builder's mode.
     */
    private int mode = MODE_NORMAL;

    /**
     * When both asGif and asBitmap are true, the first loader path builds a GIF request.
     */
    private boolean asGif;

    private boolean asBitmap;

    private boolean skipMemoryCache;

    /**
     * This is zero by default, and the loader applies only values above zero.
     */
    private float sizeMultiplier;

    /**
     * The loader dereferences this on every request, so a null value set by a caller makes the
     * load fail silently.
     */
    private DiskCache diskCache;

    /**
     * When this is set, the first loader path loads the URL as a bitmap thumbnail and skips the
     * transformation, listener and animator options.
     */
    private String thumbnailUrl;

    /**
     * Of this field and the three after it, applyFallback applies only the first non-null one, in
     * field order.
     */
    private Transformation<Bitmap> bitmapTransformation;

    private Transformation transformation;

    private RequestListener requestOptions;

    private ViewPropertyAnimation.Animator transitionOptions;

    /**
     * This is used only when transition is null.
     */
    private Integer fallbackId;

    private LoadPriority priority;

    /**
     * When this is set, the loader animates with it and ignores fallbackId.
     */
    private ViewPropertyAnimation.Animator transition;

    private int quality;

    /**
     * This sets the cache signature; when it is null, the loader signs the request with the
     * source's toString().
     */
    private String signatureKey;

    /**
     * Every builder field is copied, so later builder changes do not reach a config already built;
     * referenced objects such as Size or transformations are shared rather than copied.
     */
    private GlideLoadConfig(Builder builder) {

        placeholderId = builder.placeholderId;
        errorId = builder.errorId;
        centerCrop = builder.centerCrop;
        variant = builder.variant;
        size = builder.size;
        mode = builder.mode;
        asGif = builder.asGif;
        asBitmap = builder.asBitmap;
        skipMemoryCache = builder.skipMemoryCache;
        diskCache = builder.diskCache;
        sizeMultiplier = builder.sizeMultiplier;
        thumbnailUrl = builder.thumbnailUrl;
        bitmapTransformation = builder.bitmapTransformation;
        transformation = builder.transformation;
        requestOptions = builder.requestOptions;
        transitionOptions = builder.transitionOptions;
        fallbackId = builder.fallbackId;
        transition = builder.transition;
        priority = builder.priority;
        quality = builder.quality;
        signatureKey = builder.signatureKey;
    }

    /**
     * Copies the fields in the opposite direction, and throws NullPointerException on a null
     * config. The builder is new, so setting values on it leaves config unchanged.
     */
    public static Builder toBuilder(GlideLoadConfig config) {
        Builder builder = new Builder();

        builder.placeholderId = config.placeholderId;
        builder.errorId = config.errorId;
        builder.centerCrop = config.centerCrop;
        builder.variant = config.variant;
        builder.size = config.size;
        builder.asGif = config.asGif;
        builder.asBitmap = config.asBitmap;
        builder.skipMemoryCache = config.skipMemoryCache;
        builder.diskCache = config.diskCache;
        builder.sizeMultiplier = config.sizeMultiplier;
        builder.thumbnailUrl = config.thumbnailUrl;
        builder.bitmapTransformation = config.bitmapTransformation;
        builder.transformation = config.transformation;
        builder.requestOptions = config.requestOptions;
        builder.transitionOptions = config.transitionOptions;
        builder.fallbackId = config.fallbackId;
        builder.transition = config.transition;
        builder.mode = config.mode;
        builder.priority = config.priority;
        builder.quality = config.quality;
        builder.signatureKey = config.signatureKey;

        return builder;
    }

    public Integer getPlaceholderId() {
        return placeholderId;
    }

    public Integer getErrorId() {
        return errorId;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public int getVariant() {
        return variant;
    }

    public Size getSize() {
        return size;
    }

    public int getMode() {
        return mode;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public LoadPriority getPriority() {
        return priority;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Transformation<Bitmap> getBitmapTransformation() {
        return bitmapTransformation;
    }

    public Transformation getTransformation() {
        return transformation;
    }

    public RequestListener getRequestOptions() {
        return requestOptions;
    }

    public ViewPropertyAnimation.Animator getTransitionOptions() {
        return transitionOptions;
    }

    public Integer getFallbackId() {
        return fallbackId;
    }

    public ViewPropertyAnimation.Animator getTransition() {
        return transition;
    }

    public int getQuality() {
        return quality;
    }

    public String getSignatureKey() {
        return signatureKey;
    }

    /**
     * Each fluent setter stores one value and returns this. Nothing is validated, so null enums,
     * negative sizes or unknown modes are accepted and only fail, or fall into the else branches,
     * at load time.
     */
    public static class Builder {
        private Integer placeholderId;

        private Integer errorId;

        private boolean centerCrop;

        private int variant;

        private Size size;

        private int mode = MODE_NORMAL;

        private boolean asGif;

        private boolean asBitmap;

        private boolean skipMemoryCache;

        /**
         * By default all data is cached on disk and loads run at HIGH priority; both configs in
         * GlideImageLoader set their own disk cache.
         */
        private DiskCache diskCache = DiskCache.ALL;

        private LoadPriority priority = LoadPriority.HIGH;

        private float sizeMultiplier;

        private String thumbnailUrl;

        private Transformation<Bitmap> bitmapTransformation;

        private Transformation transformation;

        private RequestListener requestOptions;

        private ViewPropertyAnimation.Animator transitionOptions;

        private Integer fallbackId;

        private ViewPropertyAnimation.Animator transition;

        /**
         * The quality defaults to 90 and is carried through build and toBuilder.
         */
        private int quality = 90;

        private String signatureKey;

        public Builder setPlaceholderId(Integer placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        public Builder setErrorId(Integer errorId) {
            this.errorId = errorId;
            return this;
        }

        public Builder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public Builder setVariant(int variant) {
            this.variant = variant;
            return this;
        }

        public Builder setSize(Size size) {
            this.size = size;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setAsGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public Builder setDiskCache(DiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder setPriority(LoadPriority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSizeMultiplier(float sizeMultiplier) {
            this.sizeMultiplier = sizeMultiplier;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setBitmapTransformation(Transformation<Bitmap> bitmapTransformation) {
            this.bitmapTransformation = bitmapTransformation;
            return this;
        }

        public Builder setTransformation(Transformation transformation) {
            this.transformation = transformation;
            return this;
        }

        public Builder setRequestOptions(RequestListener requestOptions) {
            this.requestOptions = requestOptions;
            return this;
        }

        public Builder setTransitionOptions(ViewPropertyAnimation.Animator transitionOptions) {
            this.transitionOptions = transitionOptions;
            return this;
        }

        public Builder setTransition(ViewPropertyAnimation.Animator transition) {
            this.transition = transition;
            return this;
        }

        public Builder setFallbackId(Integer fallbackId) {
            this.fallbackId = fallbackId;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setSignatureKey(String signatureKey) {
            this.signatureKey = signatureKey;
            return this;
        }

        /**
         * This can be called repeatedly; each call yields a separate config holding the builder's
         * current values.
         */
        public GlideLoadConfig build() {
            return new GlideLoadConfig(this);
        }
    }
}
