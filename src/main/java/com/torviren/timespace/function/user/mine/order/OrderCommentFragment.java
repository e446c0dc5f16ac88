/*
 * Lets the user rate an order from one to five stars in a horizontal list and enter text, then
 * submits both. Tapping a star stores its position, and rebinding lights every star up to it. The
 * commit button sends the "params" argument, the text and position plus one to `presenter`. On
 * success the activity finishes with `RESULT_OK`, which lets the caller that opened it for a
 * result react.
 */
package com.torviren.timespace.function.user.mine.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.BlankDivider;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentFragment extends BaseAppFragment implements OrderCommentView {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_comment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private BaseAdapter2<String> adapter;
    private List<String> ratings = new ArrayList<>();

    /**
     * Zero-based index of the chosen star. It starts at 4, so all five stars are lit, and it is
     * sent as `selectedIndex + 1`, giving values 1 to 5.
     */
    private int selectedIndex = 4;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("评论");
        topview.setBackIconEnable(getActivity());

        ratings.add("非常差");
        ratings.add("比较差");
        ratings.add("一般");
        ratings.add("还不错");
        ratings.add("很满意");

        adapter = new BaseAdapter2<String>(getContext(), ratings, R.layout.item_rating_bar) {
            @Override
            public void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.tvText, item);
                // Stars at or before the chosen position are lit. For example, tapping the third
                // item (position 2) lights positions 0 to 2 and submits a rating of 3.
                if (holder.getLayoutPosition() <= selectedIndex) {
                    holder.setImageResource(R.id.ivStar, R.drawable.ico_star_light);
                    holder.setTextColorRes(R.id.tvText, R.color.black_33);
                } else {
                    holder.setImageResource(R.id.ivStar, R.drawable.ico_star_gray);
                    holder.setTextColorRes(R.id.tvText, R.color.gray_666666);
                }
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The position is read when the click happens, not when the row was bound,
                        // so it is current. A full rebind then redraws every star.
                        selectedIndex = holder.getLayoutPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // Turns off nested scrolling for the star list so it does not take part in its parent's
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new BlankDivider(getContext(), DensityUtils.dp2px(3f), 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        btnCommit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle arguments = getArguments();
                // Without arguments the click does nothing and gives no feedback. A missing
                // "params" key passes null to the presenter.
                if (arguments != null) {
                    String params = arguments.getString("params");
                    presenter.submitComment(params, etInput.getText().toString(), selectedIndex + 1);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.btnCommit)
    Button btnCommit;

    @Override
    public void showCommentSuccess() {
        showToast("已评论");
        // Assumes the fragment is still attached when the presenter reports success;
        // `getActivity()` is used without a null check.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showCommentFailed(String msg) {
        showToast(msg);
    }

    /**
     * Not assigned in this class, so it must be set before the commit button can be clicked.
     */
    OrderCommentPresenter presenter;
}
