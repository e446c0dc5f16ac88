/*
 * Lists one user's videos in a three-column grid with pull-to-refresh and paging. When the list
 * belongs to the signed-in user, it also lets them add a video and delete a selection.
 * onViewCreated builds the grid, hands the recycler, refresh and state views to BaseListView, and
 * asks VideoListPresenter for the first page; pages come back through updateList and appendList.
 * For the owner, a placeholder item with id -10000 heads each refreshed page and is drawn as an
 * add tile whose click opens VideoPickHelper; the upload result goes to VideoEditPresenter. The
 * top-right button switches to an edit mode with selection marks, and a second press deletes the
 * selected ids; after an add or delete succeeds, the fragment marks the activity result OK and
 * reloads.
 */
package com.torviren.timespace.function.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageLoaderOptions;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.LinearSpacingDecoration;
import com.torviren.timespace.common.view.GridSpacingDecoration;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.req.AddVideoReq;
import com.torviren.timespace.model.bean.resp.VideoBean;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.media.VideoEditPresenter;
import com.torviren.timespace.presenter.media.VideoEditView;
import com.torviren.timespace.presenter.media.VideoListPresenter;
import com.torviren.timespace.presenter.media.VideoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户视频列表
 */

public class UserVideoListFragment extends BaseListView<VideoBean>
        implements VideoEditView, VideoListView<VideoBean> {
    @BindView(R.id.topview)
    com.torviren.timespace.common.view.ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    com.torviren.timespace.common.view.statelayout.StateLayout stateLayout;

    VideoListPresenter videoListPresenter;
    VideoEditPresenter videoAddPresenter;
    Unbinder unbinder;
    private int userCode;
    /**
     * Its id -10000 is also its view type, which is how the adapter tells the add tile apart from
     * real videos.
     */
    private VideoBean addButtonItem;
    /**
     * Created on the first tap of the add tile, then reused until onDestroyView releases it.
     */
    private VideoPickHelper addVideoDialog;

    /**
     * bindSelection reads this only at bind time, so every change is followed by a payload notify
     * or a reload to redraw the rows.
     */
    private boolean editMode = false;

    public static UserVideoListFragment newInstance(int userCode) {
        UserVideoListFragment fragment = new UserVideoListFragment();
        Bundle args = new Bundle();
        // The key must match the one onViewCreated reads back.
        args.putInt("user_code", userCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_custom_recycler, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("视频");
        addButtonItem = new VideoBean();
        addButtonItem.setId(-10000);
        // userCode must be read before isOwnProfile, which compares the signed-in user against it.
        userCode = getArguments().getInt("user_code");
        if (isOwnProfile()) {
            topview.setRightText("编辑");
            topview.setRightTextViewOnClickListener(editClickListener);
        }
        //初始化列表
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dpToPx(8.0F), DensityUtils.dpToPx(8.0F)));
        recyclerView.addItemDecoration(new LinearSpacingDecoration(DensityUtils.dpToPx(10.0F)));
        BaseAdapter2<VideoBean> adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        ((RelativeLayout.LayoutParams) refreshLayout.getLayoutParams()).setMargins(DensityUtils.dpToPx(14.0F), 0, DensityUtils.dpToPx(14.0F), 0);

        // The base class gets these views before the first refresh is requested, whose result
        // arrives in updateList.
        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);
        stateLayout.onStateAction();
        videoListPresenter.refresh(userCode);
    }

    private boolean isOwnProfile() {
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        // With no stored user info, the list counts as someone else's: it has no add tile and no
        // edit button.
        return userInfo != null && userInfo.getUserCode() == userCode;
    }

    private BaseAdapter2<VideoBean> createAdapter() {
        // The adapter shares the fragment's items list, so the placeholder that updateList puts at
        // index 0 becomes the first cell.
        return new BaseAdapter2<VideoBean>(recyclerView.getContext(), items, R.layout.item_user_video) {
            @Override
            public void convert(BaseViewHolder holder, VideoBean video) {
                if (holder.getViewType() == -10000) {
                    holder.getItemView().setOnClickListener(addVideoClickListener);
                } else {
                    bindSelection(holder, video);
                    ImageView imageView = (ImageView) holder.findView(R.id.ivImage);
                    ImageLoader.with(asFragment()).clear(imageView);
                    // Adds a resize query so the image host returns a 360-pixel-wide cover, which
                    // is then loaded as WEBP.
                    ImageLoader.with(asFragment()).load(video.getCoverUrl() + "?x-oss-process=image/resize,m_mfit,w_360")

                            .format(Bitmap.CompressFormat.WEBP)
                            .apply(new ImageLoaderOptions())
                            .into(imageView);
                    holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            VideoPlayFragment.launch(video);
                        }
                    });
                }
            }

            @Override
            public void convertPayloads(BaseViewHolder holder, VideoBean item, @NonNull List<Object> payloads) {
                if (holder.getViewType() != -10000) {
                    bindSelection(holder, item);
                }
            }

            @Override
            public BaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                if (viewType == -10000) {
                    holder = BaseViewHolder.create(context, parent, R.layout.item_add_photo, viewType);
                    // The add tile uses its own layout instead of the adapter's item layout.
                    bindClickListeners(parent, holder, viewType);
                } else {
                    holder = super.createHolder(parent, viewType);
                }
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // The id is used as the view type, so each real video gets its own type number,
                // while only -10000 routes to the add-tile layout in createHolder.
                return items.get(position).getId();
            }

            private void bindSelection(BaseViewHolder holder, VideoBean video) {
                ImageView ivSelected = (ImageView) holder.findView(R.id.ivSelected);
                if (editMode) {
                    ivSelected.setVisibility(View.VISIBLE);
                    if (video.isSelected()) {
                        ivSelected.setImageResource(R.drawable.icon_radio_checked);
                    } else {
                        ivSelected.setImageResource(R.drawable.icon_radio_unchecked);
                    }
                    ivSelected.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            video.setSelected(!video.isSelected());
                            // The position is read at click time, not captured at bind time, and
                            // the "" payload sends the rebind to convertPayloads.
                            recyclerView.getAdapter().notifyItemChanged(holder.getAdapterPosition(), "");
                        }
                    });
                } else {
                    ivSelected.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * The helper reports the uploaded item through onVideoUploaded, which passes it to the edit
     * presenter; the result returns in addSuccess or addFailed.
     */
    private DebouncedClickListener addVideoClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (addVideoDialog == null) {
                addVideoDialog = new VideoPickHelper(asFragment()) {
                    @Override
                    public void onVideoUploaded(AddVideoReq.ListBean videoItem) {
                        videoAddPresenter.addVideo(videoItem);
                    }
                };
            }
            addVideoDialog.showVideoSourceChooser();
        }
    };

    private DebouncedClickListener editClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Presses do nothing while the list is empty.
            if (!items.isEmpty()) {
                if (editMode) {
                    // Collects the ids of selected items; if none are selected, the press does
                    // nothing and edit mode stays on.
                    List<Integer> ids = new ArrayList<>();
                    for (VideoBean item : items) {
                        if (item.isSelected()) {
                            ids.add(item.getId());
                        }
                    }
                    if (!ids.isEmpty()) {
                        // The loading dialog is closed by dismissAll, in delFailed or when the
                        // reload after delSuccess reaches updateList, appendList or onListEmpty.
                        DialogManager.getInstance().showLoading(getContext());
                        videoAddPresenter.deleteVideos(ids);
                    }
                } else {
                    // Refresh and load-more are turned off so the list cannot be replaced while a
                    // selection is being made.
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                    editMode = true;
                    topview.setRightText("删除");
                    // The payload rebind makes every row show its selection mark.
                    recyclerView.getAdapter().notifyItemRangeChanged(0, items.size(), "");
                }
            }
        }
    };

    @Override
    public boolean isBackHandled() {
        boolean handled = false;
        if (editMode) {
            handled = true;
            exitEditMode();
            recyclerView.getAdapter().notifyItemRangeChanged(0, items.size(), "");
        } else {
            handled = super.isBackHandled();
        }
        return handled;
    }

    /**
     * Leaves each item's selected flag as it is and does not redraw; callers rebind
     * (isBackHandled) or reload (delSuccess).
     */
    private void exitEditMode() {
        editMode = false;
        topview.setRightText("编辑");
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when they are OK and only after the helper has been created
        // by an add tap.
        if (resultCode == Activity.RESULT_OK && addVideoDialog != null) {
            addVideoDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void reloadList() {
        stateLayout.onStateAction();
        videoListPresenter.refresh(userCode);
    }

    @Override
    public void loadMoreList() {
        videoListPresenter.loadMore(userCode);
    }

    @Override
    public void onListEmpty() {
        super.onListEmpty();
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void updateList(List<VideoBean> data, int page) {
        if (isOwnProfile()) {
            // Mutates the page list from the presenter; only refreshed pages get the placeholder,
            // so appended pages never repeat it.
            data.add(0, addButtonItem);
        }
        super.updateList(data, page);
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void appendList(List<VideoBean> data) {
        super.appendList(data);
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void onDestroyView() {
        if (addVideoDialog != null) {
            // Released before the base teardown, while the fragment still has its views.
            addVideoDialog.release();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void addFailed(String msg) {
        if (addVideoDialog != null) {
            addVideoDialog.dismissUploadDialog();
        }
        showToast(msg);
    }

    @Override
    public void addSuccess() {
        // Tells the hosting activity's caller that the video set changed.
        getActivity().setResult(Activity.RESULT_OK);
        if (addVideoDialog != null) {
            addVideoDialog.dismissUploadDialog();
        }
        // The upload dialog is closed first, then the reload shows the new video.
        videoListPresenter.refresh(userCode);
    }

    @Override
    public void delFailed(String msg) {
        showToast(msg);
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void delSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        // Leaves edit mode before reloading so refresh and load-more are enabled again when the
        // new page arrives.
        exitEditMode();
        videoListPresenter.refresh(userCode);
    }
}
