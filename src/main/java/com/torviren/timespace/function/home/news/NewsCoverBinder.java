/*
 * Binds a news entry into one of two layouts inside view_news: a row of three cover images when
 * the cover string holds exactly three comma-separated parts, and otherwise a row with a single
 * image. onBindViewHolder hands the entry's content to NewsViewHolder.bindData. That method wires
 * the click that opens NewsDetailFragment, toggles the type labels, picks the layout and fills in
 * the title, release time and read count. Holders are recycled, so every bind sets both groups'
 * visibility and clears each image before loading, and nothing from a previous entry stays on
 * screen.
 */
package com.torviren.timespace.function.home.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.model.bean.resp.NewsResp;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 资讯CoverBinder
 */
public class NewsCoverBinder extends ItemViewBinder<NewsItem, NewsCoverBinder.NewsViewHolder> {

    @NonNull
    @Override
    protected NewsCoverBinder.NewsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new NewsCoverBinder.NewsViewHolder(inflater.inflate(R.layout.view_news, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsCoverBinder.NewsViewHolder holder, @NonNull NewsItem item) {
        holder.bindData(item.content);
    }

    /**
     * Holds the views of both layouts at once; bindData shows one group and hides the other rather
     * than inflating separate layouts.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        private final TextView multiTitle;
        private final TextView singleTitle;
        private final TextView multiMinute;
        private final TextView singleMinute;
        private final TextView multiReadNum;
        private final TextView singleReadNum;
        private final ImageView singleImage, multiImage1, multiImage2, multiImage3;
        private final ViewGroup multiGroup, singleGroup;
        private final TextView multiType, singleType;

        NewsViewHolder(View itemView) {
            super(itemView);
            singleTitle = itemView.findViewById(R.id.tvSingleTitle);
            multiTitle = itemView.findViewById(R.id.tvMulTitle);
            singleImage = itemView.findViewById(R.id.image_single);
            multiImage1 = itemView.findViewById(R.id.image_mult_1);
            multiImage2 = itemView.findViewById(R.id.image_mult_2);
            multiImage3 = itemView.findViewById(R.id.image_mult_3);
            multiGroup = itemView.findViewById(R.id.mulGroupView);
            singleGroup = itemView.findViewById(R.id.mulSingleView);
            singleMinute = itemView.findViewById(R.id.tvSingleMinute);
            multiReadNum = itemView.findViewById(R.id.tvMulReadNum);
            singleReadNum = itemView.findViewById(R.id.tvSingleReadNum);
            multiMinute = itemView.findViewById(R.id.tvMulMinute);
            singleType = itemView.findViewById(R.id.tvSingleType);
            multiType = itemView.findViewById(R.id.tvMulType);
        }

        public void bindData(NewsResp.DataBean.ContentBean content) {
            String cover = content.getCover();
            content.getStaticUrl();
            itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // An id of Integer.MIN_VALUE makes the row inert: the click is consumed but no
                    // detail page opens.
                    if (content.getId() != Integer.MIN_VALUE) {
                        FragmentActivity.startFragment(NewsDetailFragment.newInstance(content));
                    }
                }
            });

            // Only type 2 shows the type label, and both copies are set together so that whichever
            // group ends up visible agrees.
            if (2 == content.getNewsInfoType()) {
                multiType.setVisibility(View.VISIBLE);
                singleType.setVisibility(View.VISIBLE);
            } else {
                multiType.setVisibility(View.GONE);
                singleType.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(cover)) {
                // The regex [,] splits on each comma, and String.split drops trailing empty parts,
                // so "a,b,c," still gives three covers while "a,b" or "a,b,c,d" does not.
                String[] covers = cover.split("[,]");
                if (covers.length == 3) {
                    singleGroup.setVisibility(View.GONE);
                    multiGroup.setVisibility(View.VISIBLE);
                    loadCover(multiImage1, covers[0]);
                    loadCover(multiImage2, covers[1]);
                    loadCover(multiImage3, covers[2]);
                    multiTitle.setText(content.getTitle());
                    setText(multiMinute, DateUtils.formatTime(content.getReleaseDate()));
                    setReadCount(multiReadNum, content);
                    // Returning here skips the single-image path below, which would otherwise undo
                    // the group visibility just set.
                    return;
                }
            }
            // Reached for an empty cover or for any part count other than three; the whole unsplit
            // cover string goes to loadCover, so it only shows if it starts with http.
            singleGroup.setVisibility(View.VISIBLE);
            multiGroup.setVisibility(View.GONE);
            singleTitle.setText(content.getTitle());
            loadCover(singleImage, cover);
            setText(singleMinute, DateUtils.formatTime(content.getReleaseDate()));
            setReadCount(singleReadNum, content);
        }

        /**
         * The thresholds are strict greater-than tests: 10000 stays "10000", and 25000 becomes
         * 25000/10000 at one decimal followed by 万. Exactly 100000000 still takes the 万 branch;
         * only larger counts are divided by 100000000 and get 亿.
         */
        private void setReadCount(TextView readNum, NewsResp.DataBean.ContentBean content) {
            long count = content.getReadCount();
            String num = String.valueOf(count);
            if (count > 100000000L) {
                num = BigDecimalUtils.divideToString(num, "100000000", 1) + "亿";
            } else if (count > 10000L) {
                num = BigDecimalUtils.divideToString(num, "10000", 1) + "万";
            }
            readNum.setText("阅读量" + num);
        }

        private void setText(TextView textView, String text) {
            textView.setText(text);
        }

        private void loadCover(ImageView view, String s) {
            // Clearing the view through ImageLoader and resetting it before any load keeps a
            // recycled view from showing the previous entry's cover when the new URL is empty or
            // not http.
            ImageLoader.with(view).clear(view);
            RecyclerViewUtils.resetImage(view);
            if (!StringUtils.isEmpty(s) && s.startsWith("http")) {
                ImageLoader.with(view)
                        .load(s)
                        .crossFade(true)
                        .into(view);

            }
        }
    }
}
