/*
 * Supplies the shared view layer for image previews. onCreateView inflates the photo layout and
 * binds img and tvProgress, onViewCreated turns on zoom and makes a tap close the host activity,
 * and onDestroyView releases the bindings.
 */
package com.torviren.timespace.function.gallery;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bm.library.PhotoView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.view.DebouncedClickListener;

/**
 * 单张大图预览页: 可缩放的图片和下载进度, 点击图片关闭预览; 子类决定从 T 加载哪张图片。
 *
 * @param <T> 图片来源的类型
 */
public abstract class AbstractPhotoViewFragment<T> extends BaseAppFragment {

    @BindView(R.id.img)
    PhotoView img;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        // The unbinder is kept because the fragment can outlive its view, and onDestroyView must
        // drop these view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns on PhotoView's zoom gestures, which are off until enable is called.
        img.enable();
        img.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // getActivity is null once the fragment is detached, so a late tap does nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Image loads can finish after the fragment is detached, so the application context is used
     * then.
     */
    protected Context getHostContext() {
        Context context = getContext();
        return context != null ? context : AppContextHolder.getContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the bind in onCreateView, so each created view is unbound exactly once.
        unbinder.unbind();
    }
}
