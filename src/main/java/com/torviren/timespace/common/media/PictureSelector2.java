/*
 * Shows one page of device media as a four-column grid and lets the user pick up to maxSelectNum
 * items by tapping. Once the storage permission is granted, MediaStore is queried on an IO thread
 * and the results replace the medias list on the main thread. The selected list keeps tap order,
 * which sets each badge's number. Every change is posted on the picture library's RxBus as event
 * 2774 with a copy of the selection, and event 2711 narrows the selection to the paths it carries.
 * confirm() returns the selection to the host Activity.
 */
package com.torviren.timespace.common.media;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * 嵌在 MediaSelectFragment 里的一页相册：按 config 的类型（图片或视频）列出本机媒体，点击勾选，
 * 最多 maxSelectNum 个。选择变化时在 RxBus 上发 EventEntity(2774, 当前已选)，收到预览条删除的
 * EventEntity(2711, 剩余已选) 时同步勾选状态。confirm() 把已选结果交给宿主 Activity 并关闭。
 */
public class PictureSelector2 extends BaseAppFragment {

    private static final String EXTRA_CONFIG = "config";
    private static final int REQUEST_PERMISSION = 911;
    private static final int SPAN_COUNT = 4;

    /**
     * Set directly by create and otherwise restored lazily from the arguments by getConfig; read
     * it only through getConfig.
     */
    private PictureSelectionConfig config;
    /**
     * Everything the last query found, in adapter order; each item's position is its index here.
     */
    private final List<LocalMedia> medias = new ArrayList<>();
    /**
     * Selected items in tap order; an item's index plus one is the number on its badge.
     */
    private final List<LocalMedia> selected = new ArrayList<>();
    private RecyclerView recyclerView;

    public static PictureSelector2 create(PictureSelectionConfig config) {
        PictureSelector2 fragment = new PictureSelector2();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CONFIG, config);
        fragment.setArguments(args);
        // Also kept in the field so getConfig need not read the arguments while this instance
        // lives; after the fragment is recreated, only the arguments remain.
        fragment.config = config;
        return fragment;
    }

    public PictureSelectionConfig getConfig() {
        if (config == null && getArguments() != null) {
            config = (PictureSelectionConfig) getArguments().getSerializable(EXTRA_CONFIG);
        }
        // When neither place holds a config, the library's clean default is used, so callers never
        // get null.
        if (config == null) {
            config = PictureSelectionConfig.getCleanInstance();
        }
        return config;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), SPAN_COUNT));
        recyclerView.setAdapter(new MediaAdapter());
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so onSelectionEvent receives events only
        // while the grid exists.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        // Without the read permission, the query waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // Only the first result is checked because a single permission was requested; an empty
        // array, as for a cancelled request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else {
            ToastUtils.show("没有读取相册的权限");
        }
    }

    @Override
    public void onDestroyView() {
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * 把已选结果交给宿主 Activity 并关闭，少于 minSelectNum（至少 1）个时只提示
     */
    public void confirm() {
        // A minSelectNum of 0 or below still requires one item: 0 gives min = 1.
        int min = Math.max(getConfig().minSelectNum, 1);
        if (selected.size() < min) {
            ToastUtils.show("请至少选择" + min + "个");
            return;
        }
        Activity activity = getActivity();
        // With no Activity attached, nothing is returned or closed.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(selected));
            activity.finish();
        }
    }

    /**
     * 预览条里删掉了一项：按剩余的已选项（路径相同即为同一项）同步本页的勾选
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectionEvent(EventEntity event) {
        if (event.what != 2711) {
            return;
        }
        // Items are matched by path, so the event's items need not be the same objects as those in
        // selected.
        List<String> remainPaths = new ArrayList<>();
        if (event.medias != null) {
            for (LocalMedia media : event.medias) {
                remainPaths.add(media.getPath());
            }
        }
        List<LocalMedia> remain = new ArrayList<>();
        // Walking selected rather than the event keeps the original tap order and ignores paths
        // that were never selected here. Removed items are unchecked so their badges clear.
        for (LocalMedia media : selected) {
            if (remainPaths.contains(media.getPath())) {
                remain.add(media);
            } else {
                media.setChecked(false);
            }
        }
        selected.clear();
        selected.addAll(remain);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void loadMedia() {
        final int type = getConfig().mimeType;
        // The query runs on an IO thread, and medias is replaced on the main thread, where the
        // adapter reads it. A failed query is only logged and leaves the grid as it was.
        addDisposable(Observable.fromCallable(() -> queryMedia(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    medias.clear();
                    medias.addAll(result);
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }, Timber::i));
    }

    /**
     * 按添加时间倒序查询本机的图片或视频，config.isGif 为 false 时跳过 gif
     */
    private List<LocalMedia> queryMedia(int type) {
        List<LocalMedia> result = new ArrayList<>();
        // Any type other than TYPE_VIDEO queries images.
        boolean video = type == PictureConfig.TYPE_VIDEO;
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        Cursor cursor = null;
        try {
            // Column indexes 0, 1 and 2 below follow this projection's order, and DATE_ADDED DESC
            // puts the newest item first.
            cursor = getContext().getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String mime = cursor.getString(1);
                if (path == null || (!getConfig().isGif && "image/gif".equals(mime))) {
                    continue;
                }
                long duration = video ? cursor.getLong(2) : 0;
                LocalMedia media = new LocalMedia(path, duration, video ? PictureConfig.TYPE_VIDEO : PictureConfig.TYPE_IMAGE, mime);
                // Taken from result.size() after filtering, so skipped rows leave no gaps and
                // position equals the item's index in medias.
                media.position = result.size();
                result.add(media);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private void toggle(LocalMedia media) {
        // Tapping a selected item always deselects it, even at the limit; adding is refused once
        // the size reaches maxSelectNum.
        if (selected.contains(media)) {
            selected.remove(media);
            media.setChecked(false);
        } else {
            int max = getConfig().maxSelectNum;
            if (selected.size() >= max) {
                ToastUtils.show("你最多可以选择" + max + "个");
                return;
            }
            selected.add(media);
            media.setChecked(true);
        }
        // The whole grid is refreshed because removing one item renumbers the badges of every item
        // tapped after it.
        recyclerView.getAdapter().notifyDataSetChanged();
        // 预览条拿到的是副本，它改动列表不影响这里
        RxBus.getDefault().post(new EventEntity(2774, new ArrayList<>(selected), media.position));
    }

    private int dp(float value) {
        // Converts dp to pixels by screen density and truncates toward zero: 1 dp on a 1.5 density
        // screen gives 1 pixel.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        @NonNull
        @Override
        public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MediaHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
            final LocalMedia media = medias.get(position);
            ImageLoader.with(PictureSelector2.this).clear(holder.image);
            ImageLoader.with(PictureSelector2.this).load(media.getPath()).centerCrop().into(holder.image);
            // indexOf gives tap order: the third item tapped shows 3 on a blue badge, and an
            // unselected item shows an empty translucent circle.
            int index = selected.indexOf(media);
            holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            ((GradientDrawable) holder.check.getBackground()).setColor(index >= 0 ? 0xFF0094FF : 0x66000000);
            if (media.getMimeType() == PictureConfig.TYPE_VIDEO) {
                // Duration is in milliseconds: 125000 gives 125 seconds and the label 2:05.
                long seconds = media.getDuration() / 1000;
                holder.duration.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
                holder.duration.setVisibility(View.VISIBLE);
            } else {
                holder.duration.setVisibility(View.GONE);
            }
            // The listener captures this row's media, so it is set again on every bind to follow
            // recycling.
            holder.itemView.setOnClickListener(v -> toggle(media));
        }

        @Override
        public int getItemCount() {
            return medias.size();
        }
    }

    private class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;
        final TextView duration;

        MediaHolder(ViewGroup parent) {
            // The cell is built in code rather than inflated. It is a square frame whose 1 dp
            // padding leaves a gap between neighbours, and it holds the image, a badge at the top
            // end and a duration label at the bottom start.
            super(new SquareFrameLayout(parent));
            FrameLayout root = (FrameLayout) itemView;
            int gap = dp(1);
            root.setPadding(gap, gap, gap, gap);
            image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            check = new TextView(parent.getContext());
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setStroke(dp(1), Color.WHITE);
            check.setBackground(circle);
            FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.END);
            checkParams.setMargins(0, dp(4), dp(4), 0);
            root.addView(check, checkParams);

            duration = new TextView(parent.getContext());
            duration.setTextColor(Color.WHITE);
            duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            duration.setShadowLayer(2, 0, 0, Color.BLACK);
            FrameLayout.LayoutParams durationParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
            durationParams.setMargins(dp(4), 0, 0, dp(4));
            root.addView(duration, durationParams);
        }
    }

    /**
     * 高度等于宽度的格子
     */
    private static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(ViewGroup parent) {
            super(parent.getContext());
            // The view carries RecyclerView layout params from creation and fills the width of its
            // grid cell; the height given here is replaced in onMeasure.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes each cell as tall as it is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
