/*
 * Drives the user's profile screen. It shows a header with avatar, name, id and real-name state,
 * follow and collection summary cards, a rotating strip of pending-order reminders, and a menu
 * list. Refreshes run when the view is created, on resume, when the fragment is shown again, and
 * after an OK activity result. Presenters report back through the view-interface callbacks here,
 * and RxBus login and logout events trigger reloads or resets. Most entry points read the user
 * from AppStateManager and open login instead when there is none. The shared menuItems list backs
 * the adapter and gains or loses the invite item as role type and feature switches change.
 */
package com.torviren.timespace.function.user.mine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.SimTopFragmentActivity;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.common.activity.web.WebDelegateCache;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.helper.UserViewHelper;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageLoaderOptions;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.common.rxbus.ThreadMode;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.DropZoomScrollView;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.ViewSwitcherHelper;
import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.function.collection.CollectionListFragment;
import com.torviren.timespace.function.collection.FollowUserListFragment;
import com.torviren.timespace.function.message.MessageCenterFragment;
import com.torviren.timespace.function.quotation.StockQuotationFragment;
import com.torviren.timespace.function.schedule.ScheduleManagerFragment2;
import com.torviren.timespace.function.schedule.keep.KeepAppointmentManagerFragment;
import com.torviren.timespace.function.schedule.keep.KeepAppointmentScheduleDetailFragment;
import com.torviren.timespace.function.stock.subscribe.MineSubscribeFragment;
import com.torviren.timespace.function.user.MoreSettingFragment;
import com.torviren.timespace.function.user.UserHomepageFragment;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.function.user.mine.assetmanagement.AssetManagementFragment;
import com.torviren.timespace.function.user.mine.certification.RealNameCertificationFragment;
import com.torviren.timespace.function.user.mine.info.MineSettingFragment;
import com.torviren.timespace.function.user.mine.order.MineOrder2Fragment;
import com.torviren.timespace.function.user.mine.order.MineOrderDetailFragment;
import com.torviren.timespace.function.user.mine.safesetting.SafeSettingFragment;
import com.torviren.timespace.function.user.token.recharge.RechargeFragment;
import com.torviren.timespace.function.web.SimpleTitleWebClient;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.FunSwitchResp;
import com.torviren.timespace.model.bean.resp.OrderListResp;
import com.torviren.timespace.model.bean.resp.RoleTypeResp;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.UserFollowListResp;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.account.HomePresenter;
import com.torviren.timespace.presenter.account.HomeView;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.account.UserView;
import com.torviren.timespace.presenter.collect.CollectionNumPresenter;
import com.torviren.timespace.presenter.collect.CollectionNumView;
import com.torviren.timespace.presenter.collect.UserFollowNumberPresenter;
import com.torviren.timespace.presenter.collect.UserFollowNumberView;
import com.torviren.timespace.presenter.order.OrderListPresenter;
import com.torviren.timespace.presenter.order.OrderListView;
import com.torviren.timespace.presenter.settings.FunSwitchPresenter;
import com.torviren.timespace.presenter.settings.FunSwitchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MineFragment extends BaseAppFragment implements UserView, HomeView, UserFollowNumberView, CollectionNumView, FunSwitchView, OrderListView<OrderListResp.DataBean.RowsBean> {
    /**
     * Presenters whose results come back through the view callbacks further down. Each load call
     * made from this class first checks that AppStateManager has a user.
     */
    UserPresenter userPresenter;
    FunSwitchPresenter funSwitchPresenter;
    CollectionNumPresenter collectionNumPresenter;
    UserFollowNumberPresenter userFollowNumberPresenter;
    OrderListPresenter orderListPresenter;
    HomePresenter homePresenter;
    /**
     * Kept from ButterKnife.bind in onCreateView and unbound at the end of onDestroyView. The
     * bound views below are only usable between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.ivCareCover)
    LoaderImageView ivCareCover;
    @BindView(R.id.ivCollectorCover)
    LoaderImageView ivCollectorCover;
    @BindView(R.id.ivFlag)
    ImageView ivFlag;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.ivHeaderBg)
    ImageView ivHeaderBg;
    @BindView(R.id.ivUserAgentLevel)
    ImageView ivUserAgentLevel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlCare)
    RelativeLayout rlCare;
    @BindView(R.id.rlCollector)
    RelativeLayout rlCollector;
    @BindView(R.id.rlHeaderBlock)
    RelativeLayout rlHeaderBlock;
    @BindView(R.id.rvOrder)
    ViewSwitcher rvOrder;
    @BindView(R.id.scroll)
    DropZoomScrollView scroll;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvCareDesc)
    LoaderTextView tvCareDesc;
    @BindView(R.id.tvCareNumber)
    TextView tvCareNumber;
    @BindView(R.id.tvCareTitle)
    LoaderTextView tvCareTitle;
    @BindView(R.id.tvCollector)
    TextView tvCollector;
    @BindView(R.id.tvCollectorDesc)
    LoaderTextView tvCollectorDesc;
    @BindView(R.id.tvCollectorTitle)
    LoaderTextView tvCollectorTitle;
    @BindView(R.id.tvGoodsManager)
    TextView tvGoodsManager;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvMineHomePager)
    TextView tvMineHomePager;
    @BindView(R.id.tvMineOrder)
    TextView tvMineOrder;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPerformManager)
    TextView tvPerformManager;
    @BindView(R.id.tvRealState)
    TextView tvRealState;
    @BindView(R.id.tvWallet)
    TextView tvWallet;
    @BindView(R.id.vNameLine)
    View vNameLine;
    @BindView(R.id.wpOrder)
    View wpOrder;
    /**
     * Last avatar URL handed to the image loader, so loadHeader can skip reloading an unchanged
     * URL. It is cleared on view destruction and on logout, so the next load always fetches again.
     */
    private String lastHeaderUrl;
    /**
     * Accent colour. The top bar fades in this colour's alpha as the page scrolls.
     */
    private int themeColor;
    private MineMenuItem inviteItem;
    /**
     * Set once the scroll passes the change point, so the solid colour is applied once instead of
     * on every later scroll event. Scrolling back inside the range resets it.
     */
    private boolean topBarOpaque;
    /**
     * Interval timer that rotates the order reminders. It is disposed before a new one starts,
     * when the list empties and when the view is destroyed.
     */
    private Disposable refreshDisposable;
    private ViewSwitcherHelper<OrderListResp.DataBean.RowsBean> orderSwitcher;
    /**
     * Latest role returned by the presenter. It is null before loading, after logout and after a
     * role error, and isInviteShown then returns false.
     */
    private RoleTypeResp.DataBean roleType;
    /**
     * Single list shared with the adapter: getItemViewType reads each item's type from it, and
     * updateFunSwitch edits it in place.
     */
    private List<MineMenuItem> menuItems = new ArrayList<>();
    /**
     * Each listener below is a DebouncedClickListener, so repeated taps run onNoDoubleClick only
     * once. Most of them guard navigation with ensureLoggedIn.
     */
    private DebouncedClickListener followClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (ensureLoggedIn()) {
                FragmentActivity.startFragment(FollowUserListFragment.newInstance("\u5173\u6ce8", 1));
            }

        }
    };
    private DebouncedClickListener collectClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (ensureLoggedIn()) {
                FragmentActivity.startByName(CollectionListFragment.class.getName(), null);
            }

        }
    };
    private DebouncedClickListener inviteClickListener = new DebouncedClickListener() {
        // Unlike most listeners, this one checks the user itself because it needs the session and
        // user code to build the page address.
        @Override
        public void onNoDoubleClick(View view) {
            UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
            if (userInfo == null) {
                LoginFragment.start();
            } else {
                // The session and the user code are placed into the query string. The resulting
                // string is used as the cache key and also as the page that gets opened.
                String url = String.format(Locale.getDefault(), "https://h5.example/recruitPartner/Invitation.html?session=%s&userCode=%s", userInfo.getSession(), String.valueOf(userInfo.getUserCode()));
                // The title client is stored under the exact same string passed to
                // WebActivity.start, so the two must stay identical for the web page to find its
                // client.
                WebDelegateCache.getInstance().put(url, new SimpleTitleWebClient("\u9080\u8bf7\u597d\u53cb"));
                WebActivity.start(url);
            }
        }
    };
    private DebouncedClickListener messageClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (ensureLoggedIn()) {
                FragmentActivity.startByName(MessageCenterFragment.class.getName(), null);
            }

        }
    };
    private DebouncedClickListener settingClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (ensureLoggedIn()) {
                FragmentActivity.startByName(MineSettingFragment.class.getName(), null);
            }

        }
    };
    private DebouncedClickListener customerServiceClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (ensureLoggedIn()) {
                // Opens the chat room with a fixed agent id rather than the user's own id.
                ChatRoomActivity.start("demo_agent");
            }

        }
    };
    private DebouncedClickListener newbieGuideClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // The client is registered under the address before the activity starts, using the
            // same literal for key and page.
            WebDelegateCache.getInstance().put("https://h5.example/addNoviceGuidance/index.html", new SimpleTitleWebClient("\u65b0\u624b\u653b\u7565"));
            WebActivity.start("https://h5.example/addNoviceGuidance/index.html");
        }
    };
    private DebouncedClickListener composeRuleClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            WebDelegateCache.getInstance().put("https://h5.example/compose_rule/index.html", new SimpleTitleWebClient("\u53d1\u5e03\u89c4\u5219"));
            WebActivity.start("https://h5.example/compose_rule/index.html");
        }
    };
    private DebouncedClickListener subscribeClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (ensureLoggedIn()) {
                FragmentActivity.startByName(MineSubscribeFragment.class.getName(), null);
            }

        }
    };
    private DebouncedClickListener quotationClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Opens without a login check, like the more-settings and web-guide entries.
            FragmentActivity.startByName(StockQuotationFragment.class.getName(), null);
        }
    };
    private DebouncedClickListener appointmentClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (ensureLoggedIn()) {
                FragmentActivity.startByName(KeepAppointmentManagerFragment.class.getName(), null);
            }

        }
    };
    private DebouncedClickListener scheduleClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (ensureLoggedIn()) {
                FragmentActivity.startByName(ScheduleManagerFragment2.class.getName(), null);
            }

        }
    };
    private DebouncedClickListener rechargeClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (ensureLoggedIn()) {
                // Recharge screen opened with fixed arguments.
                FragmentActivity.startFragment(RechargeFragment.newInstance("RC", 666));
            }

        }
    };
    private DebouncedClickListener homepageClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (ensureLoggedIn()) {
                // The user is known to exist here because ensureLoggedIn just returned true. Its
                // code is passed as an int.
                FragmentActivity.startFragment(UserHomepageFragment.newInstance(AppStateManager.getInstance().getUserInfo().getUserCode().intValue()));
            }
        }
    };
    private DebouncedClickListener orderClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (ensureLoggedIn()) {
                SimTopFragmentActivity.startTopWithFragmentName(MineOrder2Fragment.class.getName(), null);
            }

        }
    };
    private DebouncedClickListener moreSettingClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            FragmentActivity.startByName(MoreSettingFragment.class.getName(), null);
        }
    };
    private DebouncedClickListener safeSettingClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (ensureLoggedIn()) {
                FragmentActivity.startByName(SafeSettingFragment.class.getName(), null);
            }

        }
    };
    private DebouncedClickListener assetClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (ensureLoggedIn()) {
                FragmentActivity.startByName(AssetManagementFragment.class.getName(), null);
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as a fragment root must be. The container only supplies
        // layout parameters.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Registers for events here, and onDestroyView unregisters, so events are handled only
        // while a view exists.
        RxBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters. The order switcher must exist before any presenter callback calls
        // onListEmpty or updateList. The menu is built last, and it reads roleType, which may
        // still be null on first creation. In that case the invite item is added later through
        // updateFunSwitch.
        super.onViewCreated(view, savedInstanceState);
        initTopView();
        initOrderSwitcher();
        refreshUserInfo();
        refreshUserPresenter();
        bindClickListeners();
        initMenu();
    }

    private void initTopView() {
        // immersive view
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rlHeaderBlock.getLayoutParams();
        // Places the header block relative to the immersive bar height, minus 160dp and 10dp
        // converted to pixels. When the bar measures less than those two together, the margin goes
        // negative and pulls the block up under the bar.
        p.topMargin = topview.measureHeight() - DensityUtils.dp2px(160.0F) - DensityUtils.dp2px(10.0F);

        // scroll view
        scroll.setDropZoomView(ivHeaderBg);

        // set top view UI
        topview.setTheme("_dark");
        // Starts transparent. The scroll listener supplies the alpha.
        topview.setBgColorRes(R.color.transparent);
        themeColor = ContextCompat.getColor(AppContextHolder.getContext(), R.color.colorAccent);

        // set top scroll
        final int changePoint = DensityUtils.dp2px(48.0F);
        // For scrollY up to changePoint, alpha is 255 times scrollY divided by changePoint. For
        // example, with a changePoint of 96 px and a scrollY of 48, the scale is 0.5 and the alpha
        // is 127. The title stays blank because 0.5 is not above 0.5, and it appears from 49 px
        // onward.
        scroll.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

                    if (scrollY <= changePoint) {
                        topBarOpaque = false;
                        float scale = scrollY * 1.0F / changePoint;
                        int color = Color.argb((int) (255 * scale), Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor));
                        topview.setBgColorInt(color);
                        // The nickname is shown only after the bar is more than half opaque, and
                        // only for a signed-in user.
                        if (scale > 0.5) {
                            UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
                            if (userInfo != null) {
                                topview.setTitle(userInfo.getNickName());
                            }
                        } else {
                            topview.setTitle("");
                        }
                    } else if (!topBarOpaque) {
                        topBarOpaque = true;
                        topview.setBgColorInt(themeColor);
                    }
                });

    }

    /**
     * Sets up the reminder switcher with linear in and out animations. The helper creates views
     * from the reminder layout and fills them through bindOrderItem.
     */
    private void initOrderSwitcher() {
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.order_remind_anim_in);
        inAnimation.setInterpolator(new LinearInterpolator());
        rvOrder.setInAnimation(inAnimation);

        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.order_remind_anim_out);
        outAnimation.setInterpolator(new LinearInterpolator());
        rvOrder.setOutAnimation(outAnimation);
        orderSwitcher = new ViewSwitcherHelper<OrderListResp.DataBean.RowsBean>(this.rvOrder) {
            @Override
            protected void bindView(View view, OrderListResp.DataBean.RowsBean item) {
                MineFragment.this.bindOrderItem(view, item);
            }

            @Override
            protected View createView() {
                return LayoutInflater.from(MineFragment.this.getContext()).inflate(R.layout.item_order_remind, null);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isAdded guard avoids touching views and presenters when the fragment is not attached
        // to its activity.
        if (this.isAdded()) {
            this.refreshUserInfo();
            this.loadOrders();
            this.refreshData();
        }
    }

    /**
     * Orders are requested only for a signed-in user. Results arrive in updateList, appendList or
     * onListEmpty.
     */
    private void loadOrders() {
        if (AppStateManager.getInstance().getUserInfo() != null) {
            this.orderListPresenter.refresh();
        }

    }

    /**
     * A null item leaves the view untouched. The state text and description are chosen by the
     * order status code. For any status other than the three handled, both texts keep whatever the
     * view showed before.
     */
    private void bindOrderItem(View view, final OrderListResp.DataBean.RowsBean item) {
        if (item != null) {
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ImageView ivCover = (ImageView) view.findViewById(R.id.ivCover);
            tvTitle.setText(item.getGoodsName());
            TextView tvInfo = (TextView) view.findViewById(R.id.tvDesc);
            TextView tvState = (TextView) view.findViewById(R.id.tvState);
            if ("16".equals(item.getOrderStatus())) {
                tvState.setText("\u53bb\u652f\u4ed8");
                tvInfo.setText("\u4f60\u67091\u7b14\u8ba2\u5355\u672a\u5b8c\u6210\u652f\u4ed8\uff0c\u8bf7\u70b9\u51fb\u67e5\u770b");
            } else if ("3".equals(item.getOrderStatus())) {
                tvState.setText("\u5f85\u786e\u8ba4");
                tvInfo.setText("\u4f60\u67091\u7b14\u8ba2\u5355\u672a\u786e\u8ba4\uff0c\u8bf7\u70b9\u51fb\u67e5\u770b");
            } else if ("5".equals(item.getOrderStatus())) {
                tvState.setText("\u786e\u8ba4\u5c65\u7ea6");
                tvInfo.setText("\u4f60\u67091\u7b14\u8ba2\u5355\u672a\u786e\u8ba4\uff0c\u8bf7\u70b9\u51fb\u67e5\u770b");
            }

            // Cover load: RGB_565 decoding, no fade-in, WEBP encoding and 6dp rounded corners. The
            // collection cover uses the same chain.
            ImageLoader.with(ivCover).load(item.getGoodsUrl()).format(DecodeFormat.PREFER_RGB_565).dontAnimate().encodeFormat(Bitmap.CompressFormat.WEBP).transforms(new Transformation[]{new ImageLoaderOptions(), new RoundedCornersTransformation(DensityUtils.dp2px(6.0F), 0)}).into(ivCover);
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // Status 3 opens the schedule detail by goods id. Status 16 or 5 opens the
                    // order detail with the whole item. Any other status makes the tap do nothing.
                    if ("3".equals(item.getOrderStatus())) {
                        FragmentActivity.startFragment(KeepAppointmentScheduleDetailFragment.newInstanceWithId(item.getGoodsId()));
                    }

                    if ("16".equals(item.getOrderStatus()) || "5".equals(item.getOrderStatus())) {
                        FragmentActivity.startFragment(MineOrderDetailFragment.newInstance(item));
                    }

                }
            });
        }

    }

    private void initMenu() {
        // The adapter is attached while menuItems is still empty. It holds the same list, so
        // filling it below and notifying is enough.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.recyclerView.setAdapter(this.createAdapter());
        // Built once per view and kept in a field, because updateFunSwitch later finds and removes
        // it by indexOf. Its type is 2, which selects the invite layout.
        this.inviteItem = new MineMenuItem("", R.color.transparent, 2, "", this.inviteClickListener);
        ArrayList<MineMenuItem> secondGroup = new ArrayList<>();
        secondGroup.add(new MineMenuItem("\u53d1\u5e03\u89c4\u5219", R.drawable.ic_compose_rule, "\u7528\u65f6\u95f4\u521b\u9020\u8d22\u5bcc", this.composeRuleClickListener));
        secondGroup.add(new MineMenuItem("\u65b0\u624b\u653b\u7565", R.drawable.ico_mine_user_helper, "\u65b0\u4eba\u5fc5\u770b", this.newbieGuideClickListener));
        secondGroup.add(new MineMenuItem("\u8d26\u6237\u5b89\u5168", R.drawable.ico_mine_safe_setting, "\u8d22\u4ea7\u5b89\u5168\u8bbe\u7f6e", this.safeSettingClickListener));
        secondGroup.add(new MineMenuItem("\u8bbe\u7f6e", R.drawable.ico_mine_setting, "APP\u8bbe\u7f6e", this.moreSettingClickListener));
        secondGroup.add(new MineMenuItem("\u8054\u7cfb\u5ba2\u670d", R.drawable.ico_mine_connect_us, "\u6709\u95ee\u9898\u627eTa", this.customerServiceClickListener));
        // Type 0 entry with no click listener. The adapter renders it as a divider.
        secondGroup.add(new MineMenuItem("", R.color.transparent, 0, "", null));
        if (this.isInviteShown()) {
            secondGroup.add(this.inviteItem);
        }

        // Clearing first stops entries from piling up when the view is recreated, because
        // menuItems lives as long as the fragment instance.
        this.menuItems.clear();
        this.menuItems.addAll(secondGroup);
        this.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Invite needs a signed-in user and a loaded role whose isDb is 1, 2 or 3. Feature switch 14
     * then decides, and a missing switch counts as shown. For example, isDb 2 with no switch data
     * returns true, while isDb 0 returns false before the switch is read.
     */
    private boolean isInviteShown() {
        if (AppStateManager.getInstance().getUserInfo() != null && this.roleType != null && ("1".equals(this.roleType.getIsDb()) || "2".equals(this.roleType.getIsDb()) || "3".equals(this.roleType.getIsDb()))) {
            FunSwitchResp.DataBean funs = AppStateManager.getInstance().getFunSwitch(14);
            return funs == null || funs.isShowStatus();
        } else {
            return false;
        }
    }

    private BaseAdapter2<MineMenuItem> createAdapter() {
        return new BaseAdapter2<MineMenuItem>(this.getContext(), this.menuItems, R.layout.item_mine_fragment) {
            @Override
            public int getItemViewType(int position) {
                // The layout choice comes from each item's own type field rather than its
                // position.
                return MineFragment.this.menuItems.get(position).type;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Delegates to onCreateHolder so both creation paths use the same type-to-layout
                // mapping.
                return onCreateHolder(parent, viewType);
            }

            // 0: divider, 2: invite banner, otherwise a menu row
            @Override
            public BaseViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
                // Type 0 gets the divider layout and 2 the invite layout. Any other type falls
                // back to the regular menu row.
                return viewType == 0 ? BaseViewHolder.create(this.context, parent, R.layout.item_divider, viewType) : (viewType == 2 ? BaseViewHolder.create(this.context, parent, R.layout.item_invite_, viewType) : BaseViewHolder.create(this.context, parent, R.layout.item_mine_fragment, viewType));
            }

            @Override
            public void convert(BaseViewHolder holder, MineMenuItem item) {
                int viewType = holder.getViewType();
                // Set for every type, so a null listener on the divider clears any listener left
                // on a recycled view.
                holder.getItemView().setOnClickListener(item.clickListener);
                // Only type 1 gets title, icon and description bound. Divider and invite rows rely
                // on their layouts alone. A row of any other type gets the menu layout with
                // nothing bound.
                switch (viewType) {
                    case 0:
                        break;
                    case 1:
                        holder.setText(R.id.text, item.title);
                        holder.setImageResource(R.id.image, item.iconRes);
                        holder.setText(R.id.tvDesc, item.route);
                }

            }
        };
    }

    private void bindClickListeners() {
        this.tvMineHomePager.setOnClickListener(this.homepageClickListener);
        // Avatar, name and id all open the profile settings screen.
        this.ivHeader.setOnClickListener(this.settingClickListener);
        this.tvName.setOnClickListener(this.settingClickListener);
        this.tvId.setOnClickListener(this.settingClickListener);
        this.tvRealState.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Three outcomes: no user opens login, a user without real-name verification opens
                // certification, and a verified user opens settings.
                UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
                if (userInfo == null) {
                    LoginFragment.start();
                } else if (!userInfo.isReal()) {
                    FragmentActivity.startByName(RealNameCertificationFragment.class.getName(), null);
                } else {
                    FragmentActivity.startByName(MineSettingFragment.class.getName(), null);
                }

            }
        });
        this.rlCollector.setOnClickListener(this.collectClickListener);
        this.rlCare.setOnClickListener(this.followClickListener);
        this.tvMineOrder.setOnClickListener(this.orderClickListener);
        this.tvPerformManager.setOnClickListener(this.appointmentClickListener);
        this.tvGoodsManager.setOnClickListener(this.scheduleClickListener);
        this.tvWallet.setOnClickListener(this.assetClickListener);
    }

    private void refreshUserInfo() {
        // The id text is set first from the helper's shared value, even when nobody is signed in.
        // showFollowNumber later overwrites it with the code the presenter reports.
        UserViewHelper.setUserCodeText(this.tvId, UserViewHelper.displayedUserId);
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String currHeaderUrl = userInfo.getHeaderUrl();
            // An empty nickname falls back to a fixed placeholder text.
            if (StringUtils.isEmpty(userInfo.getNickName())) {
                this.tvName.setText("\u533f\u540d");
            } else {
                this.tvName.setText(userInfo.getNickName());
            }

            ((RelativeLayout.LayoutParams) this.tvName.getLayoutParams()).topMargin = DensityUtils.dp2px(3.0F);
            this.vNameLine.setVisibility(View.VISIBLE);
            this.ivFlag.setVisibility(userInfo.showCelebrityFlag() ? 0 : 8);
            // Reloads the avatar only if its URL changed since the last load.
            this.loadHeader(currHeaderUrl, this.ivHeader);
            this.tvRealState.setVisibility(View.VISIBLE);
            UserViewHelper.setRealNameStatus(this.tvRealState, userInfo.isReal());
        } else {
            this.showLoggedOutState();
        }

    }

    /**
     * Resets the header and both summary cards to their signed-out look. lastHeaderUrl is not
     * touched here. The logout event clears it instead.
     */
    private void showLoggedOutState() {
        this.ivHeader.setImageResource(R.drawable.ic_default_header_gray_44x44);
        this.tvName.setText("点击登录/注册");
        ((RelativeLayout.LayoutParams) this.tvName.getLayoutParams()).topMargin = DensityUtils.dp2px(13.0F);
        this.tvRealState.setVisibility(View.GONE);
        this.showFollowEmpty();
        this.showCollectionEmpty();
        this.vNameLine.setVisibility(View.GONE);
        this.ivFlag.setVisibility(View.GONE);
        this.ivUserAgentLevel.setVisibility(View.GONE);
    }

    private void refreshUserPresenter() {
        if (AppStateManager.getInstance().getUserInfo() != null) {
            // The result comes back through updateUser, or through showTokenOut when the session
            // is rejected.
            this.userPresenter.fetchUserInfo();
        }

    }

    /**
     * Five loads for a signed-in user. Results arrive in onCollectionNumSuccess, showFollowNumber,
     * showCollectionSchedule or showCollectionEmpty, showFollowUser or showFollowEmpty, and
     * showRoleType or showRoleTypeError.
     */
    private void refreshData() {
        if (AppStateManager.getInstance().getUserInfo() != null) {
            this.collectionNumPresenter.loadCollectionNum();
            this.userFollowNumberPresenter.loadFollowNumber();
            this.homePresenter.loadCollectionSchedule();
            this.homePresenter.loadFollowUser();
            this.homePresenter.loadRoleTypes();
        }

    }

    /**
     * An empty URL keeps the current image. A URL equal to the last one is skipped. Otherwise the
     * pending load on the view is cleared before the new avatar is requested, so an older request
     * cannot finish on top of it.
     */
    private void loadHeader(String newHeaderUrl, ImageView imageView) {
        if (!StringUtils.isEmpty(newHeaderUrl) && !StringUtils.equals(this.lastHeaderUrl, newHeaderUrl)) {
            this.lastHeaderUrl = newHeaderUrl;
            ImageLoader.with(this).clear(imageView);
            UserViewHelper.loadAvatar(imageView, newHeaderUrl);
        }

    }

    @Override
    public void onDestroyView() {
        // The timer is stopped first so no tick calls showNext on views about to be unbound. The
        // cached URL is reset so the next view's fresh ImageView gets its avatar.
        this.cancelRefresh();
        this.lastHeaderUrl = null;
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
        // Unbinding comes after super, once the view hierarchy has been torn down.
        this.unbinder.unbind();
    }

    /**
     * Delivered on the main thread because the handler touches views directly.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void handleEvent(BaseRxEvent event) {
        // On logout, the cached avatar URL and the role are dropped. onListEmpty collapses the
        // order strip, and updateFunSwitch removes the invite item because roleType is now null.
        if ("login_out".equals(event.getType())) {
            this.lastHeaderUrl = null;
            this.roleType = null;
            this.onListEmpty();
            this.updateFunSwitch();
        } else if ("app_user_login".equals(event.getType())) {
            this.refreshData();
        }

    }

    /**
     * Fragments switched by hide and show do not get onResume, so becoming visible again triggers
     * the same refreshes here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.topview.setTheme("_dark");
            this.refreshUserInfo();
            this.refreshData();
            this.loadOrders();
        }

    }

    /**
     * Returns true when a user exists. Otherwise it opens login and returns false, so the caller
     * skips its navigation.
     */
    private boolean ensureLoggedIn() {
        if (AppStateManager.getInstance().getUserInfo() != null) {
            return true;
        } else {
            LoginFragment.start();
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result refetches the user. Cancelled or failed results leave the screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            this.refreshUserPresenter();
        }
    }

    @Override
    public void updateUser(UserInfoTable table) {
        // The table argument is not used. refreshUserInfo reads the current user from
        // AppStateManager again.
        this.refreshUserInfo();
    }

    @Override
    public void showTokenOut(String message) {
        this.showToast(message);
        // Shows the message and then redraws the header from whatever user AppStateManager holds
        // now.
        this.refreshUserInfo();
    }

    @Override
    public void updateFunSwitch() {
        // Posted to the RecyclerView so the list change runs on the UI thread after any pending
        // layout pass. This matters because it is called from events and presenter callbacks.
        this.recyclerView.post(() -> {
            if (isInviteShown()) {
                // indexOf keeps the invite item from being added twice. A new one is appended at
                // the end and announced as a single insertion.
                int index = menuItems.indexOf(inviteItem);
                if (index == -1) {
                    menuItems.add(inviteItem);
                    recyclerView.getAdapter().notifyItemInserted(menuItems.size() - 1);
                }
            } else if (menuItems.indexOf(inviteItem) != -1) {
                // Removal refreshes the whole list rather than one position.
                menuItems.remove(inviteItem);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCollectionNumSuccess(int attentionNum) {
        this.tvCollector.setText(String.valueOf(attentionNum));
    }

    @Override
    public void onCollectionNumFailed(String error) {
    }

    @Override
    public void showFollowNumber(int count, int userCode) {
        // Negative values are clamped before display. For example, a count of -1 shows as 0, and a
        // user code of -3 shows as 0.
        if (count < 0) {
            count = 0;
        }

        if (userCode < 0) {
            userCode = 0;
        }
        this.tvCareNumber.setText(String.valueOf(count));
        // Overwrites the id text set from the helper's shared value in refreshUserInfo.
        UserViewHelper.setUserCodeText(this.tvId, userCode);
    }

    @Override
    public void showFollowNumberError(String error) {
    }

    @Override
    public void onListEnd() {
    }

    @Override
    public void onListEmpty() {
        // The switcher and timer are cleared even when the strip is already hidden. That way a
        // logout during a rotation stops it.
        this.orderSwitcher.clear();
        this.cancelRefresh();
        if (this.wpOrder.getVisibility() == View.VISIBLE) {
            this.wpOrder.getHeight();
            // Animates the strip's height from its current pixel height to 0 over 300 ms, and only
            // when it is visible.
            ValueAnimator va = ObjectAnimator.ofInt(new int[]{this.wpOrder.getHeight(), 0});
            va.setDuration(300L);
            // Each frame writes the animated value into the layout params, which shrinks the strip
            // step by step.
            va.addUpdateListener(updatedAnimator -> {
                ViewGroup.LayoutParams layoutParams = this.wpOrder.getLayoutParams();
                layoutParams.height = (Integer) updatedAnimator.getAnimatedValue();
                this.wpOrder.setLayoutParams(layoutParams);
            });
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After collapsing, the strip is hidden and its height is restored to 80dp.
                    // The next updateList can then show it at full size just by making it visible.
                    MineFragment.this.wpOrder.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = MineFragment.this.wpOrder.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(80.0F);
                    MineFragment.this.wpOrder.setLayoutParams(layoutParams);
                }
            });
            va.start();
        }
    }

    @Override
    public void updateList(List<OrderListResp.DataBean.RowsBean> items, int total) {
        // The strip is made visible before items are set, so the switcher fills a visible
        // container.
        this.wpOrder.setVisibility(View.VISIBLE);
        this.orderSwitcher.setItems(items);
        // Any earlier timer is disposed before a new one can start, so only one rotation ever
        // runs.
        this.cancelRefresh();
        // rotate the order reminders every 5 seconds while there is more than one
        if (total > 1) {
            this.refreshDisposable = Observable.interval(5L, 5L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                this.orderSwitcher.showNext();
            });
        }

    }

    private void cancelRefresh() {
        // Does nothing when no timer was started or it is already disposed, so callers can call it
        // freely.
        if (this.refreshDisposable != null && !this.refreshDisposable.isDisposed()) {
            this.refreshDisposable.dispose();
        }

    }

    @Override
    public void appendList(List<OrderListResp.DataBean.RowsBean> items) {
        // Adds items to the switcher but leaves the rotation timer as it is.
        this.orderSwitcher.addItems(items);
    }

    @Override
    public void onListFailed(String error) {
    }

    @Override
    public void onListMoreFailed(String error) {
    }

    @Override
    public void showCollectionEmpty() {
        this.tvCollector.setText("0");
        // LoaderTextView shows its loading placeholder while its text is empty. A single space
        // ends that state without showing visible text.
        this.tvCollectorTitle.setText(" ");
        this.tvCollectorDesc.setText("暂无收藏");
        // INVISIBLE rather than GONE keeps the cover's space, so the card layout does not shift.
        this.ivCollectorCover.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCollectionSchedule(ScheduleListResp2.ScheduleBean data) {
        // The cover is made visible again because the empty state hid it.
        this.ivCollectorCover.setVisibility(View.VISIBLE);
        this.tvCollectorTitle.setText(data.getTitle());
        this.tvCollectorDesc.setText("最近收藏");
        // Loads the schedule icon with the same decode, encode and rounded-corner options as the
        // order reminder covers.
        ImageLoader.with(this.asFragment()).load(data.getScheduleIcon()).format(DecodeFormat.PREFER_RGB_565).dontAnimate().encodeFormat(Bitmap.CompressFormat.WEBP).transforms(new Transformation[]{new ImageLoaderOptions(), new RoundedCornersTransformation(DensityUtils.dp2px(6.0F), 0)}).into(this.ivCollectorCover);
    }

    @Override
    public void showCollectionError(String error) {
    }

    /**
     * Resets the follow card to its empty state: count 0, a blank title and
     * a hidden cover.
     */
    @Override
    public void showFollowEmpty() {
        this.tvCareNumber.setText("0");
        this.tvCareDesc.setText("暂无关注");
        this.tvCareTitle.setText(" ");
        this.ivCareCover.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showFollowUser(UserFollowListResp.FollowUserBean data) {
        // Fills the follow card with the newest followed user. The avatar uses the default grey
        // header as both placeholder and error image.
        this.tvCareTitle.setText(data.getNickName());
        this.ivCareCover.setVisibility(View.VISIBLE);
        this.tvCareDesc.setText("最新关注");
        // Only the rounded-corner transformation is applied here, unlike the order and collection
        // covers.
        ImageLoader.with(this.asFragment()).load(data.getHeaderUrl()).format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.ic_default_header_gray_44x44).error(R.drawable.ic_default_header_gray_44x44).dontAnimate().encodeFormat(Bitmap.CompressFormat.WEBP).transforms(new Transformation[]{new RoundedCornersTransformation(DensityUtils.dp2px(6.0F), 0)}).into(ivCareCover);

    }

    @Override
    public void showFollowError(String error) {
    }

    @Override
    public void showRoleType(RoleTypeResp.DataBean type) {
        // The role is stored before updateFunSwitch runs, because isInviteShown reads it to decide
        // whether the invite item belongs in the menu.
        this.roleType = type;
        this.updateFunSwitch();
        int levelRc = -1;
        // Reseller levels 1 to 5 map to badge drawables; for example, 3 selects the platinum
        // badge. Any other value leaves levelRc at -1, and the badge keeps its current state. Only
        // showLoggedOutState hides it.
        switch (type.getResellerLevel()) {
            case "1":
                levelRc = R.drawable.ico_user_agent_level_silver;
                break;
            case "2":
                levelRc = R.drawable.ico_user_agent_level_gold;
                break;
            case "3":
                levelRc = R.drawable.ico_user_agent_level_platinum;
                break;
            case "4":
                levelRc = R.drawable.ico_user_agent_level_diamonds;
                break;
            case "5":
                levelRc = R.drawable.ico_user_agent_level_trump;
        }
        if (levelRc != -1) {
            this.ivUserAgentLevel.setVisibility(View.VISIBLE);
            this.ivUserAgentLevel.setImageResource(levelRc);
        }
    }

    @Override
    public void showRoleTypeError(String error) {
        // On failure the role is cleared, so updateFunSwitch removes the invite item if it was
        // shown.
        this.showToast(error);
        this.roleType = null;
        this.updateFunSwitch();
    }
}
