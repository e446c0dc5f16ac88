/*
 * Shows a warning title and message from the WarnRemindResp.DataBean passed under "data", over a
 * looping frame animation. The frames are drawables named by a zero-padded index and looked up by
 * name at run time. The only way out is a double back press, which exits the whole app.
 */
package com.torviren.timespace.common.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseMvpActivity;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.common.util.util.AppLifecycleUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.model.bean.resp.WarnRemindResp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WTFDialogActivity extends BaseMvpActivity {

    /**
     * Pads the frame index to five digits, so index 7 gives "00007" and the resource name
     * "wtf_00007".
     */
    private static final DecimalFormat frameIndexFormat = new DecimalFormat("00000");
    private long lastBackPressTime;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.ivImg)
    ImageView ivImg;

    public static void launch(WarnRemindResp.DataBean dataBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", dataBean);
        ActivityUtils.startActivity(bundle, WTFDialogActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtf_dialog);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);

        List<Integer> imageIdList = new ArrayList<>();
        // Indices 0 to 79 are tried. getIdentifier returns 0 for a missing name, and those indices
        // are skipped, so gaps do not break the animation.
        for (int i = 0; i < 80; i++) {
            String resName = "wtf_".concat(frameIndexFormat.format(i));
            int imageId = getResources().getIdentifier(resName, "drawable", getPackageName());
            if (0 != imageId) {
                imageIdList.add(imageId);
            }
        }
        AnimationDrawable animationDrawable = new AnimationDrawable();
        for (int i = 0; i < imageIdList.size(); i++) {
            Drawable drawable = ContextCompat.getDrawable(this, imageIdList.get(i));
            if (null != drawable) {
                // Each frame shows for 16 ms, so with all 80 frames present one loop takes 1280
                // ms.
                animationDrawable.addFrame(drawable, 16);
            }
        }
        animationDrawable.setOneShot(false);
        ivImg.setImageDrawable(animationDrawable);
        animationDrawable.start();

        WarnRemindResp.DataBean dataBean = getIntent().getParcelableExtra("data");
        // Without data, the title and message keep whatever the layout defines.
        if (null != dataBean) {
            tvTitle.setText(dataBean.getTitle());
            tvMessage.setText(dataBean.getContent());
        }
    }

    @Override
    public void onBackPressed() {
        long current = Calendar.getInstance().getTimeInMillis();
        // Presses more than 2000 ms apart only show the hint; a second press within 2000 ms exits
        // the app.
        if (current - lastBackPressTime > 2000) {
            lastBackPressTime = current;
            ToastUtils.showShort(R.string.app_press_again_exit);
        } else {
            ToastUtils.cancel();
            lastBackPressTime = 0L;
            AppLifecycleUtils.exitApp();
        }
    }
}
