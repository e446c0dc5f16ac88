/*
 * Shows the home menu as a horizontally scrolling strip inside one list row. Each holder builds a
 * nested RecyclerView with a horizontal LinearLayoutManager, a start-gravity snap helper and a
 * BaseAdapter2 that shows each entry's name and image. The adapter is built over the holder's
 * items list, and updateItems refills that list only when the incoming menu looks different.
 * Tapping an entry of type "cb" fetches user info and opens RechargeFragment once the fetch
 * succeeds, while "star" and any other type do nothing.
 */
package com.torviren.timespace.function.home.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.rx.LogoutErrorConsumer;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.function.home.HomeFragment;
import com.torviren.timespace.function.user.token.recharge.RechargeFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.HomeMenuResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class MenuBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindViewHolder((MenuViewHolder) holder, (MenuData) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected MenuBinder.MenuViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new MenuViewHolder(inflater.inflate(R.layout.view_recycleview, parent, false));
    }

    protected void bindViewHolder(@NonNull MenuBinder.MenuViewHolder holder, @NonNull MenuData item) {
        holder.updateItems(item.menus);
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {

        /**
         * Passed to the adapter at construction; updateItems changes it in place and then calls
         * notifyDataSetChanged.
         */
        private List<HomeMenuResp.DataBean> items = new ArrayList<>();
        private final BaseAdapter2<HomeMenuResp.DataBean> adapter;
        private RecyclerView recyclerView;

        MenuViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycle);
            recyclerView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Snaps scrolling so that an item lines up with the start edge.
            new com.github.rubensousa.gravitysnaphelper.GravitySnapHelper(Gravity.START).attachToRecyclerView(recyclerView);
            Context context = recyclerView.getContext();
            adapter = new BaseAdapter2<HomeMenuResp.DataBean>(context, items, R.layout.item_home_fast_desktop) {
                @Override
                public void convert(BaseViewHolder baseViewHolder, HomeMenuResp.DataBean item) {
                    baseViewHolder.setText(R.id.text, item.getTagsName());
                    ImageView imageView = baseViewHolder.findView(R.id.image);
                    // Clearing first stops a recycled ImageView from showing a previous entry's
                    // image, and when tagsImg is empty the image stays cleared.
                    ImageLoader.with(imageView).clear(imageView);
                    if (!StringUtils.isEmpty(item.getTagsImg())) {
                        ImageLoader.with(imageView).load(
                                item.getTagsImg()).into(imageView);
                    }
                }
            };
            adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener<HomeMenuResp.DataBean>() {
                @Override
                public void onItemClick(View view, BaseViewHolder holder, @Nullable HomeMenuResp.DataBean item, int position) {
                    // Null entries and entries whose id equals Integer.MIN_VALUE are ignored.
                    if (item != null && item.getId() != Integer.MIN_VALUE) {
                        if ("star".equals(item.getTagsType())) {
                            // star tags have no action here
                        } else if ("cb".equals(item.getTagsType())) {
                            // The recharge screen opens only if the fetch emits a user, and any
                            // error is handed to LogoutErrorConsumer instead.
                            AppStateManager.getInstance().fetchUserInfo().subscribe(new Consumer<UserInfoTable>() {
                                @Override
                                public void accept(UserInfoTable userInfoTable) throws Exception {
                                    FragmentActivity.startFragment(RechargeFragment.newInstance(HomeFragment.class.getSimpleName(), 999));
                                }
                            }, new LogoutErrorConsumer(null));
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, BaseViewHolder holder, @Nullable HomeMenuResp.DataBean item, int position) {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
        }

        public void updateItems(List<HomeMenuResp.DataBean> items) {
            // The list is refilled when the current list is empty, the incoming one is empty,
            // their sizes differ, or their first ids differ. Example: two lists of 5 with the same
            // first id cause no refresh even if later entries changed, while an empty incoming
            // list clears the strip.
            if (this.items.isEmpty() || items.isEmpty() || items.size() != this.items.size() || items.get(0).getId() != this.items.get(0).getId()) {
                this.items.clear();
                this.items.addAll(items);
                adapter.notifyDataSetChanged();
            }

        }
    }
}
