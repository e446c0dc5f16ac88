/*
 * Binds a news entry into the compact view_news_item row: a thumbnail with rounded top corners
 * taken from the first cover, a title with an optional category badge in front, the release time
 * and a read count. onBindViewHolder passes the entry's content to NewsItemHolder.bindData.
 * bindData also sets the click that opens NewsDetailFragment, unless the id is Integer.MIN_VALUE.
 */
package com.torviren.timespace.function.home.news;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.model.bean.resp.NewsResp;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 资讯ItemBinder
 */
public class NewsItemBinder extends ItemViewBinder<NewsItem, NewsItemBinder.NewsItemHolder> {

    @NonNull
    @Override
    protected NewsItemBinder.NewsItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new NewsItemBinder.NewsItemHolder(inflater.inflate(R.layout.view_news_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsItemBinder.NewsItemHolder holder, @NonNull NewsItem item) {
        holder.bindData(item.content);
    }

    static class NewsItemHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView minute;
        TextView readNum;

        NewsItemHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            image = itemView.findViewById(R.id.image);
            minute = itemView.findViewById(R.id.tvMinute);
            // In this layout the read count goes into the view whose id is tvMulReadNum.
            readNum = itemView.findViewById(R.id.tvMulReadNum);
        }

        public void bindData(NewsResp.DataBean.ContentBean content) {
            String cover = content.getCover();
            content.getStaticUrl();
            itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (content.getId() != Integer.MIN_VALUE) {
                        FragmentActivity.startFragment(NewsDetailFragment.newInstance(content));
                    }
                }
            });

            // Builds the title in one SpanUtils. When a type name exists it comes first, with a
            // red rounded background and a 4dp gap after it, and the title text is appended behind
            // it.
            SpanUtils spanUtils = new SpanUtils();
            String newsInfoTypeName = content.getNewsInfoTypeName();
            if (!StringUtils.isEmpty(newsInfoTypeName)) {
                int res = ContextCompat.getColor(itemView.getContext(), R.color.red);
                int bg = ContextCompat.getColor(itemView.getContext(), R.color.red_a10);
                spanUtils.append(newsInfoTypeName).setRoundBackground(res, bg, DensityUtils.dp2px(4.0F));
                spanUtils.appendSpace(DensityUtils.dp2px(4.0F));
            }
            // Only the first comma-separated part is kept, so "u1,u2,u3" shows u1; an empty cover
            // stays as it is, and loadCover then loads nothing.
            if (!StringUtils.isEmpty(cover)) {
                String[] covers = cover.split("[,]");
                if (covers.length > 0) {
                    cover = covers[0];
                }
            }
            spanUtils.append(content.getTitle());
            title.setText(spanUtils.create());
            loadCover(image, cover);
            setText(minute, DateUtils.formatTime(content.getReleaseDate()));
            setReadCount(readNum, content);
        }


        /**
         * There is a single threshold with a w suffix. Counts up to 10000 print as they are, 15000
         * becomes 15000/10000 at one decimal followed by w, and very large counts stay in units of
         * 10000.
         */
        private void setReadCount(TextView readNum, NewsResp.DataBean.ContentBean content) {
            long count = content.getReadCount();
            String num = String.valueOf(count);
            if (count > 10000L) {
                num = BigDecimalUtils.divideToString(num, "10000", 1) + "w";
            }
            readNum.setText(num + "人阅读");
        }

        private void setText(TextView textView, String text) {
            textView.setText(text);
        }

        private void loadCover(ImageView view, String s) {
            // Clears the view before loading so a recycled row drops its old thumbnail; only http
            // URLs are loaded, and only the top corners are rounded, by 4dp.
            ImageLoader.with(view).clear(view);
            if (!StringUtils.isEmpty(s) && s.startsWith("http")) {
                ImageLoader.with(view)
                        .load(s)
                        .transform(new RoundedCornersTransformation(DensityUtils.dp2px(4.0F), 0, RoundedCornersTransformation.CornerType.TOP))
                        .into(view);

            }
        }
    }
}
