/*
 * Shows a paged swipe-menu list of schedules of one type, which is passed in through newInstance
 * and read back in onViewCreated. The layout is inflated and bound with ButterKnife, and the
 * recycler, refresh and state views are handed to the base list view. reloadList and loadMoreList
 * forward the type to the ComposeSchedulePresenter that ListFragmentPresenterBinder injects. Each
 * row opens the detail fragment for a result, and an OK result for request code 1 reloads the
 * list. The presenter's switch and delete callbacks edit the shared items list in place.
 */
package com.torviren.timespace.function.schedule.keep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageLoaderOptions;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.LinearSpacingDecoration;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.model.bean.resp.ComposeScheduleListResp;
import com.torviren.timespace.presenter.list2.ComposeSchedulePresenter;
import com.torviren.timespace.presenter.list2.ComposeScheduleView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class KeepAppointmentScheduleListFragment extends BaseListView<ComposeScheduleListResp.ScheduleBean>
        implements ComposeScheduleView<ComposeScheduleListResp.ScheduleBean> {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    /**
     * One options object is shared by every row's image load.
     */
    private ImageLoaderOptions imageOptions = new ImageLoaderOptions();

    /**
     * The type is stored under the key "TYPE", the same key onViewCreated reads, so both must
     * change together.
     */
    public static KeepAppointmentScheduleListFragment newInstance(String type) {
        KeepAppointmentScheduleListFragment fragment = new KeepAppointmentScheduleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String type;

    /**
     * Package-private so that the presenter binder can assign it; it stays null until that binding
     * runs, and reloadList dereferences it.
     */
    ComposeSchedulePresenter presenter;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.custom_recycler_no_title, container, false);
        // The returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The type must be read before reloadList below, because the presenter receives it on
        // every reload and load-more.
        type = getArguments().getString("TYPE");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LinearSpacingDecoration(DensityUtils.dp2px(4.0F)));
        recyclerView.setAdapter(createAdapter());
        // The recycler, refresh and state views are handed to the base list view before the first
        // reloadList call.
        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);
        reloadList();
        stateLayout.onStateAction();
    }

    /**
     * Binds each ScheduleBean from the shared items list into an item_compose_schedule_list row,
     * so the adapter shows the same list that the presenter callbacks edit.
     */
    private BaseAdapter2<ComposeScheduleListResp.ScheduleBean> createAdapter() {
        return new BaseAdapter2<ComposeScheduleListResp.ScheduleBean>(getContext(),
                items, R.layout.item_compose_schedule_list) {

            @Override
            public void convert(BaseViewHolder holder, final ComposeScheduleListResp.ScheduleBean schedule) {

                holder.setText(R.id.tvTitle, schedule.getTitle());
                // Negotiable is checked first, so a schedule flagged both negotiable and free
                // shows 价格面议 (price negotiable). The paid total, formatted by formatUpToTwo after
                // the "已支付: ￥" prefix, appears only when neither flag is set.
                if (schedule.getPriceInfo().isNegotiable()) {
                    holder.setText(R.id.tvPrice, "价格面议");
                } else if (schedule.getPriceInfo().isFree()) {
                    holder.setText(R.id.tvPrice, "免费");
                } else {
                    holder.setText(R.id.tvPrice, "已支付: ￥".concat(BigDecimalUtils.formatUpToTwo(schedule.getTotalAmount())));
                }

                // Rows whose preStatus is "1" get a red filled button reading 去确认. Any other
                // value, including null, gets a gray outlined 查看 button.
                if ("1".equals(schedule.getPreStatus())) {
                    holder.setText(R.id.tvNeedConfirm, "去确认");
                    holder.setTextColorRes(R.id.tvNeedConfirm, R.color.white);
                    holder.setBackgroundResource(R.id.tvNeedConfirm, R.drawable.draw_red_radius2);
                } else {
                    holder.setText(R.id.tvNeedConfirm, "查看");
                    holder.setTextColorRes(R.id.tvNeedConfirm, R.color.gray_4F4F53);
                    holder.setBackgroundResource(R.id.tvNeedConfirm, R.drawable.draw_gray_4f4f53_r2_stroke);
                }

                SpanUtils utils = new SpanUtils();
                // The color call follows the appended pay count, and the capacity part is appended
                // after it.
                utils.append("已约: ").append(String.valueOf(schedule.getPayNumber())).setForegroundColor(ContextCompat.getColor(KeepAppointmentScheduleListFragment.this.getContext(), R.color.colorAccent));
                // Totals from 1 to 999998 are shown as a limit, while zero, negatives and 999999
                // or more show ∞. For example, payNumber 3 with a total of 10 gives 已约: 3/10人, and
                // with a total of 0 gives 已约: 3/∞人.
                if (schedule.getTotalNumber() > 0 && schedule.getTotalNumber() < 999999) {
                    utils.append("/" + schedule.getTotalNumber());
                } else {
                    utils.append("/∞");
                }
                holder.setText(R.id.tvNumber, utils.create());
                TextView tvNumber = (TextView) holder.findView(R.id.tvNumber);
                // The unit 人 is appended to the TextView after the spanned text is set, so it sits
                // outside the span.
                tvNumber.append("人");

                ImageView ivCover = (ImageView) holder.findView(R.id.ivCover);

                // Holders are reused for other rows, so any earlier image request on this
                // ImageView is cleared before the new icon loads.
                ImageLoader.with(asFragment()).clear(ivCover);
                ImageLoader.with(asFragment()).load(schedule.getScheduleIcon())
                        .apply(imageOptions).into(ivCover);

                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Request code 1 must match the check in onActivityResult, otherwise the
                        // list does not reload when the detail screen returns OK. Any open swipe
                        // menu is then closed.
                        FragmentActivity.startForResult(asFragment(), KeepAppointmentScheduleDetailFragment.newInstance(schedule), 1);
                        recyclerView.smoothCloseMenu();
                    }
                });
            }
        };
    }

    @Override
    public void reloadList() {
        presenter.reload(type);
    }

    @Override
    public void loadMoreList() {
        presenter.loadMore(type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the view binding throws if unbind runs twice.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than OK, leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            reloadList();
        }
    }

    @Override
    public void showSwitchError(String show) {
        showToast(show);
    }

    @Override
    public void showSwitched(int id, String type) {

        // Only the first bean with a matching id gets the new show type, and nothing changes if no
        // bean matches.
        for (ComposeScheduleListResp.ScheduleBean bean : items) {
            if (bean.getId() == id) {
                bean.setShowType(type);
                break;
            }
        }
    }

    @Override
    public void showDeleteError(String msg) {
        showToast(msg);
        // After the error toast, every dialog managed by DialogManager is dismissed.
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void showDeleted(int id) {
        // The index stays 0 when no bean matches, and it is then unused because removeBean remains
        // null.
        int index = 0;
        ComposeScheduleListResp.ScheduleBean removeBean = null;
        for (int i = 0; i < items.size(); i++) {
            ComposeScheduleListResp.ScheduleBean bean = items.get(i);
            if (bean.getId() == id) {
                removeBean = bean;
                index = i;
                break;
            }
        }
        if (removeBean != null) {
            // Removing the found object and notifying at the same position keeps the adapter's
            // positions in line with items, while an unknown id leaves both untouched.
            items.remove(removeBean);
            recyclerView.getAdapter().notifyItemRemoved(index);
        }
    }
}
