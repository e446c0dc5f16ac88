/*
 * Shows a paged income leaderboard for one module and, above it, either a login prompt or the
 * current user's own rank and income. The rank presenter fills the list through the BaseListView
 * paging hooks, and it reports the user's own rank through showMineRank or onMineRankFailed.
 * Follow taps go to the follow presenter; its callbacks find the row by user code and rebind only
 * that row's follow button with a payload update. A login event on the bus, a logout callback and
 * a failed rank request each re-run refreshLoginState, which switches between the two header
 * panels.
 */
package com.torviren.timespace.function.rank;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.helper.UserViewHelper;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.common.rxbus.ThreadMode;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.function.schedule.add.ComposeScheduleFragment;
import com.torviren.timespace.function.user.UserHomepageFragment;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.IncomeRankResp;
import com.torviren.timespace.model.bean.resp.UserIncomeRankResp;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.collect.UserFollowPresenter;
import com.torviren.timespace.presenter.collect.UserFollowView;
import com.torviren.timespace.presenter.rank.IncomeRankPresenter;
import com.torviren.timespace.presenter.rank.RankView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Implements both presenter view interfaces, so one fragment receives list, own-rank and follow
 * results; the inherited items list is shared by the adapter and findRowByUserCode.
 */
public class IncomeRankFragment extends BaseListView<IncomeRankResp.DataBean.RowsBean>
        implements UserFollowView, RankView<IncomeRankResp.DataBean.RowsBean> {

    /**
     * Assigned by IncomeRankPresenterBinder's bind, which needs package access to this field.
     */
    IncomeRankPresenter rankPresenter;
    /**
     * ButterKnife fills these fields in onCreateView through IncomeRankFragment_ViewBinding and
     * resets them to null in onDestroyView, so they may only be used between those two calls.
     */
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvMineRank)
    TextView tvMineRank;
    @BindView(R.id.lineMineRank)
    View lineMineRank;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.ivFlag)
    ImageView ivFlag;
    @BindView(R.id.lineHeader)
    View lineHeader;
    @BindView(R.id.rlHeaderBlock)
    RelativeLayout rlHeaderBlock;
    @BindView(R.id.tvMineIncome)
    TextView tvMineIncome;
    @BindView(R.id.tvRegret)
    TextView tvRegret;
    @BindView(R.id.llRank)
    LinearLayout llRank;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.llLogout)
    LinearLayout llLogout;
    @BindView(R.id.tvGoTo)
    TextView tvGoTo;
    /**
     * Kept from onCreateView so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;

    /**
     * Builds the row adapter over the inherited items list; full binds go through convert, and
     * payload binds go through convertPayloads.
     */
    private BaseAdapter2<IncomeRankResp.DataBean.RowsBean> createAdapter() {
        return new BaseAdapter2<IncomeRankResp.DataBean.RowsBean>(getContext(), items, R.layout.item_income_rank) {
            @Override
            public void convert(BaseViewHolder holder, final IncomeRankResp.DataBean.RowsBean item) {
                // The rank label comes from the holder position, not from any server value, so the
                // first row reads NO.1, then an 8dp gap, then the nickname.
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append("NO.")
                        .append(String.valueOf(holder.getAdapterPosition() + 1))
                        .appendSpace(DensityUtils.dpToPx(8.0F))
                        .append(item.getNickName());
                holder.setText(R.id.tvName, spanUtils.create());
                ImageView ivHeader = (ImageView) holder.findView(R.id.ivHeader);
                // A holder can be recycled from another row, so clear is called on this view
                // before the new avatar is loaded.
                ImageLoader.with(asFragment()).clear(ivHeader);
                UserViewHelper.loadAvatar(ivHeader, item.getHeaderUrl());
                spanUtils = new SpanUtils();
                // Only the label is gray; the income follows a 2dp gap and goes through
                // formatIncome, so 2500 is divided by 1000 before K is appended.
                spanUtils.append("收入")
                        .setForegroundColor(ContextCompat.getColor(IncomeRankFragment.this.getContext(), R.color.gray_7E8186))
                        .appendSpace(DensityUtils.dpToPx(2.0F))
                        .append(formatIncome(item.getTotalIncome()));
                holder.setText(R.id.tvIncome, spanUtils.create());

                bindFollowButton(holder, item);

                // The listener is set again on every full bind, so it always captures the item now
                // shown in this holder.
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        openHomepage(item.getUserCode());
                    }
                });
            }

            // Handles payload binds such as notifyItemChanged(index, item) from onFollowSuccess
            // and onCancelFollow; it redraws only the follow button and leaves the name and avatar
            // as they are.
            @Override
            public void convertPayloads(BaseViewHolder holder, IncomeRankResp.DataBean.RowsBean item, @NonNull List<Object> payloads) {
                bindFollowButton(holder, item);
            }
        };
    }

    /**
     * Resets the button from the item's follow flag: followed text in light gray, or follow text
     * in the accent color. Setting it enabled here undoes the disable in onFollowClick once a
     * result rebinds the row.
     */
    private void bindFollowButton(BaseViewHolder holder, final IncomeRankResp.DataBean.RowsBean item) {
        final TextView tvCare = (TextView) holder.findView(R.id.tvCare);
        tvCare.setEnabled(true);
        if (item.isFollow()) {
            tvCare.setText("已关注");
            tvCare.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_B4B5B6));
        } else {
            tvCare.setText("关注TA");
            tvCare.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        tvCare.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onFollowClick(tvCare, item);
            }
        });
    }

    /**
     * Disables the button to block repeat taps while the request runs, then unfollows or follows
     * depending on the current flag. The flag itself changes only in onFollowSuccess or
     * onCancelFollow.
     */
    private void onFollowClick(TextView textView, IncomeRankResp.DataBean.RowsBean item) {
        textView.setEnabled(false);
        if (item.isFollow()) {
            followPresenter.unfollow(item.getUserCode());
        } else {
            followPresenter.follow(item.getUserCode());
        }
    }

    /**
     * Amounts of 1000 or more are divided by 1000, formatted to at most two decimals and given a K
     * suffix; smaller amounts are only formatted. For example, 15000 becomes 15 plus K, 999 stays
     * as is, and exactly 1000 is divided because it is not less than the threshold.
     */
    private String formatIncome(BigDecimal income) {
        final BigDecimal wan = new BigDecimal("1000");
        if (!BigDecimalUtils.lessThan(income, wan)) {
            return BigDecimalUtils.formatUpToTwo(BigDecimalUtils.divide(income, wan)) + "K";
        }
        return BigDecimalUtils.formatUpToTwo(income);
    }

    private void openHomepage(int userCode) {
        FragmentActivity.startFragment(UserHomepageFragment.newInstance(userCode));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view itself;
        // the annotated fields are bound right after.
        View view = inflater.inflate(R.layout.fragment_income_rank, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters here: the fragment registers on the bus before any login event can
        // arrive, moduleId is read before reloadList uses it, and the recycler, refresh and state
        // layouts go to BaseListView before the first load.
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("吸金排行榜");
        RxBus.getDefault().register(this);
        // Arguments must come from newInstance; if none were set, getArguments returns null and
        // this line throws.
        moduleId = getArguments().getInt("moduleId");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(createAdapter());

        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);

        refreshLoginState();
        stateLayout.onStateAction();
        reloadList();
    }

    /**
     * Picks the header panel from the stored user. With no user it shows the logout panel and its
     * login button; otherwise it shows the rank panel with avatar, name, celebrity flag and a
     * button that opens a draft in the schedule composer. It does not fetch the rank; handleEvent
     * does that after a login.
     */
    private void refreshLoginState() {
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo == null) {
            llLogout.setVisibility(View.VISIBLE);
            llRank.setVisibility(View.GONE);
            tvLogin.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    LoginFragment.start();
                }
            });
        } else {
            llLogout.setVisibility(View.GONE);
            llRank.setVisibility(View.VISIBLE);
            UserViewHelper.loadAvatar(ivHeader, userInfo.getHeaderUrl());
            tvName.setText(userInfo.getNickName());
            // Starts the code text from null; showMineRank fills it later from its response.
            UserViewHelper.setUserCodeText(tvId, null);
            tvGoTo.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    FragmentActivity.startFragment(ComposeScheduleFragment.newInstanceFromDraft());
                }
            });
            ivFlag.setVisibility(userInfo.showCelebrityFlag() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * reloadList triggers the presenter's refresh, and loadMoreList triggers the presenter's
     * loadMore.
     */
    @Override
    public void reloadList() {
        rankPresenter.refresh(moduleId);
    }

    @Override
    public void loadMoreList() {
        rankPresenter.loadMore(moduleId);
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BaseRxEvent event) {
        if ("app_user_login".equals(event.getType())) {
            // This check runs before refreshLoginState hides the logout panel, so the rank is
            // requested only on a change from logged out to logged in; after the refresh the panel
            // would already be gone and no request would be sent.
            if (llLogout.getVisibility() == View.VISIBLE) {
                rankPresenter.loadMineRank();
            }
            refreshLoginState();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters first, so no bus event can reach handleEvent after unbind has nulled the
        // views.
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Re-reads the stored user, so the header shows whichever panel now applies.
     */
    @Override
    public void onUserLogout() {
        refreshLoginState();
    }

    @Override
    public void onMineRankFailed(String errMsg) {
        // After a failed rank request, shows the message and redraws the header from the stored
        // user.
        showToast(errMsg);
        refreshLoginState();
    }

    @Override
    public void showMineRank(UserIncomeRankResp.DataBean dataBean) {
        // Ranks 1 to 100 are shown as they are, and the regret text stays invisible but keeps its
        // space. A rank of 0, a negative rank or anything over 100 shows 100+ with the regret
        // text; for example 37 shows 37 and 150 shows 100+, both above Top.
        UserViewHelper.setUserCodeText(tvId, dataBean.getPassiveFollowNum());
        int position = dataBean.getRanking();
        SpanUtils spanU = new SpanUtils();
        SpanUtils spanI = new SpanUtils();
        if (position > 100 || position <= 0) {
            tvRegret.setVisibility(View.VISIBLE);
            spanU.append("100+");
        } else {
            tvRegret.setVisibility(View.INVISIBLE);
            spanU.append(String.valueOf(position));
        }
        // The size and color apply to the rank text just appended; Top, on the next line, gets its
        // own size of 12.
        spanU.setFontSize(16, true).setForegroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent))
                .appendLine().append("Top").setFontSize(12, true);
        tvMineRank.setText(spanU.create());
        spanI.append("我的收入").setFontSize(12, true).setForegroundColor(ContextCompat.getColor(getContext(), R.color.gray_4F4F53)).appendLine();

        String income = formatIncome(dataBean.getTotalIncome());
        spanI.append(income).setBold();
        //动态调整字大小
        int size = 20;
        int length = income.length();
        if (length >= 10) {
            size = 15;
        } else if (length >= 9) {
            size = 16;
        } else if (length >= 8) {
            size = 17;
        } else if (length >= 7) {
            size = 18;
        }
        spanI.setFontSize(size, true);
        tvMineIncome.setText(spanI.create());
    }

    /**
     * Assigned by IncomeRankPresenterBinder; onFollowClick sends follow and unfollow requests
     * through it.
     */
    UserFollowPresenter followPresenter;
    /**
     * Read from the arguments in onViewCreated and passed to every refresh and loadMore.
     */
    private int moduleId;

    /**
     * Left empty; each row's follow state comes from the list data.
     */
    @Override
    public void onQueryFollowed(int targetCode, boolean isFollowed) {

    }

    @Override
    public void onFollowSuccess(int targetCode) {
        // Sets the row's follow flag and rebinds just that row with a payload, which also
        // re-enables its button; if no row has this code, nothing changes.
        IncomeRankResp.DataBean.RowsBean item = findRowByUserCode(targetCode);
        if (recyclerView.getAdapter() != null && item != null) {
            item.setFollow(true);
            recyclerView.getAdapter().notifyItemChanged(item.getViewIndex(), item);
        }
    }

    @Override
    public void onCancelFollow(int targetCode) {
        // Same path as onFollowSuccess, but it clears the flag.
        IncomeRankResp.DataBean.RowsBean item = findRowByUserCode(targetCode);
        if (recyclerView.getAdapter() != null && item != null) {
            item.setFollow(false);
            recyclerView.getAdapter().notifyItemChanged(item.getViewIndex(), item);
        }
    }

    /**
     * Scans items in order for the first row with this user code and stores its index in the item
     * so the caller can notify that position; returns null when nothing matches. If two rows share
     * a code, only the first is found.
     */
    private IncomeRankResp.DataBean.RowsBean findRowByUserCode(int userCode) {
        int indexTo = 0;
        for (IncomeRankResp.DataBean.RowsBean template : items) {
            if (userCode == template.getUserCode()) {
                template.setViewIndex(indexTo);
                return template;
            }
            indexTo++;
        }
        return null;
    }

    @Override
    public void onFollowError(String errMsg) {
        showToast(errMsg);
        // No item is known here, so every row is rebound; this re-enables each follow button with
        // its flag unchanged.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The module id travels in the arguments bundle, so it survives re-creation of the fragment
     * and is read back in onViewCreated.
     */
    public static IncomeRankFragment newInstance(int moduleId) {
        IncomeRankFragment fragment = new IncomeRankFragment();
        Bundle args = new Bundle();
        args.putInt("moduleId", moduleId);
        fragment.setArguments(args);
        return fragment;
    }

}
