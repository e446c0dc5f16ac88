/*
 * Shows one category of messages as a paged, pull-to-refresh list. onViewCreated reads the
 * category from the arguments, sets the title and RecyclerView, registers the views with the
 * inherited BaseListView and asks MessageListPresenter to refresh. The presenter answers through
 * MessageListView callbacks: the list ones are inherited and the read ones are handled here.
 * Tapping a row sends a mark-read request, then opens either the route in its extras or a detail
 * screen; when the request succeeds, onMessageRead dims that row.
 */
package com.torviren.timespace.function.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.LinearSpacingDecoration;
import com.torviren.timespace.common.view.decoration.BlankDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.model.bean.resp.MessageListResp;
import com.torviren.timespace.presenter.navigation.NavigationRouter;

/**
 * 消息列表
 */
public class MessageListFragment
        extends BaseListView<MessageListResp.DataBean.RowsBean>
        implements MessageListView<MessageListResp.DataBean.RowsBean> {
    /**
     * Set in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;
    /**
     * Injected by MessageListPresenterBinder, not set in this class.
     */
    MessageListPresenter messagePresenter;
    private String messageType;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.topview)
    ImmersionTopView topView;

    /**
     * The category goes into the "message_type" argument that onViewCreated reads back, so the
     * fragment must be built through this method.
     */
    public static MessageListFragment newInstance(String messageType) {
        MessageListFragment messageListFragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message_type", messageType);
        messageListFragment.setArguments(bundle);
        return messageListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Switching on a null String throws NullPointerException, so this argument has to be
        // present.
        messageType = getArguments().getString("message_type");

        topView.setBackIconEnable(getActivity());
        // Only types "3", "5" and "6" get their own title; any other value keeps the default one.
        String toolbarText = "消息";
        switch (messageType) {
            case "3":
                toolbarText = "系统消息";
                break;
            case "5":
                toolbarText = "订单消息";
                break;
            case "6":
                toolbarText = "钱包消息";
                break;
        }
        topView.setTitle(toolbarText);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(createAdapter());
        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_F6F9FB));

        // Sizes are given in dp and turned into pixels: 8 dp spacing plus a 7 dp blank divider.
        recyclerView.addItemDecoration(new LinearSpacingDecoration(DensityUtils.dpToPx(8.0f)));
        recyclerView.addItemDecoration(new BlankDivider(getContext(), DensityUtils.dpToPx(7.0f), 1));
        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);
        // The host activity's result is set to RESULT_OK as soon as the list opens, before any
        // message is read.
        getActivity().setResult(Activity.RESULT_OK);
        stateLayout.onStateAction();
        loadData();
    }

    private RecyclerView.Adapter createAdapter() {
        // The adapter is built over the inherited items list, so onMessageRead can change an entry
        // there and then notify only its position.
        return new BaseAdapter2<MessageListResp.DataBean.RowsBean>(getContext(), items, R.layout.item_push_message) {
            @Override
            public void convert(BaseViewHolder holder, MessageListResp.DataBean.RowsBean entity) {
                bindItem(holder, entity);
            }
        };
    }

    private void loadData() {
        // Without an injected presenter the request is skipped instead of failing.
        if (messagePresenter != null) {
            messagePresenter.refresh(messageType);
        }
    }

    /**
     * There is no null check here. Its only caller is loadMoreList, which runs once the
     * list is on screen.
     */
    private void loadNextPage() {
        messagePresenter.loadNextPage(messageType);
    }

    private void bindItem(BaseViewHolder holder, MessageListResp.DataBean.RowsBean item) {
        holder.setText(R.id.tvTime, DateUtils.formatDate(item.getCreateDate()));
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.tvContent, item.getContent());
        // Read messages are drawn at half opacity, unread ones fully opaque.
        setItemAlpha(holder, item.isRead() ? 0.5f : 1.0f);

        ImageView ivImage = (ImageView) holder.findView(R.id.ivImage);
        String img = item.getImg();
        // A missing or empty image URL hides the image view, which matters for a recycled holder
        // that showed an image for an earlier item.
        if (StringUtils.isEmpty(img)) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            ImageLoader.with(asFragment()).clear(ivImage);
            ImageLoader.with(asFragment()).load(img).into(ivImage);
        }

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark-read request goes out first, but the navigation below does not wait for
                // its answer; success arrives later as onMessageRead.
                messagePresenter.markRead(item.getId());

                //模块跳转
                MessageListResp.ExtrasBean extras = item.getExtrasBean();
                // Non-empty extras are routed through NavigationRouter with the item title;
                // otherwise the item opens in MessageDetailFragment inside a FragmentActivity.
                if (extras != null && !extras.isEmpty()) {
                    NavigationRouter.openExtras(extras, item.getTitle());
                } else {
                    FragmentActivity.startFragment(MessageDetailFragment.newInstance(1, item));
                }
            }
        });
    }

    private void setItemAlpha(BaseViewHolder holder, float alpha) {
        holder.setAlpha(R.id.tvTitle, alpha);
        holder.setAlpha(R.id.tvTime, alpha);
        holder.setAlpha(R.id.flContent, alpha);
        holder.setAlpha(R.id.rlWatchDetail, alpha);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the list is reloaded from page 1 through the
        // presenter's refresh.
        if (isVisibleToUser) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; calling it twice throws.
        unbinder.unbind();
    }

    @Override
    public void onMessageRead(int messageId) {
        // Searches items by id and stops at the first match, redrawing only that row; when no row
        // has the id, only the activity result is set.
        for (int i = 0; i < items.size(); i++) {
            MessageListResp.DataBean.RowsBean rowsBean = items.get(i);
            if (rowsBean.getId() == messageId) {
                rowsBean.setRead(true);
                recyclerView.getAdapter().notifyItemChanged(i);
                return;
            }
        }
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void showReadError(String message) {
        showToast(message);
    }

    @Override
    public void reloadList() {
        // A reload restarts paging from page 1 through refresh.
        loadData();
    }

    @Override
    public void loadMoreList() {
        // Continues after the last page that returned data.
        loadNextPage();
    }
}
