/*
 * A full-screen dialog that turns typed text into AMap input tips near the cached location and
 * sends the tapped tip back to the fragment that opened it. Every text change in etInput passes
 * through an RxBinding subscription. Empty text clears the list; any other text starts an
 * asynchronous Inputtips query whose listener filters and shows the results in the shared tips
 * list. A chosen tip is converted by PoiSearchPresenter.fromTip and passed to the target
 * fragment's onActivityResult with code 1, then the dialog dismisses. Tapping the cancel text or
 * the background only dismisses.
 */
package com.torviren.timespace.function.region;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.presenter.location.PoiSearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class LbsTipSearchFragment extends BaseMvpFragment {
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.cvSearch)
    FrameLayout cvSearch;

    Unbinder unbinder;

    /**
     * Shared with the adapter by reference and refilled in place by showTips and clearTips.
     */
    private List<Tip> tips = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless dialog style lets the layout fill the window.
        setStyle(STYLE_NO_FRAME, R.style.SearchDialog_Alpha);
        setReady(true);
    }

    @Override
    protected View getLayoutTargetView() {
        return etInput;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lbs_tips_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(createTipAdapter());
        tvCancel.setOnClickListener(dismissListener);
        rootView.setOnClickListener(dismissListener);
        // Each touch on the list is also fed to rootView, so rootView's click handling, which
        // dismisses, sees taps made over the list. Returning false leaves the RecyclerView's
        // scrolling and item clicks working.
        recyclerView.setOnTouchListener((v, event) -> {
            rootView.onTouchEvent(event);
            return false;
        });
        addDisposable(
                RxTextView.textChanges(etInput)
                        .subscribe(charSequence -> {
                            // textChanges also emits the current text when subscribed, so the
                            // empty box clears the list on open.
                            int length = charSequence.length();
                            if (length <= 0) {
                                clearTips();
                            } else {
                                searchTips(getContext(), charSequence.toString());
                            }
                        })
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private BaseAdapter2<Tip> createTipAdapter() {
        return new BaseAdapter2<Tip>(getContext(), tips, R.layout.item_search_poi) {
            @Override
            public void convert(BaseViewHolder holder, Tip tip) {
                String title = tip.getName();
                // A non-empty district is appended in brackets. For example, name "Park" and
                // district "North" give "Park(North)"; an empty district leaves just the name.
                holder.setText(R.id.tvTitle, !StringUtils.isEmpty(tip.getDistrict()) ? title + "(" + tip.getDistrict() + ")" : title);
                // Falls back to the district when the address is empty.
                holder.setText(R.id.tvDetail, StringUtils.isEmpty(tip.getAddress()) ? tip.getDistrict() : tip.getAddress());
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("result", PoiSearchPresenter.fromTip(tip));
                        // The result goes straight to the target fragment with code 1, the code
                        // LbsPoiSearchFragment checks, and only then does the dialog close.
                        getTargetFragment().onActivityResult(1, Activity.RESULT_OK, intent);
                        dismiss();
                    }
                });
            }
        };
    }

    public void searchTips(Context context, String keyword) {
        // Without a cached location no query is sent and the current tips stay as they are.
        AMapLocation l = AppStateManager.getInstance().getLocation();
        if (l != null) {
            // Falls back to the AOI name for an empty keyword. The text-change path never reaches
            // this, because empty text clears instead.
            String keyWord = StringUtils.isEmpty(keyword) ? l.getAoiName() : keyword;
            LatLonPoint cityLatLonPoint = new LatLonPoint(l.getLatitude(), l.getLongitude());
            // With no city given and city limiting off, results are not confined to one city; the
            // point set below biases them toward the device.
            InputtipsQuery inputtipsQuery = new InputtipsQuery(keyWord, null);
            inputtipsQuery.setLocation(cityLatLonPoint);
            inputtipsQuery.setCityLimit(false);//是否强制限制在当前城市
            Inputtips inputTips = new Inputtips(context, inputtipsQuery);
            inputTips.setInputtipsListener((list, rCode) -> {
                // AMap reports success as 1000.
                if (rCode == 1000 ) {// 正确返回
                    // A null or empty result clears the list, so tips from the previous text do
                    // not linger.
                    if(list!=null && !list.isEmpty()) {
                        showTips(list);
                    }else {
                        clearTips();
                    }
                } else {
                    // Any other code keeps the old tips and shows a network error toast.
                    ToastUtils.showToast(getString(R.string.app_net_request_error));
                }
            });
            // Returns at once; the listener above runs when the response arrives.
            inputTips.requestInputtipsAsyn();
        }
    }


    private void showTips(List<Tip> tipList) {
        // Gathers tips with no coordinate first and removes them afterwards, because removing
        // while iterating the same list would throw ConcurrentModificationException. Every shown
        // tip then has a point for fromTip. This changes the caller's list.
        List<Tip> pointNull = new ArrayList<>();
        for (Tip t : tipList) {
            if (t.getPoint() == null) {
                pointNull.add(t);
            }
        }
        if (!pointNull.isEmpty()) {
            tipList.removeAll(pointNull);
        }
        tips.clear();
        tips.addAll(tipList);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void clearTips() {
        tips.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * One listener serves both the cancel text and the background. It is set at construction,
     * before onViewCreated attaches it.
     */
    private DebouncedClickListener dismissListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            dismiss();
        }
    };
}
