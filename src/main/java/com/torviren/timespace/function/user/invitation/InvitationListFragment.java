/*
 * Lists the friends who registered with the user's invitation code, with the total count above the
 * list, loading 20 per page from UserRepository. friends is the one list shared by the adapter and
 * the loader: each successful page is appended to it, and then the adapter is told to redraw.
 * loadPage runs once when the view is created, and again whenever a scroll leaves the list unable
 * to scroll further down. The loading and end flags keep it to one request at a time and stop it
 * after the last page.
 */
package com.torviren.timespace.function.user.invitation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.helper.UserViewHelper;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.InvitationListResp;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 我的邀请：用邀请码注册的好友和人数。滑到底部时加载下一页。
 */
public class InvitationListFragment extends BaseAppFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCount)
    TextView tvCount;
    Unbinder unbinder;

    /**
     * Page size sent with every request.
     */
    private static final int PAGE_SIZE = 20;

    private final UserRepository userRepository = new UserRepository();

    /**
     * Only ever appended to, never cleared, so pages build up in the order their replies arrive.
     */
    private List<InvitationListResp.InvitedUserBean> friends = new ArrayList<>();

    /**
     * Last page number the server reported; it is 0 before any reply, so the first request asks
     * for page 1.
     */
    private int page = 0;

    /**
     * True while a request is out; both callbacks reset it, so scrolling during a load sends no
     * second request.
     */
    private boolean loading;

    /**
     * Set from the server's end flag; once it is true, loadPage does nothing for the rest of this
     * fragment's life.
     */
    private boolean end;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitation_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_mine_invitation));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), LinearLayoutManager.VERTICAL));
        // The adapter holds the same friends list, so notifyDataSetChanged after addAll is enough
        // to show the new rows.
        recyclerView.setAdapter(new BaseAdapter2<InvitationListResp.InvitedUserBean>(getContext(), friends, R.layout.item_invitation_list) {
            @Override
            public void convert(BaseViewHolder holder, InvitationListResp.InvitedUserBean friend) {
                UserViewHelper.loadAvatar((ImageView) holder.findView(R.id.ivHeader), friend.getHeaderUrl());
                holder.setText(R.id.tvName, friend.getNickName());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Direction 1 means downward; false means the bottom has been reached.
                if (!view.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    /**
     * 加载下一页；正在加载或已到最后一页时不再请求
     */
    private void loadPage() {
        if (loading || end) {
            return;
        }
        loading = true;
        addDisposable(userRepository.getInvitationList(page + 1, PAGE_SIZE)
                .subscribe(resp -> {
                    // Cleared first, so the early return below still allows the next load.
                    loading = false;
                    // A failed or empty reply keeps page and end unchanged, so the next scroll
                    // retries the same page.
                    if (!resp.isSuccess() || resp.getData() == null) {
                        showToast(resp.getMsg());
                        return;
                    }
                    InvitationListResp.DataBean data = resp.getData();
                    // Math.max guards against a page below 1: if the server reports 0 for the
                    // request for page 1, page becomes 1 and the next request is page 2, not page
                    // 1 again.
                    page = Math.max(data.getPage(), 1);
                    end = data.isEnd();
                    // The total comes from the server, not from friends.size().
                    tvCount.setText("已邀请" + data.getTotal() + "人");
                    if (data.getRows() != null) {
                        friends.addAll(data.getRows());
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                }, throwable -> {
                    loading = false;
                    // Only a ResponseThrowable carries a message for the user; every error is
                    // logged.
                    if (throwable instanceof ResponseThrowable) {
                        showToast(((ResponseThrowable) throwable).message);
                    }
                    Timber.i(throwable);
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
