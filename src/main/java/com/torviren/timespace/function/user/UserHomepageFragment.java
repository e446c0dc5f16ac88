/*
 * Shows one user's homepage: a header with a zoomable background, name, id and follower text,
 * avatar, role flag, a schedule count, tag chips, photo and video grids and an HTML introduction.
 * onViewCreated reads the user code from the arguments and picks owner or visitor controls by
 * comparing it with the logged-in user. It then calls refreshData, which asks the presenters for
 * data; their callbacks (showUserInfo, onQueryFollowed, the follow and add callbacks) fill the
 * views. Screens opened with request code 1, and successful media adds, trigger refreshData again.
 * Follow changes report RESULT_OK to the host activity.
 */
package com.torviren.timespace.function.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.load.DecodeFormat;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.web.hybrid.WebFragment;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.helper.UserViewHelper;
import com.torviren.timespace.common.imageloader.ImageCenterCrop;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageLoaderOptions;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.share.ShareContent;
import com.torviren.timespace.common.share.ShareHelper;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.DropZoomScrollView;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.expand.ExpandMoreHelper;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.GridSpacingDecoration;
import com.torviren.timespace.common.view.decoration.SpacingDecoration;
import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.function.chat.message.ProxyUserInfo;
import com.torviren.timespace.function.gallery.PicturePreviewFragment;
import com.torviren.timespace.function.gallery.UserPictureListFragment;
import com.torviren.timespace.function.gallery.UserVideoListFragment;
import com.torviren.timespace.function.gallery.VideoPlayFragment;
import com.torviren.timespace.function.gallery.ImagePickHelper;
import com.torviren.timespace.function.gallery.VideoPickHelper;
import com.torviren.timespace.function.schedule.ScheduleDetailFragment2;
import com.torviren.timespace.function.schedule.list.UserScheduleListFragment;
import com.torviren.timespace.function.tags.UserTagsManagerFragment;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.function.user.mine.info.MineSettingFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.req.AddPictureReq;
import com.torviren.timespace.model.bean.req.AddVideoReq;
import com.torviren.timespace.model.bean.resp.PictureBean;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.TagRespBean;
import com.torviren.timespace.model.bean.resp.UserHomepageResp;
import com.torviren.timespace.model.bean.resp.VideoBean;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.account.UserHomepagePresenter;
import com.torviren.timespace.presenter.account.UserHomepageView;
import com.torviren.timespace.presenter.alisdk.BatchUploader;
import com.torviren.timespace.presenter.collect.UserFollowPresenter;
import com.torviren.timespace.presenter.collect.UserFollowView;
import com.torviren.timespace.presenter.media.PictureEditPresenter;
import com.torviren.timespace.presenter.media.PictureEditView;
import com.torviren.timespace.presenter.media.VideoEditPresenter;
import com.torviren.timespace.presenter.media.VideoEditView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements four presenter view interfaces, so the homepage, follow, video and picture presenters
 * all call back into this one fragment, which updates the shared views and fields.
 */
public class UserHomepageFragment extends BaseAppFragment implements UserHomepageView,
        UserFollowView, VideoEditView, PictureEditView {
    /**
     * Background image; it is also registered as the scroll view's drop-zoom target in
     * onViewCreated.
     */
    @BindView(R.id.ivHeaderBg)
    ImageView ivHeaderBg;
    @BindView(R.id.scroll)
    DropZoomScrollView scroll;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    /**
     * Top bar whose title and background alpha follow the scroll position in onScrollChanged.
     */
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvName)
    TextView tvName;
    /**
     * Shows the user code, first with no follower count and then with it once showUserInfo runs.
     */
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvRealState)
    TextView tvRealState;
    @BindView(R.id.tvOccupation)
    TextView tvOccupation;
    @BindView(R.id.tvOccupationLabel)
    TextView tvOccupationLabel;
    @BindView(R.id.vNameLine)
    View vNameLine;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.ivFlag)
    ImageView ivFlag;
    @BindView(R.id.rlHeaderBlock)
    RelativeLayout rlHeaderBlock;
    @BindView(R.id.tvScheduleCount)
    TextView tvScheduleCount;
    /**
     * Section container holding a recycle list, a tvTitle and a tvNull view, looked up by id in
     * showTags; vsPhoto and vsVideo follow the same layout.
     */
    @BindView(R.id.vsTags)
    View vsTags;
    @BindView(R.id.vsPhoto)
    View vsPhoto;
    @BindView(R.id.vsVideo)
    View vsVideo;

    @BindView(R.id.tvIntroductionLabel)
    TextView tvIntroductionLabel;
    @BindView(R.id.flIntroduction)
    FrameLayout flIntroduction;
    /**
     * Edit-profile button for the owner and online-chat button for a visitor; editClickListener
     * branches on isSelf the same way.
     */
    @BindView(R.id.btnCommit)
    TextView btnCommit;
    /**
     * Follow toggle, hidden for the owner; its text and background are set by onQueryFollowed.
     */
    @BindView(R.id.tvCare)
    TextView tvCare;
    @BindView(R.id.rvSchedule)
    RecyclerView rvSchedule;
    @BindView(R.id.tvOccupationNull)
    TextView tvOccupationNull;
    @BindView(R.id.tvIntroductionNull)
    TextView tvIntroductionNull;
    @BindView(R.id.tvAboutTitle)
    TextView tvAboutTitle;

    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Homepage owner's code, read from the arguments in onViewCreated and passed to every
     * presenter call and list screen.
     */
    private int userCode;
    /**
     * Last known follow state; it decides whether a tap on tvCare follows or unfollows. It stays
     * false until onQueryFollowed runs.
     */
    private boolean isCared;
    /**
     * Null until the first showUserInfo; share, chat and the scrolled title all check it first.
     */
    private UserHomepageResp.DataBean userDetail;
    private WebFragment introFragment;
    /**
     * Replaced by a new helper on each add-picture tap; onActivityResult forwards results to it
     * while it exists.
     */
    private ImagePickHelper pictureSelector;
    private VideoPickHelper videoSelector;

    /**
     * Scroll distance in pixels over which the top bar fades from transparent to the accent color.
     */
    private int scrollThreshold = DensityUtils.dp2px(60);
    private int themeColor;
    /**
     * Set once the solid color has been applied past the threshold, so later scroll events skip
     * repainting. It is reset when the view scrolls back under the threshold.
     */
    private boolean isBgColorSet = false;

    /**
     * Backing lists handed to the adapters when they are first built; later loads clear and refill
     * these same instances before notifying.
     */
    private List<PictureBean> pictureList = new ArrayList<>();
    private List<VideoBean> videoList = new ArrayList<>();
    private List<TagRespBean> tagList = new ArrayList<>();
    private List<ScheduleListResp2.ScheduleBean> scheduleList = new ArrayList<>();

    /**
     * Built once in onViewCreated and added only when the tag adapter is first created, so
     * refreshes don't stack extra spacing.
     */
    private SpacingDecoration tagItemDecoration;

    /**
     * Presenters for homepage data, follow state and adding media; their results come back through
     * the implemented view callbacks.
     */
    UserHomepagePresenter homepagePresenter;
    UserFollowPresenter followPresenter;
    PictureEditPresenter picturePresenter;
    VideoEditPresenter videoPresenter;

    /**
     * Puts the code under the "userCode" key that onViewCreated reads. A fragment created without
     * these arguments fails there, because getArguments() would be null.
     */
    public static UserHomepageFragment newInstance(int code) {
        UserHomepageFragment fragment = new UserHomepageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userCode", code);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_homepage, container, false);
        // Binding happens before the view is returned, so every @BindView field is set by the time
        // onViewCreated runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userCode = getArguments().getInt("userCode");

        ImageLoader.with(asFragment())
                .load(R.drawable.img_user_top_bg)
                .transform(new ImageCenterCrop())
                .into(ivHeaderBg);

        initTopView();
        tagItemDecoration = new SpacingDecoration(DensityUtils.dp2px(10), DensityUtils.dp2px(10));
        scroll.setDropZoomView(ivHeaderBg);
        // Shows the user code right away with no follower count; showUserInfo rewrites it with the
        // count later.
        UserViewHelper.setUserInfoText(tvId, userCode, null);
        themeColor = ContextCompat.getColor(AppContextHolder.getContext(), R.color.colorAccent);
        // The cast picks the NestedScrollView listener overload for the lambda.
        scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        // Owner or visitor controls are chosen once, here; the section titles and empty prompts
        // call isSelf again on each data load.
        if (isSelf()) {
            showOwnerActions();
        } else {
            showVisitorActions();
        }

        tvScheduleCount.setOnClickListener(scheduleClickListener);
        btnCommit.setOnClickListener(editClickListener);
        tvCare.setOnClickListener(careClickListener);

        // The intro web view starts on a blank page; showIntroduction later loads the HTML or
        // resets it to blank.
        introFragment = WebFragment.newInstance("about:blank");
        FragmentUtils.add(getChildFragmentManager(), introFragment, R.id.flIntroduction);

        refreshData();
    }

    /**
     * Pulls the header block up over the background by making its top margin negative. With a 72px
     * top bar at 2x density, the margin is 72 + 20 - 320 = -228px. The layout params are changed
     * in place before the first layout pass, and the cast requires the block's parent to be a
     * RelativeLayout.
     */
    private void initTopView() {
        ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) rlHeaderBlock.getLayoutParams();
        lp.topMargin = topview.measureHeight() + DensityUtils.dp2px(10) - DensityUtils.dp2px(160);

        topview.setBackIconEnable(getActivity());
        topview.setTheme("_dark");
        topview.setTitle("个人主页");
        topview.setBgColorRes(R.color.transparent);
        topview.setRightImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ico_share_in_schedule_discover));
        // Sharing does nothing until the homepage data has loaded.
        topview.setRightImageOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (userDetail != null) {
                    share(userDetail);
                }
            }
        });
    }

    /**
     * Below the threshold, alpha grows linearly with scroll. With a 60dp threshold at 3x density
     * (180px), scrollY 90 gives level 0.5 and alpha 127 with the default title, while scrollY 150
     * gives level 0.83, alpha 212 and the nickname as title. Past the threshold, the nickname and
     * the full theme color are applied, the color only once.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY <= scrollThreshold) {
            isBgColorSet = false;
            float level = scrollY * 1.f / scrollThreshold;
            if (level >= 0.8f) {
                updateTitle();
            } else {
                topview.setTitle("个人主页");
            }

            // Keeps the theme color's RGB and sets only the alpha; level stays within 0 to 1 in
            // this branch.
            int bgColor = Color.argb((int) (level * 255),
                    Color.red(themeColor),
                    Color.green(themeColor),
                    Color.blue(themeColor));
            topview.setBgColorInt(bgColor);
        } else {
            updateTitle();
            if (!isBgColorSet) {
                isBgColorSet = true;
                topview.setBgColorInt(themeColor);
            }
        }
    }


    private void showOwnerActions() {
        btnCommit.setText("编辑资料");
        tvCare.setVisibility(View.GONE);
        tvAboutTitle.setText("关于我");
    }

    /**
     * Builds the chat label as an icon, a 12dp gap, then the text.
     */
    private void showVisitorActions() {
        SpanUtils spanUtils = new SpanUtils()
                .appendImage(R.drawable.ic_message_in_home)
                .setSpace(DensityUtils.dp2px(12))
                .append("在线联系");

        btnCommit.setText(spanUtils.build());
        tvCare.setVisibility(View.VISIBLE);
        tvAboutTitle.setText("关于Ta");
    }

    /**
     * Has no effect before data arrives, so the default title stays.
     */
    private void updateTitle() {
        if (userDetail != null) {
            topview.setTitle(userDetail.getNickName());
        }
    }

    /**
     * The follow state is queried only for a logged-in visitor; guests keep tvCare's initial look
     * and isCared stays false.
     */
    private void refreshData() {
        if (!isSelf() && AppStateManager.getInstance().getUserInfo() != null) {
            followPresenter.queryFollowed(userCode);
        }

        homepagePresenter.loadHomepage(userCode);
    }

    /**
     * Request code 1 is shared by the settings, tag manager, picture list and video list screens,
     * so a RESULT_OK from any of them reloads the page. Every result is also forwarded to
     * whichever pick helpers exist.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            refreshData();
        }

        if (videoSelector != null) {
            videoSelector.onActivityResult(requestCode, resultCode, data);
        }

        if (pictureSelector != null) {
            pictureSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 编辑按钮
     */
    private DebouncedClickListener editClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (isSelf()) {
                FragmentActivity.startForResult(asFragment(), Fragment.instantiate(getContext(), MineSettingFragment.class.getName()), 1);
            } else {
                if (userDetail != null) {
                    ChatRoomActivity.start(String.valueOf(userDetail.getUserCode()), ProxyUserInfo.buildByUserDetail(userDetail));
                }
            }
        }
    };

    /**
     * Opens the schedule list without waiting for a result, so nothing here refreshes when it
     * closes.
     */
    private DebouncedClickListener scheduleClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            FragmentActivity.startFragment(UserScheduleListFragment.newInstance(userCode));
        }
    };

    /**
     * Guests are sent to login. Otherwise the button stays disabled, with a loading dialog, until
     * onFollowSuccess, onCancelFollow or onFollowError enables it again, which keeps a second
     * request from starting while one is pending.
     */
    private DebouncedClickListener careClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (AppStateManager.getInstance().getUserInfo() == null) {
                LoginFragment.start();
            } else {
                DialogManager.getInstance().showLoading(getContext());
                tvCare.setEnabled(false);

                if (isCared) {
                    followPresenter.unfollow(userCode);
                } else {
                    followPresenter.follow(userCode);
                }
            }
        }
    };

    /**
     * False when nobody is logged in; otherwise compares the logged-in user's code with the
     * homepage owner's code.
     */
    private boolean isSelf() {
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        return userInfo != null && userInfo.getUserCode().intValue() == userCode;
    }

    /**
     * The local userCode shadows the field: this.userCode is the homepage owner and the local one
     * is the viewer's code, or empty for a guest, and both go into the share URL.
     */
    private void share(UserHomepageResp.DataBean bean) {
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        String userCode = userInfo != null ? String.valueOf(userInfo.getUserCode()) : "";
        String url = ShareHelper.buildStarShareUrl(this.userCode, userCode);

        DialogManager.getInstance().showLoading(getContext());

        ShareContent shareContent = new ShareContent();
        shareContent.setUrl(url);
        shareContent.setWxPath(url);
        shareContent.setText(bean.getIntroduction());
        shareContent.setTitle(bean.getNickName());
        // Falls back to a default image when the user has no avatar URL.
        shareContent.setImageUrl(bean.getHeaderUrl() != null ? bean.getHeaderUrl() : "https://images.example/default/7C4BAA5A45F36804CDCEB7C84F93D8D7.jpg");
        shareContent.setWxUserName("YOUR_MINI_PROGRAM_USER_NAME");

        // The loading dialog is dismissed right away when shareToWechat returns false, and in
        // onError and onCancel. onComplete does nothing, and onPause dismisses every dialog of the
        // manager.
        if (!ShareHelper.shareToWechat(getContext(), shareContent, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToast("分享失败");
                DialogManager.getInstance().dismissAll();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                DialogManager.getInstance().dismissAll();
                showToast("分享已取消");
            }
        })) {
            DialogManager.getInstance().dismissAll();
        }
    }

    @Override
    public void onPause() {
        // Dismisses every dialog shown through DialogManager, so none stays on screen while the
        // fragment is paused.
        DialogManager.getInstance().dismissAll();
        super.onPause();
    }

    /**
     * Stores the bean first so the scrolled title, sharing and chat can use it, then fills the
     * header and each section in turn. The role flag is made visible for role "3" or "2" and is
     * never hidden again here.
     */
    @Override
    public void showUserInfo(UserHomepageResp.DataBean bean) {
        this.userDetail = bean;
        tvName.setText(bean.getNickName());
        UserViewHelper.setRealNameStatus(tvRealState, bean.isReal());

        if (StringUtils.isEmpty(bean.getOccupation())) {
            tvOccupationNull.setVisibility(View.VISIBLE);
        } else {
            tvOccupationNull.setVisibility(View.GONE);
            tvOccupation.setText(bean.getOccupation());
        }

        // Rewrites the id text, now with the follower count.
        UserViewHelper.setUserInfoText(tvId, userCode, bean.getPassiveFollowNum());

        String role = bean.getRoleId();
        if ("3".equals(role) || "2".equals(role)) {
            ivFlag.setVisibility(View.VISIBLE);
        }
        UserViewHelper.loadAvatar(ivHeader, bean.getHeaderUrl());

        showScheduleCount(bean);
        showTags(bean);
        showPhotos(bean);
        showVideos(bean);
        showIntroduction(bean);
    }

    /**
     * Prepends a style block (gray text, larger font) to the introduction HTML and loads it with
     * no base URL. An empty introduction resets the web view to blank and shows the placeholder.
     */
    private void showIntroduction(UserHomepageResp.DataBean bean) {
        if (!StringUtils.isEmpty(bean.getIntroduction())) {
            introFragment.loadData(null,
                    "<style>html {}body {color: #666666;font-size: 2.7rem !important;box-sizing: border-box;} </style>" + bean.getIntroduction(),
                    "text/html",
                    "UTF-8", null);
            tvIntroductionNull.setVisibility(View.GONE);
        } else {
            if (introFragment != null) {
                introFragment.loadUrl("about:blank");
            }
            tvIntroductionNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the count in parentheses after a 10dp gap; a count of 5 gives "(5)", formatted with
     * the device locale.
     */
    private void showScheduleCount(UserHomepageResp.DataBean bean) {
        int scheduleCount = bean.getScheduleNum();

        SpanUtils spanUtils = new SpanUtils();
        if (isSelf()) {
            spanUtils.append("我的行程");
        } else {
            spanUtils.append("Ta的行程");
        }
        spanUtils.setSpace(DensityUtils.dp2px(10))
                .append(String.format(Locale.getDefault(), "(%d)", scheduleCount));
        tvScheduleCount.setText(spanUtils.build());
    }

    @Override
    public void showScheduleListError(String msg) {
        showToast(msg);
    }

    /**
     * Hides the list only after an adapter exists; before the first list arrives, the view keeps
     * its initial visibility.
     */
    @Override
    public void showScheduleEmpty() {
        if (rvSchedule.getAdapter() != null) {
            rvSchedule.setVisibility(View.GONE);
        }
    }

    /**
     * The first call sets the layout manager, a divider and an adapter over scheduleList. Later
     * calls only refill that list and notify, so the decoration isn't added twice. The total
     * argument isn't used here.
     */
    @Override
    public void showScheduleList(List<ScheduleListResp2.ScheduleBean> list, int total) {
        rvSchedule.setVisibility(View.VISIBLE);

        if (rvSchedule.getAdapter() != null) {
            scheduleList.clear();
            scheduleList.addAll(list);
            rvSchedule.getAdapter().notifyDataSetChanged();
        } else {
            rvSchedule.setLayoutManager(new LinearLayoutManager(getContext()));
            rvSchedule.addItemDecoration(new DrawableDivider(getContext(), 1));

            scheduleList.addAll(list);
            rvSchedule.setAdapter(new BaseAdapter2<ScheduleListResp2.ScheduleBean>(getContext(), scheduleList, R.layout.item_user_schedule_list) {
                @Override
                public void convert(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
                    ImageView ivCover = (ImageView) holder.findView(R.id.ivCover);
                    // Clears any pending load on the recycled view before starting the new one, so
                    // a reused row doesn't show the previous cover.
                    ImageLoader.with(asFragment()).clear(ivCover);
                    ImageLoader.with(asFragment())
                            .load(bean.getScheduleIcon())
                            .format(Bitmap.CompressFormat.WEBP)
                            .decodeFormat(DecodeFormat.PREFER_RGB_565)
                            .centerCrop()
                            .transform(new ImageLoaderOptions()
                                    , new RoundedCornersTransformation(DensityUtils.dp2px(2), 0))
                            .into(ivCover);

                    // The checks run in order: negotiable, then free, then a currency sign and the
                    // present price. When getPriceInfo is null, tvPrice isn't set in this bind.
                    if (bean.getPriceInfo() != null) {
                        SpanUtils spanUtils = new SpanUtils();
                        if (bean.getPriceInfo().isNegotiable()) {
                            spanUtils.append("价格面议").setFontSize(13, true);
                        } else if (bean.getPriceInfo().isFree()) {
                            spanUtils.append("免费").setFontSize(13, true);
                        } else {
                            spanUtils.append("￥").setFontSize(13, true)
                                    .append(bean.getPriceInfo().getPresentPrice());
                        }

                        holder.setText(R.id.tvPrice, spanUtils.build());
                    }

                    holder.setText(R.id.tvTitle, UserViewHelper.buildScheduleTitle(bean));
                    holder.setText(R.id.tvCity, bean.getCityName());

                    holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Opens the schedule detail by the id of the bean bound to this row.
                            FragmentActivity.startFragment(ScheduleDetailFragment2.newInstanceById(bean.getId()));
                        }
                    });
                }
            });
        }
    }

    /**
     * An empty or null tag list hides the chips and shows the empty prompt. Otherwise the list is
     * bound and the whole section opens the tag manager. The title count is the list size, or 0
     * when the list is null.
     */
    private void showTags(UserHomepageResp.DataBean bean) {
        // tags
        RecyclerView recycle = vsTags.findViewById(R.id.recycle);
        TextView tvTitle = vsTags.findViewById(R.id.tvTitle);
        TextView tvNull = vsTags.findViewById(R.id.tvNull);

        List<TagRespBean> tags = bean.getTagList();
        if (tags == null || tags.isEmpty()) {
            recycle.setVisibility(View.GONE);
            setEmptyAction(tvNull, tagClickListener);
        } else {
            tvNull.setVisibility(View.GONE);
            bindTags(vsTags, recycle, tags);
            vsTags.setOnClickListener(tagClickListener);
            // Passes touches on the chip list to the section container and returns its result, so
            // a tap anywhere on the chips acts as a section tap.
            recycle.setOnTouchListener((v, event) -> vsTags.onTouchEvent(event));
        }

        setCountText(tvTitle, tags == null ? 0 : tags.size(), isSelf() ? "我的标签" : "Ta的标签");
    }

    /**
     * On the first bind, the expand check is posted to run later, after the decoration, layout
     * manager and adapter set below are in place, so the measurement includes the chips. Later
     * binds only refill tagList and notify, so the collapse check isn't repeated.
     */
    private void bindTags(View parent, RecyclerView recycle, List<TagRespBean> tags) {
        recycle.setVisibility(View.VISIBLE);
        if (recycle.getAdapter() != null) {
            tagList.clear();
            tagList.addAll(tags);
            recycle.getAdapter().notifyDataSetChanged();
        } else {
            // more
            View llExpend = parent.findViewById(R.id.llExpend);
            TextView tvExpendLabel = parent.findViewById(R.id.tvExpend);
            ImageView ivExpendArrow = parent.findViewById(R.id.ivExpend);
            recycle.post(() -> setupExpandable(recycle, llExpend, tvExpendLabel, ivExpendArrow));

            recycle.addItemDecoration(tagItemDecoration);
            recycle.setLayoutManager(createTagLayoutManager());

            tagList.addAll(tags);
            recycle.setAdapter(createTagAdapter(tagList));
        }
    }

    // 内容超出 60dp 时折叠，并显示展开/收起按钮
    private void setupExpandable(View content, View parentView, TextView labelView, ImageView arrowView) {
        content.measure(View.MeasureSpec.makeMeasureSpec(((View) content.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int realHeight = content.getMeasuredHeight() - DensityUtils.dp2px(10);
        int showHeight = DensityUtils.dp2px(60);

        if (realHeight > showHeight) {
            parentView.setVisibility(View.VISIBLE);
            content.getLayoutParams().height = showHeight;
            ExpandMoreHelper.create(content, parentView)
                    .setHeight(showHeight)
                    .setIcon(arrowView)
                    .setText(labelView, "展开更多", "收起");
        } else {
            parentView.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolling is disabled, so the chips lay out inside the outer scroll view. Rows hold at most
     * four chips, and the chips are centered.
     */
    private ChipsLayoutManager createTagLayoutManager() {
        return ChipsLayoutManager.newBuilder(getContext())
                .setChildGravity(Gravity.CENTER)
                .setScrollingEnabled(false)
                .setMaxViewsInRow(4)
                .setGravityResolver(index -> Gravity.CENTER)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(1)
                .withLastRow(false)
                .build();
    }

    /**
     * Every chip's click goes to tagClickListener, which acts only for the owner.
     */
    private BaseAdapter2<TagRespBean> createTagAdapter(List<TagRespBean> tags) {
        return new BaseAdapter2<TagRespBean>(getContext(), tags, R.layout.item_tags_in_schedule_detail) {
            @Override
            public void convert(BaseViewHolder holder, TagRespBean item) {
                TextView tvTag = (TextView) holder.findView(R.id.text);
                tvTag.setText(item.getTagName());
                holder.getItemView().setOnClickListener(tagClickListener);
            }
        };
    }

    /**
     * Opens tag management for result code 1 when the viewer is the owner; a visitor's tap does
     * nothing.
     */
    private DebouncedClickListener tagClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (isSelf()) {
                FragmentActivity.startForResult(asFragment(), UserTagsManagerFragment.newInstance("个人标签", userCode), 1);
            }
        }
    };

    /**
     * Builds a bold label followed by the count in gray at size 17.
     */
    private void setCountText(TextView textView, int count, String label) {
        SpanUtils spanUtils = new SpanUtils()
                .append(label).setBold()
                .append(String.valueOf(count))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.gray_4F4F53))
                .setFontSize(17, true);
        textView.setText(spanUtils.build());
    }

    /**
     * The owner gets an outlined add prompt that runs the given action. A visitor gets a gray
     * placeholder on a transparent background, with any click listener removed.
     */
    private void setEmptyAction(TextView textView, View.OnClickListener action) {
        textView.setVisibility(View.VISIBLE);
        if (isSelf()) {
            textView.setText("+添加");
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_4F4F53));
            textView.setBackgroundResource(R.drawable.draw_gray_e5e5e5_r4_stroke);
            textView.setOnClickListener(action);
        } else {
            textView.setText("暂无信息");
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_B4B5B6));
            textView.setBackgroundResource(R.color.transparent);
            textView.setOnClickListener(null);
        }
    }

    /**
     * 照片墙
     */
    private void showPhotos(UserHomepageResp.DataBean bean) {
        RecyclerView recycle = vsPhoto.findViewById(R.id.recycle);
        TextView tvTitle = vsPhoto.findViewById(R.id.tvTitle);
        TextView tvNull = vsPhoto.findViewById(R.id.tvNull);
        List<PictureBean> pictures = bean.getAlbumList();

        if (pictures == null || pictures.isEmpty()) {
            recycle.setVisibility(View.GONE);
            setEmptyAction(tvNull, pictureAddClickListener);
        } else {
            tvNull.setVisibility(View.GONE);
            bindPictures(recycle, pictures);
            recycle.setOnTouchListener((v, event) -> vsPhoto.onTouchEvent(event));
            vsPhoto.setOnClickListener(pictureClickListener);
        }

        setCountText(tvTitle, bean.getPictureSum() < 0 ? 0 : bean.getPictureSum(), isSelf() ? "我的相册" : "Ta的相册");
    }

    /**
     * The first bind builds a 4-column grid with 6dp spacing and an adapter over pictureList;
     * later binds refill that list and notify.
     */
    private void bindPictures(RecyclerView recycle, List<PictureBean> pictures) {
        recycle.setVisibility(View.VISIBLE);
        if (recycle.getAdapter() != null) {
            pictureList.clear();
            pictureList.addAll(pictures);
            recycle.getAdapter().notifyDataSetChanged();
        } else {
            recycle.setHasFixedSize(true);
            recycle.setLayoutManager(new GridLayoutManager(recycle.getContext(), 4));
            recycle.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(6), 0));

            pictureList.addAll(pictures);
            recycle.setAdapter(new BaseAdapter2<PictureBean>(recycle.getContext(), pictureList, R.layout.item_schedule_picture) {
                @Override
                public void convert(BaseViewHolder holder, PictureBean item) {
                    ImageView ivImage = (ImageView) holder.findView(R.id.ivImage);
                    ImageLoader.with(asFragment()).clear(ivImage);
                    ImageLoader.with(asFragment()).load(item.getIconUrl())
                            .centerCrop()
                            .decodeFormat(DecodeFormat.PREFER_RGB_565)
                            .format(Bitmap.CompressFormat.WEBP)
                            .transform(new ImageLoaderOptions())
                            .into(ivImage);

                    holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The position is read when the tap happens, and the preview opens on
                            // the adapter's full data list at that position.
                            int pos = holder.getAdapterPosition();
                            PicturePreviewFragment fragment = PicturePreviewFragment.newInstance((ArrayList<PictureBean>) mDatas, pos);
                            FragmentActivity.startFragment(fragment);
                        }
                    });
                }
            });
        }
    }

    /**
     * Opens the full picture list for result code 1, so changes made there reload the page.
     */
    private DebouncedClickListener pictureClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            FragmentActivity.startForResult(asFragment(), UserPictureListFragment.newInstance(userCode), 1);
        }
    };

    /**
     * Creates a new helper on every tap and keeps it in pictureSelector so onActivityResult can
     * reach it.
     */
    private DebouncedClickListener pictureAddClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            pictureSelector = new ImagePickHelper(asFragment()) {
                @Override
                public void onUploadSuccess(List<BatchUploader.UploadedFile> result) {
                    List<AddPictureReq.ListBean> list = new ArrayList<>();
                    for (BatchUploader.UploadedFile f : result) {
                        AddPictureReq.ListBean pic = new AddPictureReq.ListBean();
                        pic.setIconUrl(f.url + "?x-oss-process=image/resize,m_mfit,w_180");
                        pic.setImgUrl(f.url);
                        pic.setImgSize(f.size);
                        pic.setIsCover("0");
                        list.add(pic);
                    }

                    picturePresenter.addPictures(list);
                }
            };

            pictureSelector.showSourceChooser();
        }
    };

    /**
     * 视频
     */
    private void showVideos(UserHomepageResp.DataBean bean) {
        RecyclerView recycle = vsVideo.findViewById(R.id.recycle);
        TextView tvTitle = vsVideo.findViewById(R.id.tvTitle);
        TextView tvNull = vsVideo.findViewById(R.id.tvNull);
        List<VideoBean> videos = bean.getVideoList();

        if (videos == null || videos.isEmpty()) {
            recycle.setVisibility(View.GONE);
            setEmptyAction(tvNull, videoAddClickListener);
        } else {
            tvNull.setVisibility(View.GONE);
            bindVideos(recycle, videos);
            recycle.setOnTouchListener((v, event) -> vsVideo.onTouchEvent(event));
            vsVideo.setOnClickListener(videoClickListener);
        }

        setCountText(tvTitle, bean.getVideoSum() < 0 ? 0 : bean.getVideoSum(), isSelf() ? "我的视频" : "Ta的视频");
    }

    /**
     * Same grid setup as bindPictures over videoList; tapping a thumbnail plays that video.
     */
    private void bindVideos(RecyclerView recycle, List<VideoBean> videos) {
        recycle.setVisibility(View.VISIBLE);
        if (recycle.getAdapter() != null) {
            videoList.clear();
            videoList.addAll(videos);
            recycle.getAdapter().notifyDataSetChanged();
        } else {
            recycle.setHasFixedSize(true);
            recycle.setLayoutManager(new GridLayoutManager(recycle.getContext(), 4));
            recycle.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(6), 0));

            videoList.addAll(videos);
            recycle.setAdapter(new BaseAdapter2<VideoBean>(recycle.getContext(), videoList, R.layout.item_schedule_video) {
                @Override
                public void convert(BaseViewHolder holder, VideoBean item) {
                    ImageView ivImage = (ImageView) holder.findView(R.id.ivImage);
                    ImageLoader.with(asFragment()).clear(ivImage);
                    ImageLoader.with(asFragment()).load(item.getIconUrl())
                            .centerCrop()
                            .decodeFormat(DecodeFormat.PREFER_RGB_565)
                            .format(Bitmap.CompressFormat.WEBP)
                            .transform(new ImageLoaderOptions())
                            .into(ivImage);

                    holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            VideoPlayFragment.launch(item);
                        }
                    });
                }
            });
        }
    }


    /**
     * Opens the full video list for result code 1, so changes made there reload the page.
     */
    private DebouncedClickListener videoClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            FragmentActivity.startForResult(asFragment(), UserVideoListFragment.newInstance(userCode), 1);
        }
    };

    /**
     * The video helper is created on the first tap and reused after that; each uploaded video goes
     * to videoPresenter.addVideo.
     */
    private DebouncedClickListener videoAddClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (videoSelector == null) {
                videoSelector = new VideoPickHelper(asFragment()) {
                    @Override
                    public void onVideoUploaded(AddVideoReq.ListBean video) {
                        videoPresenter.addVideo(video);
                    }
                };
            }
            videoSelector.showVideoSourceChooser();
        }
    };

    @Override
    public void showUserInfoError(String msg) {
        showToast(msg);
    }

    /**
     * Unbinds after super, releasing the views bound in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Closes the video upload dialog when a video helper exists, then shows the message.
     */
    @Override
    public void addFailed(String msg) {
        if (videoSelector != null) {
            videoSelector.dismissUploadDialog();
        }
        showToast(msg);
    }

    /**
     * Closes the video upload dialog if any, then reloads the whole homepage so the new media and
     * counts appear.
     */
    @Override
    public void addSuccess() {
        if (videoSelector != null) {
            videoSelector.dismissUploadDialog();
        }

        refreshData();
    }

    @Override
    public void delFailed(String msg) {

    }

    @Override
    public void delSuccess() {
    }

    /**
     * Applies the followed or not-followed text, color and background, and records the state for
     * the next tap. The follow success and cancel callbacks also call it, to flip the state
     * without a new query.
     */
    @Override
    public void onQueryFollowed(int userCode, boolean hasCare) {
        String careText = hasCare ? "取消关注" : "关注";
        int bgRes = hasCare ? R.drawable.draw_care_bg_checked : R.drawable.draw_care_bg_unchecked;
        int textColor = hasCare ? R.color.gray_B4B5B6 : R.color.white;

        tvCare.setText(careText);
        tvCare.setTextColor(ContextCompat.getColor(getContext(), textColor));
        tvCare.setBackgroundResource(bgRes);

        isCared = hasCare;
    }

    /**
     * Enables the button again, closes the loading dialog and marks the user as followed. It also
     * sets RESULT_OK on the host activity with the user code under "result", so the caller can
     * tell the follow state changed.
     */
    @Override
    public void onFollowSuccess(int userCode) {
        tvCare.setEnabled(true);
        DialogManager.getInstance().dismissAll();
        onQueryFollowed(userCode, true);
        Intent data = new Intent();
        data.putExtra("result", userCode);
        getActivity().setResult(Activity.RESULT_OK, data);
    }

    /**
     * Mirrors onFollowSuccess with the state set to not followed, and sets the same RESULT_OK with
     * the user code.
     */
    @Override
    public void onCancelFollow(int userCode) {
        tvCare.setEnabled(true);
        DialogManager.getInstance().dismissAll();
        onQueryFollowed(userCode, false);
        Intent data = new Intent();
        data.putExtra("result", userCode);
        getActivity().setResult(Activity.RESULT_OK, data);
    }

    /**
     * Enables the button and closes the dialog but leaves isCared and the button look unchanged,
     * so the next tap retries the same action.
     */
    @Override
    public void onFollowError(String msg) {
        tvCare.setEnabled(true);
        DialogManager.getInstance().dismissAll();
        showToast(msg);
    }
}
