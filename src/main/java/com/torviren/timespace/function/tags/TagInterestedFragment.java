/*
 * Shows interest tags as paged three-column grids, lets the user pick up to ten, and saves the
 * chosen ids through TagInterestPresenter. onViewCreated sets up the top bar, the pager adapter
 * and the commit button, then asks the presenter to load. The presenter's showTagInterests
 * callback cuts the tags into pages of nine, wires the dot indicator and refreshes the pager. The
 * item click handler keeps each tag's selected flag in step with selectedIds. The save callbacks
 * close any loading dialog, then either finish or show the error.
 */
package com.torviren.timespace.function.tags;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.mvp.BaseMvpActivity;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.VerticalSpacingDecoration;
import com.torviren.timespace.function.guide.GuideCircleNavigator;
import com.torviren.timespace.model.bean.resp.TagInterestedResp;
import com.torviren.timespace.presenter.tag.TagInterestPresenter;
import com.torviren.timespace.presenter.tag.TagInterestView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class TagInterestedFragment extends BaseAppFragment implements TagInterestView {

  @BindView(R.id.topView)
  ImmersionTopView topView;
  @BindView(R.id.vp)
  ViewPager vp;
  @BindView(R.id.indicator)
  MagicIndicator indicator;
  @BindView(R.id.btnCommit)
  Button btnCommit;

  Unbinder unbinder;
  TagInterestPresenter presenter;

  /**
   * One inner list per pager page, each with at most nine tags. When there are several pages, each
   * inner list is a subList view of the list passed to showTagInterests.
   */
  private List<List<TagInterestedResp.DataBean.RowsBean>> pages = new ArrayList<>();
  /**
   * Page views are cached by position, so instantiateItem and destroyItem get the same
   * RecyclerView for a given position.
   */
  private SparseArray<RecyclerView> pageViews = new SparseArray<>();
  /**
   * Ids of the selected tags in the order they were picked. The click handler keeps this list at
   * ten or fewer.
   */
  private List<Integer> selectedIds = new ArrayList<>();

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tag_interested, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    topView.setTheme("_light");
    topView.setIsTransparent(true);
    topView.setRightText("跳过");
    topView.setRightTextColor(R.color.black_4A4A4A);
    topView.setRightTextViewOnClickListener(new DebouncedClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        // This loading dialog is closed by dismissAll in onSaveError or onSaveSuccess.
        DialogManager.getInstance().showLoading(getContext());
        // skipping submits a single id of 0
        List<Integer> tempSelectedIds = new ArrayList<>();
        tempSelectedIds.add(0);
        presenter.saveTagInterests(tempSelectedIds);
      }
    });
    FragmentActivity activity = getActivity();
    // Swipe-back is turned off only when the host is a BaseMvpActivity.
    if (activity instanceof BaseMvpActivity) {
      ((BaseMvpActivity) activity).setSwipeBackEnable(false);
    }

    vp.setAdapter(new PagerAdapter() {

      @Override
      public int getCount() {
        // Zero until showTagInterests fills pages and calls notifyDataSetChanged.
        return pages.size();
      }

      @Override
      public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the RecyclerView itself as the page object, so an identity check
        // is enough.
        return view == o;
      }

      @NonNull
      @Override
      public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = createPage(position);
        container.addView(recyclerView);
        return recyclerView;
      }

      @Override
      public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // createPage returns the cached view for this position, which is the one instantiateItem
        // added, so that same instance is removed. It stays in pageViews for reuse.
        container.removeView(createPage(position));
      }
    });

    btnCommit.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        // Sends the live selectedIds list. No loading dialog is shown on this path, but both save
        // callbacks still call dismissAll.
        presenter.saveTagInterests(selectedIds);
      }
    });

    // Loading starts only after the adapter is set, so showTagInterests has an adapter to notify.
    presenter.loadTagInterests();
  }

  private RecyclerView createPage(final int position) {
    RecyclerView recyclerView = pageViews.get(position);
    if (recyclerView == null) {
      // Built on the first request for a position. Later calls skip all the setup below and return
      // the cached view.
      recyclerView = new RecyclerView(getContext());

      pageViews.put(position, recyclerView);

      final RecyclerView finalRecyclerView = recyclerView;
      // Three columns, so a full page of nine tags fills three rows.
      recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
      recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      recyclerView.setNestedScrollingEnabled(false);
      recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      recyclerView.addItemDecoration(new VerticalSpacingDecoration(DensityUtils.dp2px(8f)));
      recyclerView.setHorizontalScrollBarEnabled(false);
      recyclerView.setVerticalScrollBarEnabled(false);
      // pages.get(position) needs position to be below pages.size(), and getCount reports that
      // size to the pager.
      recyclerView.setAdapter(new BaseAdapter2<TagInterestedResp.DataBean.RowsBean>(getContext(), pages.get(position), R.layout.item_tag_interested) {
        @Override
        public void convert(BaseViewHolder viewHolder, final TagInterestedResp.DataBean.RowsBean rowsBean) {
          viewHolder.setText(R.id.text, rowsBean.getTypeName());
          ImageView ivIcon = (ImageView) viewHolder.findView(R.id.image);
          // Clearing first stops a recycled ImageView from showing the previous tag's icon while
          // the new one loads.
          ImageLoader.with(asFragment()).clear(ivIcon);
          ImageLoader.with(asFragment()).load(rowsBean.getTypeIcon()).applyDefaultOptions().into(ivIcon);

          viewHolder.setVisible(R.id.ivSelected, rowsBean.isSelected());

          viewHolder.getItemView().setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
              if (rowsBean.isSelected()) {
                rowsBean.setSelected(false);
                // The Integer cast selects List.remove(Object), which removes the id by value.
                // Without it, an id of 5 would remove whatever sits at index 5.
                selectedIds.remove((Integer) rowsBean.getId());
              } else {
                // The cap applies only when selecting. With ten ids held, tapping an unselected
                // tag shows a toast and returns before any state changes, while deselecting always
                // works.
                if (selectedIds.size() >= 10) {
                  showToast("最多可选10个");
                  return;
                }
                rowsBean.setSelected(true);
                selectedIds.add(rowsBean.getId());
              }
              // Rebinding this item runs convert again, which shows or hides ivSelected from the
              // updated flag.
              finalRecyclerView.getAdapter().notifyItemChanged(viewHolder.getAdapterPosition());

              updateCommitButton();
            }
          });
        }
      });
    }
    return recyclerView;
  }

  /**
   * Enabled exactly when at least one tag is picked, so removing the last selection disables
   * commit again.
   */
  private void updateCommitButton() {
    if (selectedIds.isEmpty()) {
      btnCommit.setEnabled(false);
    } else {
      btnCommit.setEnabled(true);
    }
  }

  @Override
  public boolean isBackHandled() {
    return true;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void showTagInterests(List<TagInterestedResp.DataBean.RowsBean> tagInterestedRespList) {
    // An empty result leaves pages empty and the indicator unset.
    if (tagInterestedRespList.isEmpty()) {
      return;
    }

    // nine tags per page
    int pageCount = tagInterestedRespList.size() / 9;
    // Worked example: 20 tags give 20 / 9 = 2 with remainder 2, so pageCount becomes 3 and the
    // slices are [0,9), [9,18) and [18,20). 18 tags give exactly two pages. 5 tags give 0 and take
    // the single-page branch.
    if (pageCount <= 0) {
      pages.add(tagInterestedRespList);
    } else {
      int size = tagInterestedRespList.size();
      pageCount = size % 9 > 0 ? pageCount + 1 : pageCount;
      for (int i = 0; i < pageCount; i++) {
        // endIndex is clamped to size, so the last page takes only the tags that are left.
        int endIndex = i * 9 + 9;
        if (size < endIndex) {
          endIndex = size;
        }
        pages.add(tagInterestedRespList.subList(i * 9, endIndex));
      }
    }

    GuideCircleNavigator circleNavigator = new GuideCircleNavigator(getContext());
    circleNavigator.setCircleCount(pages.size());
    // Tapping a dot moves the pager to that page.
    circleNavigator.setCircleClickListener(index -> {
      vp.setCurrentItem(index);
    });
    circleNavigator.setCircleSpacing(DensityUtils.dp2px(14f));
    circleNavigator.setMaxRadius(DensityUtils.dp2px(5f));
    circleNavigator.setMinRadius(DensityUtils.dp2px(4.5f));
    circleNavigator.setNormalCircleColor(ContextCompat.getColor(getContext(), R.color.gray_d8d8d8));
    circleNavigator.setSelectedCircleColor(ContextCompat.getColor(getContext(), R.color.gray_9b9b9b));
    indicator.setNavigator(circleNavigator);
    // ViewPagerHelper.bind forwards pager scrolling and page selection to the indicator, so the
    // dots follow the current page.
    ViewPagerHelper.bind(indicator, vp);

    // Without this the adapter keeps reporting the old count. Afterwards the pager builds pages
    // through instantiateItem and createPage.
    vp.getAdapter().notifyDataSetChanged();
  }

  @Override
  public void showError(String error) {
    showToast(error);
  }

  @Override
  public void onSaveError(String error) {
    // dismissAll closes the loading dialog that skip opened before the error toast is shown.
    DialogManager.getInstance().dismissAll();
    showToast(error);
  }

  @Override
  public void onSaveSuccess() {
    DialogManager.getInstance().dismissAll();
    finishActivity();
  }
}
