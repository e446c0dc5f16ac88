/*
 * Shows the mall screen: a search box and a message icon placed in the top bar, a filter dropdown
 * filled from the star-type request, and a ProductListFragment added into the content container
 * that does the listing. Typed text reaches the list through a debounced stream. A dropdown pick
 * clears the box, hides the keyboard and filters the list by the chosen type id. The dropdown is
 * collapsed when the search box or message button is tapped or the fragment is hidden. Views are
 * bound in onCreateView, wired in onViewCreated, and released in onDestroyView after the listener
 * and search stream are cleared.
 */
package com.torviren.timespace.function.mall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.presenter.message.MessageCountView;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.RxSchedulers;
import com.torviren.timespace.common.util.util.ActivityUtil;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.message.MessageListFragment;
import com.torviren.timespace.model.MallApi;
import com.torviren.timespace.model.bean.StarTypeResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class Mall2Fragment extends BaseMvpFragment implements MessageCountView {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.filterDropdownView)
    FilterDropdownView filterDropdownView;
    Unbinder unbinder;
    private TextView messageCountView;


    /**
     * Set in initSearchView and used both by the debounced search stream and by the dropdown
     * listener, which clears it.
     */
    private ImageInputBox searchInput;
    /**
     * Holds the search text subscription so onDestroyView can dispose it; it is kept apart from
     * the base fragment's addDisposable calls.
     */
    private Disposable searchDisposable;


    /**
     * Created in initProductList, which runs after initSearchView, so it is still null when the
     * search stream is first subscribed.
     */
    private ProductListFragment productListFragment;
    private boolean isFirstShow = true;

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_two,null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSearchView();
        initProductList();
    }

    private void initSearchView() {

        // The search layout is inflated with no parent and handed to the top bar as its centre
        // view; its plain text child is hidden so the input box shows instead.
        View searchView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_search_view, null);
        topview.setCenterView(searchView);
        topview.setBgColor(R.color.app_main_style_color);
        topview.setTheme("_dark");

        searchView.findViewById(R.id.text).setVisibility(View.GONE);
        searchInput = searchView.findViewById(R.id.iibInput);
        searchInput.setVisibility(View.VISIBLE);
        searchInput.setmHintText("输入关键字搜索");

        searchInput.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismissFilterDropdown();
            }
        });

        // Each text change waits for 500 ms of quiet before emitting, so typing "abc" quickly
        // yields one search rather than three; the handler reads the box's current input string
        // rather than the emitted value.
        searchDisposable = RxTextView.textChanges(searchInput.getEditText())
                .debounce(500L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.ioToMain())
                .subscribe(s -> {
                    // Skips the search until the list fragment exists and is attached, which
                    // covers emissions before initProductList has run or while the fragment is not
                    // added.
                    if (productListFragment != null && productListFragment.isAdded()) {
                        productListFragment.search(searchInput.getInputString());
                    }
                });


        ImageView messageButton = searchView.findViewById(R.id.ivMessage);
        messageButton.setOnClickListener(v -> {
            dismissFilterDropdown();
            FragmentActivity.startByName(MessageListFragment.class.getName(), null);
        });
        messageCountView = searchView.findViewById(R.id.tvMessageCount);


        // starTypeObserver is a field initializer, so it is already assigned here even though it
        // is declared further down; its result fills the filter dropdown.
        new MallApi().getStarTypes(starTypeObserver);

    }

    private void initProductList() {
        productListFragment = ProductListFragment.newInstance(0);
        addFragment(productListFragment, R.id.content);
        filterDropdownView.setOnSelectListener(bean -> {
            // Clearing the box also counts as a text change, so about 500 ms later the debounced
            // stream calls search with an empty string, after the type filter below has been
            // applied.
            searchInput.setInputString("");
            ActivityUtil.hideSoftInput(getActivity());
            productListFragment.filterByType(bean.getId());
        });

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reapplies the dark top bar theme; being hidden collapses any open
        // dropdown.
        if (!hidden) {
            topview.setTheme("_dark");
            if (isFirstShow) {
                isFirstShow = false;
            }
        } else {
            dismissFilterDropdown();
        }
    }

    private void dismissFilterDropdown() {
        if (filterDropdownView != null) {
            filterDropdownView.collapse();
        }
    }


    /**
     * Receives the star-type list: a success response becomes the dropdown data, while a failed
     * response or a ResponseThrowable error shows its message. Other errors are ignored.
     */
    Observer<StarTypeResp> starTypeObserver = new Observer<StarTypeResp>() {
        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(StarTypeResp value) {
            handleResult(value);
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof ResponseThrowable) {
                showMessage(((ResponseThrowable) e).message);
            }
        }

        @Override
        public void onComplete() {

        }

        public void handleResult(StarTypeResp resp) {
            if (resp.isSuccess()) {
                filterDropdownView.setData(resp.getContent());
            } else {
                showMessage(resp.getStatusMsg());
            }
        }
    };


    /**
     * Both count methods use messageCountView, which is assigned only inside initSearchView.
     */
    @Override
    public void showMessageCount(int count) {
        messageCountView.setVisibility(View.VISIBLE);
        messageCountView.setText(String.valueOf(count));
    }

    @Override
    public void hideMessageCount() {
        messageCountView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The listener is dropped and the search stream disposed before unbind, because unbind
        // nulls filterDropdownView; reversing the order would dereference a null field.
        filterDropdownView.setOnSelectListener(null);
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
        super.onDestroyView();
        unbinder.unbind();
    }
}
