/*
 * Shows a paged vertical list of albums for one module. onViewCreated reads moduleId, sets up the
 * list and hands the RecyclerView, StateLayout and SmartRefreshLayout to the BaseListView parent.
 * It then starts the first load with reloadList, and later pages go through loadMoreList. Both
 * calls pass moduleId to AlbumListPresenter, and each row opens ScheduleAlbumDetailFragment for
 * that album's id.
 */
package com.torviren.timespace.function.schedule.album;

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
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.LinearSpacingDecoration;
import com.torviren.timespace.common.view.decoration.BlankDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.model.bean.resp.ScheduleAlbumListResp;
import com.torviren.timespace.presenter.schedule.album.AlbumListPresenter;
import com.torviren.timespace.presenter.schedule.album.AlbumListView;

/**
 * 行程专辑列表页
 */

public class ScheduleAlbumListFragment extends BaseListView<ScheduleAlbumListResp.DataBean.RowsBean>
        implements AlbumListView<ScheduleAlbumListResp.DataBean.RowsBean> {
    /**
     * Package-private because ScheduleAlbumListPresenterBinder, in this package, assigns it
     * directly; reloadList at the end of onViewCreated uses it.
     */
    AlbumListPresenter presenter;

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    Unbinder unbinder;
    /**
     * Zero until onViewCreated reads it; both load methods pass it to the presenter unchanged.
     */
    private int moduleId;

    /**
     * The "moduleId" key must match the one read in onViewCreated; for example, newInstance(7)
     * makes every reload and page request use module 7.
     */
    public static ScheduleAlbumListFragment newInstance(int moduleId) {
        ScheduleAlbumListFragment fragment = new ScheduleAlbumListFragment();
        Bundle args = new Bundle();
        args.putInt("moduleId", moduleId);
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

        topview.setTitle("行程专辑");
        topview.setBackIconEnable(getActivity());

        // Must be read before reloadList at the end of this method, which passes it to the
        // presenter.
        moduleId = getArguments().getInt("moduleId");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Two decorations are stacked, LinearSpacingDecoration at 9dp and a vertical BlankDivider
        // at 4dp, so changing the gap between rows may mean changing both.
        recyclerView.addItemDecoration(new LinearSpacingDecoration(DensityUtils.dp2px(9)));
        recyclerView.addItemDecoration(new BlankDivider(getContext(), DensityUtils.dp2px(4), LinearLayoutManager.VERTICAL));
        // The adapter is built over the items list inherited from BaseListView, so the rows come
        // from that list and not from a list held in this class.
        recyclerView.setAdapter(createAdapter());

        // These views are handed to the base class before initPaging and the first reloadList run.
        setRecyclerView(recyclerView);
        setStateLayout(stateLayout);
        setRefreshLayout(refreshLayout);

        initPaging();
        stateLayout.onStateAction();

        reloadList();
    }

    private BaseAdapter2<ScheduleAlbumListResp.DataBean.RowsBean> createAdapter() {

        return new BaseAdapter2<ScheduleAlbumListResp.DataBean.RowsBean>(getContext(),
                items,
                R.layout.item_schedule_album_list) {
            @Override
            public void convert(BaseViewHolder holder, final ScheduleAlbumListResp.DataBean.RowsBean bean) {
                ImageView ivCover = (ImageView) holder.findView(R.id.ivCover);
                // Cleared first because holders are recycled and may still hold the previous row's
                // image or request.
                ImageLoader.with(asFragment()).clear(ivCover);
                ImageLoader.with(asFragment())
                        .load(bean.getImg())
                        .transform(new RoundedCornersTransformation(DensityUtils.dp2px(3), 0, RoundedCornersTransformation.CornerType.TOP))
                        .into(ivCover);

                holder.setText(R.id.tvTitle, bean.getAlbumName());
                holder.setText(R.id.tvDescribe, bean.getSketch());

                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The final bean is captured, and re-setting the listener on each bind
                        // replaces the one left from the row's previous item.
                        FragmentActivity.startFragment(ScheduleAlbumDetailFragment.newInstance(bean.getId()));
                    }
                });
            }
        };
    }

    /**
     * Calls reload, not loadNextPage, with the stored moduleId. loadNextPage is reached through
     * loadMoreList.
     */
    @Override
    public void reloadList() {
        presenter.reload(moduleId);
    }

    @Override
    public void loadMoreList() {
        // No page number is passed from here; only moduleId goes to the presenter.
        presenter.loadNextPage(moduleId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run once per onCreateView; unbinding twice throws IllegalStateException.
        unbinder.unbind();
    }
}
