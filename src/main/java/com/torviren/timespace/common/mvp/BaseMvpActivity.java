/*
 * Base Moxy activity that sets up a translucent status bar with dark icons, attaches
 * KeyboardResizer and embeds swipe-to-go-back through SwipeBackActivityHelper. The helper is
 * created at the end of onCreate and completed in onPostCreate; findViewById, getSwipeBackLayout
 * and the swipe methods all go through it. It also switches fragments by class name and pools Rx
 * subscriptions that onDestroy clears. It hides the keyboard on finish and forces a default
 * configuration onto every Resources lookup.
 */
package com.torviren.timespace.common.mvp;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.WindowManager;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.torviren.timespace.common.activity.web.KeyboardResizer;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.view.ImmersionTopView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class BaseMvpActivity extends MvpAppCompatActivity implements SwipeBackActivityBase {
  private CompositeDisposable disposables;//一个绑定收集池，等到Activity注销的时候一起销毁

  /**
   * Shared by all instances and reset to defaults once in the static block below; getResources
   * applies it.
   */
  private static final Configuration defaultConfiguration = new Configuration();
  private SwipeBackActivityHelper swipeBackHelper;

  static {
    defaultConfiguration.setToDefaults();
    // Runs once when the class loads, before any activity instance exists.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏使用深色图标
    }
    KeyboardResizer.attach(this);
    //设置安卓全屏沉浸样式
    setupImmersiveStatusBar();

    //透明滑动返回
    swipeBackHelper = new SwipeBackActivityHelper(this);
    // getSwipeBackLayout and the swipe methods dereference the helper, so none of them may be
    // called before this line; onPostCreate completes its setup.
    swipeBackHelper.onActivityCreate();
  }

  /**
   * 是否可以滑动返回
   *
   * @param enable true为可以滑动返回,false不为可以滑动返回
   */
  public void enableSwipeGesture(boolean enable) {
    // Same effect as setSwipeBackEnable.
    getSwipeBackLayout().setEnableGesture(enable);
  }

  public void showFragment(String fragmentName, int container) {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
    if (fragment == null) {
      // Built by class name through Fragment.instantiate, so the fragment class needs a public
      // no-argument constructor; the same name is the tag looked up above.
      fragment = Fragment.instantiate(this, fragmentName);
      FragmentUtils.hideAll(getSupportFragmentManager());
      FragmentUtils.add(getSupportFragmentManager(), fragment, container);
    } else {
      FragmentUtils.show(fragment);
    }
  }

  public void addDisposable(@NonNull Disposable disposable) {
    if (disposables == null) {
      disposables = new CompositeDisposable();
    }

    disposables.add(disposable);
  }

  //同一个Activity中所有事件绑定统一注销，彻底取消页面实例持有的所有事件监听(裁剪+回收),防止内存泄露
  protected void clearDisposables() {
    if (disposables != null) {
      disposables.clear();
    }
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Called after super.onPostCreate, completing the helper setup begun in onCreate.
    swipeBackHelper.onPostCreate();
  }

  @SuppressWarnings("unchecked")
  @Override public <T extends View> T findViewById(int id) {
    T v = super.findViewById(id);
    // Views not found in the normal hierarchy are searched in the swipe layout; the null check
    // covers lookups made in onCreate before the helper exists.
    if (v == null && swipeBackHelper != null) {
      return (T) swipeBackHelper.findViewById(id);
    }
    return v;
  }

  @Override public Resources getResources() {
    Resources resources = super.getResources();
    // Every call overwrites the configuration with the defaults, whose fontScale is 1, so text
    // does not follow the system font size setting.
    resources.updateConfiguration(defaultConfiguration, resources.getDisplayMetrics());
    return resources;
  }

  //----滑动返回----
  @Override public SwipeBackLayout getSwipeBackLayout() {
    return swipeBackHelper.getSwipeBackLayout();
  }

  @Override public void setSwipeBackEnable(boolean enable) {
    getSwipeBackLayout().setEnableGesture(enable);
  }

  @Override public void scrollToFinishActivity() {
    // The window is made translucent before the swipe layout scrolls away and finishes the
    // activity.
    Utils.convertActivityToTranslucent(this);
    getSwipeBackLayout().scrollToFinishActivity();
  }

  @Override public void finish() {
    // The soft keyboard is hidden first, while the window still exists.
    KeyboardUtils.hideSoftInput(this);
    super.finish();
  }

  @Override protected void onDestroy() {
    // Subscriptions are cleared before super.onDestroy runs.
    clearDisposables();
    super.onDestroy();
  }

  /**
   * 沉浸式状态栏
   */
  private void setupImmersiveStatusBar() {
    // 判断是否是4.4以上的系统
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // 透明状态栏
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      String MANUFACTURER = Build.BRAND;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // From Android M on, the layout extends under the status bar.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      }
      // The two dark-mode calls are skipped only for the brand string Meitu; every other brand
      // gets both, each with false.
      if (!"Meitu".equals(MANUFACTURER)) {
        ImmersionTopView.setMiuiDarkMode(false, this);
        ImmersionTopView.setMeizuDarkMode(getWindow(), false);
      }
    }
  }
}
