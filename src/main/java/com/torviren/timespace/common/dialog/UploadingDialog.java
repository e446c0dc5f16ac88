/*
 * Shows an upload progress screen with a background image, a donut progress ring and a title text.
 * newInstance stores the title in the arguments, and onViewCreated copies it into the text view.
 * ButterKnife binds the three views in onCreateView and unbinds them in onDestroyView. setProgress
 * and setProgressText can be called from any thread: they hop to the main thread and skip the
 * update when the views are gone.
 */
package com.torviren.timespace.common.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseMvpFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import timber.log.Timber;

public class UploadingDialog extends BaseMvpFragment{

    /**
     * Holds the ButterKnife binding from onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;

    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.progressBar)
    DonutProgress progressBar;
    @BindView(R.id.tvText)
    TextView tvText;

    /**
     * The title travels in the arguments bundle under the key "title", so it is restored if the
     * fragment is recreated.
     */
    public static UploadingDialog newInstance(String title) {
        UploadingDialog dialog = new UploadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with a translucent theme removes the standard dialog frame around the
        // layout.
        setStyle(STYLE_NO_FRAME, R.style.BaseDialog_Translucent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_uploading, container, false);
        // Assigns ivBg, progressBar and tvText from the inflated view. Binding fails if any id is
        // missing.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without arguments, for example when constructed directly instead of through newInstance,
        // the text keeps its layout default.
        if (bundle != null) {
            String title = bundle.getString("title");
            tvText.setText(title);
        }
    }

    public void setProgress(float progress) {

        // The first check skips work once the views are unbound. The second check runs on the main
        // thread, because unbinding may happen between posting and delivery.
        if (progressBar != null) {
            Observable.just(progress)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progress1 -> {
                        if (progressBar != null) {
                            // The float passes through unchanged; its range is whatever
                            // DonutProgress accepts, and this code applies no clamping.
                            progressBar.setProgress(progress1);
                        }
                    }, Timber::w);
        }
    }

    public void setProgressText(String progress) {

        if (progressBar != null) {
            Observable.just(progress)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progress1 -> {
                        if (progressBar != null) {
                            // Sets the text drawn inside the progress ring, not the title below
                            // it.
                            progressBar.setText(progress1);
                        }
                    }, Timber::w);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is what the null checks in setProgress and setProgressText
        // rely on.
        unbinder.unbind();
    }
}
