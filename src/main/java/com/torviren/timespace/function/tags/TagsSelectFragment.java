/*
 * Lets the user build a set of tags using two chip lists: the chosen tags, and recommended tags
 * that can be tapped to move them into the chosen list. The starting selection comes from the
 * fragment arguments. Recommendations are merged from two presenter loads, the general tag list
 * and the current user's own tags, skipping names already shown. Tapping a chosen tag removes it,
 * and it goes back to the recommendations unless the user typed it. The trailing "+ 自定义" chip
 * opens a dialog for a new name. The hosting code reads the result through getSelectedTags.
 */
package com.torviren.timespace.function.tags;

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
import com.torviren.timespace.common.dialog.EditTextDialog;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.decoration.SpacingDecoration;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.TagBean;
import com.torviren.timespace.model.bean.resp.TagRespBean;
import com.torviren.timespace.presenter.tag.TagsListPresenter;
import com.torviren.timespace.presenter.tag.TagsListView;
import com.torviren.timespace.presenter.tag.UserTagsPresenter;
import com.torviren.timespace.presenter.tag.UserTagsView;

import java.util.ArrayList;
import java.util.List;

/**
 * description：选择标签fragment
 */

public class TagsSelectFragment extends BaseAppFragment implements TagsListView, UserTagsView {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rvSelectTags)
    RecyclerView rvSelectTags;
    @BindView(R.id.rvRecommendTag)
    RecyclerView rvRecommendTag;

    /**
     * This list is the adapter's own data. Every change to it must be followed by a matching
     * notify call on rvSelectTags. Once initSelectTagsView has run, customTag is the last element.
     */
    private List<TagBean> selectedTags = new ArrayList<>();
    /**
     * Backing list of the rvRecommendTag adapter, filled by showTagsList and showUserTags.
     */
    private List<TagRespBean> recommendTags = new ArrayList<>();

    /**
     * A null list is replaced by an empty one, so onViewCreated always finds a list under "list".
     */
    public static TagsSelectFragment newInstance(@Nullable ArrayList<TagBean> list) {
        if (list == null) {
            list = new ArrayList<TagBean>();
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);

        TagsSelectFragment fragment = new TagsSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tags_select_in_compose, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<TagBean> list = getArguments().getParcelableArrayList("list");
        // The arguments are copied only into an empty list. When the view is rebuilt on the same
        // fragment instance, the earlier selection (customTag included) is kept rather than added
        // a second time.
        if (selectedTags.isEmpty()) {
            selectedTags.addAll(list);
        }
        // Created before both init methods because both add this same decoration instance to their
        // RecyclerView.
        itemDecoration = new SpacingDecoration(DensityUtils.dp2px(10f), DensityUtils.dp2px(11f));
        initSelectTagsView();
        initRecommendTagsView();
        // The two loads answer through showTagsList and showUserTags, in either order. Both merge
        // into recommendTags.
        basePresenter.loadTagsList();

        // The user info is dereferenced directly, so a logged-in user is assumed here.
        int userCode = AppStateManager.getInstance().getUserInfo().getUserCode();
        tagPresenter.loadUserTags(userCode);
    }

    // 列表末尾用于添加自定义标签的条目
    private TagBean customTag = new TagBean("+ 自定义", R.color.gray_4F4F53, true);

    /**
     * Called once per RecyclerView, because each list needs its own layout manager instance. Chips
     * are centred, with at most 5 per row and no scrolling.
     */
    private ChipsLayoutManager createLayoutManager() {
        return ChipsLayoutManager.newBuilder(getContext())
                .setChildGravity(Gravity.CENTER)
                .setScrollingEnabled(false)
                .setMaxViewsInRow(5)
                .setGravityResolver(position -> Gravity.CENTER)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(1)
                .withLastRow(false)
                .build();
    }

    private void initSelectTagsView() {
        // The list keeps customTag as its last element. addSelectedTag inserts just before it, and
        // getSelectedTags filters it out.
        if (selectedTags.isEmpty() || selectedTags.get(selectedTags.size() - 1) != customTag) {
            // The check is by reference. With arguments [A, B] the list becomes [A, B, custom]. On
            // a rebuilt view custom is already last, so nothing is appended.
            selectedTags.add(customTag);
        }
        rvSelectTags.addItemDecoration(itemDecoration);
        rvSelectTags.setLayoutManager(createLayoutManager());
        // The adapter holds selectedTags by reference, so later edits to the list plus notify
        // calls keep the chips in step.
        BaseAdapter2<TagBean> adapter = new BaseAdapter2<TagBean>(getContext(), selectedTags, R.layout.item_recommend_tags) {
            @Override
            public void convert(BaseViewHolder holder, TagBean bean) {
                TextView textView = (TextView) holder.findView(R.id.text);
                // isAdd marks the customTag chip, which gets the grey unselected style. Real tags
                // are drawn white on the selected background.
                if (bean.isAdd()) {
                    textView.setTextColor(ContextCompat.getColor(TagsSelectFragment.this.getContext(), R.color.gray_4F4F53));
                    textView.setBackgroundResource(R.drawable.draw_tag_item_bg_unselected);
                } else {
                    textView.setTextColor(ContextCompat.getColor(TagsSelectFragment.this.getContext(), R.color.white));
                    textView.setBackgroundResource(R.drawable.draw_tag_item_bg_selected);
                }
                textView.setText(bean.getName());
                textView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // The position is read at click time rather than bind time, so it stays
                        // correct after inserts and removals have shifted the chip.
                        onSelectTagClicked(view, bean, holder.getAdapterPosition());
                    }
                });
            }
        };
        rvSelectTags.setAdapter(adapter);
    }

    private void onSelectTagClicked(View view, TagBean bean, int adapterPosition) {
        if (bean.isAdd()) {
            showAddTagDialog();
        } else {
            removeSelectedTag(bean, adapterPosition);
        }
    }

    /**
     * remove(bean) and notifyItemRemoved(adapterPosition) must refer to the same item. Tags the
     * user typed (fromUser) are dropped. Any other tag is appended to the recommendations at index
     * preCount; for example, with 3 recommendations it is inserted at index 3.
     */
    private void removeSelectedTag(TagBean bean, int adapterPosition) {
        selectedTags.remove(bean);
        rvSelectTags.getAdapter().notifyItemRemoved(adapterPosition);

        if (!bean.isFromUser()) {
            TagRespBean tagRespBean = new TagRespBean();
            tagRespBean.setId(bean.getId());
            tagRespBean.setTagName(bean.getName());
            tagRespBean.setId(bean.getId());
            int preCount = recommendTags.size();
            recommendTags.add(tagRespBean);
            rvRecommendTag.getAdapter().notifyItemInserted(preCount);
        }
    }

    private void showAddTagDialog() {
        // The dialog caps input at 10 characters.
        EditTextDialog dialog = new EditTextDialog(getContext(), "添加标签", "添加标签，不超过10个字", 10);
        dialog.setConfirmListener(s -> {
            // Blank input, after trimming, is ignored. The duplicate check compares the untrimmed
            // text exactly against every chosen name, including the customTag label. The stored
            // name is also untrimmed.
            if (!StringUtils.isEmpty(s.trim())) {
                for (TagBean b : selectedTags) {
                    if (StringUtils.equals(s, b.getName())) {
                        showToast("标签已存在");
                        return;
                    }
                }
                TagBean bean = new TagBean();
                bean.setName(s);
                bean.setAdd(false);
                bean.setFromUser(true);
                // addSelectedTag clears fromUser again if the typed name matches a recommendation.
                addSelectedTag(bean);
            }
        });
        dialog.show();
    }

    /**
     * Inserts just before the trailing customTag. For example, [A, B, custom] has size 3, so the
     * new tag goes in at index 2, giving [A, B, new, custom]. An empty list uses index 0.
     */
    private void addSelectedTag(TagBean bean) {
        int lastPostion = selectedTags.size() - 1;
        if (lastPostion < 0) lastPostion = 0;
        selectedTags.add(lastPostion, bean);
        rvSelectTags.getAdapter().notifyItemInserted(lastPostion);

        // If a recommendation has the same name, the new tag takes its id and is marked as not
        // user-made, so removing it later returns it to the recommendations. That recommendation
        // is then removed. The break ends the loop straight after the removal, so the changing
        // index never matters.
        for (int i = 0; i < recommendTags.size(); i++) {
            TagRespBean recommendBean = recommendTags.get(i);
            if (bean.getName().equals(recommendBean.getTagName())) {
                bean.setFromUser(false);
                bean.setId(recommendBean.getId());
                recommendTags.remove(recommendBean);
                rvRecommendTag.getAdapter().notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Assigned in onViewCreated before either list is initialised.
     */
    private SpacingDecoration itemDecoration;

    private void initRecommendTagsView() {
        rvRecommendTag.addItemDecoration(itemDecoration);
        rvRecommendTag.setLayoutManager(createLayoutManager());
        BaseAdapter2<TagRespBean> adapter = new BaseAdapter2<TagRespBean>(getContext(), recommendTags, R.layout.item_recommend_tags) {
            @Override
            public void convert(BaseViewHolder holder, TagRespBean bean) {
                TextView textView = (TextView) holder.findView(R.id.text);
                textView.setText(bean.getTagName());
                // In this list the whole item view takes clicks, not just the text.
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // The chip's current text colour is carried over onto the new selected
                        // tag.
                        selectRecommendTag(bean, textView.getCurrentTextColor(), holder.getAdapterPosition());
                    }
                });
            }
        };
        rvRecommendTag.setAdapter(adapter);
    }

    private void selectRecommendTag(TagRespBean bean, int currentTextColor, int adapterPosition) {
        // The recommendation is removed before addSelectedTag runs, so that method's name search
        // does not find this same entry again.
        recommendTags.remove(bean);
        rvRecommendTag.getAdapter().notifyItemRemoved(adapterPosition);

        TagBean tagBean = new TagBean();
        tagBean.setAdd(false);
        tagBean.setTextColor(currentTextColor);
        tagBean.setName(bean.getTagName());
        tagBean.setId(bean.getId());
        addSelectedTag(tagBean);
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


    /**
     * basePresenter loads the general tag list and tagPresenter loads a user's tags. Both are
     * injected by the MVP library.
     */
    @InjectPresenter
    TagsListPresenter basePresenter;

    @InjectPresenter
    UserTagsPresenter tagPresenter;

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onAddSuccess() {

    }

    @Override
    public void showTagsList(List<TagRespBean> data) {
        List<TagRespBean> remove = new ArrayList<>();
        for (TagRespBean bean : data) {
            for (TagBean b : selectedTags) {
                if (b.getName().equals(bean.getTagName())) {
                    remove.add(bean);
                }
            }
            for (TagRespBean b : recommendTags) {
                if (b.getTagName().equals(bean.getTagName())) {
                    remove.add(bean);
                }
            }
        }
        data.removeAll(remove);
        recommendTags.addAll(data);
        // A full refresh is used because the appended range is not reported on its own.
        rvRecommendTag.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showAddError(String msg) {

    }

    @Override
    public void showDeleteError(String msg) {

    }


    @Override
    public void showTagsError(String msg) {

    }

    @Override
    public void showUserTags(List<TagRespBean> data) {
        List<TagRespBean> remove = new ArrayList<>();
        for (TagRespBean bean : data) {
            for (TagBean b : selectedTags) {
                if (b.getName().equals(bean.getTagName())) {
                    remove.add(bean);
                }
            }
            for (TagRespBean b : recommendTags) {
                if (b.getTagName().equals(bean.getTagName())) {
                    remove.add(bean);
                }
            }
        }
        data.removeAll(remove);
        recommendTags.addAll(data);
        rvRecommendTag.getAdapter().notifyDataSetChanged();
    }

    public void setSelectedTags(ArrayList<TagBean> selectedTags) {
        // Applies only while the list holds at most one item, such as just customTag, so an
        // existing selection is never overwritten. For example, [custom] becomes [X, Y, custom].
        // The view and its adapter must already exist.
        if (this.selectedTags.size() <= 1) {
            this.selectedTags.clear();
            this.selectedTags.addAll(selectedTags);
            this.selectedTags.add(customTag);
            rvSelectTags.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list without any entry whose isAdd is set, which leaves out the customTag
     * chip.
     */
    public List<TagBean> getSelectedTags() {
        ArrayList<TagBean> list = new ArrayList<>();
        for (TagBean bean : selectedTags) {
            if (!bean.isAdd()) {
                list.add(bean);
            }
        }
        return list;
    }
}
