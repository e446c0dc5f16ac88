/*
 * Shows the user's collected schedules as a paged, pull-to-refresh list, and lets the user remove
 * a collection by swiping a row left. Two presenters are injected into the fragment. The list
 * presenter fetches pages using the current longitude and latitude, and the collect presenter
 * cancels a collection. Rows come from the inherited items list, which the adapter reads directly,
 * so each callback edits items and then notifies the adapter. Views are bound in onCreateView,
 * wired and given their first load in onViewCreated, and unbound in onDestroyView.
 */
package com.torviren.timespace.function.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageLoaderOptions;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.LinearSpacingDecoration;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.function.schedule.ScheduleDetailFragment2;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.presenter.collect.CollectPresenter;
import com.torviren.timespace.presenter.collect.CollectView;
import com.torviren.timespace.presenter.collect.ScheduleListPresenter;
import com.torviren.timespace.presenter.collect.ScheduleListView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.Locale;

/**
 * Acts as both the ScheduleListView for paging and the CollectView for uncollect results, so both
 * presenters report back to this fragment and edit the same items list.
 */
public class CollectionListFragment extends BaseListView<ScheduleListResp2.ScheduleBean>
        implements ScheduleListView<ScheduleListResp2.ScheduleBean>, CollectView {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    /**
     * Set in onCreateView and released in onDestroyView; the four bound view fields are only valid
     * between those two calls.
     */
    Unbinder unbinder;

    /**
     * Filled in by CollectionListPresenterBinder; reloadList and loadMoreList call it without a
     * null check, so the first load in onViewCreated relies on that injection having run.
     */
    ScheduleListPresenter collectionListPresenter;
    CollectPresenter scheduleCollectPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain topview, recyclerView, refreshLayout and stateLayout, because
        // binding requires all four ids.
        View view = inflater.inflate(R.layout.custom_menu_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("收藏");
        topview.setBackIconEnable(getActivity());

        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);

        initSwipeMenu();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), LinearLayoutManager.VERTICAL));
        // Adds 10 dp of spacing between rows, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new LinearSpacingDecoration(DensityUtils.dpToPx(10.0F)));
        recyclerView.setAdapter(createAdapter());

        stateLayout.onStateAction();
        // This first fetch goes through the presenter's refresh, because reloadList here calls
        // refresh.
        reloadList();
    }

    /**
     * 初始化侧滑按钮
     */
    private void initSwipeMenu() {
        // 设置菜单创建器。
        recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            // Each row gets one delete button on the right, 72 dp wide and as tall as the row.
            int width = DensityUtils.dpToPx(72.0F);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackgroundColorResource(R.color.red)
                    .setImage(R.drawable.ic_msg_delete_white)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        });
        recyclerView.setSwipeMenuItemClickListener(menuBridge -> {
            // The adapter position indexes straight into items, because the adapter shows that
            // same list in order.
            int position = menuBridge.getAdapterPosition();
            ScheduleListResp2.ScheduleBean bean = items.get(position);
            // The loading dialog stays up until onCancelCollectSuccess or onCollectFailed
            // dismisses all dialogs.
            DialogManager.getInstance().showLoading(getContext());
            scheduleCollectPresenter.cancelCollect(bean.getId());
            // The menu closes at once, but the row itself is removed only when the cancel
            // succeeds.
            menuBridge.closeMenu(); // 关闭Item
        });
    }

    /**
     * Reloads from the first page through the presenter's refresh. It uses
     * the current longitude and latitude. It also runs after the detail screen returns OK.
     */
    @Override
    public void reloadList() {
        collectionListPresenter.refresh(
                AppStateManager.getInstance().getLongitude(),
                AppStateManager.getInstance().getLatitude()
        );
    }

    @Override
    public void loadMoreList() {
        // Longitude and latitude are read at each call, so a later page uses the location at that
        // moment rather than the one used for the first page.
        collectionListPresenter.loadMore(
                AppStateManager.getInstance().getLongitude(),
                AppStateManager.getInstance().getLatitude()
        );
    }

    private BaseAdapter2<ScheduleListResp2.ScheduleBean> createAdapter() {
        // The adapter is built over the same items list that the callbacks edit, so changing items
        // and then calling notify is enough to update the screen.
        return new BaseAdapter2<ScheduleListResp2.ScheduleBean>(getContext(), items, R.layout.item_collection_list) {

            @Override
            public void convert(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
                ImageView ivCover = (ImageView) holder.findView(R.id.ivCover);
                // Rows are recycled, so the cover view is cleared before this bean's icon is
                // loaded into it.
                ImageLoader.with(asFragment()).clear(ivCover);
                ImageLoader.with(asFragment()).load(bean.getScheduleIcon())
                        .apply(new ImageLoaderOptions()).into(ivCover);

                holder.setText(R.id.tvTitle, UserViewHelper.buildScheduleTitle(bean));

                // Shows the collection count with a fixed suffix; for example, a count of 12
                // becomes "12人收藏".
                holder.setText(R.id.tvNumber, String.format(Locale.getDefault(), "%d人收藏", bean.getCollectionNum()));
                bindPrice(holder, bean);
                bindItemClick(holder, bean);
            }
        };
    }

    private void bindItemClick(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
        holder.getItemView().setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Request code 1 is the code onActivityResult checks before reloading.
                FragmentActivity.startForResult(
                        asFragment(),
                        ScheduleDetailFragment2.newInstanceById(bean.getId()),
                        1);
            }
        });
    }

    private void bindPrice(BaseViewHolder holder, ScheduleListResp2.ScheduleBean bean) {
        // Negotiable is checked first, so it wins even if the free flag is also set; free comes
        // next, and otherwise the present price gets a yen prefix, so "99" shows as "￥99".
        if (bean.getPriceInfo().isNegotiable()) {
            holder.setText(R.id.tvPrice, "价格面议");
        } else {
            if (bean.getPriceInfo().isFree()) {
                holder.setText(R.id.tvPrice, "免费");
            } else {
                holder.setText(R.id.tvPrice, "￥".concat(bean.getPriceInfo().getPresentPrice()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled detail screen, or any other request code, leaves the list untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            reloadList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the four view fields; the unbinder throws if it is called a
        // second time.
        unbinder.unbind();
    }

    @Override
    public void onCollectSuccess(int scheduleId, int collectNum) {
    }

    @Override
    public void onCollectFailed(String message) {
        // Closes the loading dialog opened by the swipe menu before showing the error text.
        DialogManager.getInstance().dismissAll();
        showToast(message);
    }

    @Override
    public void onCancelCollectSuccess(int scheduleId, int collectNum) {
        DialogManager.getInstance().dismissAll();
        // The scan runs to the end without stopping, so if an id appears twice the last match is
        // removed, and -1 means no match and no change. For example, ids [5, 8, 3] with scheduleId
        // 8 give index 1.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            ScheduleListResp2.ScheduleBean bean = items.get(i);
            if (scheduleId == bean.getId()) {
                index = i;
            }
        }
        if (index >= 0 && index < items.size()) {
            items.remove(index);
            // Only the removed position is notified, right after the item leaves items, so the
            // adapter and the list stay in step.
            recyclerView.getAdapter().notifyItemRemoved(index);
        }
    }
}
