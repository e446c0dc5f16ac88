/*
 * Splash overlay shown over the host activity's content for three seconds. On view creation it
 * goes fullscreen, starts the timer and asks the presenter for a cached splash image, which
 * arrives through showSplashImage. When the timer fires, the overlay is hidden and the fullscreen
 * and translucent-bar flags are cleared. The host is then told through MainCallbacks to refresh
 * its content, and the fragment removes itself.
 */
package com.torviren.timespace.function.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.main.MainCallbacks;
import com.torviren.timespace.presenter.splash.SplashPresenter;
import com.torviren.timespace.presenter.splash.SplashView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SplashFragment extends BaseAppFragment implements SplashView {

    @BindView(R.id.rootFl) FrameLayout mRootFl;
    @BindView(R.id.splashImage) ImageView image;
    Unbinder unbinder;

    /**
     * Set by SplashFragmentPresenterBinder and must be present by onViewCreated, which calls it.
     */
    SplashPresenter presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A click listener makes the root clickable, so taps on the overlay are consumed instead
        // of reaching views beneath it.
        mRootFl.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //do nothing
            }
        });
        enterFullscreen();
        // Started before the image request, so the three seconds count from view creation however
        // long the image takes.
        delayNavigate(mRootFl);
        presenter.showCachedSplash(getContext());
    }

    private void delayNavigate(View view) {
        // After 3000 ms the root is hidden and the flags are cleared. Only if an activity is still
        // attached does the host refresh and the fragment get removed. The host must implement
        // MainCallbacks, or the cast throws ClassCastException.
        if (view != null) {
            addDisposable(Observable.just(view).delay(3000L, TimeUnit.MILLISECONDS)
                    .compose(RxTransformers.applyDefault())
                    .subscribe(mView -> {
                                mView.setVisibility(View.GONE);
                                exitFullscreen();
                                if (getActivity() != null) {
                                    ((MainCallbacks) getActivity()).refreshContent();
                                    RecyclerViewUtils.releaseImage(image);
                                    FragmentUtils.remove(SplashFragment.this);
                                }
                            }
                    ));
        }
    }

    private void enterFullscreen() {
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void exitFullscreen() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        clearTranslucentBarFlags();
    }

    /**
     * This only clears window flags. The version checks guard flags that exist
     * only from API 19 and API 21.
     */
    private void clearTranslucentBarFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showSplashImage(String path) {
        // An empty path falls back to the bundled launcher image.
        if (StringUtils.isEmpty(path)) {
            image.setImageResource(R.drawable.img_launcher);
        } else {
            // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 1080x1920 image takes
            // about 4 MB instead of 8 MB. If decodeFile returns null for a missing or unreadable
            // file, RxJava 2 turns the null from map into an error, and the fallback image is
            // shown.
            addDisposable(Observable.just(path).map(s -> {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                return BitmapFactory.decodeFile(s, options);
            }).compose(RxTransformers.applyDefault()).subscribe(bitmap -> {
                image.setImageBitmap(bitmap);
            }, throwable -> image.setImageResource(R.drawable.img_launcher)));
        }
    }
}
