/*
 * The schedule id always comes from the arguments. The header is filled straight from a parcelled
 * list item when one is given; otherwise scheduleDetailPresenter loads it and calls back
 * showAuthorSuccess. orderUserPresenter pages through the booked users via BaseListView, which
 * keeps the shared items list and calls back updateList, onListEmpty and the failure methods.
 * Confirming sends the codes of every loaded user, shows a loading dialog, and reloads the list
 * after showUpdated.
 */
package com.torviren.timespace.function.schedule.keep;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageLoaderOptions;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.function.schedule.ScheduleDetailFragment2;
import com.torviren.timespace.model.bean.resp.ComposeScheduleListResp;
import com.torviren.timespace.model.bean.resp.OrderUserListResp;
import com.torviren.timespace.model.bean.resp.PriceVoBean;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2;
import com.torviren.timespace.presenter.list2.OrderUserListPresenter;
import com.torviren.timespace.presenter.list2.OrderUserListView;
import com.torviren.timespace.presenter.schedule.ScheduleDetailPresenter;
import com.torviren.timespace.presenter.schedule.ScheduleDetailView;

import java.util.List;

/**
 * 预约行程详情: 行程信息和预约了该行程的用户, 标题栏右侧"确认履约"确认列表中的用户。
 * 确认成功后返回 RESULT_OK, 列表页据此刷新。
 */
public class KeepAppointmentScheduleDetailFragment extends BaseListView<OrderUserListResp.OrderUserBean>
        implements OrderUserListView<OrderUserListResp.OrderUserBean>, ScheduleDetailView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.vLine)
    View vLine;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.rlGoodInfo)
    RelativeLayout rlGoodInfo;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both presenters are used from onViewCreated on, so they must be set before the view is
     * created.
     */
    OrderUserListPresenter orderUserPresenter;
    ScheduleDetailPresenter scheduleDetailPresenter;

    Unbinder unbinder;
    /**
     * Set in onViewCreated and used by every presenter call and by the header click. It stays 0
     * until the view exists.
     */
    private int scheduleId;

    /**
     * 从预约行程列表打开, 行程信息直接取自列表项
     */
    public static KeepAppointmentScheduleDetailFragment newInstance(ComposeScheduleListResp.ScheduleBean schedule) {
        KeepAppointmentScheduleDetailFragment fragment = new KeepAppointmentScheduleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("schedule", schedule);
        // Both factories store "id". Only this one also stores "schedule", and onViewCreated uses
        // that to skip the server request for the header.
        bundle.putInt("id", schedule.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 只有行程 id 时打开, 行程信息从服务端加载
     */
    public static KeepAppointmentScheduleDetailFragment newInstanceWithId(int scheduleId) {
        KeepAppointmentScheduleDetailFragment fragment = new KeepAppointmentScheduleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", scheduleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keep_appointment_schedule_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scheduleId = getArguments().getInt("id");
        topview.setTitle("确认履约");
        topview.setBackIconEnable(getActivity());
        topview.setRightText("确认");
        // Debounced so that a quick double tap does not send two confirm requests.
        topview.setRightTextViewOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                confirmUsers();
            }
        });
        rlGoodInfo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Tapping the header opens the full schedule page for the same id.
                FragmentActivity.startFragment(ScheduleDetailFragment2.newInstanceById(scheduleId));
            }
        });

        ComposeScheduleListResp.ScheduleBean schedule = getArguments().getParcelable("schedule");
        // A parcelled schedule fills the header immediately with no request. Without one,
        // loadDetail leads to showAuthorSuccess or onDetailFailed.
        if (schedule != null) {
            showSchedule(schedule.getScheduleIcon(), schedule.getTitle(), schedule.getPriceInfo(),
                    schedule.getCityName(), schedule.getAddressDetails(), schedule.getStartDate());
        } else {
            scheduleDetailPresenter.loadDetail(scheduleId, 0, 0);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built over the inherited items list, the same list confirmUsers walks. So
        // the users confirmed are exactly the ones loaded so far.
        recyclerView.setAdapter(createAdapter());
        // The recycler, refresh and state layouts are handed to BaseListView before reloadList, so
        // the first result has views to update.
        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);
        reloadList();
        stateLayout.onStateAction();
    }

    private BaseAdapter2<OrderUserListResp.OrderUserBean> createAdapter() {
        return new BaseAdapter2<OrderUserListResp.OrderUserBean>(getContext(), items, R.layout.item_keep_appointment_user) {
            @Override
            public void convert(BaseViewHolder holder, OrderUserListResp.OrderUserBean user) {
                holder.setText(R.id.tvName, user.getNickName());
                ImageView ivHeader = holder.findView(R.id.ivHeader);
                // Any earlier load on a recycled row's avatar view is cleared before the new
                // avatar is requested.
                ImageLoader.with(asFragment()).clear(ivHeader);
                ImageLoader.with(asFragment()).load(user.getHeaderUrl())
                        .placeholder(R.drawable.draw_default_header_circle)
                        .error(R.drawable.draw_default_header_circle)
                        .circleCrop()
                        .into(ivHeader);
            }
        };
    }

    private void showSchedule(String cover, String title, PriceVoBean priceInfo, String cityName, String address, long startDate) {
        ImageLoader.with(asFragment()).load(cover).apply(new ImageLoaderOptions()).into(ivCover);
        tvTitle.setText(title);
        // Checked in this order. No price info leaves the field blank. Negotiable wins over free
        // if both are set. Otherwise the present price is shown with "￥", and an empty present
        // price shows "￥0", while "88" shows "￥88".
        if (priceInfo == null) {
            tvPrice.setText("");
        } else if (priceInfo.isNegotiable()) {
            tvPrice.setText("价格面议");
        } else if (priceInfo.isFree()) {
            tvPrice.setText("免费");
        } else {
            tvPrice.setText("￥".concat(StringUtils.isEmpty(priceInfo.getPresentPrice()) ? "0" : priceInfo.getPresentPrice()));
        }
        // A null part becomes an empty string. A city with a null address shows only the city, and
        // both null leave the field blank.
        tvAddress.setText((cityName == null ? "" : cityName) + (address == null ? "" : address));
        // A startDate of 0 or less counts as unset and shows nothing.
        tvTime.setText(startDate > 0 ? DateUtils.format(startDate, DateUtils.DATE_TIME_PATTERN) : "");
    }

    /**
     * 确认当前列表中的全部预约用户
     */
    private void confirmUsers() {
        // With no loaded users only a toast appears; no request is sent and no loading dialog
        // opens.
        if (items.isEmpty()) {
            showToast("暂无预约用户");
            return;
        }
        // Codes are joined with commas and no trailing comma: users with codes 12 and 34 give
        // "12,34".
        StringBuilder userIds = new StringBuilder();
        for (OrderUserListResp.OrderUserBean user : items) {
            if (userIds.length() > 0) {
                userIds.append(",");
            }
            userIds.append(user.getUserCode());
        }
        // The loading dialog is closed by dismissAll in showUpdated or in either list-failure
        // callback.
        DialogManager.getInstance().showLoading(getContext());
        // Users on pages not yet fetched by loadMoreList are not part of this request.
        orderUserPresenter.updateOrderUser(scheduleId, userIds.toString());
    }

    @Override
    public void reloadList() {
        orderUserPresenter.reload(scheduleId);
    }

    @Override
    public void loadMoreList() {
        orderUserPresenter.loadMore(scheduleId);
    }

    @Override
    public void updateList(List<OrderUserListResp.OrderUserBean> data, int total) {
        super.updateList(data, total);
        // The count shows the server's total, not the number of loaded items, so it can be higher
        // than the rows on screen.
        tvCount.setText("预约用户: " + total + "人");
    }

    @Override
    public void onListEmpty() {
        super.onListEmpty();
        // An empty result shows zero instead of leaving an earlier total on screen.
        tvCount.setText("预约用户: 0人");
    }

    @Override
    public void onListFailed(String message) {
        // dismissAll also closes a loading dialog left open by confirmUsers.
        DialogManager.getInstance().dismissAll();
        super.onListFailed(message);
    }

    @Override
    public void onListMoreFailed(String message) {
        DialogManager.getInstance().dismissAll();
        super.onListMoreFailed(message);
    }

    @Override
    public void showUpdated() {
        DialogManager.getInstance().dismissAll();
        showToast("已确认");
        getActivity().setResult(Activity.RESULT_OK);
        // Reloading fetches the user list again after confirmation.
        reloadList();
    }

    @Override
    public void showAuthorSuccess(ScheduleDetailResp2.DataBean data) {
        // Uses the same rendering as the parcelled entry path, so both ways of opening the page
        // show the header alike.
        showSchedule(data.getScheduleIcon(), data.getTitle(), data.getPriceInfo(),
                data.getCityName(), data.getAddressDetails(), data.getStartDate());
    }

    @Override
    public void onDetailFailed(String message) {
        // A failed header load only shows a toast. The header stays empty, and the user list loads
        // on its own.
        showToast(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
