/*
 * Lists the user's composed schedules in a paged, swipeable list and lets the user publish, edit,
 * resend, open or close and delete them. ComposeSchedulePresenter loads and changes the data and
 * reports back through the ComposeScheduleView methods near the end of the class, all of which
 * work on the shared items list that the adapter also reads. Publishing starts from the top bar:
 * it either resumes a saved draft or picks media, then opens ComposeScheduleFragment, and a
 * successful result reloads the list. A bound ComposeScheduleService reports the outcome of each
 * upload through callback, and it also blocks edit and resend while an upload is running. The
 * service is bound in onViewCreated and unbound in onDestroyView.
 */
package com.torviren.timespace.function.schedule;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.SimTaskFragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageLoaderOptions;
import com.torviren.timespace.common.media.MediaSelectFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.PrefsUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.LinearSpacingDecoration;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.function.schedule.add.ComposeScheduleFragment;
import com.torviren.timespace.function.schedule.add.ComposeScheduleService;
import com.torviren.timespace.function.schedule.add.ComposeScheduleUploader;
import com.torviren.timespace.function.share.ScheduleShareDialog;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.req.ComposeScheduleReq;
import com.torviren.timespace.model.bean.resp.ComposeScheduleListResp;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2;
import com.torviren.timespace.presenter.list2.ComposeSchedulePresenter;
import com.torviren.timespace.presenter.list2.ComposeScheduleView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import timber.log.Timber;

public class ScheduleManagerFragment2 extends BaseListView<ComposeScheduleListResp.ScheduleBean>
        implements ComposeScheduleView<ComposeScheduleListResp.ScheduleBean> {

    /**
     * ScheduleManagerPresenterBinder assigns this field; it is not set anywhere in this class.
     * Reload, load-more, delete and switch calls all go through it.
     */
    ComposeSchedulePresenter listPresenter;

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    /**
     * Set in onCreateView and released at the end of onDestroyView, after the superclass call.
     */
    Unbinder unbinder;

    /**
     * One options object with default settings is shared by every row's cover load.
     */
    private ImageLoaderOptions imageOptions = new ImageLoaderOptions();
    /**
     * Kept in a field so that onPause can close an open share popup.
     */
    private ScheduleShareDialog shareHelper;
    /**
     * Stays null until onServiceConnected runs, so code that runs before the connection is made
     * cannot rely on it.
     */
    private ComposeScheduleService.ComposeScheduleBinder composeService;


    public static ScheduleManagerFragment2 newInstance() {
        ScheduleManagerFragment2 f = new ScheduleManagerFragment2();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills topview, recyclerView, refreshLayout and stateLayout from this layout
        // through ScheduleManagerFragment2_ViewBinding.
        View view = inflater.inflate(R.layout.custom_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("商品管理");
        topview.setRightText("发布");
        topview.setBackIconEnable(getActivity());

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by 6dp, converted to pixels for the current screen density.
        LinearSpacingDecoration decoration = new LinearSpacingDecoration(DensityUtils.dp2px(6.0F));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(createAdapter());

        // Passes the three views to the BaseListView superclass; reloadList and loadMoreList
        // further down override its list hooks.
        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);
        // Here reloadList() calls the presenter's reload with "0", so this fetches the list from
        // the start.
        reloadList();
        stateLayout.onStateAction();

        topview.setRightTextViewOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // A saved draft is resumed instead of picking new media
                String draft = PrefsUtils.getInstance("spcache").getString("cache_edit_compose_draft");
                // A non-empty draft opens the compose screen with request code 1. An OK result
                // under that code reloads the list in onActivityResult.
                if(!StringUtils.isEmpty(draft)) {
                    FragmentActivity.startForResult(asFragment(), ComposeScheduleFragment.newInstanceFromDraft(), 1);
                } else {
                    openMediaSelector();
                }
            }
        });
        // The service is bound with the connection below, and the same connection is unbound in
        // onDestroyView.
        ComposeScheduleService.bind(getContext(), null, serviceConnection);
    }

    private void openMediaSelector() {
        // The picked media returns under PictureConfig.CHOOSE_REQUEST, and onActivityResult
        // forwards it to the compose screen.
        SimTaskFragmentActivity.startTaskForResult(this, MediaSelectFragment.newInstance(9, 1, false), PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Registers the callback on the binder so compose results reach this screen; the callback is
     * removed again in onDestroyView and on disconnect.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service must return a ComposeScheduleBinder from onBind, or this cast throws.
            composeService = (ComposeScheduleService.ComposeScheduleBinder) service;
            composeService.addCallback(callback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // composeService is already set here because onServiceConnected assigned it earlier.
            composeService.removeCallback(callback);
        }
    };

    /**
     * Only success and failure change the screen here; the start, progress and hand-over events
     * are ignored.
     */
    private ComposeScheduleUploader.ComposeCallback callback = new ComposeScheduleUploader.ComposeCallback() {
        @Override
        public void onComposeStart(ComposeScheduleReq req) {

        }

        @Override
        public void onImageProgress(long all, long current, int totalImageCount, int currentIndex) {

        }

        @Override
        public void onVideoProgress(long all, long current) {

        }

        @Override
        public void onComposeSuccess(ComposeScheduleReq req, ScheduleDetailResp2.DataBean schedule) {
            showPublishResult(req, schedule);
        }

        @Override
        public void onComposeFailed(String reason) {
            showRetryDialog(reason);
        }

        @Override
        public void onComposeToService() {

        }
    };

    private void showRetryDialog(String reason) {
        // A failure is dropped without any message unless the fragment is added, not hidden,
        // visible to the user and given a non-empty reason. When shown, the confirm button calls
        // ComposeScheduleService.refresh().
        if (isAdded() && !isHidden() && getUserVisibleHint() && !StringUtils.isEmpty(reason)) {
            WarnDialog dialog = DialogManager.getInstance().showWarnContent(getContext(), reason);
            dialog.setTitle("温馨提示");
            dialog.setConfirmText("重试");
            dialog.setCancelText("下次再试");
            dialog.setConfirmListener(view -> ComposeScheduleService.refresh());
            dialog.setCancelListener(view -> dialog.dismiss());
        }
    }

    private void showPublishResult(ComposeScheduleReq req, ScheduleDetailResp2.DataBean schedule) {
        // With no returned schedule, or one that is not shareable, only a toast is shown. A
        // request id above zero selects the edited text; a null or zero id selects the published
        // text. Any exception thrown while reading req is only logged.
        if (schedule == null || !schedule.isShare()) {
            try {
                if (req.getId() != null && req.getId() > 0) {
                    showToast("行程已编辑,待平台审核");
                } else {
                    showToast("行程已发布,待平台审核");
                }
            } catch (Exception e) {
                Timber.i(e);
            }
        } else {
            String title;
            // The same id rule picks the dialog title for a shareable result.
            if (req.getId() != null && req.getId() > 0) {
                title = "恭喜你！编辑成功啦！";
            } else {
                title = "恭喜你！发布成功啦！";
            }
            WarnDialog dialog = DialogManager.getInstance().showWarn(getContext(), title, "快分享给好友吧！");
            dialog.setCancelText("取消");
            dialog.setConfirmText("立即分享");
            dialog.setCancelListener(view -> dialog.dismiss());
            dialog.setConfirmListener(view -> {
                dialog.dismiss();
                // The price shown comes from the schedule's price info when it exists; otherwise
                // the request's unit price is formatted to at most two decimals. The user code
                // comes from the schedule's user info when present, otherwise from the signed-in
                // user in AppStateManager.
                shareHelper = new ScheduleShareDialog(getContext(),
                        schedule.getId(),
                        schedule.getScheduleImg(),
                        schedule.getTitle(),
                        schedule.getPriceInfo() == null ? BigDecimalUtils.formatUpToTwo(req.getUnitPrice()) : schedule.getPriceInfo().getPresentPrice(),
                        schedule.getCityName(),
                        schedule.getUserInfo() == null ? AppStateManager.getInstance().getUserInfo().getUserCode().intValue() : schedule.getUserInfo().getUserCode());
                shareHelper.showPopupWindow();
            });
        }
        // Both branches reload the list, so the new or edited schedule appears whether or not the
        // user shares it.
        reloadList();
    }

    @Override
    public void onPause() {
        // A share popup opened from the result dialog is closed whenever the fragment pauses.
        if (shareHelper != null) {
            shareHelper.dismiss();
        }
        super.onPause();
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // A 70dp delete item is added to the right menu only when the row's view type (its
            // schedule state) is 1; otherwise the right menu gets no item.
            if (viewType == 1) {
                int width = DensityUtils.dp2px(70.0F);
                rightMenu.addMenuItem(new SwipeMenuItem(getContext()).setBackgroundColorResource(R.color.red_ec4464).setText(R.string.app_delete)
                        .setTextSize(14).setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    };

    /**
     * The position is captured before the menu closes and before the confirm dialog opens. The row
     * is only taken out of the list later, in showDeleted, after the presenter confirms the
     * delete.
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = menuBridge -> {
        int adapterPosition = menuBridge.getAdapterPosition();
        recyclerView.smoothCloseMenu();
        WarnDialog dialog = DialogManager.getInstance().showWarnContent(getContext(), "确认删除?");
        dialog.setTitle("温馨提示");
        dialog.setConfirmText("删除");
        dialog.setCancelText("取消");
        dialog.setConfirmListener(view -> {
            deleteSchedule(adapterPosition);
            dialog.dismiss();
        });
        dialog.setCancelListener(view -> {
            dialog.dismiss();
        });
    };

    private void deleteSchedule(int adapterPosition) {
        // Relies on the captured position still pointing at the same entry in items when the user
        // confirms.
        ComposeScheduleListResp.ScheduleBean item = items.get(adapterPosition);
        listPresenter.deleteSchedule(item.getId());
    }

    private BaseAdapter2<ComposeScheduleListResp.ScheduleBean> createAdapter() {
        // The adapter reads the same items list that the ComposeScheduleView callbacks change, so
        // those callbacks must notify this adapter after changing it.
        return new BaseAdapter2<ComposeScheduleListResp.ScheduleBean>(getContext(), items, R.layout.item_compose_schedule_edit_list) {

            @Override
            public void convert(BaseViewHolder holder, ComposeScheduleListResp.ScheduleBean item) {

                holder.setText(R.id.tvTitle, item.getTitle());
                // Price text is chosen in this order: negotiable, free, then the present price,
                // falling back to the original price. For example, a null present price with an
                // original price of 20 shows ￥20, or 20秒 when the item counts in seconds.
                if (item.getPriceInfo().isNegotiable()) {
                    holder.setText(R.id.tvPrice, "价格面议");
                } else if (item.getPriceInfo().isFree()) {
                    holder.setText(R.id.tvPrice, "免费");
                } else {
                    String priceText = item.getPriceInfo().getPresentPrice();
                    if(priceText == null) {
                        priceText = item.getPriceInfo().getOriginalPrice();
                    }
                    if (item.isSecondUnit()) {
                        holder.setText(R.id.tvPrice, priceText.concat("秒"));
                    } else {
                        holder.setText(R.id.tvPrice, "￥".concat(priceText));
                    }
                }
                // Only a count from 1 to 999998 is shown as a number. A count of 0, any negative
                // count and any count of 999999 or more show the unlimited text.
                if (item.getTotalNumber() > 0 && item.getTotalNumber() < 999999) {
                    holder.setText(R.id.tvNumber, "可约:" + item.getTotalNumber() + "人");
                } else {
                    holder.setText(R.id.tvNumber, "可约:不限");
                }
                ImageView imageView = (ImageView) holder.findView(R.id.ivCover);

                holder.setText(R.id.tvCreateTime, "发布时间: " + DateUtils.format(item.getCreateDate()));
                // The cover view is cleared before loading, so a recycled row does not keep the
                // previous row's image while the new one loads.
                ImageLoader.with(asFragment()).clear(imageView);
                ImageLoader.with(asFragment()).load(item.getScheduleIcon()).apply(imageOptions).into(imageView);

                bindStatus(holder, item);
                bindActions(holder, item);
            }

            @Override
            public int getItemViewType(int position) {
                // The string state is parsed as the view type, so a null or non-numeric
                // scheduleState throws NumberFormatException. swipeMenuCreator receives this value
                // and offers delete only when it is 1.
                return Integer.valueOf(ScheduleManagerFragment2.this.items.get(position).getScheduleState());
            }
        };
    }

    /**
     * A row tap opens the detail screen. Edit and resend both open the compose screen for the
     * item's id, with false for edit and true for resend, but they are refused while
     * composeService reports an upload in progress.
     */
    private void bindActions(BaseViewHolder holder, ComposeScheduleListResp.ScheduleBean item) {

        holder.getItemView().setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                FragmentActivity.startFragment(ScheduleDetailFragment2.newInstanceById(item.getId()));
                recyclerView.smoothCloseMenu();
            }
        });

        holder.setOnClickListener(R.id.tvEdit, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (composeService.isComposing()) {
                    showMessageDialog("您还有行程在发布中，请稍候再编辑");
                } else {
                    FragmentActivity.startFragment(ComposeScheduleFragment.newInstanceById(item.getId(), false));
                    recyclerView.smoothCloseMenu();
                }
            }
        });

        holder.setOnClickListener(R.id.tvResend, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (composeService.isComposing()) {
                    showMessageDialog("您还有行程在发布中，请稍候再操作");
                } else {
                    FragmentActivity.startFragment(ComposeScheduleFragment.newInstanceById(item.getId(), true));
                    recyclerView.smoothCloseMenu();
                }
            }
        });
    }

    /**
     * Each bind resets the remark, resend, edit and switch visibility first, because holders are
     * reused between rows. The review status and schedule state then decide which of them show.
     */
    private void bindStatus(BaseViewHolder holder, ComposeScheduleListResp.ScheduleBean item) {
        String status = item.getReviewStatus();
        holder.setVisible(R.id.tvState, true);
        TextView tvStatus = (TextView) holder.findView(R.id.tvState);
        View tvResend = holder.findView(R.id.tvResend);
        TextView tvRemark = (TextView) holder.findView(R.id.tvFailedRemark);
        TextView ivModify = (TextView) holder.findView(R.id.tvEdit);
        SwitchButton switchButton = (SwitchButton) holder.findView(R.id.switchButton);

        tvRemark.setVisibility(View.GONE);
        tvResend.setVisibility(View.VISIBLE);
        ivModify.setVisibility(View.VISIBLE);
        switchButton.setVisibility(View.GONE);

        // The checked state is set without firing events before the listener is attached, so
        // binding a row never sends switchStatus. Only a user toggle sends "1" for open or "0" for
        // closed.
        switchButton.setCheckedNoEvent(item.isOpen());
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> listPresenter.switchStatus(item.getId(), isChecked ? "1" : "0"));

        String scheduleStatus = item.getScheduleState();
        tvStatus.setVisibility(View.VISIBLE);
        if ("4".equals(scheduleStatus)) {
            tvStatus.setText("已过期");
        }
        // An approved status ("2") hides the badge and shows the switch, unless the state is "4",
        // in which case the expired badge stays and the switch stays hidden.
        if ("2".equals(status)) {
            if (!"4".equals(scheduleStatus)) {//过期
                tvStatus.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
            }
        } else if ("1".equals(status)) {
            tvStatus.setText("审核中");
            tvResend.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            tvStatus.setText("审核失败");
            tvResend.setVisibility(View.GONE);
        }

        // The remark line shows the server's review remark for status "3" and a fixed waiting text
        // for status "1"; for any other status it stays hidden.
        if ("3".equals(status)) {// 1审核中 3审核失败
            setRemark(tvRemark, item.getReviewRemark());
        } else if ("1".equals(status)) {
            setRemark(tvRemark, "时空梭-你的时间银行!审核中,请耐心等待!");
        }

        // This final check depends only on schedule state and overrides the earlier resend
        // settings. For example, review "3" with state "3" first hides resend, then shows it here
        // and hides edit.
        if ("3".equals(scheduleStatus) || "4".equals(scheduleStatus)) {
            ivModify.setVisibility(View.GONE);
            tvResend.setVisibility(View.VISIBLE);
        } else {
            ivModify.setVisibility(View.VISIBLE);
            tvResend.setVisibility(View.GONE);
        }
    }

    private void setRemark(TextView tvRemark, String remark) {
        // The remark is shown as a red dot image, then 8dp of space, then the text.
        tvRemark.setVisibility(View.VISIBLE);
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.appendImage(R.drawable.draw_red_dot_6x6, 2);
        spanUtils.appendSpace(DensityUtils.dp2px(8.0F)).append(remark);
        tvRemark.setText(spanUtils.create());
    }

    @Override
    public void reloadList() {
        listPresenter.reload("0");
    }

    @Override
    public void loadMoreList() {
        listPresenter.loadMore("0");
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that is destroyed before the service has connected.
        if (composeService != null) {
            composeService.removeCallback(callback);
        }
        // The service is unbound before the superclass teardown, and the view bindings are
        // released only after it.
        getContext().unbindService(serviceConnection);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Code 1 is the compose screen's result, which reloads the list. CHOOSE_REQUEST
            // carries the picked media, which is passed on to a new compose screen under code 1,
            // so the list reloads once that screen returns OK.
            if (requestCode == 1) {
                reloadList();
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                FragmentActivity.startForResult(asFragment(), ComposeScheduleFragment.newInstanceWithMedia(images), 1);
            }
        }
    }

    @Override
    public void showSwitchError(String reason) {
        showMessageDialog(reason);
    }

    @Override
    public void showSwitched(int scheduleId, String open) {
        // Only the first item with a matching id is updated, and the adapter is not notified; the
        // toggled switch already shows the new state.
        for (ComposeScheduleListResp.ScheduleBean item : items) {
            if (item.getId() == scheduleId) {
                item.setShowType(open);
                return;
            }
        }
    }

    @Override
    public void showDeleteError(String reason) {
        // The error message is shown first, and then DialogManager.dismissAll closes the dialogs.
        showMessageDialog(reason);
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void showDeleted(int scheduleId) {
        // Finds the first item with the deleted id, removes it and notifies the adapter at its
        // index. An id that is not in the list leaves the list and the adapter unchanged.
        int position = 0;
        ComposeScheduleListResp.ScheduleBean target = null;

        for (int i=0; i<items.size(); i++) {
            ComposeScheduleListResp.ScheduleBean item = items.get(i);
            if (item.getId() == scheduleId) {
                target = item;
                position = i;
                break;
            }
        }
        if (target != null) {
            items.remove(target);
            recyclerView.getAdapter().notifyItemRemoved(position);
        }
    }
}
