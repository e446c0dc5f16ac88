package com.torviren.timespace.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.model.bean.JsRouterBean;
import com.torviren.timespace.common.activity.web.hybrid.WebHost;
import com.torviren.timespace.common.activity.web.hybrid.WebJsBridge;
import com.torviren.timespace.common.helper.TextLengthCounter;
import com.torviren.timespace.common.view.MultiProgress;
import com.torviren.timespace.common.view.SpinnerPopupWindow;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;
import com.torviren.timespace.common.view.filter.EmojiInputFilter;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;
import com.torviren.timespace.function.mall.MallFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/** The common screens and helpers the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUiTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fragmentActivityHostsTheNamedFragmentAndFinishesWithoutOne() {
        Intent intent = new Intent(app, FragmentActivity.class).putExtra("fragment_name", MallFragment.class.getName());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        AppHost.loopUntil(() -> AppHost.shownFragment(host, R.id.fragment_content) != null);
        assertEquals("MallFragment", AppHost.shownFragment(host, R.id.fragment_content));

        ActivityController<FragmentActivity> empty = Robolectric.buildActivity(FragmentActivity.class,
                new Intent(app, FragmentActivity.class)).create();
        assertTrue(empty.get().isFinishing());
    }

    @Test
    public void inputFiltersAndLengthCounterShapeWhatIsTyped() {
        EditText amount = new EditText(app);
        amount.setFilters(new InputFilter[]{new DecimalInputFilter(100, 2)});
        amount.setText("12.345");
        assertEquals("", amount.getText().toString());
        amount.setText("99.5");
        amount.append("0");
        amount.append("1");
        assertEquals("99.50", amount.getText().toString());
        amount.setText("99");
        amount.append("1");
        assertEquals("99", amount.getText().toString());

        EditText name = new EditText(app);
        name.setFilters(new InputFilter[]{new EmojiInputFilter()});
        name.setText("小\uD83D\uDE00明");
        assertEquals("小明", name.getText().toString());

        EditText intro = new EditText(app);
        TextView count = new TextView(app);
        TextLengthCounter.create().setEditText(intro).setCountView(count).setMaxLength(10).bind();
        intro.setText("一二三四五六七八九十十一");
        AppHost.loopUntil(() -> "0字".contentEquals(count.getText()));
        assertEquals("一二三四五六七八九十", intro.getText().toString());
    }

    @Test
    public void stepIndicatorAndSpinnerPopupBuildWithTheirDefaults() {
        MultiProgress steps = new MultiProgress(app, null);
        steps.setProgressingDrawable(R.drawable.ico_state_empty_white);
        steps.setUnProgressingDrawable(R.drawable.ico_state_empty_white);
        steps.setProgressSuccessDrawable(R.drawable.ico_state_empty_white);
        steps.setProgressFailDrawable(R.drawable.ico_state_empty_white);
        steps.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 600, 100);
        steps.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SpinnerPopupWindow<SpinnerPopupWindow.Item> spinner = new SpinnerPopupWindow<SpinnerPopupWindow.Item>(screen) {
        };
        assertEquals(screen, spinner.getContext());
        assertNotNull(spinner.getClickToDismissView().findViewById(R.id.recyclerView));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scrollingTabsAreLaidOutAgainWhenTheSelectedTitleWidens() {
        MagicIndicator tabs = new MagicIndicator(app);
        new IndicatorBuilder(app).setTitles("Alpha", "Bravo wide").setAdjustMode(false)
                .setSelectedTypeface(Typeface.DEFAULT_BOLD).build().bind(tabs);
        layOut(tabs);
        View second = ((CommonNavigator) tabs.getNavigator()).getTitleContainer().getChildAt(1);
        int normalWidth = second.getWidth();
        tabs.onPageSelected(1);
        layOut(tabs);
        assertTrue(second.getWidth() > normalWidth);
        assertEquals(second.getMeasuredWidth(), second.getWidth());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 100);
    }

    @Test
    public void webBridgeRoutesJsCallsToScreensAndToItsHandler() {
        List<String> routed = new ArrayList<>();
        WebJsBridge bridge = new WebJsBridge(new WebHost() {
            @Override
            public void startActivity(Intent intent) {
            }

            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public void finishPage() {
            }

            @Override
            public void onWebResult(Intent intent) {
            }
        }, null) {
            @Override
            protected void onRouteReceived(JsRouterBean data) {
                routed.add(data.getType());
            }
        };
        bridge.onClick("{\"type\":\"go_mall\"}");
        Intent mall = shadowOf(app).getNextStartedActivity();
        assertEquals(MallFragment.class.getName(), mall.getStringExtra("fragment_name"));
        assertTrue(routed.isEmpty());

        bridge.onClick("{\"type\":\"go_search\"}");
        assertEquals("go_search", routed.get(0));
        bridge.onClick("undefined");
        assertEquals(1, routed.size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
