/*
 * Exercises the time-exchange and stock-exchange fragments by hosting each one in FragmentActivity
 * through open. open keeps every ActivityController in the static SCREENS list, so tearDown can
 * pause, stop and destroy each screen before the backend stops. Tests reach into the fragments'
 * pager and child pages, drive clicks, and poll AppHost.loopUntil until the views show backend
 * data. Views are found by recursive walks: find matches by type, dayIn by day text, and collect
 * gathers visible TextView text. Before collect runs, texts lays out the root window at a fixed
 * size so list rows get bound.
 */
package com.torviren.timespace.function.timeexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.CalendarDialog;
import com.torviren.timespace.function.quotation.StockListFragment;
import com.torviren.timespace.function.stock.detail.CelebrityDetailFragment;
import com.torviren.timespace.function.user.token.recharge.RechargeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** The older time-exchange screens (nothing opens them): the tabbed exchange and the stock exchange list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeExchangeTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        // Every test here runs logged in as the same account, which is set up before each test.
        AppHost.logIn(backend, "13800000031");
    }

    @After
    public void tearDown() {
        // Idling first lets posted work finish before the screens are torn down.
        ShadowLooper.idleMainLooper();
        // 关掉打开的页面：股票兑换页的轮播定时器随页面停止，不再跑进下一个测试
        for (ActivityController<FragmentActivity> screen : SCREENS) {
            screen.pause().stop().destroy();
        }
        // SCREENS is static, so it must be emptied or the next test's tearDown would reach
        // controllers that are already destroyed.
        SCREENS.clear();
        backend.stop();
    }

    /**
     * This list is static because open is static, and it holds every screen opened during one
     * test.
     */
    private static final List<ActivityController<FragmentActivity>> SCREENS = new ArrayList<>();

    @Test
    public void timeExchangeTabsShowBuySellOrderMeetingAndRecharge() throws Exception {
        FragmentActivity activity = open(TimeExchangeFragment.class, "林一帆", "LYF");
        TimeExchangeFragment exchange = find(activity, TimeExchangeFragment.class);
        List<String> texts = AppHost.showScreen(activity, "time-exchange");
        // The collected list is the assertion message, so a failure shows every text that was
        // found.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("买入", "卖出", "订单查询", "约见", "充值")));

        // 买入、卖出两页：同一只股票，按钮各自的文字
        View buy = exchange.fragments.get(0).getView();
        View sell = exchange.fragments.get(1).getView();
        assertEquals("林一帆(LYF)", text(buy, R.id.tvName));
        assertEquals("买入", text(buy, R.id.btnCommit));
        assertEquals("卖出", text(sell, R.id.btnCommit));

        // 约见页：点日期弹出日历，选中的一天写回日期栏
        ViewPager pager = exchange.viewpager;
        // Index 3 is the meeting page. Passing false skips the scroll animation, so the page
        // becomes current at once.
        pager.setCurrentItem(3, false);
        View meeting = exchange.fragments.get(3).getView();
        meeting.findViewById(R.id.inputDate).performClick();
        CalendarDialog dialog = (CalendarDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        MaterialCalendarView calendar = find(dialog.getWindow().getDecorView(), MaterialCalendarView.class);
        // The month argument is zero-based here: 11 gives December, which matches the 2026-12-20
        // expected below.
        calendar.setCurrentDate(CalendarDay.from(2026, 11, 1));
        // Idling lets the calendar's pager settle on the new month before dayOf measures it.
        ShadowLooper.idleMainLooper();
        dayOf(calendar, "20").performClick();
        assertEquals("2026-12-20", text(meeting, R.id.inputDate));
        assertTrue(!dialog.isShowing());

        // 充值页：当前的充值页，余额来自后端
        pager.setCurrentItem(4, false);
        // Index 4 must hold the recharge fragment. Its balance text appears only after the backend
        // replies, hence the poll.
        assertTrue(exchange.fragments.get(4) instanceof RechargeFragment);
        View recharge = exchange.fragments.get(4).getView();
        AppHost.loopUntil(() -> texts(recharge).containsAll(Arrays.asList("我的余额:1000.00TCT", "银行卡支付")));
    }

    @Test
    public void stockExchangeShowsTheIssuedStocksAndEachTypeList() throws Exception {
        FragmentActivity activity = open(StockExchangeFragment.class, null, null);
        StockExchangeFragment exchange = find(activity, StockExchangeFragment.class);
        // 顶部轮播：后端发行中的全部股票
        AppHost.loopUntil(() -> exchange.topRecyclerView.getVisibility() == View.VISIBLE
                && texts(exchange.topRecyclerView).containsAll(Arrays.asList("林一帆", "LYF", "苏念", "SN")));
        // 「明星」分类页（key 1）：后端该分类的两只股票
        exchange.viewpager.setCurrentItem(2, false);
        RecyclerView list = ((StockListFragment) ((android.support.v4.app.FragmentPagerAdapter) exchange.viewpager.getAdapter())
                .getItem(2)).getView().findViewById(R.id.recycle);
        // This waits for an adapter with exactly two rows and for at least one row to be laid out
        // with text.
        AppHost.loopUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && texts(list).size() > 0);
        List<String> texts = AppHost.showScreen(activity, "stock-exchange");
        // Each row's text joins a name and its code with a newline. The third stock must be absent
        // because it does not belong to this category.
        assertTrue(texts.toString(), texts.contains("林一帆\nLYF") && texts.contains("苏念\nSN") && !texts.contains("陈默\nCM"));
        // 点顶部的股票：打开该明星的详情
        exchange.topRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap only records the started intent. Building an activity from that intent is what
        // shows the detail fragment.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CelebrityDetailFragment star = find(Robolectric.buildActivity(FragmentActivity.class, detail).setup().get(), CelebrityDetailFragment.class);
        // Both of the page's requests are in, so no answer lands in the next test.
        AppHost.loopUntil(() -> "林一帆".equals(text(star.getView(), R.id.tvName)) && "LYF".equals(text(star.getView(), R.id.tvCode)));
    }

    @Test
    public void buyInSteppersNeverGoBelowZero() {
        FragmentActivity activity = open(TimeExchangeFragment.class, "林一帆", "LYF");
        View buy = find(activity, TimeExchangeFragment.class).fragments.get(0).getView();
        // 空栏时减号不动，加号从 0 起步
        click(buy, R.id.ivTimeMinus);
        assertEquals("", text(buy, R.id.timeEt));
        click(buy, R.id.ivTimePlus);
        assertEquals("1", text(buy, R.id.timeEt));
        // Two minus taps from 1 give 0 rather than -1, because the minus stops at zero.
        click(buy, R.id.ivTimeMinus);
        click(buy, R.id.ivTimeMinus);
        assertEquals("0", text(buy, R.id.timeEt));
        // Price steps by 0.01 and is always shown with two decimals, so one step up and back down
        // reads 0.00.
        click(buy, R.id.ivPricePlus);
        assertEquals("0.01", text(buy, R.id.priceEt));
        click(buy, R.id.ivPriceMinus);
        assertEquals("0.00", text(buy, R.id.priceEt));
    }

    /** Opens the fragment in FragmentActivity the way FragmentActivity.startByName would. */
    private static FragmentActivity open(Class<? extends Fragment> fragment, String name, String stockCode) {
        // fragment_name picks the fragment to host. name and stockCode are added only when a name
        // is given, so the stock exchange page opens with neither.
        Bundle args = new Bundle();
        args.putString("fragment_name", fragment.getName());
        if (name != null) {
            args.putString("name", name);
            args.putString("stockCode", stockCode);
        }
        Intent intent = new Intent().putExtras(args);
        // setup runs the activity through create, start and resume. The controller is kept so
        // tearDown can end its lifecycle.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class, intent).setup();
        SCREENS.add(screen);
        // Lets work posted while the fragment starts run before the activity is returned.
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    private static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test rather than returning null when no attached fragment has that type.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** A tap, then the main looper, so ButterKnife's debounce lets the next tap through. */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first view of the type, starting with the root itself,
     * or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The day cell with that number in the month the calendar shows. */
    private static View dayOf(MaterialCalendarView calendar, String day) {
        // The calendar is measured and laid out at 1080 square so its month pages have positions
        // to compare.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 1080, 1080);
        ViewPager months = find(calendar, ViewPager.class);
        for (int i = 0; i < months.getChildCount(); i++) {
            View page = months.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one on screen. For
            // example, with pages at 0, 1080 and 2160 and scrollX at 1080, the middle page is
            // searched.
            if (page.getLeft() == months.getScrollX()) {
                return dayIn(page, day);
            }
        }
        // Returns null when no page lines up with the scroll offset.
        return null;
    }

    private static View dayIn(View view, String day) {
        // Only CheckedTextView cells match, so other text that shows the same number is skipped.
        if (view instanceof CheckedTextView && day.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = dayIn(((ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        // The whole window is laid out at 1080 by 1920 so RecyclerViews bind their rows before the
        // texts are read.
        view.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.getRootView().layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible ends the walk for its whole subtree, so the list holds only
        // what is shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
