/*
 * Shows a user's pictures in a three-column grid with pull-to-refresh and paging. When that user
 * is the one signed in, an add tile appears at the front, along with an edit mode for deleting
 * several pictures at once. The list presenter fills the grid through updateList and appendList.
 * The edit presenter adds uploaded pictures and deletes selected ones, and its success callbacks
 * refresh the list and set the activity result to OK. Edit mode is a flag that changes how each
 * cell is drawn and turns refresh and load more off; it ends on back or after a successful delete.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageLoaderOptions;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.LinearSpacingDecoration;
import com.torviren.timespace.common.view.GridSpacingDecoration;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.req.AddPictureReq;
import com.torviren.timespace.model.bean.resp.PictureBean;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.alisdk.BatchUploader;
import com.torviren.timespace.presenter.media.PagedListView;
import com.torviren.timespace.presenter.media.PictureEditPresenter;
import com.torviren.timespace.presenter.media.PictureEditView;
import com.torviren.timespace.presenter.media.PictureListPresenter;

import java.util.ArrayList;
import java.util.List;

public class UserPictureListFragment extends BaseListView<PictureBean> implements PagedListView<PictureBean>, PictureEditView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.topview)
    ImmersionTopView topview;

    Unbinder unbinder;

    PictureListPresenter pictureListPresenter;
    PictureEditPresenter pictureEditPresenter;
    /**
     * While true, cells show a selection circle, refresh and load more are off, and back leaves
     * this mode instead of closing the screen.
     */
    private boolean editMode = false;

    /**
     * Placeholder item with id -10000. It is put at the front of the list for the signed-in user,
     * and the adapter maps that id to the add tile layout.
     */
    private PictureBean addPhotoBean;
    private int userCode;
    private DebouncedClickListener addPhotoClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The picker helper is created on the first tap and then reused, so its upload dialog
            // and result handling carry over between taps.
            if (uploadDialog == null) {
                uploadDialog = new ImagePickHelper(asFragment()) {
                    @Override
                    public void onUploadSuccess(List<BatchUploader.UploadedFile> fileList) {
                        List<AddPictureReq.ListBean> pictureList = new ArrayList<>();
                        for (BatchUploader.UploadedFile file : fileList) {
                            AddPictureReq.ListBean picture = new AddPictureReq.ListBean();
                            // Each uploaded file becomes a request entry. Its image is the
                            // original URL, its icon is the same URL with a width-180 resize
                            // parameter, and its cover flag is "0".
                            picture.setIconUrl(file.url + "?x-oss-process=image/resize,m_mfit,w_180");
                            picture.setImgUrl(file.url);
                            picture.setImgSize(file.size);
                            picture.setIsCover("0");
                            pictureList.add(picture);
                        }
                        pictureEditPresenter.addPictures(pictureList);
                    }
                };
            }
            uploadDialog.showSourceChooser();
        }
    };

    private DebouncedClickListener manageClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // An empty list does nothing. The first tap switches into edit mode. A tap while
            // editing collects the ids of the selected pictures and, only if at least one is
            // selected, shows a loading dialog and asks the presenter to delete them.
            if (!items.isEmpty()) {
                if (editMode) {
                    List<Integer> selectedId = new ArrayList<>();
                    for (PictureBean picture : items) {
                        if (picture.isSelected()) {
                            selectedId.add(picture.getId());
                        }
                    }
                    if (!selectedId.isEmpty()) {
                        // This dialog is closed by delFailed, or by the list callbacks after the
                        // refresh that delSuccess starts.
                        DialogManager.getInstance().showLoading(getContext());
                        pictureEditPresenter.deletePictures(selectedId);
                    }
                } else {
                    // Refresh and load more are turned off so the list cannot be replaced while
                    // pictures are being selected.
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                    editMode = true;
                    topview.setRightText("删除");
                    // Redraws every cell so each one shows its selection circle.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    };
    private ImagePickHelper uploadDialog;

    public static UserPictureListFragment newInstance(int userCode) {
        UserPictureListFragment f = new UserPictureListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("user_code", userCode);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_custom_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("相册");
        addPhotoBean = new PictureBean();
        // -10000 also serves as this item's view type, since getItemViewType returns the picture
        // id.
        addPhotoBean.setId(-10000);
        userCode = getArguments().getInt("user_code");
        // Only the signed-in user's own album gets the edit button; for other users it is never
        // set.
        if (isCurrentUser()) {
            topview.setRightText("编辑");
            topview.setRightTextViewOnClickListener(manageClickListener);
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(8), DensityUtils.dp2px(8)));
        recyclerView.addItemDecoration(new LinearSpacingDecoration(DensityUtils.dp2px(10)));
        recyclerView.setAdapter(createAdapter());
        ((RelativeLayout.LayoutParams) refreshLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(14), 0, DensityUtils.dp2px(14), 0);
        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);
        stateLayout.onStateAction();
        pictureListPresenter.refresh(userCode);
    }

    private boolean isCurrentUser() {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        // False when no user info is stored, so a viewer who is not signed in never gets the add
        // tile or edit mode.
        return userInfoTable != null && userInfoTable.getUserCode() == userCode;
    }

    private BaseAdapter2<PictureBean> createAdapter() {
        return new BaseAdapter2<PictureBean>(recyclerView.getContext(), items, R.layout.item_user_image) {

            @Override
            public BaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder;
                // the "add photo" placeholder item uses its own layout
                if (viewType == -10000) {
                    viewHolder = BaseViewHolder.create(context, parent, R.layout.item_add_photo, viewType);
                    bindClickListeners(parent, viewHolder, viewType);
                } else {
                    viewHolder = super.createHolder(parent, viewType);
                }
                return viewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                // Each picture's id is its view type, so -10000 picks the add tile and every other
                // id goes through the base holder creation.
                PictureBean picture = items.get(position);
                return picture.getId();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            @Override
            public void convert(BaseViewHolder viewHolder, PictureBean picture) {
                // The add tile only needs its click listener; it has no image and no selection
                // state.
                if (viewHolder.getViewType() == -10000) {
                    viewHolder.getItemView().setOnClickListener(addPhotoClickListener);
                } else {
                    ImageView ivSelected = viewHolder.findView(R.id.ivSelected);
                    if (editMode) {
                        ivSelected.setVisibility(View.VISIBLE);
                        if (picture.isSelected()) {
                            ivSelected.setImageResource(R.drawable.icon_radio_checked);
                        } else {
                            ivSelected.setImageResource(R.drawable.icon_radio_unchecked);
                        }
                        ivSelected.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // Flips the flag on the bound picture and redraws only this cell.
                                picture.setSelected(!picture.isSelected());
                                recyclerView.getAdapter().notifyItemChanged(viewHolder.getAdapterPosition());
                            }
                        });
                    } else {
                        ivSelected.setVisibility(View.GONE);
                    }
                    ImageView ivImage = viewHolder.findView(R.id.ivImage);
                    // Clearing first cancels any load started for the recycled cell, so it cannot
                    // land on the new picture.
                    ImageLoader.with(asFragment()).clear(ivImage);
                    ImageLoader.with(asFragment())
                            .load(picture.getImgUrl() + "?x-oss-process=image/resize,m_mfit,w_360")
                            .encodeFormat(Bitmap.CompressFormat.WEBP)
                            .apply(new ImageLoaderOptions()).into(ivImage);
                    viewHolder.getItemView().setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The preview list leaves out the add tile, so the adapter position
                            // moves down by one for each placeholder. With the tile at index 0,
                            // tapping adapter position 3 opens preview index 2.
                            int position = viewHolder.getAdapterPosition();
                            ArrayList<PictureBean> pictureBeans = new ArrayList<>();
                            for (PictureBean pictureBean : mDatas) {
                                if (pictureBean.getId() == -10000) {
                                    --position;
                                } else {
                                    pictureBeans.add(pictureBean);
                                }
                            }
                            if (!pictureBeans.isEmpty()) {
                                FragmentActivity.startFragment(PicturePreviewFragment.newInstance(pictureBeans, position));
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    public boolean isBackHandled() {
        boolean handled;
        // Back while editing only leaves edit mode and redraws the cells.
        if (editMode) {
            exitEditMode();
            recyclerView.getAdapter().notifyDataSetChanged();
            handled = true;
        } else {
            handled = super.isBackHandled();
        }
        return handled;
    }

    private void exitEditMode() {
        editMode = false;
        topview.setRightText("编辑");
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is passed on only when it is OK and the picker helper has been created.
        if (resultCode == Activity.RESULT_OK && uploadDialog != null) {
            uploadDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void reloadList() {
        stateLayout.onStateAction();
        pictureListPresenter.refresh(userCode);
    }

    @Override
    public void loadMoreList() {
        pictureListPresenter.loadMore(userCode);
    }

    @Override
    public void onListEmpty() {
        super.onListEmpty();
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void updateList(List<PictureBean> data, int total) {
        // The add tile goes into the passed list itself before the base class takes it, and only
        // on full updates. Appended pages never get one, so it stays at index 0.
        if (isCurrentUser()) {
            data.add(0, addPhotoBean);
        }
        super.updateList(data, total);
        // Closes any open dialogs, such as the loading dialog shown for a delete.
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void appendList(List<PictureBean> data) {
        super.appendList(data);
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void onDestroyView() {
        if (uploadDialog != null) {
            uploadDialog.release();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void addFailed(String message) {
        // A failure closes the upload dialog and leaves the list as it was.
        if (uploadDialog != null) {
            uploadDialog.dismissUploadDialog();
        }
        showToast(message);
    }

    @Override
    public void addSuccess() {
        // The hosting activity's result is set to OK so its caller can tell something changed, and
        // the list is then reloaded to show the new pictures.
        getActivity().setResult(Activity.RESULT_OK);
        if (uploadDialog != null) {
            uploadDialog.dismissUploadDialog();
        }
        pictureListPresenter.refresh(userCode);
    }

    @Override
    public void delFailed(String message) {
        showToast(message);
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void delSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        // Edit mode ends before the refresh, so refresh and load more are on again for the
        // reloaded list.
        exitEditMode();
        pictureListPresenter.refresh(userCode);
    }

}
