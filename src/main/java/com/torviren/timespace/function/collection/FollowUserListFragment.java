/*
 * Shows a paged list of users for a list type chosen by the caller, and lets each row be followed
 * or unfollowed in place. The type and screen title arrive through the arguments that newInstance
 * sets. The list presenter loads pages for that type, and the operation presenter sends follow and
 * unfollow requests. Results come back through the UserFollowView callbacks, which find the row by
 * user code in the inherited items list, change its follow flag and redraw only that row.
 * Returning OK from a user homepage opened with request code 1 reloads the list.
 */
package com.torviren.timespace.function.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.helper.UserViewHelper;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.LinearSpacingDecoration;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.function.user.UserHomepageFragment;
import com.torviren.timespace.model.bean.resp.UserFollowListResp;
import com.torviren.timespace.presenter.collect.FollowUserListPresenter;
import com.torviren.timespace.presenter.collect.FollowUserListView;
import com.torviren.timespace.presenter.collect.UserFollowPresenter;
import com.torviren.timespace.presenter.collect.UserFollowView;

public class FollowUserListFragment extends BaseListView<UserFollowListResp.FollowUserBean>
        implements UserFollowView, FollowUserListView<UserFollowListResp.FollowUserBean> {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    Unbinder unbinder;

    FollowUserListPresenter followUserListPresenter;
    /**
     * Injected by FollowUserListPresenterBinder and used only by the state button on each row.
     */
    UserFollowPresenter operationPresenter;

    /**
     * Read from the arguments in onViewCreated and passed to every refresh and load-more call.
     */
    private int listType;

    /**
     * Stores the title and type in the arguments bundle, which onViewCreated reads back, so the
     * fragment should be created through this method.
     */
    public static FollowUserListFragment newInstance(String title, int type) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("type", type);

        FollowUserListFragment fragment = new FollowUserListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments returns null when no bundle was set, so this line depends on the fragment
        // having been created by newInstance.
        listType = arguments.getInt("type");
        String title = arguments.getString("title");
        topview.setTitle(title);
        topview.setBackIconEnable(getActivity());

        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);

        recyclerView.addItemDecoration(new DrawableDivider(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(createAdapter());
        recyclerView.addItemDecoration(new LinearSpacingDecoration(DensityUtils.dpToPx(10.0F)));

        stateLayout.onStateAction();
        reloadList();
    }

    @Override
    public void reloadList() {
        followUserListPresenter.refresh(listType);
    }

    @Override
    public void loadMoreList() {
        followUserListPresenter.loadMore(listType);
    }

    private BaseAdapter2<UserFollowListResp.FollowUserBean> createAdapter() {
        return new BaseAdapter2<UserFollowListResp.FollowUserBean>(getContext(), items, R.layout.item_follow_user_list) {

            @Override
            public void convert(BaseViewHolder holder, UserFollowListResp.FollowUserBean bean) {
                UserViewHelper.loadAvatar(((ImageView) holder.findView(R.id.ivHeader)), bean.getHeaderUrl());
                holder.setText(R.id.tvName, bean.getNickName());
                holder.setText(R.id.tvOccupation, bean.getIntroduction());
                // Role ids "2" and "3" show the flag icon. Both branches set visibility so that a
                // recycled row does not keep the previous row's state.
                if ("3".equals(bean.getRoleId()) || "2".equals(bean.getRoleId())) {
                    holder.setVisible(R.id.ivFlag, true);
                } else {
                    holder.setVisible(R.id.ivFlag, false);
                }
                // Followed rows get gray text on the checked background and the others get dark
                // text on the unchecked one; both branches set all three properties so a recycled
                // row is fully reset.
                if (bean.isFollow()) {
                    holder.setText(R.id.tvState, "已关注");
                    holder.setTextColorRes(R.id.tvState, R.color.gray_B4B5B6);
                    holder.setBackgroundResource(R.id.tvState, R.drawable.draw_care_bg_checked);
                } else {
                    holder.setText(R.id.tvState, "关注");
                    holder.setTextColorRes(R.id.tvState, R.color.gray_4F4F53);
                    holder.setBackgroundResource(R.id.tvState, R.drawable.draw_care_bg_unchecked_black);
                }
                bindClicks(holder, bean);
            }

            private void bindClicks(BaseViewHolder holder, UserFollowListResp.FollowUserBean bean) {
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Request code 1 is the code onActivityResult checks, so returning OK from
                        // a homepage reloads the list and its follow states.
                        FragmentActivity.startForResult(
                                asFragment(),
                                UserHomepageFragment.newInstance(bean.getUserCode()),
                                1
                        );
                    }
                });
                holder.setOnClickListener(R.id.tvState, new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The request is chosen from the bean's current flag. This click does not
                        // change the flag, which only flips when onFollowSuccess or onCancelFollow
                        // runs, and those callbacks also close the loading dialog.
                        if (bean.isFollow()) {
                            operationPresenter.unfollow(bean.getUserCode());
                            DialogManager.getInstance().showLoading(FollowUserListFragment.this.getContext());
                        } else {
                            operationPresenter.follow(bean.getUserCode());
                            DialogManager.getInstance().showLoading(FollowUserListFragment.this.getContext());
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result, or a request code other than 1, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            reloadList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only closes dialogs; the query result does not change the list.
     */
    @Override
    public void onQueryFollowed(int userCode, boolean isFollow) {
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void onFollowSuccess(int userCode) {
        DialogManager.getInstance().dismissAll();
        // Stops at the first row with this user code. When nothing matches, bean stays null and
        // nothing changes, even though index is 0. For example, user codes [7, 9] with userCode 9
        // give index 1.
        UserFollowListResp.FollowUserBean bean = null;
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            UserFollowListResp.FollowUserBean item = items.get(i);
            if (item.getUserCode() == userCode) {
                index = i;
                bean = item;
                break;
            }
        }
        if (bean != null) {
            // Stores "1" as the follow flag and redraws only that row, which runs convert again
            // for it.
            bean.setIsFollow("1");
            recyclerView.getAdapter().notifyItemChanged(index);
        }
    }

    @Override
    public void onCancelFollow(int userCode) {
        DialogManager.getInstance().dismissAll();
        // Same lookup as in onFollowSuccess, except that a match stores "0" in the follow flag.
        UserFollowListResp.FollowUserBean bean = null;
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            UserFollowListResp.FollowUserBean item = items.get(i);
            if (item.getUserCode() == userCode) {
                index = i;
                bean = item;
                break;
            }
        }
        if (bean != null) {
            bean.setIsFollow("0");
            recyclerView.getAdapter().notifyItemChanged(index);
        }
    }

    @Override
    public void onFollowError(String message) {
        // Closes the loading dialog opened by the tap before showing the error text.
        DialogManager.getInstance().dismissAll();
        showToast(message);
    }
}
