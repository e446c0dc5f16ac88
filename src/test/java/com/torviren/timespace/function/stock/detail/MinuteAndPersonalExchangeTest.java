/*
 * Tests two stock screens whose content comes from the test rather than from backend calls. The
 * first is a minute-by-minute trade list filled through setDetails; the second is a buy-and-sell
 * pager opened from arguments. open() builds a FragmentActivity from an intent whose extras carry
 * the fragment name, then idles the main looper so the fragment is attached; find() then picks
 * that fragment out of the activity. A backend is still started and a user logged in before each
 * test. tearDown idles the looper before stopping the backend, so pending main-thread work runs
 * first.
 */
package com.torviren.timespace.function.stock.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.stock.detail.exchange.PersonalExchangeFragment;
import com.torviren.timespace.function.stock.detail.minute.MinuteDetailFragment;
import com.torviren.timespace.model.bean.StockDataResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** The older minute-detail list and personal exchange screens (nothing opens them; neither calls the backend). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MinuteAndPersonalExchangeTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        AppHost.logIn(backend, "13800000032");
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    @Test
    public void minuteDetailShowsTheFirstTenTradesWithBuyOrSellMarker() {
        FragmentActivity activity = open(MinuteDetailFragment.class, new Bundle());
        MinuteDetailFragment detail = find(activity, MinuteDetailFragment.class);
        // 12 条成交记录：只显示前 10 条，type 1 为 B，其余为 S
        StringBuilder json = new StringBuilder("[");
        // Builds 12 records: the times run 10:00 to 10:09 and then wrap to 10:00 and 10:01 (i %
        // 10), number is 100 + i, and type is 1 on even i and 2 on odd i.
        for (int i = 0; i < 12; i++) {
            json.append(i == 0 ? "" : ",").append("{\"date\":\"10:0").append(i % 10).append("\",\"price\":1.5,\"number\":")
                    .append(100 + i).append(",\"type\":").append(i % 2 == 0 ? 1 : 2).append("}");
        }
        List<StockDataResp.ContentBean.StockDetail> records = new Gson().fromJson(json.append("]").toString(),
                new TypeToken<List<StockDataResp.ContentBean.StockDetail>>() { }.getType());
        // Records 10 and 11, the ones with the wrapped times, are the ones cut off.
        detail.setDetails(records);
        RecyclerView list = activity.findViewById(R.id.fmdRecycleView);
        // A layout pass creates the view holders that findViewHolderForAdapterPosition returns;
        // without it that call returns null.
        layout(list);
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // Record 0 has type 1 and shows B; record 1 has type 2, shows S and uses the green colour
        // checked next.
        assertEquals(Arrays.asList("10:00", "1.5", "100", "B"), texts(first));
        assertEquals(Arrays.asList("10:01", "1.5", "101", "S"), texts(second));
        assertEquals(activity.getResources().getColor(R.color.green),
                ((TextView) second.findViewById(R.id.tvStatus)).getCurrentTextColor());

        // 空列表清空显示
        detail.setDetails(Collections.emptyList());
        layout(list);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void personalExchangeOpensOnTheSelectedSellPage() throws Exception {
        Bundle args = new Bundle();
        // select 1 makes the second page, the sell page, the one shown first.
        args.putInt("select", 1);
        // name and shareCode are joined into the "name(code)" title checked on both pages.
        args.putString("name", "林一帆");
        args.putString("shareCode", "LYF");
        FragmentActivity activity = open(PersonalExchangeFragment.class, args);
        find(activity, PersonalExchangeFragment.class);
        List<String> texts = AppHost.showScreen(activity, "personal-exchange");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("时间交易", "买入", "卖出")));

        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        // getView() is non-null only for attached fragments, so the check relies on getItem
        // returning the pager's own instances rather than new ones.
        List<Fragment> pages = Arrays.asList(((FragmentPagerAdapter) pager.getAdapter()).getItem(0),
                ((FragmentPagerAdapter) pager.getAdapter()).getItem(1));
        // 两页同一只股票：买入页、卖出页的提交按钮
        for (Fragment page : pages) {
            assertEquals("林一帆(LYF)", ((TextView) page.getView().findViewById(R.id.tvName)).getText().toString());
        }
        assertEquals("买入", ((TextView) pages.get(0).getView().findViewById(R.id.btnCommit)).getText().toString());
        assertEquals("卖出", ((TextView) pages.get(1).getView().findViewById(R.id.btnCommit)).getText().toString());
    }

    /** Opens the fragment in FragmentActivity with these arguments, as FragmentActivity.startByName would. */
    private static FragmentActivity open(Class<? extends Fragment> fragment, Bundle args) {
        // The fragment name goes into the same bundle as the arguments, so FragmentActivity reads
        // both from one set of extras.
        args.putString("fragment_name", fragment.getName());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtras(args)).setup().get();
        // Idling runs posted work such as the fragment commit, so the fragment is in the manager
        // before find() looks for it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Returns the first attached fragment of the given type, and fails the test with the type's
     * simple name if none is shown.
     */
    private static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void layout(View view) {
        ShadowLooper.idleMainLooper();
        // Lays out the whole window root rather than just the list, so the list takes its size
        // from its parents.
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Reads a trade row's four cells in display order: time, price, number and the buy or sell
     * marker.
     */
    private static List<String> texts(View row) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.tvTime, R.id.tvPrice, R.id.tvNumber, R.id.tvStatus}) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
