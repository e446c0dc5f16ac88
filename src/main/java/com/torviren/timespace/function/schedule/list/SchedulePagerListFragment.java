/*
 * Shows one category of schedules as a vertical list that snaps to one card at a time, loading
 * pages through ScheduleListPresenter2 and binding each card's video or cover, price, owner, tags,
 * share count and collect state. Presenter callbacks write results back into the shared items list
 * and then notify only the matching rows with a payload, so the video and images stay as bound.
 * After each page arrives, and each time a fling settles, an "anim" payload grows the visible
 * card's price bar after a short delay. Players tagged "home" are paused or released when a card
 * scrolls away, when the detail page opens, or when the page is hidden.
 */
package com.torviren.timespace.function.schedule.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZMediaManager;

import com.amap.api.location.AMapLocation;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.load.DecodeFormat;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.helper.UserViewHelper;
import com.torviren.timespace.common.imageloader.CropTransformation;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.NetworkUtils;
import com.torviren.timespace.common.util.util.ScreenUtils2;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.CustomRefreshLayout;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.animview.heart.LikeAnimationView;
import com.torviren.timespace.common.view.decoration.SpacingDecoration;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.PagedListActivity;
import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.function.chat.message.ProxyUserInfo;
import com.torviren.timespace.function.schedule.ScheduleDetailFragment2;
import com.torviren.timespace.function.share.ScheduleShareDialog;
import com.torviren.timespace.function.user.UserHomepageFragment;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.StsAuthorResp;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.TargetUserInfoBean;
import com.torviren.timespace.model.bean.resp.UserTagsResponseVoBean;
import com.torviren.timespace.model.bean.resp.VideoBean;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.alisdk.StsView;
import com.torviren.timespace.presenter.collect.CollectPresenter;
import com.torviren.timespace.presenter.collect.CollectView;
import com.torviren.timespace.presenter.location.LocationController;
import com.torviren.timespace.presenter.location.LocationControllerImpl;
import com.torviren.timespace.presenter.location.LocationPermissionHelper;
import com.torviren.timespace.presenter.schedule.ScheduleListPresenter2;
import com.torviren.timespace.presenter.schedule.ScheduleListView2;
import com.torviren.timespace.presenter.share.ShareView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Acts as the view for four presenters' callbacks: list paging, collecting, sharing and STS
 * authorisation. The STS callbacks do nothing here.
 */
public class SchedulePagerListFragment extends PagedListActivity<ScheduleListResp2.ScheduleBean>
        implements StsView, CollectView, ScheduleListView2<ScheduleListResp2.ScheduleBean>, ShareView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    CustomRefreshLayout refreshLayout;

    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    /**
     * Collect and cancel-collect requests go out from toggleCollect, and the results come back
     * through onCollectSuccess, onCancelCollectSuccess and onCollectFailed.
     */
    CollectPresenter collectPresenter;

    /**
     * Takes the category id and a longitude/latitude pair on every refresh and load-more. Results
     * come back through updateList.
     */
    ScheduleListPresenter2 listPresenter;

    Unbinder unbinder;
    /**
     * Kept so that releaseResources can dismiss the share dialog that is currently open.
     */
    private ScheduleShareDialog shareHelper;
    private LinearLayoutManager layoutManager;
    /**
     * Category id read from the "typeId" argument that newInstance stores. It is sent with every
     * list request.
     */
    private int typeId;
    /**
     * Pending 500 ms timer for the price animation. It is disposed whenever another card starts
     * its own animation, so only one timer waits at a time.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * The single running price-bar animator. A new card cancels it, and the cancel listener then
     * snaps that earlier bar to full height.
     */
    private ValueAnimator animator;
    /**
     * One decoration object shared by every card's tag list. bindTags removes it before adding it
     * back, so a recycled row never stacks the spacing twice.
     */
    private SpacingDecoration spaceDecoration;

    /**
     * Stopped in onDestroyContent.
     */
    private LocationController presenter = new LocationControllerImpl();

    /**
     * The category id goes into the arguments Bundle rather than a field, because a fragment
     * recreated by the system is rebuilt from its arguments.
     */
    public static SchedulePagerListFragment newInstance(int typeId) {
        SchedulePagerListFragment fragment = new SchedulePagerListFragment();
        Bundle args = new Bundle();
        args.putInt("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Position of the card whose price bar last animated, or -1 when none has. It keeps the same
     * card from animating again on every settle.
     */
    private int animatedPosition = -1;

    /**
     * Inflates the layout, then either rebuilds the list from a saved "data" list or sets it up
     * fresh. A restored non-empty list turns lazy loading off and skips the first request. A
     * restored empty or missing list only shows the empty state and never calls setupList.
     */
    @Override
    protected void onCreateContent(final Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentLayout(R.layout.schedule_center_list_view);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        refreshLayout = (CustomRefreshLayout) findView(R.id.refreshLayout);
        stateLayout = (StateLayout) findView(R.id.stateLayout);
        if (savedInstanceState != null) {
            items = (ArrayList) savedInstanceState.getSerializable("data");
            if (items == null || items.isEmpty()) {
                stateLayout.showEmpty();
            } else {
                setLazyLoadEnabled(false);
                setupList(true);
            }
        } else {
            setupList(false);
        }
    }

    /**
     * Wires the RecyclerView, refresh layout, state layout and paging. It adds a detach listener
     * for video cleanup, starts the first load unless recovering, and adds a scroll listener that
     * animates the card a fling settles on.
     */
    private void setupList(final boolean recovery) {
        typeId = getArguments().getInt("typeId");
        layoutManager = new LinearLayoutManager(getContext());
        // Lays out four items ahead, so nearby cards are ready before the snap helper brings them
        // onto the screen.
        layoutManager.setInitialPrefetchItemCount(4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(createAdapter());
        spaceDecoration = new SpacingDecoration(DensityUtils.dp2px(8f), 0);
        // PagerSnapHelper makes every fling stop with exactly one card aligned, and the scroll
        // listener below relies on that.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        bindRecyclerView(recyclerView);
        bindRefreshLayout(refreshLayout, true);
        bindStateLayoutColor(stateLayout, R.color.app_top_bar_color);
        initLoadMore();
        // Only detach is handled. When a card holding the playing "home" video leaves the window,
        // playback is torn down so audio does not keep going off screen.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Cards without a video still contain a player view. They are skipped because
                // jzDataSource stays null until bindVideo calls setUp on them.
                JzvdStd videoPlayer = view.findViewById(R.id.videoPlayer);
                if (videoPlayer != null && videoPlayer.jzDataSource != null) {

                    if (videoPlayer.getCurrentUrl() == JZMediaManager.getCurrentUrl()) {
                        Jzvd jzvd = cn.jzvd.JzvdMgr.getCurrentJzvd();
                        if (jzvd != null) {
                            String tag = (String) jzvd.getTag();
                            // 2: the player is in full screen
                            if (jzvd.currentScreen != 2) {
                                if (StringUtils.equals(tag, "home")) {
                                    Jzvd.clearSavedProgress(getContext(), null);
                                    videoPlayer.onStatePause();
                                    videoPlayer.onStateAutoComplete();
                                    videoPlayer.release();
                                    Jzvd.releaseAllVideos();
                                }
                            }
                        }
                    }

                }
            }
        });
        // The "typeId" argument is read on every setup path, but the first request is made only
        // when not recovering from saved state.
        if (!recovery) {
            stateLayout.onStateAction();
            // With location permission but no fix yet, loading waits 500 ms on the main thread.
            // loadData reads the location again at that point and falls back to 0.0, 0.0 if there
            // is still none.
            if (AppStateManager.getInstance().getLocation() == null && LocationPermissionHelper.hasLocationPermission(getActivity())) {
                addDisposable(Observable.just(Integer.valueOf(0))
                        .delay(500L, TimeUnit.MILLISECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                            loadData(true);
                        }));
            } else {
                loadData(true);
            }
        }

        // mLastState remembers the previous scroll state. The card is animated only on a SETTLING
        // to IDLE change, which happens after a fling or snap. A drag released in place goes
        // DRAGGING to IDLE and is ignored.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mLastState = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // findLastVisibleItemPosition returns -1 when nothing is laid out, so the >= 0
                // check keeps an invalid position from reaching notifyItemChanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastState == RecyclerView.SCROLL_STATE_SETTLING && lastVisibleItemPosition >= 0) {
                    scrollAndAnimate(lastVisibleItemPosition);
                }
                mLastState = newState;
            }
        });

    }


    /**
     * Supplies the loading layout that the base class shows while a page is requested.
     */
    @Override
    public int getLoadingLayoutId() {
        return R.layout.view_loading_black;
    }

    /**
     * The adapter works directly on the fragment's items list, so the presenter callbacks that
     * change a bean in items only need to notify the position. Full binds go through bindItem, and
     * payload binds go through bindItemPayloads.
     */
    private BaseAdapter2 createAdapter() {
        return new BaseAdapter2<ScheduleListResp2.ScheduleBean>(getContext(), items, R.layout.item_schedule_center) {
            @Override
            public void convert(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
                bindItem(holder, bean);
            }

            @Override
            public void convertPayloads(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean, @NonNull List list) {
                bindItemPayloads(holder, bean, list);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
                onItemDetached((BaseViewHolder) holder);
            }

            // Full bind of one card. resetPriceHeight collapses the price bar first, so it stays
            // hidden until an "anim" payload grows it for this position.
            private void bindItem(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
                holder.setText(R.id.tvAddress, bean.getCityName());
                holder.setText(R.id.tvDistance, bean.getDistanceFormat());
                // The distance label is hidden when the formatted distance is empty, for example
                // when no location was sent.
                holder.setVisible(R.id.tvDistance, !StringUtils.isEmpty(bean.getDistanceFormat()));
                holder.setText(R.id.tvTitle, UserViewHelper.buildScheduleTitle(bean));
                holder.setText(R.id.tvShare, formatShareCount(bean));
                // The flag icon shows only when the card has owner info and that owner is marked
                // as a celebrity.
                holder.setVisible(R.id.ivFlag, bean.getUserInfo() != null && bean.getUserInfo().showCelebrityFlag());
                resetPriceHeight(holder);
                bindCollect(holder, bean);
                SchedulePagerListFragment.this.bindVideo(holder, bean);
                bindPrice(holder, bean);
                bindUser(holder, bean);
                bindTags(holder, bean);
                SchedulePagerListFragment.this.bindClickListeners(holder, bean);

            }

            // Only the first payload is inspected. RecyclerView can merge several payloads into
            // the list, so an "anim" in first place wins and the collect and share refresh is
            // skipped for that bind.
            private void bindItemPayloads(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean, @NonNull List list) {

                if (!list.isEmpty()) {
                    Object o = list.get(0);
                    // "anim" comes from scrollAndAnimate. holder.getLayoutPosition() is the key
                    // that playPriceAnimation compares against animatedPosition.
                    if (o instanceof String && "anim".equals(o)) {
                        View priceView = (View) holder.findView(R.id.llPrice);
                        playPriceAnimation(priceView, holder.getLayoutPosition());
                        return;
                    }
                }

                // Any other payload is the bean passed by showShareSuccess or
                // updateCollectedState, or "collect" from onCollectFailed. Only collect state and
                // share count are refreshed, leaving the video and images as bound.
                bindCollect(holder, bean);
                holder.setText(R.id.tvShare, formatShareCount(bean));
            }


            // The base detach handling runs first, and then the price bar is collapsed. A card
            // scrolled away and back therefore shows no price until it is animated again.
            void onItemDetached(@NonNull BaseViewHolder holder) {
                super.onViewDetachedFromWindow(holder);
                resetPriceHeight(holder);
            }
        };
    }

    /**
     * Collapses the price bar so the next animation starts from zero height.
     */
    private void resetPriceHeight(BaseViewHolder holder) {
        View priceView = (View) holder.findView(R.id.llPrice);
        ViewGroup.LayoutParams layoutParams = priceView.getLayoutParams();
        layoutParams.height = 0;
    }

    /**
     * Runs on the main thread only, from payload binds. Both the timer and the animator are
     * fields, so starting a new card stops whatever the previous card still had pending or
     * running.
     */
    private void playPriceAnimation(View priceView, int position) {
        // Each position animates at most once. animatedPosition is set only when the delayed
        // animation starts and is reset to -1 by reloadList, so after a reload the first card
        // animates again.
        if (position != animatedPosition) {
            ViewGroup.LayoutParams layoutParams = priceView.getLayoutParams();
            layoutParams.height = 0;
            priceView.setLayoutParams(layoutParams);
            // A fast scroll can reach another card inside the 500 ms wait. Disposing the old timer
            // keeps the earlier card from animating late.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // Cancelling fires the cancel listener below, which sets the earlier bar to its full
            // 30 dp rather than leaving it half open.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            disposable = RxTransformers.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        animatedPosition = position;
                        // Grows the height from 0 to 30 dp in pixels. On a density of 3 that is 0
                        // to 90 px, written into the layout params on each frame.
                        animator = ValueAnimator.ofInt(0, DensityUtils.dp2px(30f));
                        animator.addUpdateListener(innerIt -> {
                            ViewGroup.LayoutParams layoutParams2 = priceView.getLayoutParams();
                            layoutParams2.height = (int) innerIt.getAnimatedValue();
                            priceView.setLayoutParams(layoutParams2);
                        });

                        // Cancel and end both pin the bar at exactly 30 dp, so no fractional final
                        // frame is left behind.
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                ViewGroup.LayoutParams layoutParams2 = priceView.getLayoutParams();
                                layoutParams2.height = DensityUtils.dp2px(30f);
                                priceView.setLayoutParams(layoutParams2);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                ViewGroup.LayoutParams layoutParams2 = priceView.getLayoutParams();
                                layoutParams2.height = DensityUtils.dp2px(30f);
                                priceView.setLayoutParams(layoutParams2);
                            }
                        });
                        animator.start();
                    });
        }
    }


    /**
     * Counts above 10000 are shown in units of ten thousand with a "W" suffix. 25000 becomes 2.5f,
     * whose string "2.5" is passed to BigDecimalUtils.formatUpToTwo before "W" is added. A count
     * of exactly 10000 is not greater than 10000 and stays "10000".
     */
    private String formatShareCount(ScheduleListResp2.ScheduleBean bean) {
        int shareCounter = bean.getShareCounter();
        String shareText;
        if (shareCounter > 10000) {
            shareText = String.valueOf(shareCounter / 10000f);
            shareText = BigDecimalUtils.formatUpToTwo(shareText);
            shareText = shareText + "W";
        } else {
            shareText = String.valueOf(shareCounter);
        }
        return shareText;
    }

    /**
     * Uses only the first video of the schedule. Each player gets the "home" tag, which the detach
     * listener, releaseVideo and pauseVideo check before they touch a player.
     */
    private void bindVideo(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
        List<VideoBean> video = bean.getVideo();
        String scheduleImg = bean.getScheduleImg();
        JzvdStd videoPlayer = (JzvdStd) holder.findView(R.id.videoPlayer);
        videoPlayer.batteryTimeLayout.setVisibility(View.GONE);
        videoPlayer.replayTextView.setText("");
        // The tag is set before the branch, so the players of cards without a video carry it too.
        videoPlayer.setTag("home");
        // With no video, the player is hidden and the cover goes into a plain ImageView. With a
        // video, the cover is loaded into the player's thumbnail and the ImageView is hidden.
        if (video == null || video.isEmpty()) {
            videoPlayer.setVisibility(View.GONE);
            ImageView iv = (ImageView) holder.findView(R.id.ivCover);
            iv.setVisibility(View.VISIBLE);
            loadCover(iv, scheduleImg);
        } else {
            ImageView iv = (ImageView) holder.findView(R.id.ivCover);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setUp(video.get(0).getVideoUrl(), "", 1);
            loadCover(videoPlayer.thumbImageView, scheduleImg);
            iv.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the cover for either the plain ImageView or the player thumbnail, sized to the screen
     * width.
     */
    private void loadCover(final ImageView imageView, String scheduleImg) {
        // The resize request is appended without checking for an existing query. A screen 1080 px
        // wide gives scheduleImg + "?x-oss-process=image/resize,m_mfit,w_1080".
        String imageUrl = scheduleImg + String.format("?x-oss-process=image/resize,m_mfit,w_%s", ScreenUtils2.getScreenWidth());
        // Clearing first cancels any load still pending for a recycled view, so a previous card's
        // cover cannot land in this one.
        ImageLoader.with(asFragment()).clear(imageView);
        ImageLoader.with(asFragment())
                .load(imageUrl)
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .encodeFormat(Bitmap.CompressFormat.WEBP)
                .transform(new CropTransformation())
                .placeholder(R.color.app_top_bar_color)
                .error(R.color.app_top_bar_color)
                .into(imageView);
    }


    /**
     * Every listener is debounced and captures this holder and bean. The card, title and price
     * open the detail page, the avatar and name open the owner's homepage, and the share, collect
     * and contact buttons act on this schedule.
     */
    private void bindClickListeners(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {

        holder.setOnClickListener(R.id.tvShare, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                share(bean);
            }
        });

        holder.getItemView().setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                openDetail(holder, bean);
            }
        });

        holder.setOnClickListener(R.id.tvTitle, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                openDetail(holder, bean);
            }
        });

        holder.setOnClickListener(R.id.llPrice, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                openDetail(holder, bean);
            }
        });


        holder.setOnClickListener(R.id.ivHeader, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                openUserHome(bean.getUserInfo());
            }
        });

        holder.setOnClickListener(R.id.tvName, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                openUserHome(bean.getUserInfo());
            }
        });

        holder.setOnClickListener(R.id.llCollector, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                toggleCollect(holder, bean);
            }
        });

        // Contacting requires a logged-in user and goes to the login page otherwise. A card
        // without owner info does nothing.
        holder.setOnClickListener(R.id.tvContact, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (AppStateManager.getInstance().getUserInfo() == null) {
                    LoginFragment.start();
                } else {
                    TargetUserInfoBean userInfo = bean.getUserInfo();
                    if (userInfo != null) {
                        ChatRoomActivity.start(String.valueOf(userInfo.getUserCode()),
                                ProxyUserInfo.buildByScheduleInfo(bean));
                    }
                }
            }
        });
    }


    /**
     * 打开详情页面
     */
    private void openDetail(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
        // Pauses the current "home" player before the transition, so it does not keep playing
        // behind the detail page.
        releaseVideo();
        // Marks the bean in the shared list itself, so the change is still there when the row is
        // rebound later.
        bean.setReviewStatus("2");
        // Each pair links a card view to a transition name for the shared-element animation into
        // the detail page.
        Pair titlePair = new Pair(holder.findView(R.id.llTitle), "title");
        Pair userPair = new Pair(holder.findView(R.id.ivHeader), "userInfo");
        Pair collectionPair = new Pair(holder.findView(R.id.llCollector), "collection");
        Pair nikePair = new Pair(holder.findView(R.id.tvName), "nikeName");

        // Request code 1 is the code onActivityResult checks to read back the collect and share
        // state from the detail page.
        FragmentActivity.startFragmentForResultWithTransition(
                asFragment(),
                ScheduleDetailFragment2.newInstance(bean), 1,
                collectionPair, nikePair, titlePair, userPair);
    }

    /**
     * 切换收藏状态
     */
    private void toggleCollect(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
        // Logged-out users are sent to login, with the current video paused first.
        if (AppStateManager.getInstance().getUserInfo() == null) {
            releaseVideo();
            LoginFragment.start();
        } else {
            // The collect button stays disabled until bindCollect runs again, which happens when a
            // success or failure callback updates the row.
            holder.findView(R.id.llCollector).setEnabled(false);
            // The animation plays at once from the current state, before the server replies. The
            // disabled button blocks a second toggle while the request is in flight.
            LikeAnimationView animationView = (LikeAnimationView) holder.findView(R.id.collectorAView);
            if (bean.isIsCollected()) {
                animationView.startUnlikeAnimation();
            } else {
                animationView.startLikeAnimation();
            }

            // The request is the opposite of the current state, and the bean is not changed here.
            // Only the success callbacks write the new state through updateCollectedState.
            if (bean.isIsCollected()) {
                collectPresenter.cancelCollect(bean.getId());
            } else {
                collectPresenter.collect(bean.getId());
            }
        }
    }

    /**
     * 分享
     */
    private void share(ScheduleListResp2.ScheduleBean bean) {
        // Cards without owner info cannot be shared, because the dialog needs the owner's user
        // code.
        if (bean != null && bean.getUserInfo() != null) {
            // The share dialog opens only if both storage permissions are granted. The subscriber
            // passes a null price when price info is missing; the dialog then shows no price.
            addDisposable(new RxPermissions(getActivity()).request("android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE")
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            shareHelper = new ScheduleShareDialog(
                                    getContext(),
                                    bean.getId(),
                                    bean.getScheduleImg(),
                                    bean.getTitle(),
                                    bean.getPriceInfo() == null ? null : bean.getPriceInfo().getPresentPrice(),
                                    bean.getCityName(),
                                    bean.getUserInfo().getUserCode());
                            shareHelper.setListener(this);
                            shareHelper.showPopupWindow();
                        }
                    }));
        }
    }

    /**
     * 设置价格
     */
    private void bindPrice(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
        // Any failure here is logged, and the discount badge and price are cleared.
        try {
            // A floating value below 100 is shown as a discount of that many tenths. 85 divided by
            // "10" to one place gives 8.5 and is shown as 8.5折. A null value, or any value of 100
            // or more, hides the badge.
            Integer priceFloating = bean.getPriceFloating();
            if (priceFloating != null && priceFloating < 100) {
                holder.setVisible(R.id.tvDiscount, true);
                SpanUtils spanUtils = new SpanUtils();

                // Division is done on strings through BigDecimalUtils rather than with float
                // arithmetic.
                String price = BigDecimalUtils.divideToString(String.valueOf(priceFloating), "10", 1);
                spanUtils.append(price);
                spanUtils.append("折").setFontSize(9, true);
                holder.setText(R.id.tvDiscount, spanUtils.create());
            } else {
                holder.setVisible(R.id.tvDiscount, false);
            }

            // A missing price info throws here. The catch below then hides the badge and blanks
            // the price.
            String presentPrice = bean.getPriceInfo().getPresentPrice();

            // Negotiable is checked before free, so a schedule flagged as both shows 价格面议.
            if (bean.getPriceInfo().isNegotiable()) {
                holder.setText(R.id.tvPrice, new SpanUtils().append("价格面议").setFontSize(13, true).create());
            } else if (bean.getPriceInfo().isFree()) {
                holder.setText(R.id.tvPrice, new SpanUtils().append("免费").setFontSize(13, true).create());
            } else {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append("￥").append(presentPrice).setFontSize(17, true);
                holder.setText(R.id.tvPrice, spanUtils.create());
            }
        } catch (Exception ex) {
            Timber.i(ex, "后台价格有错");
            holder.setVisible(R.id.tvDiscount, false);
            holder.setText(R.id.tvPrice, "");
        }
    }

    /**
     * 设置用户信息
     */
    private void bindUser(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
        // With no owner, the name is blanked, the contact button hidden and the avatar load
        // cleared, so a recycled row does not show the previous owner.
        TargetUserInfoBean userInfo = bean.getUserInfo();
        if (userInfo == null) {
            holder.setText(R.id.tvName, "");
            ImageView ivHeader = (ImageView) holder.findView(R.id.ivHeader);
            holder.setVisible(R.id.tvContact, false);
            ImageLoader.with(asFragment()).clear(ivHeader);
        } else {
            UserInfoTable infoTable = AppStateManager.getInstance().getUserInfo();
            // The contact button is shown only for a logged-in viewer looking at someone else's
            // card. When nobody is logged in, its visibility is left as the row last had it.
            final boolean isCurrentUser = infoTable != null && infoTable.getUserCode().intValue() == userInfo.getUserCode();
            if (infoTable != null) {
                holder.setVisible(R.id.tvContact, !isCurrentUser);
            }
            // An empty nickname falls back to the numeric user code as the displayed name.
            String userNameText = StringUtils.isEmpty(userInfo.getNickName()) ?
                    String.valueOf(userInfo.getUserCode()) : userInfo.getNickName();
            holder.setText(R.id.tvName, userNameText);
            ImageView header = (ImageView) holder.findView(R.id.ivHeader);
            ImageLoader.with(asFragment())
                    .load(userInfo.getHeaderUrl())
                    .error(R.drawable.ic_default_header_gray_44x44)
                    .placeholder(R.drawable.ic_default_header_gray_44x44)
                    .transform(new RoundedCornersTransformation(DensityUtils.dp2px(6f), DensityUtils.dp2px(0.5f)))
                    .into(header);
        }
    }

    /**
     * Does nothing when the card has no owner info.
     */
    private void openUserHome(TargetUserInfoBean userInfo) {
        if (userInfo != null) {
            FragmentActivity.startFragment(UserHomepageFragment.newInstance(userInfo.getUserCode()));
        }
    }

    /**
     * Joins all tag names to measure their total length and caps the number of tags by it. Tag
     * lists of 10 characters or fewer allow 5 tags, 11 to 15 allow 4, and above 15 allow 3. Tags
     * "旅行", "摄影" and "美食" total 6 characters and are all shown.
     */
    private void bindTags(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
        List<UserTagsResponseVoBean> tags = bean.getUserTagsResponseVo();
        if (tags != null && !tags.isEmpty()) {

            holder.setVisible(R.id.flIntroduction, true);
            StringBuilder sb = new StringBuilder();
            for (UserTagsResponseVoBean tag : tags) {
                sb.append(tag.getTagsName());
            }

            // the longer the tag text, the fewer tags are shown
            int length = sb.length();
            int maxCount;
            if (length > 15) {
                maxCount = 5 - 2;
            } else if (length >= 11) {
                maxCount = 5 - 1;
            } else {
                maxCount = 5;
            }

            // subList is a view of the bean's own list, not a copy. Only the tag adapter reads it.
            if (tags.size() > maxCount) {
                tags = tags.subList(0, maxCount);
            }

            RecyclerView rvTags = (RecyclerView) holder.findView(R.id.rvTags);
            rvTags.setVisibility(View.VISIBLE);
            // Removing before adding keeps a recycled row down to one copy of the shared
            // decoration.
            rvTags.removeItemDecoration(spaceDecoration);
            rvTags.addItemDecoration(spaceDecoration);
            ChipsLayoutManager tagLoyoutManager = buildScheduleTagLayoutManager();
            rvTags.setLayoutManager(tagLoyoutManager);
            // A fresh layout manager and adapter are made on each bind, so the inner list always
            // matches this bean's tags.
            BaseAdapter2<UserTagsResponseVoBean> adapter = new BaseAdapter2<UserTagsResponseVoBean>(getContext(), tags, R.layout.item_tags_in_schedule_discover) {
                @Override
                public void convert(BaseViewHolder holder, UserTagsResponseVoBean bean) {
                    TextView tags = (TextView) holder.findView(R.id.text);
                    tags.setText(bean.getTagsName());
                }
            };
            rvTags.setAdapter(adapter);
        } else {
            holder.setVisible(R.id.flIntroduction, false);
        }
    }

    /**
     * Builds the chip layout used for each card's tags: at most 4 chips per row, no inner
     * scrolling, each chip centred, aligned to the top of its row.
     */
    private ChipsLayoutManager buildScheduleTagLayoutManager() {
        ChipsLayoutManager manager = ChipsLayoutManager.newBuilder(getContext())
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(false)
                .setMaxViewsInRow(4)
                .setGravityResolver(position -> Gravity.CENTER)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(1)
                .withLastRow(false)
                .build();
        return manager;
    }

    /**
     * Called by the base class to reload. The first card can animate again because
     * animatedPosition goes back to -1.
     */
    @Override
    public void reloadList() {
        animatedPosition = -1;
        // The refresh flag is true only while there is no network connection.
        loadData(!NetworkUtils.isConnected());
    }

    /**
     * Sends a refresh for this category with the current location and then starts load-more
     * handling. A null location is sent as 0.0, 0.0. Longitude comes before latitude in the call.
     */
    private void loadData(boolean refresh) {
        AMapLocation location = AppStateManager.getInstance().getLocation();
        if (location == null) {
            listPresenter.refresh(typeId, 0.0, 0.0, refresh);
        } else {
            listPresenter.refresh(typeId, location.getLongitude(), location.getLatitude(), refresh);
        }
        Timber.i("refresh");
        startLoadMore();
    }

    /**
     * Requests the next page using the same location rule as loadData: no fix means 0.0, 0.0.
     */
    @Override
    public void loadMoreList() {
        AMapLocation location = AppStateManager.getInstance().getLocation();
        if (location == null) {
            listPresenter.loadMore(typeId, 0.0, 0.0);
        } else {
            listPresenter.loadMore(typeId, location.getLongitude(), location.getLatitude());
        }
        Timber.i("onReqLoadMore");
        startLoadMore();
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }


    /**
     * Dismisses this fragment's share dialog and every dialog DialogManager holds, and pauses the
     * current video before the base class releases the rest.
     */
    @Override
    protected void releaseResources() {
        if (shareHelper != null) {
            shareHelper.dismiss();
        }
        DialogManager.getInstance().dismissAll();
        releaseVideo();
        super.releaseResources();
    }

    /**
     * Pauses rather than releases, so the player can resume. It acts only on the current "home"
     * player and only when its state is none of 0, 6 or 7.
     */
    private void releaseVideo() {
        Jzvd.clearSavedProgress(getContext(), null);
        if (cn.jzvd.JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jzvd = cn.jzvd.JzvdMgr.getCurrentJzvd();
            // The three state values are excluded together. A player in any of them is left as it
            // is.
            if (jzvd.currentState != 6 && jzvd.currentState != 0 && jzvd.currentState != 7) {
                CharSequence tag = (CharSequence) jzvd.getTag();
                if (StringUtils.equals("home", tag)) {
                    jzvd.onStatePause();
                    jzvd.cancelProgressTimer();
                    JZMediaManager.pause();
                }
            }
        }
    }

    /**
     * Same checks as releaseVideo, but it releases the player instead of pausing it. Any exception
     * is swallowed, since it can run while views are being torn down.
     */
    private void pauseVideo() {
        try {
            Jzvd.clearSavedProgress(getContext(), null);
            if (cn.jzvd.JzvdMgr.getCurrentJzvd() != null) {
                Jzvd jzvd = cn.jzvd.JzvdMgr.getCurrentJzvd();
                if (jzvd.currentState != 6 && jzvd.currentState != 0 && jzvd.currentState != 7) {
                    CharSequence tag = (CharSequence) jzvd.getTag();
                    if (StringUtils.equals("home", tag)) {
                        jzvd.release();
                    }
                }
            }
        } catch (Exception exception) {

        }
    }

    /**
     * Pauses only when becoming hidden. Showing the page again does not restart playback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseVideo();
        }
    }

    /**
     * Used when the fragment sits in a pager and another page becomes visible. Becoming visible
     * again does nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            pauseVideo();
        }
    }

    /**
     * When the video library consumes the back press, for example a player in full screen, the
     * page stays open.
     */
    @Override
    public boolean onBackPressed() {
        if (Jzvd.backPress()) {
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Stops the location controller before the base class tears the content down.
     */
    @Override
    protected void onDestroyContent() {
        if (presenter != null) {
            presenter.stop();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyContent();
    }


    /**
     * Only request code 1 from openDetail with RESULT_OK is handled. The returned bean copies its
     * collect state and share count onto the matching list row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                ScheduleListResp2.ScheduleBean scheduleBean = data.getParcelableExtra("result");
                updateCollectedState(scheduleBean.getId(), scheduleBean.getCollectionNum(), scheduleBean.isIsCollected());
                showShareSuccess(scheduleBean.getId(), scheduleBean.getShareCounter());
            }
        }
    }


    /**
     * Checks isAdded() and a non-null list first, so calls made before the view exists or after it
     * is gone are ignored.
     */
    public void scrollToTop() {
        if (isAdded() && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Updates every bean with this id, since the loop has no break. It returns before notifying
     * when no adapter is set, and the bean payload sends the rebind through bindItemPayloads.
     */
    @Override
    public void showShareSuccess(int id, int shareCount) {
        Timber.i("分享提交成功");
        for (int i = 0; i < items.size(); i++) {
            ScheduleListResp2.ScheduleBean item = items.get(i);
            if (item.getId() == id) {
                item.setShareCounter(shareCount);
                if (recyclerView.getAdapter() == null) {
                    return;
                }
                recyclerView.getAdapter().notifyItemChanged(i, item);
            }
        }
    }

    /**
     * Only logged. No row is changed.
     */
    @Override
    public void showShareFailed(String message) {
        Timber.i("分享提交失败 : %s", message);
    }

    @Override
    public void showAuthorSuccess(StsAuthorResp.DataBean data) {

    }

    @Override
    public void showAuthorFailed(String message) {

    }

    /**
     * Every row is rebound with a "collect" payload. This restores the icons played by the
     * optimistic animation and enables each collect button again through bindCollect.
     */
    @Override
    public void onCollectFailed(String msg) {
        DialogManager.getInstance().dismissAll();
        showToast(msg);
        if (recyclerView.getAdapter() != null) {
            // The range covers the whole list because the failure callback does not say which
            // schedule failed.
            recyclerView.getAdapter().notifyItemRangeChanged(0, items.size(), "collect");
        }
    }

    /**
     * The count from the server becomes the new collection number for the matching row.
     */
    @Override
    public void onCollectSuccess(int scheduleId, int count) {
        DialogManager.getInstance().dismissAll();
        Timber.i("收藏提交成功");
        updateCollectedState(scheduleId, count, true);
    }

    @Override
    public void onCancelCollectSuccess(int scheduleId, int count) {
        DialogManager.getInstance().dismissAll();
        Timber.i("取消收藏提交成功");
        updateCollectedState(scheduleId, count, false);
    }

    /**
     * Writes the collect flag and count into each matching bean and rebinds it with a payload. A
     * negative count keeps the stored number, but clamps a negative stored value to 0. So count -1
     * with stored 7 keeps 7, and with stored -2 sets 0.
     */
    private void updateCollectedState(int scheduleId, int count, boolean isCollected) {
        for (int i = 0; i < items.size(); i++) {
            ScheduleListResp2.ScheduleBean scheduleBean = items.get(i);
            if (scheduleBean.getId() == scheduleId) {
                scheduleBean.setIsUserCollection(isCollected ? 1 : 0);
                if (count < 0) {
                    if (scheduleBean.getCollectionNum() < 0) {
                        scheduleBean.setCollectionNum(0);
                    }
                } else {
                    scheduleBean.setCollectionNum(count);
                }
                // This returns after the bean is already updated, so the data is correct when a
                // later full bind happens.
                if (recyclerView.getAdapter() == null) {
                    return;
                }
                Timber.d("updateCollectedState :" + scheduleId);
                recyclerView.getAdapter().notifyItemChanged(i, scheduleBean);
            }
        }
    }

    /**
     * The icon reflects isIsCollected and the label shows the raw collection number. Every bind
     * ends by enabling the collect button again, which clears the disable made in toggleCollect.
     */
    private void bindCollect(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
        TextView tvCollector = (TextView) holder.findView(R.id.tvCollector);
        View llCollector = (View) holder.findView(R.id.llCollector);
        LikeAnimationView collectorAView = (LikeAnimationView) holder.findView(R.id.collectorAView);
        if (bean.isIsCollected()) {
            collectorAView.setImageRes(R.drawable.ico_collect_schedule_in_center_selected);
        } else {
            collectorAView.setImageRes(R.drawable.ico_collect_schedule_in_center);
        }
        tvCollector.setText(String.valueOf(bean.getCollectionNum()));
        llCollector.setEnabled(true);
    }

    /**
     * After the base class merges the page, the first card is animated once the list has laid out.
     * Any exception from the merge or the follow-up is logged and dropped.
     */
    @Override
    public void updateList(List<ScheduleListResp2.ScheduleBean> data, int lastPage) {
        try {
            super.updateList(data, lastPage);
            recyclerView.post(() -> {
                scrollAndAnimate(0);
            });
            // A page holding no more than the page size triggers the next page at once, through
            // loadMoreList.
            if (data.size() <= getPageSize()) {
                loadMoreList();
            }
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    /**
     * Sends an "anim" payload for this position. If the list is in the middle of a layout pass, it
     * retries every 100 ms until the pass is over.
     */
    private void scrollAndAnimate(int position) {
        // RecyclerView throws IllegalStateException when notified during layout computation, so
        // the notify is deferred instead of being made here.
        if (recyclerView.isComputingLayout()) {
            recyclerView.postDelayed(() -> scrollAndAnimate(position), 100);
        } else {
            recyclerView.getAdapter().notifyItemChanged(position, "anim");
        }
    }
}
