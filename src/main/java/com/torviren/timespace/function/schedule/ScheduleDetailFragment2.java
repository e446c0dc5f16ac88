/*
 * Shows one schedule's detail screen and drives the purchase, booking, follow, collect, share and
 * chat actions from it. onViewCreated builds the top bar and binds any ScheduleBean passed in the
 * arguments right away. It then asks ScheduleDetailPresenter for fresh detail, which comes back
 * through showAuthorSuccess and rebinds the header, media banner, tags and web content. The
 * scheduleBean field is the shared state: click listeners read it, and the collect and share
 * callbacks update it and return it to the host activity as its result. Purchase outcomes arrive
 * through paymentCallback, and follow, collect, share and detail outcomes through the overridden
 * view-interface methods.
 */
package com.torviren.timespace.function.schedule;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.web.hybrid.WebFragment;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.rx.LogoutErrorConsumer;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.helper.UserViewHelper;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.imageloader.ScheduleBannerLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.system.clipboard.ClipboardUtils;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.IntentUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.animview.heart.LikeAnimationView;
import com.torviren.timespace.common.view.decoration.SpacingDecoration;
import com.torviren.timespace.common.view.expand.ExpandMoreHelper;
import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.function.chat.message.ProxyUserInfo;
import com.torviren.timespace.function.gallery.PicturePreviewFragment;
import com.torviren.timespace.function.share.ScheduleShareDialog;
import com.torviren.timespace.function.user.UserHomepageFragment;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.PictureBean;
import com.torviren.timespace.model.bean.resp.PriceVoBean;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.TargetUserInfoBean;
import com.torviren.timespace.model.bean.resp.UserTagsResponseVoBean;
import com.torviren.timespace.model.bean.resp.VideoBean;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.collect.CollectPresenter;
import com.torviren.timespace.presenter.collect.CollectView;
import com.torviren.timespace.presenter.collect.UserFollowPresenter;
import com.torviren.timespace.presenter.collect.UserFollowView;
import com.torviren.timespace.presenter.reminder.SchedulePurchasePresenter;
import com.torviren.timespace.presenter.schedule.ScheduleDetailPresenter;
import com.torviren.timespace.presenter.schedule.ScheduleDetailView;
import com.torviren.timespace.presenter.share.ShareView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the follow, collect, detail and share presenters, so their results call
 * back into the overrides near the end of the class.
 */
public class ScheduleDetailFragment2 extends BaseAppFragment implements UserFollowView, CollectView,
        ScheduleDetailView, ShareView {

    @BindView(R.id.btnCommit) TextView btnCommit;

    @BindView(R.id.banner) Banner banner;
    @BindView(R.id.scroll) NestedScrollView scroll;
    @BindView(R.id.topview) ImmersionTopView topview;
    @BindView(R.id.fTrans) RelativeLayout fTrans;

    @BindView(R.id.llContent) LinearLayout llContent;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvCustom) TextView tvCustom;
    @BindView(R.id.tvAddress) TextView tvAddress;
    @BindView(R.id.tvTime) TextView tvTime;
    @BindView(R.id.tvPrice) TextView tvPrice;
    @BindView(R.id.tvNumber) TextView tvNumber;
    @BindView(R.id.tvScheduleDetail) TextView tvScheduleDetail;
    @BindView(R.id.webContent) FrameLayout webContent;
    @BindView(R.id.rvTags) RecyclerView rvTags;

    @BindView(R.id.ivHeader)ImageView ivHeader;
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.ivFlag) ImageView ivFlag;
    @BindView(R.id.tvUserCode) TextView tvUserCode;
    @BindView(R.id.tvRealName)TextView tvRealName;
    @BindView(R.id.tvFans)TextView tvFans;

    @BindView(R.id.tvCare)TextView tvCare;
    @BindView(R.id.llBottom) LinearLayout llBottom;
    @BindView(R.id.vNameLine)View vNameLine;

    private SpacingDecoration spacingDecoration;
    private LikeAnimationView likeView;

    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields must
     * not be touched.
     */
    Unbinder unbinder;
    ScheduleDetailPresenter scheduleDetailPresenter;
    CollectPresenter collectPresenter;
    UserFollowPresenter followPresenter;

    /**
     * Holds the current schedule. It starts from the arguments, is replaced by the server detail
     * in showAuthorSuccess, and is what every listener and callback reads.
     */
    private ScheduleListResp2.ScheduleBean scheduleBean;
    /**
     * Key for detail and collect requests. It comes from the id argument, or from the passed bean
     * when there is one.
     */
    private int scheduleId;

    private SchedulePurchasePresenter orderPresenter;
    /**
     * Receives purchase and booking results from orderPresenter. It reads scheduleBean's price
     * info, which the commit button only uses after checking that it is non-null.
     */
    private SchedulePurchasePresenter.PurchaseResultCallback paymentCallback = new SchedulePurchasePresenter.PurchaseResultCallback() {
        @Override
        public void onSuccess(String result) {
            // Clears the loading dialog shown before payWithPrimary or payWithSecondary.
            DialogManager.getInstance().dismissAll();
            // A negotiable booking only shows a toast. A paid or free order also reloads the
            // detail so the screen reflects the purchase.
            if(scheduleBean.getPriceInfo().isNegotiable()){
                showToast("预约成功");
            }else {
                showToast("支付成功");
                loadDetail();
            }
        }

        @Override
        public void onFailure(String error) {
            DialogManager.getInstance().dismissAll();
            // Only negotiable bookings show a failure toast here. Other failures just close the
            // dialogs.
            if(scheduleBean.getPriceInfo().isNegotiable()){
                showToast("预约失败");
            }
        }
    };

    /**
     * Mirrors the last follow state from onQueryFollowed, and decides whether careClickListener
     * follows or unfollows. It stays false until a logged-in query answers.
     */
    private boolean isFollowed;

    private int themeColor;
    private List<PictureBean> pictures;
    /**
     * Number of videos at the front of the banner list built by bindMedia. The banner click uses
     * it to map a slide to a picture index.
     */
    private int videoCount;
    private ScheduleShareDialog sharePoster;

    /**
     * Passes the whole bean so the screen can render before the detail request returns.
     */
    public static Fragment newInstance(ScheduleListResp2.ScheduleBean scheduleBean){
        Fragment fragment = new ScheduleDetailFragment2();
        Bundle args = new Bundle();
        args.putParcelable("data", scheduleBean);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The key "scheduelId" must match the read in onViewCreated exactly. If it is absent, getInt
     * yields 0.
     */
    public static Fragment newInstanceById(int scheduelId){
        Fragment fragment = new ScheduleDetailFragment2();
        Bundle args = new Bundle();
        args.putInt("scheduelId", scheduelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_schedule_detail_2, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * An about:blank WebFragment is attached up front so loadStaticContent can later point it at
     * the schedule's static page.
     */
    private WebFragment webFragment;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built once and reused so bindTags can remove and re-add the same instance.
        spacingDecoration = new SpacingDecoration(DensityUtils.dp2px(10f), DensityUtils.dp2px(10f));
        webFragment = WebFragment.newInstance("about:blank");
        FragmentUtils.add(getChildFragmentManager(), webFragment, R.id.webContent);
        // The callback must be set before any commit click can reach the presenter.
        orderPresenter = new SchedulePurchasePresenter(this);
        orderPresenter.setCallback(paymentCallback);

        // Must run before bindSchedule and before likeView gets its listener, because it creates
        // likeView, which both of them use.
        initTopView();
        scheduleBean = getArguments().getParcelable("data");
        // Read even when a bean is present, but it is then overwritten by the bean's id.
        scheduleId = getArguments().getInt("scheduelId");
        if(scheduleBean !=  null){
            scheduleId = scheduleBean.getId();
            bindSchedule(scheduleBean);
        }
        // Runs in both launch modes, so a passed bean is shown first and then refreshed from the
        // server.
        loadDetail();

        btnCommit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Logged-out users are sent to login instead of ordering.
                if (AppStateManager.getInstance().getUserInfo() == null) {
                    LoginFragment.start();
                    return;
                }
                // Negotiable is checked before free, so a price marked both goes to the booking
                // dialog. Only the free path shows a loading dialog before calling the presenter.
                if(scheduleBean != null && scheduleBean.getPriceInfo() != null){
                    if(scheduleBean.getPriceInfo().isNegotiable()){
                        //支持面议
                        confirmOrder(scheduleBean);
                    }else if(scheduleBean.getPriceInfo().isFree()){
                        //免费
                        DialogManager.getInstance().showLoading(getContext());
                        orderPresenter.payWithPrimary(scheduleBean);
                    }else {
                        //固价
                        orderPresenter.purchase(scheduleBean);
                    }
                }
            }
        });
        tvShare.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                share(scheduleBean);
            }
        });
        // One profile listener is shared by the avatar, name, id, real-name and fan views, so each
        // opens the same homepage.
        tvCare.setOnClickListener(careClickListener);
        ivHeader.setOnClickListener(profileClickListener);
        tvName.setOnClickListener(profileClickListener);
        tvUserCode.setOnClickListener(profileClickListener);
        tvFans.setOnClickListener(profileClickListener);
        tvRealName.setOnClickListener(profileClickListener);
        likeView.setOnClickListener(likeClickListener);

        banner.setOnBannerListener(pos->{
            if(pictures != null && !pictures.isEmpty()){
                // Maps a slide back to the pictures list, whose first picture was folded into the
                // first video's cover. With 2 videos and 3 pictures the list is [v1, v2, p2, p3]:
                // pos 0 and 1 give max(0, -1) = 0 and 0, so picture 0, and pos 2 gives 1.
                int index = videoCount == 0 ? pos : Math.max(0, pos - videoCount + 1);
                FragmentActivity.startFragment(PicturePreviewFragment.newInstance((ArrayList<PictureBean>) pictures, index));
            }
        });

        bindPurchaseNotes();
    }

    /**
     * Shows a warning dialog with a tappable dial number. On confirm it books with
     * payWithSecondary using the field scheduleBean.
     */
    private void confirmOrder(ScheduleListResp2.ScheduleBean scheduleBean){
        SpanUtils spanUtils = new SpanUtils()
                .append("预约成功后!专属客服人员联系你.与你面谈具体价格.你可直接拨打客服电话：")
                .setLeadingMargin(DensityUtils.dp2px(24f), 0)
                .append("000-0000-0000")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ActivityUtils.startActivity(IntentUtils.getDialIntent("000-0000-0000"));
                    }
                });
        WarnDialog warnDialog = DialogManager.getInstance().showWarn(getContext(), "温馨提示", spanUtils.create());
        // Without LinkMovementMethod the ClickableSpan on the number would not receive taps.
        warnDialog.getContentText().setMovementMethod(LinkMovementMethod.getInstance());
        warnDialog.getContentText().setGravity(Gravity.LEFT);
        warnDialog.setConfirmText("同意预约");
        warnDialog.setCancelText("拒绝预约");
        warnDialog.setConfirmListener(v->{
            warnDialog.dismiss();
            DialogManager.getInstance().showLoading(getContext());
            orderPresenter.payWithSecondary(this.scheduleBean);
        });
        warnDialog.setCancelListener(v->{
            warnDialog.dismiss();
        });
    }

    /**
     * Builds the back and like buttons in the top bar, and ties the bar's color and title to the
     * scroll position.
     */
    private void initTopView(){
        topview.setTheme("_dark");
        // 1. 设置左的view
        ImageView backView = new ImageView(getContext());
        backView.setBackgroundResource(R.drawable.draw_alpha20_black_circle);
        LinearLayout.LayoutParams backLp = new LinearLayout.LayoutParams(DensityUtils.dp2px(28f), DensityUtils.dp2px(28f));
        backLp.gravity = Gravity.CENTER_VERTICAL;
        backView.setLayoutParams(backLp);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setImageResource(R.drawable.ic_back_white_in_detail);
        backView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getActivity().onBackPressed();
            }
        });
        topview.addLeftView(backView);

        // 2. 设置右的view
        likeView = new LikeAnimationView(getContext());
        LinearLayout.LayoutParams praiseLp = new LinearLayout.LayoutParams(DensityUtils.dp2px(28f), DensityUtils.dp2px(28f));
        praiseLp.gravity = Gravity.CENTER_VERTICAL;
        likeView.setLayoutParams(praiseLp);
        likeView.setBackgroundResource(R.drawable.draw_alpha20_black_circle);
        likeView.setImageRes(R.drawable.ic_love_white_15x14);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            likeView.setTransitionName("collection");
        }
        likeView.setSelectedImageRes(R.drawable.ic_love_red_15x14);
        likeView.setNormalImageRes(R.drawable.ic_love_white_15x14);
        likeView.setMaxWidth(DensityUtils.dp2px(28f));
        likeView.setAnimColor(ContextCompat.getColor(getContext(), R.color.red));
        topview.addRightView(likeView);
        topview.setBgColorInt(ContextCompat.getColor(getContext(), R.color.transparent));

        themeColor = ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.colorAccent);
        int titleScrollHeight = DensityUtils.dp2px(322f);
        // Fades the bar in over the first 322dp of scroll. At half that distance the percent is
        // 0.5, so the bar alpha is 127 and the button circles drop to 127. From 0.8 on the
        // nickname title appears.
        scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= titleScrollHeight) {
                isTitleShown = false;
                float percent = scrollY * 1.0F / titleScrollHeight;
                if (percent >= 0.8F) {
                    updateTitle();
                } else {
                    topview.setTitle("");
                }
                int color = android.graphics.Color.argb((int) (255 * percent), android.graphics.Color.red(themeColor), android.graphics.Color.green(themeColor), android.graphics.Color.blue(themeColor));
                topview.setBgColorInt(color);
                likeView.getBackground().setAlpha((int) (255 * (1 - percent)));
                backView.getBackground().setAlpha((int) (255 * (1 - percent)));

            } else {
                // Past the fade range the full theme color is set only once per crossing.
                // isTitleShown is reset whenever the scroll returns inside the range.
                updateTitle();
                if (!isTitleShown) {
                    isTitleShown = true;
                    topview.setBgColorInt(themeColor);
                }
            }
        });
    }


    /**
     * Guards the past-threshold branch so the solid background is applied once, not on every
     * scroll event.
     */
    private boolean isTitleShown = false;
    private void updateTitle() {
        if (scheduleBean != null && scheduleBean.getUserInfo() != null) {
            TargetUserInfoBean userInfo = scheduleBean.getUserInfo();
            topview.setTitle(userInfo.getNickName());
        }
    }
    /**
     * Counts above 10000 are shown in ten-thousands without the fans prefix. For 12345, 1.2345
     * goes to formatUpToTwo and the unit is appended. 10000 itself still shows the plain count.
     */
    private String formatFansCount(ScheduleListResp2.ScheduleBean scheduleBean){
        if(scheduleBean.getUserInfo() == null){
            return "";
        }
        int count = scheduleBean.getUserInfo().getFollowsCount();
        if(count > 10000){
            return BigDecimalUtils.formatUpToTwo(String.valueOf(count / 10000f)) + "万";
        }
        return "粉丝:" + String.valueOf(count);
    }

    /**
     * Builds the four purchase notes. The phone span dials, and the contact span copies the id to
     * the clipboard with a toast.
     */
    private void bindPurchaseNotes() {
        SpanUtils topSpan = new SpanUtils();
        topSpan.append("1、行程一经购买,如无特殊情况,暂不支持退款")
                .appendLine();
        topSpan.append("2、行程预约成功后可以私聊和名人沟通具体的见面日期地点")
                .appendLine();
        topSpan.append("3、名人行程有变,会电话通知您,24小时内可随时取消并退款")
                .appendLine();
        topSpan.append("4、如遇其他问题可直接拨打电话：")
                .append("000-0000-0000")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ActivityUtils.startActivity(IntentUtils.getDialIntent("000-0000-0000"));
                    }
                })
                .append("或加客服微信：")
                .append("service_example")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ClipboardUtils.copy("service_example");
                        showToast("已复制客服微信到剪切板");
                    }
                });
        // The movement method is needed for both ClickableSpans to react to taps.
        tvSksCustom.setMovementMethod(LinkMovementMethod.getInstance());
        tvSksCustom.setText(topSpan.create());
    }

    @BindView(R.id.tvSksCustom)TextView tvSksCustom;
    /**
     * Sends the id with the stored longitude and latitude. The reply arrives in showAuthorSuccess
     * or onDetailFailed.
     */
    private void loadDetail(){
        scheduleDetailPresenter.loadDetail(scheduleId
                , AppStateManager.getInstance().getLongitude()
                , AppStateManager.getInstance().getLatitude());
    }

    /**
     * True only when a user is logged in and their user code equals the schedule owner's. Any
     * missing piece counts as not own.
     */
    private boolean isOwnSchedule(){
        UserInfoTable userInfoBean = AppStateManager.getInstance().getUserInfo();
        return userInfoBean != null && scheduleBean != null
                && scheduleBean.getUserInfo() != null
                && userInfoBean.getUserCode() == scheduleBean.getUserInfo().getUserCode();
    }

    /**
     * Does nothing without a bean or owner info. The poster is only built after storage
     * permissions are granted, and a denial ends silently.
     */
    private void share(ScheduleListResp2.ScheduleBean scheduleBean) {
        if(scheduleBean == null || scheduleBean.getUserInfo() == null){
            return;
        }
        addDisposable(new RxPermissions(getActivity())
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        // A missing price info passes a null price, which the dialog shows as none.
                        sharePoster = new ScheduleShareDialog(getContext(), scheduleBean.getId()
                                , scheduleBean.getScheduleImg()
                                , scheduleBean.getTitle()
                                , scheduleBean.getPriceInfo() == null ? null : scheduleBean.getPriceInfo().getPresentPrice()
                                , scheduleBean.getCityName()
                                , scheduleBean.getUserInfo().getUserCode());
                        // Registering this fragment routes the poster's share result to
                        // showShareSuccess or showShareFailed.
                        sharePoster.setListener(ScheduleDetailFragment2.this);
                        sharePoster.showPopupWindow();
                    }
                }));
    }

    /**
     * Stores the bean first, because setupCustomChat and isOwnSchedule read the field rather than
     * the parameter. Expects schedule.getUserInfo() to be non-null, since the header URL is read
     * from it directly.
     */
    private void bindSchedule(@NonNull ScheduleListResp2.ScheduleBean schedule){
        scheduleBean = schedule;
        setupCustomChat();

        if (!isOwnSchedule()) {
            tvCare.setVisibility(View.VISIBLE);
        } else {
            tvCare.setVisibility(View.GONE);
        }
        TargetUserInfoBean userInfo = schedule.getUserInfo();
        String mImgUrl = userInfo.getHeaderUrl();
        ImageLoader.with(this).load(mImgUrl)
                .placeholder(R.drawable.ic_default_header_gray_44x44)
                .error(R.drawable.ic_default_header_gray_44x44)
                .transform(new RoundedCornersTransformation(DensityUtils.dp2px(6f), DensityUtils.dp2px(0.5f)))
                .into(ivHeader);

        //number
        if(schedule.getTotalNumber() > 0 && schedule.getTotalNumber() < 999999){
            tvNumber.setText("可约:" + schedule.getTotalNumber() + "人");
        }else {
            tvNumber.setText("人数不限");
        }
        //schedule detail
        if(StringUtils.isEmpty(schedule.getScheduleDetail())){
            tvScheduleDetail.setText("暂无介绍");
        }else {
            tvScheduleDetail.setText(schedule.getScheduleDetail());
        }
        ivFlag.setVisibility(userInfo.showCelebrityFlag() ? View.VISIBLE : View.GONE);
        tvTitle.setText(UserViewHelper.buildScheduleTitle(schedule));

        // Sets the icon straight from the bean's collected flag, without playing the animation.
        if (schedule.isIsCollected()) {
            likeView.setImageRes(R.drawable.ic_love_red_15x14);
        } else {
            likeView.setImageRes(R.drawable.ic_love_white_15x14);
        }

        bindAddress(schedule);
        bindTime(schedule);
        bindPrice(schedule);
        bindButton(schedule);
        bindUserInfo(schedule);
        updateShareVisibility(schedule);
    }

    /**
     * A missing static URL keeps the plain-text detail. Otherwise the text is hidden and the web
     * page takes its place.
     */
    private void loadStaticContent(ScheduleListResp2.ScheduleBean schedule){
        String staticUrl = schedule.getStaticUrl();
        if(StringUtils.isEmpty(staticUrl)){
            tvScheduleDetail.setVisibility(View.VISIBLE);
            webContent.setVisibility(View.GONE);
        }else {
            tvScheduleDetail.setVisibility(View.GONE);
            webContent.setVisibility(View.VISIBLE);
            webFragment.loadUrl(staticUrl);
        }
    }

    private void bindAddress(@NonNull ScheduleListResp2.ScheduleBean schedule){
        SpanUtils spanUtils = new SpanUtils();
        // The address text follows an icon and a 10dp gap. The distance is appended after a
        // further 16dp only when it is non-empty.
        spanUtils.appendImage(R.drawable.ic_address_flag_gray).appendSpace(DensityUtils.dp2px(10f));
        spanUtils.append(schedule.getAddressDetails());

        if(!StringUtils.isEmpty(schedule.getDistanceFormat())){
            spanUtils.appendSpace(DensityUtils.dp2px(16f));
            spanUtils.append(schedule.getDistanceFormat());
        }
        tvAddress.setText(spanUtils.create());
    }
    private void bindTime(@NonNull ScheduleListResp2.ScheduleBean schedule){
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.appendImage(R.drawable.ic_time_flag_gray).appendSpace(DensityUtils.dp2px(10f));

        // timeType "4" shows the formatted start date, and "1" to "3" show fixed labels. Any other
        // value leaves only the icon before the optional duration.
        if("4".equals(schedule.getTimeType())){
            spanUtils.append(DateUtils.formatDate(schedule.getStartDate()));
        }else if("1".equals(schedule.getTimeType())){
            spanUtils.append("可协商");

        }else if("2".equals(schedule.getTimeType())){
            spanUtils.append("周末");

        }else if("3".equals(schedule.getTimeType())){
            spanUtils.append("工作日");
        }

        // Duration is appended only for a positive time span.
        if(schedule.getTimeSpan() > 0){
            spanUtils.appendSpace(DensityUtils.dp2px(16f));
            spanUtils.append("约见时长" + DateUtils.formatDuration(schedule.getTimeSpan()));
        }
        tvTime.setText(spanUtils.create());
    }
    /**
     * Expects non-null price info. The negotiable and free labels are shown at 20 in place of an
     * amount.
     */
    private void bindPrice(@NonNull ScheduleListResp2.ScheduleBean schedule){
        PriceVoBean priceInfo = schedule.getPriceInfo();
        if (priceInfo.isNegotiable()) {
            tvPrice.setText(new SpanUtils().append("价格面议").setFontSize(20, true).create());
        } else if (priceInfo.isFree()) {
            tvPrice.setText(new SpanUtils().append("免费").setFontSize(20, true).create());
        } else {
            String present = priceInfo.getPresentPrice();
            String origin = priceInfo.getOriginalPrice();
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append("￥").setFontSize(13, true)
                    .append(present);

            // show the struck-through original price next to a lower present price
            if (BigDecimalUtils.lessThan(present, origin)) {
                spanUtils.appendSpace(DensityUtils.dp2px(8f))
                        .append("￥" + origin).setStrikethrough()
                        .setFontSize(12, true).setForegroundColor(ContextCompat.getColor(getContext(), R.color.gray_B4B5B6));
            }
            tvPrice.setText(spanUtils.create());
        }
    }

    /**
     * Checks run in order, so an expired schedule shows the expired label even if it is also
     * unreviewed. Only reviewed, unexpired schedules leave the button enabled.
     */
    private void bindButton(@NonNull ScheduleListResp2.ScheduleBean schedule){
        if ("4".equals(schedule.getScheduleState())) {
            btnCommit.setEnabled(false);
            btnCommit.setText("已过期");
        } else if (!schedule.isReviewSuccess()) {
            btnCommit.setEnabled(false);
            btnCommit.setText("待审核");
        } else if(schedule.getPriceInfo().isNegotiable()){
            btnCommit.setEnabled(true);
            btnCommit.setText("约Ta");
        }else {
            btnCommit.setEnabled(true);
            btnCommit.setText("立即购买");
        }
    }

    /**
     * Owners get no chat entry. For others, each tap reloads the current user and checks again
     * that they are not the owner before opening the chat room with the owner's code as a string.
     */
    private void setupCustomChat(){
        if (isOwnSchedule()) {
            tvCustom.setVisibility(View.GONE);
        } else {
            tvCustom.setVisibility(View.VISIBLE);
            tvCustom.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    addDisposable(AppStateManager.getInstance().loadUserInfo()
                            .subscribe(user -> {
                                if (scheduleBean == null || scheduleBean.getUserInfo() == null) {
                                    return;
                                }
                                if (user.getUserCode() == scheduleBean.getUserInfo().getUserCode()) {
                                    return;
                                }
                                ChatRoomActivity.start(String.valueOf(scheduleBean.getUserInfo().getUserCode()),
                                        ProxyUserInfo.buildByScheduleInfo(scheduleBean));
                            }, new LogoutErrorConsumer(null)));
                }
            });
        }
    }

    /**
     * The follow query only runs when logged in. Otherwise tvCare keeps its layout look and
     * isFollowed stays false.
     */
    private void bindUserInfo(@NonNull ScheduleListResp2.ScheduleBean schedule){
        TargetUserInfoBean userInfo = schedule.getUserInfo();
        if(userInfo != null){
            tvName.setText(userInfo.getNickName());
            UserViewHelper.setRealNameStatus(tvRealName, userInfo.isReal());
            tvUserCode.setText("ID:" + String.valueOf(userInfo.getUserCode()));
            if(AppStateManager.getInstance().getUserInfo() != null){
                followPresenter.queryFollowed(userInfo.getUserCode());
            }
            tvFans.setText(formatFansCount(schedule));
        }
    }
    /**
     * Expects a non-null tag list. An empty one hides the tag list, label, divider and expand row.
     */
    private void bindTags(@NonNull ScheduleListResp2.ScheduleBean schedule){
        List<UserTagsResponseVoBean> tags = schedule.getUserTagsResponseVo();
        if(tags.isEmpty()){
            llMoreTag.setVisibility(View.GONE);
            rvTags.setVisibility(View.GONE);
            tvTagLabel.setVisibility(View.GONE);
            lineTopTag.setVisibility(View.GONE);
            return;
        }
        // Removing before adding keeps repeated binds from stacking the same spacing.
        rvTags.removeItemDecoration(spacingDecoration);
        rvTags.addItemDecoration(spacingDecoration);
        final ChipsLayoutManager lm = createTagsLayoutManager();
        rvTags.setLayoutManager(lm);
        BaseAdapter2<UserTagsResponseVoBean> adapter = new BaseAdapter2<UserTagsResponseVoBean>(getContext(), tags, R.layout.item_tags_in_schedule_detail) {
            @Override
            public void convert(BaseViewHolder holder, UserTagsResponseVoBean bean) {
                TextView tv = (TextView) holder.findView(R.id.text);
                tv.setText(bean.getTagsName());
            }
        };
        rvTags.setAdapter(adapter);


        View contentView = rvTags;
        // Measures at most the current width with unbounded height, to get the list's full content
        // height before deciding whether to collapse.
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(contentView.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // collapse the tag list when it is taller than the limit
        int height = rvTags.getMeasuredHeight() - DensityUtils.dp2px(10f);
        int limit = DensityUtils.dp2px(60f);
        if (height > limit) {
            rvTags.getLayoutParams().height = limit;
            ExpandMoreHelper.with(rvTags, llMoreTag)
                    .setCollapsedHeight(limit)
                    .setIndicator(ivMoreTag)
                    .setToggleText(tvMoreTag, "展开更多", "收起");
        } else {
            llMoreTag.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out tag chips in rows of at most four, each centered, with scrolling off so the list
     * only grows in height.
     */
    private ChipsLayoutManager createTagsLayoutManager(){
        ChipsLayoutManager.Builder builder = ChipsLayoutManager.newBuilder(getContext())
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(false)
                .setMaxViewsInRow(4)
                .setGravityResolver(position -> {
                    return Gravity.CENTER;

                })
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(false);
        return builder.build();
    }



    @BindView(R.id.tvShare) TextView tvShare;
    @BindView(R.id.tvMoreTag) TextView tvMoreTag;
    @BindView(R.id.tvTagLabel) TextView tvTagLabel;
    @BindView(R.id.tvDetailLabel) TextView tvDetailLabel;
    @BindView(R.id.ivMoreTag)ImageView ivMoreTag;
    @BindView(R.id.llMoreTag) RelativeLayout llMoreTag;
    @BindView(R.id.lineTopTag)ImageView lineTopTag;



    /**
     * Disables the button until onFollowSuccess, onCancelFollow or onFollowError re-enables it, so
     * only one request runs at a time.
     */
    private DebouncedClickListener careClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(scheduleBean == null
                    || scheduleBean.getUserInfo() == null){
                return;
            }
            if (AppStateManager.getInstance().getUserInfo() == null) {
                LoginFragment.start();
            } else {
                tvCare.setEnabled(false);
                if(isFollowed){
                    followPresenter.unfollow(scheduleBean.getUserInfo().getUserCode());
                }else {
                    followPresenter.follow(scheduleBean.getUserInfo().getUserCode());
                }
            }
        }
    };
    /**
     * Acts only on reviewed schedules. It plays the animation and disables the view before the
     * request, and the collect callbacks re-enable it and set the final icon.
     */
    private DebouncedClickListener likeClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (AppStateManager.getInstance().getUserInfo() == null) {
                LoginFragment.start();
            } else if (scheduleBean != null && scheduleBean.isReviewSuccess()) {
                likeView.setEnabled(false);
                if (scheduleBean.isIsCollected()) {
                    //取消收藏
                    likeView.playUnlike();
                    collectPresenter.cancelCollect(scheduleId);
                } else {
                    likeView.playLike();
                    collectPresenter.collect(scheduleId);
                }
            }
        }
    };
    /**
     * Opens the schedule owner's homepage, and ignores taps before owner info is bound.
     */
    private DebouncedClickListener profileClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(scheduleBean == null
                    || scheduleBean.getUserInfo() == null){

                return;
            }
            FragmentActivity.startFragment(UserHomepageFragment.newInstance(scheduleBean.getUserInfo().getUserCode()));
        }
    };

    /**
     * Unreviewed schedules lose both share and like, matching likeClickListener's review check.
     */
    private void updateShareVisibility(ScheduleListResp2.ScheduleBean scheduleBean){
        if (!scheduleBean.isReviewSuccess()) {
            tvShare.setVisibility(View.GONE);
            likeView.setVisibility(View.GONE);
        } else {
            tvShare.setVisibility(View.VISIBLE);
            likeView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        // The presenter is released while views still exist. Unbinding comes last, after the base
        // teardown.
        orderPresenter.release();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The detail bean replaces the field through bindSchedule. Pictures must be stored before the
     * banner is built, because the banner click reads them.
     */
    @Override
    public void showAuthorSuccess(ScheduleDetailResp2.DataBean detail) {
        bindSchedule(detail);
        bindAddress(detail);
        pictures = detail.getPicture();
        bindMedia(detail);
        bindTags(detail);
        loadStaticContent(detail);
    }
    /**
     * Videos go first, and their count is stored for the banner click. With 1 video and 3 pictures
     * the list is [v1 with picture 0 as cover, p1, p2]. The cast is sound because the list is
     * non-empty only when it holds videos. Expects a non-null picture list.
     */
    private void bindMedia(ScheduleDetailResp2.DataBean detail){
        List<Object> list = new ArrayList<>();
        if(detail.getVideo() != null && !detail.getVideo().isEmpty()){
            list.addAll(detail.getVideo());
        }
        videoCount = list.size();

        // the first picture becomes the cover of the leading video
        if(!detail.getPicture().isEmpty()){
            if(list.isEmpty()){
                list.addAll(detail.getPicture());
            }else {
                VideoBean video = (VideoBean) list.get(0);
                PictureBean picture = detail.getPicture().get(0);
                video.setCoverUrl(picture.getImgUrl());
                video.setIconUrl(picture.getIconUrl());
                list.addAll(detail.getPicture().subList(1, detail.getPicture().size()));
            }
        }
        banner.setImages(list)
                .setImageLoader(new ScheduleBannerLoader(banner))
                .start();
    }

    @Override
    public void onDetailFailed(String error) {
        showToast(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        // Leaving the screen closes the share popup and all dialogs, and stops the banner until
        // onResume starts it again.
        if(sharePoster != null){
            sharePoster.dismiss();
        }
        banner.stopAutoPlay();
        DialogManager.getInstance().dismissAll();
        // States 6, 0 and 7 are left untouched. Any other state pauses both the player view and
        // the media manager.
        if (cn.jzvd.JzvdMgr.getCurrentJzvd() != null){
            Jzvd jzvd = cn.jzvd.JzvdMgr.getCurrentJzvd();
            // pause a video that is still loading or playing
            if (jzvd.currentState != 6
                    && jzvd.currentState != 0
                    && jzvd.currentState != 7) {
                jzvd.onStatePause();
                cn.jzvd.JZMediaManager.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isBackHandled() {
        // When Jzvd.backPress() returns true, the back press is consumed here.
        if(Jzvd.backPress()){
            return true;
        }
        return super.isBackHandled();
    }

    @Override
    public void showShareSuccess(int scheduleId, int shareCount) {
        // Stores the new share count and returns the updated bean under "result" as the activity's
        // RESULT_OK data.
        scheduleBean.setShareCounter(shareCount);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("result", scheduleBean);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void showShareFailed(String errorMsg) {

    }

    @Override
    public void onCollectFailed(String error) {
        showToast(error);
        DialogManager.getInstance().dismissAll();
        // Restores the icon from the bean's stored collected flag, undoing the optimistic
        // animation.
        likeView.setImageRes(scheduleBean.isIsCollected() ? R.drawable.ic_love_red_15x14 : R.drawable.ic_love_white_15x14);
        likeView.setEnabled(true);
    }

    @Override
    public void onCollectSuccess(int scheduleId, int count) {
        DialogManager.getInstance().dismissAll();
        likeView.setImageRes(R.drawable.ic_love_red_15x14);
        likeView.setEnabled(true);
        // Marks the bean collected with 1. A negative count keeps the stored number but lifts a
        // negative one to 0: stored -3 becomes 0, and stored 7 stays 7.
        scheduleBean.setIsUserCollection(1);
        if (count < 0) {
            if (scheduleBean.getCollectionNum() < 0) {
                scheduleBean.setCollectionNum(0);
            }
        } else {
            scheduleBean.setCollectionNum(count);
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("result", scheduleBean);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onCancelCollectSuccess(int scheduleId, int count) {
        DialogManager.getInstance().dismissAll();

        likeView.setImageRes(R.drawable.ic_love_white_15x14);
        likeView.setEnabled(true);
        scheduleBean.setIsUserCollection(0);
        // Here the count is stored as given, and the updated bean is returned as the activity
        // result like on collect.
        scheduleBean.setCollectionNum(count);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("result", scheduleBean);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Sets the label, color and background for the follow state, and records it in isFollowed for
     * the next tap.
     */
    @Override
    public void onQueryFollowed(int userCode, boolean isFollow) {
        String text = isFollow ? "取消关注" : "关注";
        int bgResId = isFollow ? R.drawable.draw_care_bg_checked : R.drawable.draw_care_bg_unchecked;
        int textColorResId = isFollow ? R.color.gray_B4B5B6 : R.color.white;
        tvCare.setText(text);
        tvCare.setTextColor(ContextCompat.getColor(getContext(), textColorResId));
        tvCare.setBackgroundResource(bgResId);
        isFollowed = isFollow;
    }

    @Override
    public void onFollowSuccess(int userCode) {
        DialogManager.getInstance().dismissAll();
        // Reuses onQueryFollowed to switch the button to the followed state before re-enabling it.
        onQueryFollowed(userCode, true);
        tvCare.setEnabled(true);
    }

    @Override
    public void onCancelFollow(int userCode) {
        DialogManager.getInstance().dismissAll();
        onQueryFollowed(userCode, false);
        tvCare.setEnabled(true);
    }

    @Override
    public void onFollowError(String hint) {
        DialogManager.getInstance().dismissAll();
        showToast(hint);
        tvCare.setEnabled(true);
    }
}
