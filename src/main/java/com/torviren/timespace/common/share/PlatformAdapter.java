/*
 * Feeds share platforms into a list or grid widget, one row per platform, each showing a logo and
 * a label. Row views are reused through a holder stored in each view's tag. The logo and label are
 * looked up as resources whose names are built from the lowercased platform name. A tap on a row
 * goes to the listener set through setOnPlatformClickListener, which is read at click time.
 */
package com.torviren.timespace.common.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.mob.tools.utils.ResHelper;
import com.torviren.timespace.R;

import java.util.ArrayList;
import java.util.List;

public class PlatformAdapter extends BaseAdapter {

    private List<Platform> platforms;
    private Context context;

    private PlatformClickListener clickListener;

    public PlatformAdapter(Context context) {
        super();
        this.platforms = new ArrayList<>();
        this.context = context;
        this.clickListener = null;
    }

    /**
     * Copies the given list into the adapter's own list, replacing the old entries, then asks the
     * widget to redraw.
     */
    public void setPlatforms(List<Platform> list) {
        this.platforms.clear();
        this.platforms.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.platforms.size();
    }

    @Override
    public Object getItem(int i) {
        return this.platforms.get(i);
    }

    /**
     * The position is used as the id, so ids follow list order and are not tied to a platform.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A null view means no row is available for reuse, so a new holder inflates one and tags it
     * with itself. A reused view gives its holder back through the tag.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PlatformViewHolder holder = null;
        if (view == null) {
            holder = new PlatformViewHolder();
        } else {
            holder = (PlatformViewHolder) view.getTag();
        }

        holder.bind(this.platforms.get(i));

        return holder.getRootView();
    }

    public void setOnPlatformClickListener(PlatformClickListener listener) {
        clickListener = listener;
    }

    public interface PlatformClickListener {
        void onPlatformClick(Platform platform);
    }

    class PlatformViewHolder {
        private View rootView;

        private ImageView logoView;
        private TextView nameView;

        public PlatformViewHolder() {
            LayoutInflater inflater = LayoutInflater.from(context);
            this.rootView = inflater.inflate(R.layout.item_platform, null);
            this.rootView.setTag(this);

            logoView = (ImageView) rootView.findViewById(R.id.logo);
            nameView = (TextView) rootView.findViewById(R.id.name);
        }

        public View getRootView() {
            return this.rootView;
        }

        /**
         * For a platform named "Wechat", the lookups are "sharelib_wechat_icon" and "ssdk_wechat".
         * When an id is not above 0, the image and text are cleared so a reused row does not keep
         * the previous platform's logo or label.
         */
        public void bind(final Platform platform) {
            String platformName = platform.getName();
            platformName = platformName.toLowerCase();

            int iconId = ResHelper.getBitmapRes(rootView.getContext(), "sharelib_" + platformName + "_icon");
            if (iconId > 0) {
                logoView.setImageResource(iconId);
            } else {
                logoView.setImageBitmap(null);
            }

            int label = ResHelper.getStringRes(rootView.getContext(), "ssdk_" + platformName);
            if (label > 0) {
                nameView.setText(label);
            } else {
                nameView.setText("");
            }

            // The listener field is read when the tap happens, so a listener set after binding
            // still gets the click, and a null listener makes the tap do nothing.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onPlatformClick(platform);
                    }
                }
            });
        }
    }
}
