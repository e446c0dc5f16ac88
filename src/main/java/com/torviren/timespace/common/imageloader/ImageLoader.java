/*
 * A thin wrapper over Glide. with(...) picks a RequestManager tied to a Context, Activity,
 * Fragment or View. The load methods, asBitmap and asFile start a Request around Glide's
 * RequestBuilder, and every chained Request method replaces the held builder with the one Glide
 * returns. into(...) or submit() starts the load. DEFAULT_OPTIONS applies only when a caller asks
 * for it. CrossFadeFactory adapts Glide's drawable cross-fade to requests of any resource type.
 */
package com.torviren.timespace.common.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

import java.io.File;

/**
 * 图片加载入口，封装 Glide：ImageLoader.with(...) 跟随页面生命周期，load(...) 之后链式设置选项，
 * 最后 into(...) 显示。
 */
public class ImageLoader {

    /**
     * 默认显示选项：缓存原图和结果，优先 RGB_565 解码，不做渐显动画
     */
    private static final RequestOptions DEFAULT_OPTIONS = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .format(DecodeFormat.PREFER_RGB_565)
            .dontAnimate();

    /**
     * Carries the lifecycle Glide bound it to. Each Request made from this loader is paused,
     * resumed and cleared along with that lifecycle.
     */
    private final RequestManager requestManager;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Each call creates a new wrapper. An application context ties requests to the app's lifetime,
     * while an Activity context ties them to that screen.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    /**
     * Glide looks for the Fragment or Activity that holds the view and binds to its lifecycle.
     */
    public static ImageLoader with(View view) {
        return new ImageLoader(Glide.with(view));
    }

    /**
     * 取消 view 上未完成的加载并清空显示，列表复用条目前调用
     */
    public void clear(View view) {
        // Also frees the request's resources, so a recycled item does not keep showing the old
        // image.
        requestManager.clear(view);
    }

    public Request<Drawable> load(@Nullable String url) {
        // A null URL is allowed, and Glide treats it as a failed load that shows the fallback or
        // error drawable, if one is set.
        return new Request<>(requestManager.load(url));
    }

    /**
     * Boxed so that null can be passed. A non-null id is loaded as a resource drawable.
     */
    public Request<Drawable> load(@DrawableRes @Nullable Integer resId) {
        return new Request<>(requestManager.load(resId));
    }

    public Request<Drawable> load(@Nullable File file) {
        return new Request<>(requestManager.load(file));
    }

    public Request<Drawable> load(@Nullable Uri uri) {
        return new Request<>(requestManager.load(uri));
    }

    /**
     * 其他 Glide 支持的来源，如 SDK 给出的头像文件
     */
    public Request<Drawable> load(@Nullable Object model) {
        return new Request<>(requestManager.load(model));
    }

    /**
     * 加载本地路径的图片
     */
    public Request<Drawable> loadPath(@Nullable String path) {
        // Turns the path into a File, so Glide reads it from local storage. A null path stays
        // null.
        return load(path == null ? null : new File(path));
    }

    public Request<Drawable> loadFile(@Nullable File file) {
        return load(file);
    }

    public Request<Bitmap> asBitmap() {
        // Starts a Bitmap request with no model, so a Request.load call is needed before into or
        // submit.
        return new Request<>(requestManager.asBitmap());
    }

    /**
     * 只下载到缓存，回调得到缓存文件
     */
    public Request<File> asFile() {
        // Also needs a model through Request.load. The result is the cached source file, not a
        // decoded image.
        return new Request<>(requestManager.asFile());
    }

    /**
     * 渐显动画：资源是 Drawable 时交给 DrawableCrossFadeFactory，其他类型不做动画
     */
    private static final class CrossFadeFactory<R> implements TransitionFactory<R> {
        /**
         * Created once per factory, and each build call takes a fresh transition from it.
         */
        private final DrawableCrossFadeFactory drawableFactory = new DrawableCrossFadeFactory.Builder().build();

        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            // Transitions are built per load, so whether the result came from memory or the
            // network can change how the fade runs.
            final Transition<Drawable> transition = drawableFactory.build(dataSource, isFirstResource);
            return new Transition<R>() {
                @Override
                public boolean transition(R current, Transition.ViewAdapter adapter) {
                    // A result that is not a Drawable returns false, and Glide then sets it
                    // without a transition.
                    return current instanceof Drawable
                            && transition.transition((Drawable) current, adapter);
                }
            };
        }
    }

    /**
     * 一次加载请求的链式设置，每个方法都落到 Glide 的 RequestBuilder 上
     */
    public static class Request<T> {
        /**
         * Reassigned after every option call, so the chain always continues on the builder Glide
         * handed back.
         */
        private RequestBuilder<T> builder;

        Request(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        public Request<T> load(@Nullable String url) {
            // Sets the model on a request started by asBitmap or asFile. On a request that already
            // has a model, this replaces it.
            builder = builder.load(url);
            return this;
        }

        public Request<T> load(@Nullable File file) {
            builder = builder.load(file);
            return this;
        }

        public Request<T> placeholder(@DrawableRes int resId) {
            builder = builder.placeholder(resId);
            return this;
        }

        public Request<T> error(@DrawableRes int resId) {
            builder = builder.error(resId);
            return this;
        }

        public Request<T> centerCrop() {
            builder = builder.centerCrop();
            return this;
        }

        public Request<T> fitCenter() {
            builder = builder.fitCenter();
            return this;
        }

        public Request<T> circleCrop() {
            builder = builder.circleCrop();
            return this;
        }

        public Request<T> dontAnimate() {
            builder = builder.dontAnimate();
            return this;
        }

        public Request<T> disableAnimate() {
            return dontAnimate();
        }

        /**
         * Skipping only the memory cache still allows the disk cache, so an image can come back
         * without a network fetch.
         */
        public Request<T> skipMemoryCache(boolean skip) {
            builder = builder.skipMemoryCache(skip);
            return this;
        }

        /**
         * Fixes the decoded size in pixels, instead of taking it from the target view's measured
         * size.
         */
        public Request<T> override(int width, int height) {
            builder = builder.override(width, height);
            return this;
        }

        /**
         * 解码格式
         */
        public Request<T> format(DecodeFormat format) {
            builder = builder.format(format);
            return this;
        }

        /**
         * 磁盘缓存的编码格式，同 encodeFormat
         */
        public Request<T> format(Bitmap.CompressFormat format) {
            // Shares its name with the DecodeFormat overload but sets how cached results are
            // compressed. The argument's type decides which of the two runs.
            return encodeFormat(format);
        }

        public Request<T> decodeFormat(DecodeFormat format) {
            return format(format);
        }

        public Request<T> encodeFormat(Bitmap.CompressFormat format) {
            builder = builder.encodeFormat(format);
            return this;
        }

        /**
         * 多个变换按顺序叠加
         */
        @SafeVarargs
        public final Request<T> transform(@NonNull Transformation<Bitmap>... transformations) {
            // A single transformation goes through the single-argument overload. With more than
            // one, Glide applies them in array order, so crop then border puts the border on the
            // cropped image.
            if (transformations.length == 1) {
                builder = builder.transform(transformations[0]);
            } else {
                builder = builder.transform(transformations);
            }
            return this;
        }

        @SafeVarargs
        public final Request<T> transforms(@NonNull Transformation<Bitmap>... transformations) {
            return transform(transformations);
        }

        public Request<T> apply(@NonNull RequestOptions options) {
            builder = builder.apply(options);
            return this;
        }

        /**
         * 套用一个图片变换，如 ImageLoaderOptions
         */
        public Request<T> apply(@NonNull Transformation<Bitmap> transformation) {
            return transform(transformation);
        }

        public Request<T> transition(@NonNull TransitionOptions<?, ? super T> options) {
            builder = builder.transition(options);
            return this;
        }

        /**
         * 渐显动画，只对 Drawable 请求生效
         */
        @SuppressWarnings("unchecked")
        public Request<T> crossFade(boolean enable) {
            if (enable) {
                // Bitmap and File requests get this factory too, but their transitions return
                // false, so nothing animates for them.
                builder = builder.transition(GenericTransitionOptions.with(new CrossFadeFactory<T>()));
            } else {
                builder = builder.dontAnimate();
            }
            return this;
        }

        public Request<T> applyDefaultOptions() {
            // Merges the shared DEFAULT_OPTIONS into this builder, so any of its settings that
            // were already chosen are overwritten.
            return apply(DEFAULT_OPTIONS);
        }

        /**
         * This and the next two methods are aliases of applyDefaultOptions and apply the same
         * shared options.
         */
        public Request<T> defaultOptions() {
            return applyDefaultOptions();
        }

        public Request<T> applyDefaults() {
            return applyDefaultOptions();
        }

        public Request<T> applyDisplayOptions() {
            return applyDefaultOptions();
        }

        public ViewTarget<ImageView, T> into(@NonNull ImageView imageView) {
            // Starts the load into the view. Glide first cancels any earlier request on the same
            // ImageView.
            return builder.into(imageView);
        }

        public <Y extends Target<T>> Y into(@NonNull Y target) {
            // Glide tracks the request on the target, so reusing a target replaces its earlier
            // request.
            return builder.into(target);
        }

        /**
         * 在后台线程同步取结果用，get() 会阻塞
         */
        public FutureTarget<T> submit() {
            // Glide throws if get() is called on the main thread, so the returned future must be
            // read from a background thread.
            return builder.submit();
        }
    }
}
