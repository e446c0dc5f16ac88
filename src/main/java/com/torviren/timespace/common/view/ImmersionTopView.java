/*
 * Builds a top bar under the system status bar from an inflated layout, with title, left and right
 * texts, icons and slots for extra views. On KitKat and later it makes the window status bar
 * translucent and grows the root frame by the status bar height, so the bar's content sits below
 * the system icons. The theme string decides whether the status bar icons are dark and which
 * colors the texts and back icon get. setTheme, setIsTransparent and resetToStatusBar all rerun
 * the same style pass. The style code casts getContext() to Activity, so the view expects to be
 * inflated with an Activity context.
 */
package com.torviren.timespace.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.StatusBarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>
 * 沉浸式顶部栏 内建 3个 容器 可添加其他View 可设置background/背景颜色/文本/左右图标/点击事件
 * </p>
 */

public class ImmersionTopView extends LinearLayout {

    /**
     * Spacer of status bar height, opened only below Android M with the light theme, where the
     * system cannot darken the status bar icons itself.
     */
    private ImageView statusBarView;

    private TextView titleView;
    private TextView leftTextView;
    private TextView rightTextView;

    private ImageView backIconView;
    private ImageView rightIconView;
    private ImageView rightSecondIconView;

    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private LinearLayout centerContainer;

    private RelativeLayout contentContainer;

    /**
     * Pixel height added to the root frame; stays 0 until initViews reads it, and falls back to
     * 24dp if the util throws.
     */
    private int statusBarHeight = 0;


    private Activity backActivity;//用于返回键点击事件关闭当前activity


    private FrameLayout rootLayout;

    /**
     * "_light" selects dark status bar icons and black texts; any other value selects the white
     * and red variant.
     */
    private String themeName = "_light";

    /**
     * Read only by the style pass; when true it clears the root background, and setting it back to
     * false does not restore a color.
     */
    private boolean transparent = false;


    /**
     * Rounds to nearest by adding 0.5 before truncating, e.g. 10dp at density 2.625 gives 26.25 +
     * 0.5 = 26.75, stored as 26.
     */
    public int dpToPx(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public ImmersionTopView(Context context) {
        super(context);
        initViews();
    }

    public ImmersionTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImmersionTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, so the
     * findViewById lookups below resolve against it. statusBarHeight must be set before
     * adjustStatusBarHeight, because that step adds it to the root height.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.immersion_title_view, this, true);
        rootLayout = (FrameLayout) findViewById(R.id.topRootView);

        backIconView = (ImageView) findViewById(R.id.topBackIv);

        rightIconView = (ImageView) findViewById(R.id.topRightIv);
        rightSecondIconView = (ImageView) findViewById(R.id.topRightSecondIv);

        titleView = (TextView) findViewById(R.id.topTitleTv);
        rightTextView = (TextView) findViewById(R.id.topRightTv);
        leftTextView = (TextView) findViewById(R.id.topLeftTv);
        rightContainer = (LinearLayout) findViewById(R.id.topRightParent);
        leftContainer = (LinearLayout) findViewById(R.id.topLeftParent);
        centerContainer = (LinearLayout) findViewById(R.id.topCenterParent);
        contentContainer = (RelativeLayout) findViewById(R.id.topContent);

        statusBarView = (ImageView) findViewById(R.id.topStatusBarIv);

        try {
            statusBarHeight = StatusBarUtil.getStatusBarHeight();
        } catch (Exception e) {
            statusBarHeight = dpToPx(24);
        }

        // A failure here, such as a ClassCastException when the context is not an Activity, is
        // only logged, so construction still completes.
        try {
            adjustStatusBarHeight();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    private void adjustStatusBarHeight() {
        // The spacer starts collapsed; only the pre-M light-theme branch of the style pass reopens
        // it.
        statusBarView.getLayoutParams().height = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//只有大于4.4及以上才初始化状态栏
            Window window = ((Activity) getContext()).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//允许使用系统状态栏半透明的颜色
            // Adds to the height already in the layout params, so it relies on the root having a
            // fixed height; this method is private and is called only from initViews, so the
            // addition happens once.
            rootLayout.getLayoutParams().height += statusBarHeight;
            applyStatusBarStyle();
        }
    }


    /**
     * On M and later the light theme sets LIGHT_STATUS_BAR on the decor view to get dark icons.
     * Below M it shows the spacer instead. The vendor flag hooks run next, then the text and icon
     * colors are reapplied.
     */
    private void applyStatusBarStyle() {
        if (transparent) {
            rootLayout.setBackgroundColor(Color.TRANSPARENT);

        }

        String deviceBrand = android.os.Build.BRAND;

        if ("_light".equals(themeName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = ((Activity) getContext()).getWindow();
                View mDecorView = window.getDecorView();
                mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                statusBarView.getLayoutParams().height = statusBarHeight;
                statusBarView.setVisibility(VISIBLE);
            }

            // The vendor hooks are skipped for the one brand string compared here; on other
            // devices they are attempted and fail silently where unsupported.
            if (!"Meitu".equals(deviceBrand)) {
                setMiuiDarkMode(true, (Activity) getContext());
                setMeizuDarkMode(((Activity) getContext()).getWindow(), true);
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = ((Activity) getContext()).getWindow();
                View mDecorView = window.getDecorView();
                mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // Dark theme below M keeps the spacer collapsed and gone.
                statusBarView.getLayoutParams().height = 0;
                statusBarView.setVisibility(GONE);
            }

            if (!"Meitu".equals(deviceBrand)) {
                setMiuiDarkMode(false, (Activity) getContext());
                setMeizuDarkMode(((Activity) getContext()).getWindow(), false);
            }

        }
        applyThemeColors();
    }

    /**
     * 设置miui的状态栏字体颜色，小米
     *
     * @param dark     状态栏字体是否为深色
     * @param activity
     */
    public static void setMiuiDarkMode(boolean dark, Activity activity) {
        // Looks up a vendor LayoutParams class by name and reads its dark-mode constant, then
        // calls the window's setExtraFlags(value, mask). Passing the flag as the value sets it, 0
        // clears it, and the mask limits the change to that one bit. Any reflection failure, such
        // as the class being absent, is swallowed, so the call does nothing on other devices.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        int darkModeFlag = 0x00000000;
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
        }
    }

    /**
     * 设置魅族状态栏字体颜色 魅族
     *
     * @param dark 状态栏字体是否为深色
     * @return 是否成功
     */
    public static boolean setMeizuDarkMode(Window window, boolean dark) {
        // Returns true only if every reflection step succeeds, and false for a null window or
        // missing hidden fields.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    // AND with the complement clears only this bit, e.g. value 0b0110 and bit
                    // 0b0100 give 0b0010.
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The field change is made on a copy of the attributes, so it only takes effect
                // once setAttributes hands it back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    public boolean isTransparent() {
        return transparent;
    }

    /**
     * 设置透明
     *
     * @param transparent
     */

    public void setIsTransparent(boolean transparent) {
        // Stores the flag, then reruns the full style pass; exceptions are logged rather than
        // thrown.
        this.transparent = transparent;
        try {
            applyStatusBarStyle();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /*******
     * 仅仅显示statusBar
     */

    public void resetToStatusBar() {


        // Shrinks the bar to the status bar strip alone and hides the content row, then reapplies
        // the style so the icon colors still match.
        rootLayout.getLayoutParams().height = statusBarHeight;
        contentContainer.getLayoutParams().height = 0;
        contentContainer.setVisibility(GONE);

        applyStatusBarStyle();


    }


    /**
     * Hides the built-in content row and adds the custom view to the root frame at full width (-1
     * is MATCH_PARENT) and 44dp high, pinned to the bottom so it sits below the status bar area.
     */
    public void setCenterView(View customView) {
        contentContainer.setVisibility(GONE);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, DensityUtils.dpToPx(44));
        params.gravity = Gravity.BOTTOM;
        rootLayout.addView(customView, params);


    }


    /**
     * Reruns the style pass, which also resets the title, side texts and back icon colors,
     * overriding earlier color setters.
     */
    public void setTheme(String themeName) {
        this.themeName = themeName;
        applyStatusBarStyle();
    }

    public int getmStatusHeight() {
        return statusBarHeight;
    }


    /**
     * Hides the soft keyboard before onBackPressed; does nothing while backActivity is null.
     */
    private OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.topBackIv) {

                if (backActivity != null) {
                    KeyboardUtils.hideSoftInput(backActivity);
                    backActivity.onBackPressed();

                }


            }
        }
    };

    /**
     * The listener goes on the back icon through setLeftOnClickListener, replacing any listener
     * set there before.
     */
    public void setBackIconEnable(Activity applyActivity) {
        backActivity = applyActivity;
        backIconView.setVisibility(VISIBLE);
        setLeftOnClickListener(backClickListener);
    }

    public void setTitle(String title) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    // 标题栏文本色
    public void setTitleTextColor(@ColorRes int colorId) {
        titleView.setVisibility(VISIBLE);
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }


    public void setLeftText(String name) {
        leftTextView.setVisibility(VISIBLE);
        leftTextView.setText(name);
    }

    public void setLeftTextVisibility(boolean leftTextVisibility) {

        leftTextView.setVisibility(leftTextVisibility ? VISIBLE : GONE);

    }

    public void setLeftTextColor(@ColorRes int colorId) {
        leftTextView.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }


    public void setBgColorRes(@ColorRes int colorId) {
        setBgColorInt(ContextCompat.getColor(getContext(), colorId));
    }


    public void setBgColorInt(@ColorInt int color) {
        rootLayout.setBackgroundColor(color);
    }


    /**
     * The right text and right image are shown one at a time, so setting text hides the image.
     */
    public void setRightText(CharSequence name) {
        setRightImageVisibility(false);
        rightTextView.setText(name);
        rightTextView.setVisibility(VISIBLE);
    }

    public void setRightTextColor(@ColorRes int colorId) {
        setRightImageVisibility(false);
        rightTextView.setTextColor(ContextCompat.getColor(getContext(), colorId));
        rightTextView.setVisibility(VISIBLE);
    }


    public TextView getRightTV() {
        return rightTextView;
    }


    public ImageView getRightIV() {
        return rightIconView;
    }


    public void setLeftImageVisibility(boolean visibility) {
        backIconView.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setRightImageVisibility(boolean visibility) {
        rightIconView.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * The argument is converted from dp to pixels despite its name; only right padding is applied,
     * and the other sides are set to 0.
     */
    public void setRightViewPadding(int rightPx) {

        rightIconView.setPadding(0, 0, DensityUtils.dpToPx(rightPx), 0);
    }

    /**
     * A null listener is ignored, leaving any existing listener and the current visibility in
     * place.
     */
    public void setRightImageOnClickListener(OnClickListener listener) {
        if (listener != null) {
            rightIconView.setVisibility(VISIBLE);
            rightIconView.setOnClickListener(listener);
        }

    }

    public void setRightSecondIvClickListener(OnClickListener listener) {
        if (listener != null) {
            rightSecondIconView.setOnClickListener(listener);
        }
    }

    public void setRightSecondIvResource(@DrawableRes int res) {
        rightSecondIconView.setImageResource(res);

    }


    public void setRightSecondIvVisibility(int visibility) {
        rightSecondIconView.setVisibility(visibility);

    }

    public void setRightTextViewOnClickListener(OnClickListener listener) {
        if (listener != null) {
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setOnClickListener(listener);
        }

    }


    public void setLeftOnClickListener(OnClickListener listener) {
        if (listener != null) {
            backIconView.setVisibility(VISIBLE);
            backIconView.setOnClickListener(listener);
        }

    }


    public void setLeftTextOnClickListener(OnClickListener listener) {
        if (listener != null) {
            leftTextView.setVisibility(VISIBLE);
            leftTextView.setOnClickListener(listener);
        }

    }


    public void setRightImageDrawable(Drawable drawable) {
        rightIconView.setVisibility(VISIBLE);
        rightIconView.setImageDrawable(drawable);
    }


    public void setLeftImageDrawable(Drawable drawable) {
        backIconView.setVisibility(VISIBLE);
        backIconView.setImageDrawable(drawable);
    }

    public void addLeftView(View leftView) {
        leftContainer.addView(leftView);
    }


    public void addRightView(View rightView) {
        rightContainer.addView(rightView);
    }


    /**
     * The light theme gives black texts and a black-tinted back icon. The other theme gives a
     * white title, red side texts and a white-tinted back icon. The tint color is resolved from
     * the application context.
     */
    private void applyThemeColors() {
        if ("_light".equals(themeName)) {

            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_custom_text_black));

            //rightTextView 的文字颜色
            rightTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_custom_text_black));
            leftTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_custom_text_black));
            backIconView.setImageResource(R.drawable.ic_back_black);
            backIconView.setColorFilter(ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.black));


        } else {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            rightTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            leftTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            backIconView.setImageResource(R.drawable.ic_back_white);
            backIconView.setColorFilter(ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.white));
        }
    }

    public String getTheme() {
        return themeName;
    }

    /**
     * When the parent is a View, measures at most the parent's measured width with an unspecified
     * height to get the natural height. Otherwise it returns the last measured height, which is 0
     * if the view was never measured.
     */
    public int measureHeight() {
        if (getParent() != null && getParent() instanceof View) {
            measure(
                    MeasureSpec.makeMeasureSpec(((View) getParent()).getMeasuredWidth(),
                            MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED));
            return getMeasuredHeight();
        } else {
            return getMeasuredHeight();
        }
    }


}
