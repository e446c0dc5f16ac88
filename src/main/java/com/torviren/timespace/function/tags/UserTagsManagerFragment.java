/*
 * Shows a user's tags and, only when that user is the one logged in, lets them add or remove tags
 * on the server. The user's tags fill the chosen list. For the owner, that list also gets a
 * trailing "+ 自定义" chip with id -100, and the recommended list is loaded and shown. Each add or
 * remove updates both lists locally, shows a loading dialog and calls UserTagsPresenter. The
 * callbacks close that dialog, and on success set the Activity result to RESULT_OK.
 * Recommendations are pruned of names the user already has only after both loads have answered,
 * which loadCount tracks.
 */
package com.torviren.timespace.function.tags;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.EditTextDialog;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.SpacingDecoration;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.req.AddTagsReq;
import com.torviren.timespace.model.bean.resp.TagRespBean;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.tag.TagsListPresenter;
import com.torviren.timespace.presenter.tag.TagsListView;
import com.torviren.timespace.presenter.tag.UserTagsPresenter;
import com.torviren.timespace.presenter.tag.UserTagsView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

/**
 * description：选择标签fragment
 */

public class UserTagsManagerFragment extends BaseAppFragment implements TagsListView, UserTagsView {

    Unbinder unbinder;
    @BindView(R.id.rvSelectTags)
    RecyclerView rvSelectTags;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.rvRecommendTag)
    RecyclerView rvRecommendTag;

    /**
     * Backing list of the rvSelectTags adapter. For the owner it ends with customTag after each
     * showUserTags.
     */
    private List<TagRespBean> selectedTags = new ArrayList<>();
    private List<TagRespBean> recommendTags = new ArrayList<>();

    /**
     * Read from the arguments and compared against the logged-in user to decide whether editing is
     * allowed.
     */
    private int userCode;

    public static UserTagsManagerFragment newInstance(String title, int userCode) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("userCode", userCode);

        UserTagsManagerFragment fragment = new UserTagsManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tags_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = getArguments().getString("title");
        // Must be set before initSelectedTagsView, because isCurrentUser reads it.
        userCode = getArguments().getInt("userCode");
        topview.setTitle(title);
        topview.setBackIconEnable(getActivity());
        initSelectedTagsView();
        // For another user only this load runs, so filterRecommendTags is reached once and never
        // filters. Nothing is shown to filter in that case.
        tagPresenter.loadUserTags(userCode); // 查询用户标签信息
        if (isCurrentUser()) {
            initRecommendTagsView();
            basePresenter.loadTagsList();
        } else { // 非当前用户不显示推荐标签
            tvRecommend.setVisibility(View.GONE);
            rvRecommendTag.setVisibility(View.GONE);
        }
    }

    // id 为 -100 的条目用于添加自定义标签
    private TagRespBean customTag = new TagRespBean(-100, "+ 自定义");

    private void initSelectedTagsView() {
        if (isCurrentUser()) {
            // Appended here so the chip is there before the load. showUserTags clears the list and
            // adds it again.
            selectedTags.add(customTag);
        }
        rvSelectTags.setItemAnimator(new SlideInLeftAnimator());
        rvSelectTags.addItemDecoration(new SpacingDecoration(DensityUtils.dp2px(10f), DensityUtils.dp2px(10f)));
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext())
                .setChildGravity(Gravity.CENTER)
                .setScrollingEnabled(false)
                .setMaxViewsInRow(5)
                .setGravityResolver(position -> Gravity.CENTER)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(1)
                .withLastRow(false)
                .build();
        rvSelectTags.setLayoutManager(chipsLayoutManager);
        BaseAdapter2<TagRespBean> adapter = new BaseAdapter2<TagRespBean>(getContext(), selectedTags, R.layout.item_recommend_tags) {
            @Override
            public void convert(BaseViewHolder holder, TagRespBean bean) {
                TextView textView = (TextView) holder.findView(R.id.text);
                // Id -100 marks customTag, which gets the grey unselected style.
                if (bean.getId() == -100) {
                    textView.setTextColor(ContextCompat.getColor(UserTagsManagerFragment.this.getContext(), R.color.gray_4F4F53));
                    textView.setBackgroundResource(R.drawable.draw_tag_item_bg_unselected);
                } else {
                    textView.setTextColor(ContextCompat.getColor(UserTagsManagerFragment.this.getContext(), R.color.white));
                    textView.setBackgroundResource(R.drawable.draw_tag_item_bg_selected);
                }
                textView.setText(bean.getTagName());
                textView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        onSelectTagClicked(view, bean, holder.getAdapterPosition());
                    }
                });
            }
        };
        rvSelectTags.setAdapter(adapter);
    }

    private boolean isCurrentUser() {
        UserInfoTable user = AppStateManager.getInstance().getUserInfo();
        // Returns false when there is no user info, which makes the screen read-only.
        return user != null && user.getUserCode() == userCode;
    }

    private void onSelectTagClicked(View view, TagRespBean bean, int adapterPosition) {
        // Only the owner can edit, so taps from anyone else are ignored.
        if (!isCurrentUser()) {
            return;
        }
        if (bean.getId() == -100) {
            // The count includes customTag, so 31 means 30 real tags. For example, 30 tags plus
            // the custom chip is 31, and the add is refused.
            if (selectedTags.size() >= 31) {
                showToast("标签数量已达上限");
            } else {
                showAddTagDialog();
            }
        } else {
            removeSelectedTag(bean, adapterPosition);
        }
    }

    private void removeSelectedTag(TagRespBean bean, int adapterPosition) {
        // The lists change before the server answers. showDeleteError only closes the loading
        // dialog and shows the message.
        selectedTags.remove(bean);
        rvSelectTags.getAdapter().notifyItemRemoved(adapterPosition);

        // Tags the user typed are dropped. Any other tag is appended to the recommendations at
        // index preCount.
        if (!bean.isFromUser()) {
            TagRespBean tagRespBean = new TagRespBean();
            tagRespBean.setId(bean.getId());
            tagRespBean.setTagName(bean.getTagName());
            int preCount = recommendTags.size();
            recommendTags.add(tagRespBean);
            rvRecommendTag.getAdapter().notifyItemInserted(preCount);
        }
        DialogManager.getInstance().showLoading(getContext());
        tagPresenter.deleteTag(bean.getId());
    }

    private void showAddTagDialog() {
        EditTextDialog dialog = new EditTextDialog(getContext(), "添加标签", "添加标签，不超过10个字", 10);
        dialog.setConfirmListener(s -> {
            // Blank input is ignored. The untrimmed text must not exactly match any chosen name,
            // including the customTag label.
            if (!StringUtils.isEmpty(s.trim())) {
                for (TagRespBean b : selectedTags) {
                    if (StringUtils.equals(s, b.getTagName())) {
                        showToast("标签已存在");
                        return;
                    }
                }
                TagRespBean bean = new TagRespBean();
                bean.setTagName(s);
                bean.setFromUser(true);
                addSelectedTag(bean);
            }
        });
        dialog.show();
    }

    private void addSelectedTag(TagRespBean bean) {
        // Inserts just before customTag. For example, [A, custom] gets the new tag at index 1. A
        // matching recommendation is then removed, and its id is adopted.
        int lastPostion = selectedTags.size() - 1;
        if (lastPostion < 0) lastPostion = 0;
        selectedTags.add(lastPostion, bean);
        rvSelectTags.getAdapter().notifyItemInserted(lastPostion);

        for (int i = 0; i < recommendTags.size(); i++) {
            TagRespBean recommendBean = recommendTags.get(i);
            if (bean.getTagName().equals(recommendBean.getTagName())) {
                bean.setFromUser(false);
                bean.setId(recommendBean.getId());
                recommendTags.remove(recommendBean);
                rvRecommendTag.getAdapter().notifyItemRemoved(i);
                break;
            }
        }

        // The request carries only the tag name and type "1". The loading dialog stays until
        // onAddSuccess or showAddError.
        AddTagsReq.ListBean listBean = new AddTagsReq.ListBean();
        listBean.setTagName(bean.getTagName());
        listBean.setType("1");
        DialogManager.getInstance().showLoading(getContext());
        tagPresenter.addTag(listBean);
    }

    private void initRecommendTagsView() {
        // The slide-in animator animates the notifyItemInserted and notifyItemRemoved calls made
        // on this list.
        rvRecommendTag.setItemAnimator(new SlideInLeftAnimator());
        rvRecommendTag.addItemDecoration(new SpacingDecoration(DensityUtils.dp2px(10f), DensityUtils.dp2px(10f)));
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext())
                .setChildGravity(Gravity.CENTER)
                .setScrollingEnabled(false)
                .setMaxViewsInRow(5)
                .setGravityResolver(position -> Gravity.CENTER)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(1)
                .withLastRow(false)
                .build();
        rvRecommendTag.setLayoutManager(chipsLayoutManager);
        BaseAdapter2<TagRespBean> adapter = new BaseAdapter2<TagRespBean>(getContext(), recommendTags, R.layout.item_recommend_tags) {
            @Override
            public void convert(BaseViewHolder holder, TagRespBean bean) {
                TextView textView = (TextView) holder.findView(R.id.text);
                textView.setText(bean.getTagName());
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        selectRecommendTag(bean, holder.getAdapterPosition());
                    }
                });
            }
        };
        rvRecommendTag.setAdapter(adapter);
    }

    private void selectRecommendTag(TagRespBean bean, int adapterPosition) {
        // Same 31-item cap as the custom chip, counting customTag.
        if (selectedTags.size() >= 31) {
            showToast("标签数量已达上限");
        } else {
            // The recommendation is removed first, so addSelectedTag's name search does not find
            // it again.
            recommendTags.remove(bean);
            rvRecommendTag.getAdapter().notifyItemRemoved(adapterPosition);

            TagRespBean tagBean = new TagRespBean();
            tagBean.setTagName(bean.getTagName());
            tagBean.setId(bean.getId());
            addSelectedTag(tagBean);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @InjectPresenter
    TagsListPresenter basePresenter;

    @InjectPresenter
    UserTagsPresenter tagPresenter;

    @Override
    public void showTagsList(List<TagRespBean> data) { // 推荐标签
        // Replaces the recommendations wholesale. filterRecommendTags then prunes them once the
        // user's tags have also arrived.
        recommendTags.clear();
        recommendTags.addAll(data);
        rvRecommendTag.getAdapter().notifyDataSetChanged();
        filterRecommendTags();
    }


    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showAddError(String msg) {
        // Closes the loading dialog opened by addSelectedTag.
        DialogManager.getInstance().dismissAll();
        showToast(msg);
    }

    @Override
    public void showDeleteError(String msg) {
        DialogManager.getInstance().dismissAll();
        showToast(msg);
    }

    @Override
    public void onDeleteSuccess() {
        DialogManager.getInstance().dismissAll();
        // Setting RESULT_OK lets whoever started the Activity know the tags changed.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onAddSuccess() {
        DialogManager.getInstance().dismissAll();
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void showTagsError(String msg) {
        showToast(msg);
    }

    @Override
    public void showUserTags(List<TagRespBean> data) { // 标签
        // Replaces the chosen list with the server data and, for the owner, re-adds customTag at
        // the end.
        selectedTags.clear();
        selectedTags.addAll(data);
        if (isCurrentUser()) {
            selectedTags.add(customTag);
        }
        rvSelectTags.getAdapter().notifyDataSetChanged();
        filterRecommendTags();
    }

    // 推荐标签和用户标签都加载完成后，才从推荐标签中去掉已选的标签
    private int loadCount = 0;
    /**
     * The two loads that must answer before pruning: the user's tags and the recommended list.
     */
    private int loadThreshold = 2;

    /**
     * Counts each load callback and prunes once the count reaches 2; any later callback prunes
     * again. For example, showUserTags arrives first (count 1, nothing happens), then showTagsList
     * arrives (count 2), and recommended names already among the chosen tags are removed. The
     * count is never reset.
     */
    private void filterRecommendTags() {
        loadCount++;
        if (loadCount >= loadThreshold) {
            List<TagRespBean> remove = new ArrayList<>();
            for (TagRespBean bean : recommendTags) {
                for (TagRespBean b : selectedTags) {
                    if (StringUtils.equals(b.getTagName(), bean.getTagName())) {
                        remove.add(bean);
                    }
                }
            }
            recommendTags.removeAll(remove);
            rvRecommendTag.getAdapter().notifyDataSetChanged();
        }
    }
}
