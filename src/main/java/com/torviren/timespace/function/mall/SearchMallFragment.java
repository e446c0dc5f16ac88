/*
 * Hosts a product search screen: a top bar with a back button and text box above an embedded
 * ProductListFragment. Text typed in the box is filtered, debounced and passed to that child's
 * search. The soft keyboard opens shortly after the view is created.
 */
package com.torviren.timespace.function.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.filter.EmojiInputFilter;
import com.torviren.timespace.common.view.filter.SpecialCharInputFilter;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SearchMallFragment extends BaseAppFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private ImageInputBox inputBox;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_search,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated without a parent, then given to the top bar as its center view. The back button
        // and input box are looked up inside it.
        View centerView = LayoutInflater.from(getContext()).inflate(R.layout.view_stock_search_view, null);
        topview.setCenterView(centerView);
        topview.setBgColorRes(R.color.app_main_style_color);
        topview.setTheme("_dark");
        // -1 is the same value ProductListFragment uses when no category argument is present.
        ProductListFragment fragment = ProductListFragment.newInstance(-1);
        FragmentUtils.add(getChildFragmentManager(), fragment, R.id.innerContent);
        ImageView btnBack = centerView.findViewById(R.id.topBackIv);
        btnBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getActivity().finish();
            }
        });
        inputBox = centerView.findViewById(R.id.iibInput);
        inputBox.setVisibility(View.VISIBLE);
        inputBox.setmHintText(getString(R.string.app_input_key_to_search));
        // Emoji and special characters are filtered out, and input is capped at 300 characters
        // before it can reach the search.
        inputBox.getEditText().setFilters(new InputFilter[]{new EmojiInputFilter(), new SpecialCharInputFilter(), new InputFilter.LengthFilter(300)});
        // textChanges emits the current text on subscribe, so an empty string reaches search 500
        // ms later, and the child ignores it while not searching. Each burst of typing yields one
        // search, 500 ms after the last change. search uses the child's adapter and state layout,
        // so the child must have built its list first.
        addDisposable(RxTextView.textChanges(inputBox.getEditText())
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.applyDefault())
                .subscribe(sequence -> {
                    fragment.search(sequence.toString());
                }));

        // Opens the soft keyboard 300 ms after the view is created.
        addDisposable(Observable.just(0)
                .delay(300, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.applyDefault()).subscribe(integer -> {
                    KeyboardUtils.showSoftInput(getActivity());
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the Butter Knife-bound topview, so it does not keep the destroyed view.
        unbinder.unbind();
    }
}
