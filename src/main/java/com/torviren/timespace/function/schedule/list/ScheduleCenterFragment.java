/*
 * Hosts a discovery screen with a top bar, a state layout and a ViewPager holding one
 * SchedulePagerListFragment per type that showTypes receives, plus a MagicIndicator tab strip
 * bound to the pager. onViewCreated requests STS credentials, binds ComposeScheduleService, starts
 * the location controller and asks schedulePresenter for the types. showTypes or showTypeError
 * then shows the pages, the empty state or the error state. While the service is bound, a callback
 * registered on its binder drives the upload progress bar and the success or failure dialogs.
 * onDestroyView detaches that callback, unbinds the service and stops location, in that order.
 */
package com.torviren.timespace.function.schedule.list;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JzvdMgr;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.common.view.statelayout.StateLayoutStyles;
import com.torviren.timespace.function.schedule.add.ComposeScheduleService;
import com.torviren.timespace.function.schedule.add.ComposeScheduleUploader;
import com.torviren.timespace.function.schedule.all.SearchScheduleFragment;
import com.torviren.timespace.function.share.ScheduleShareDialog;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.StsAuthorResp;
import com.torviren.timespace.model.bean.req.ComposeScheduleReq;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2;
import com.torviren.timespace.model.bean.resp.TagInterestedResp;
import com.torviren.timespace.presenter.alisdk.StsPresenter;
import com.torviren.timespace.presenter.alisdk.StsView;
import com.torviren.timespace.presenter.location.LocationController;
import com.torviren.timespace.presenter.location.LocationControllerImpl;
import com.torviren.timespace.presenter.schedule.TagPresenter;
import com.torviren.timespace.presenter.schedule.TagView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import timber.log.Timber;

/**
 * 发现(列表)Fragment
 */
public class ScheduleCenterFragment extends BaseAppFragment implements StsView, TagView {

    /**
     * These fields are filled by ButterKnife in onCreateView and nulled by unbinder.unbind in
     * onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.flComposeState)
    FrameLayout flComposeState;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * This class only reads these two presenters, and onViewCreated calls fetchSts and loadTypes
     * on them, so both must be non-null by then.
     */
    StsPresenter tagPresenter;
    TagPresenter schedulePresenter;
    /**
     * Started in onViewCreated and stopped in onDestroyView.
     */
    LocationController listPresenter = new LocationControllerImpl();

    Unbinder unbinder;
    /**
     * Holds the time of the last top-bar click that did not count as a double tap; 0 means there
     * has been no click yet.
     */
    private long lastClickTime = 0;
    /**
     * typeNames and pagerFragments are cleared and refilled together in showTypes, so index i of
     * each refers to the same type. The pager adapter relies on this, since it takes its count
     * from one list and its pages from the other.
     */
    private List<String> typeNames = new ArrayList<>();
    private List<BaseAppFragment> pagerFragments = new ArrayList<>();
    private List<Integer> typeIds = new ArrayList<>();
    private IndicatorBuilder indicatorHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.schedule_center_tab_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTheme("_dark");
        topview.setIsTransparent(true);
        topview.setTitle("发现");
        topview.setRightImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ico_seach_in_quotation));
        topview.setRightImageOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                SearchScheduleFragment.open();
                releaseVideo();
            }
        });
        // A click within 800 ms of the stored time scrolls the current page to the top, and such a
        // click does not update lastClickTime. Example: clicks at 1000, 1500 and 1900 ms. The
        // click at 1500 scrolls (500 < 800) and leaves 1000 stored; at 1900 the gap is 900, not
        // below 800, so 1900 is stored instead.
        topview.setOnClickListener(v -> {
            long time = Calendar.getInstance().getTimeInMillis();
            if (time - lastClickTime < 800) {
                if (!pagerFragments.isEmpty()) {
                    int currentItem = vp.getCurrentItem();
                    if (currentItem >= 0 && currentItem < pagerFragments.size()) {
                        // Every element added in showTypes is a SchedulePagerListFragment, so this
                        // cast holds, and the bounds check above keeps get from throwing.
                        SchedulePagerListFragment fragment = (SchedulePagerListFragment) pagerFragments.get(currentItem);
                        fragment.scrollToTop();
                    }
                }
            } else {
                lastClickTime = time;
            }
        });
        /* 指示器Helper */
        indicatorHelper = new IndicatorBuilder(getContext());

        tagPresenter.fetchSts(false);

        //绑定发布行程服务
        Intent intent = new Intent(getContext(), ComposeScheduleService.class);
        // BIND_AUTO_CREATE creates the service if needed. composeConnection registers the upload
        // callback once connected, and onDestroyView undoes this binding.
        getContext().bindService(intent, composeConnection, Service.BIND_AUTO_CREATE);

        StateLayoutStyles.applyStyle(stateLayout, R.color.app_top_bar_color);
        // The retry button repeats the same loadTypes call as the first load, so showTypes and
        // showTypeError handle both paths.
        stateLayout.setOnRefreshClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                schedulePresenter.loadTypes();
            }
        });
        stateLayout.onStateAction();
        listPresenter.start();
        schedulePresenter.loadTypes();
    }

    @Override
    public void onPause() {
        // Dialogs from the compose callback and the share poster are closed here so they are not
        // left open while the screen is paused.
        DialogManager.getInstance().dismissAll();
        if (sharePoster != null) {
            sharePoster.dismiss();
        }
        super.onPause();
    }

    /**
     * 释放标记为 home 且仍在使用中的视频播放器
     */
    private void releaseVideo() {
        // Runs when search opens and when the fragment is hidden. Any exception from the player
        // calls is swallowed, so those actions go ahead regardless.
        try {
            JzvdStd.clearSavedProgress(getContext(), null);
            if (JzvdMgr.getCurrentJzvd() != null) {
                Jzvd videoPlayer = JzvdMgr.getCurrentJzvd();
                // Only the current player is released, and only when its tag equals "home" and its
                // currentState is not 6, 0 or 7; any other player is left as it is.
                if (videoPlayer.currentState != 6 &&
                        videoPlayer.currentState != 0 &&
                        videoPlayer.currentState != 7 &&
                        StringUtils.isEqual("home", (CharSequence) videoPlayer.getTag())) {
                    videoPlayer.release();
                }
            }
        } catch (Exception e) {
            /* Ignore */
        }
    }

    @Override
    public boolean isBackHandled() {
        // Jzvd.backPress() gets the back key first, and the base class is asked only if that
        // returns false.
        return Jzvd.backPress() || super.isBackHandled();
    }

    @Override
    public void onDestroyView() {
        // unbindService does not trigger onServiceDisconnected, so without this step the binder
        // would keep a callback that touches views about to be unbound. composeBinder is set only
        // after a connection, so a connection that never completed skips this step.
        if (composeBinder != null) {
            // Removes the compose callback, as a disconnect does.
            composeConnection.onServiceDisconnected(null);
        }
        getContext().unbindService(composeConnection);
        if (listPresenter != null) {
            listPresenter.stop();
        }
        super.onDestroyView();
        // super.onDestroyView runs while the bound views are still set; unbind then nulls them.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again re-applies the dark top-bar theme; being hidden releases any
        // playing "home" video that releaseVideo allows.
        if (!hidden) {
            topview.setTheme("_dark");
        } else {
            releaseVideo();
        }
    }

    /**
     * This screen does not use the STS result from fetchSts, so both callbacks are empty.
     */
    @Override
    public void showAuthorSuccess(StsAuthorResp.DataBean bean) {
    }

    @Override
    public void showAuthorFailed(String msg) {
    }

    @Override
    public void showTypes(List<TagInterestedResp.DataBean.RowsBean> types) {
        // An empty type list shows the empty state and leaves any existing pages and tabs as they
        // were.
        if (types.isEmpty()) {
            stateLayout.showEmpty();
        } else {
            Timber.i("update star type " + types.size());
            pagerFragments.clear();
            stateLayout.hide();
            typeNames.clear();
            for (TagInterestedResp.DataBean.RowsBean bean : types) {
                typeNames.add(bean.getTypeName());
                typeIds.add(bean.getId());
                SchedulePagerListFragment fragment = SchedulePagerListFragment.newInstance(bean.getId());
                fragment.setLogTag(String.valueOf(bean.getId()));
                pagerFragments.add(fragment);
            }
            // The limit equals the page count, so every page stays alive offscreen and switching
            // tabs does not recreate list pages; with 8 types, all 8 stay attached.
            vp.setOffscreenPageLimit(pagerFragments.size());
            vp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Returns the prebuilt instance for each position rather than creating one, so
                    // each position maps to the fragment built for that type.
                    return pagerFragments.get(position);
                }

                @Override
                public int getCount() {
                    return typeNames.size();
                }
            });
            indicatorHelper.setTitles(typeNames)
                    .setIndicatorMode(2)
                    .setIndicatorColor(R.color.transparent)
                    .setLineHeight(DensityUtils.dpToPx(3))
                    .setSelectedColor(R.color.colorAccent)
                    .setSelectedTextSize(17)
                    .setNormalTextSize(16)
                    .setSelectedTypeface(Typeface.DEFAULT_BOLD)
                    .setNormalColor(R.color.white)
                    .setAdjustMode(false)
                    .setKeepPadding(true);
            // With five or fewer titles, adjust mode is turned on and padding off; with six or
            // more, the adjust-off, padding-on settings from the chain above stay in effect.
            if (typeNames.size() <= 5) {
                indicatorHelper.setAdjustMode(true);
                indicatorHelper.setKeepPadding(false);
            }
            indicatorHelper.build();
            indicatorHelper.bindWithPager(indicator, vp);
        }
    }

    @Override
    public void showTypeError(String msg) {
        // Shows the error state with the message; its refresh button calls loadTypes again.
        stateLayout.showError(msg);
    }

    /**
     * Kept in a field so onPause can dismiss the share poster created after a successful publish.
     */
    private ScheduleShareDialog sharePoster;

    /**
     * Non-null from the first onServiceConnected on; onDestroyView uses it to decide whether the
     * callback must be removed.
     */
    private ComposeScheduleService.ComposeScheduleBinder composeBinder;
    private ServiceConnection composeConnection = new ServiceConnection() {

        // The same callback instance is added in onServiceConnected and removed in
        // onServiceDisconnected, so the removal matches the object that was added.
        private ComposeScheduleUploader.ComposeCallback composeCallback = new ComposeScheduleUploader.ComposeCallback() {

            /* 单张图片进度所占比重  */
            private float progressWeight = 100;

            @Override
            public void onComposeStart(ComposeScheduleReq req) {
                List<ComposeScheduleReq.VideoVosBean> videoVos = req.getVideoVos();
                // Splits 100 progress points. Images get all 100, or 50 when videos are present,
                // in which case the video fills 50 to 100. The image share is then divided evenly
                // by picture count: one video and 4 pictures gives 50 / 4 = 12.5 points per
                // picture.
                progressWeight = 100;
                if (videoVos != null && !videoVos.isEmpty()) {
                    progressWeight = 50;
                }
                if (req.getPictureVos() != null && !req.getPictureVos().isEmpty()) {
                    progressWeight = progressWeight / req.getPictureVos().size();
                }
                progressBar.setProgress(0);
                flComposeState.setVisibility(View.VISIBLE);
            }

            @Override
            public void onImageProgress(long currentProgress, long totalProgress, int index, int total) {
                // Adds the share of the pictures already finished to the current picture's
                // fraction of its own share. Example: with weight 12.5 and index 2 half uploaded,
                // 0.5 * 12.5 = 6.25 is cast to 6, and adding 2 * 12.5 = 25 gives 31.
                int currentPicProgress = (int) ((currentProgress * 1.0f / totalProgress) * progressWeight);
                currentPicProgress = (int) (currentPicProgress + index * progressWeight);
                progressBar.setProgress(currentPicProgress);
            }

            @Override
            public void onVideoProgress(long currentProgress, long totalProgress) {
                int currentVideoProgress = (int) ((currentProgress * 1.0f / totalProgress) * 100);
                // Maps the video's 0 to 100 percent onto the upper half of the bar; 60 percent
                // gives 50 + 30 = 80.
                currentVideoProgress = 50 + currentVideoProgress / 2;
                progressBar.setProgress(currentVideoProgress);
            }

            @Override
            public void onComposeSuccess(ComposeScheduleReq req, ScheduleDetailResp2.DataBean bean) {
                progressBar.setProgress(0);
                flComposeState.setVisibility(View.GONE);
                // Sharing is offered only for a non-null result marked as shareable; otherwise a
                // plain notice is shown saying the schedule awaits platform review.
                if (bean != null && bean.isShare()) {
                    WarnDialog warnDialog = DialogManager.getInstance().showWarn(getContext(), "恭喜你！发布成功啦！", "快分享给好友吧！");
                    warnDialog.setCancelText("取消");
                    warnDialog.setConfirmText("立即分享");
                    warnDialog.setCancelListener(view -> warnDialog.dismiss());
                    warnDialog.setConfirmListener(view -> {
                        warnDialog.dismiss();
                        // If the response has no price info, the price falls back to the request's
                        // unit price formatted to two places. If it has no user info, the user
                        // code falls back to the logged-in user's code.
                        sharePoster = new ScheduleShareDialog(getContext(),
                                bean.getId(),
                                bean.getScheduleImg(),
                                bean.getTitle(),
                                bean.getPriceInfo() == null ? BigDecimalUtils.formatUpToTwo(req.getUnitPrice()) : bean.getPriceInfo().getPresentPrice(),
                                bean.getCityName(),
                                bean.getUserInfo() == null ? AppStateManager.getInstance().getUserInfo().getUserCode() : bean.getUserInfo().getUserCode());
                        sharePoster.showPopupWindow();
                    });
                } else {
                    DialogManager.getInstance().showWarnContent(getContext(), "行程已发布，待平台审核");
                }
            }

            @Override
            public void onComposeToService() {

            }

            @Override
            public void onComposeFailed(String errorMsg) {
                progressBar.setProgress(0);
                flComposeState.setVisibility(View.GONE);
                // Failure also resets and hides the bar. Retry calls
                // ComposeScheduleService.refresh() and does not dismiss the dialog here, while
                // cancel only dismisses it.
                WarnDialog warnDialog = DialogManager.getInstance().showWarnContent(getContext(), errorMsg);
                warnDialog.setTitle("温馨提示");
                warnDialog.setConfirmText("重试");
                warnDialog.setCancelText("下次再试");
                warnDialog.setConfirmListener(view -> ComposeScheduleService.refresh());
                warnDialog.setCancelListener(view -> warnDialog.dismiss());
            }
        };

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the bound service to return a ComposeScheduleBinder from onBind.
            composeBinder = (ComposeScheduleService.ComposeScheduleBinder) service;
            composeBinder.addCallback(composeCallback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // onDestroyView also calls this directly with a null name, which this method ignores.
            composeBinder.removeCallback(composeCallback);
        }
    };

}
