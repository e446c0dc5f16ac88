/*
 * Order search screen. It binds a top bar and two clickable text views, sets the bar's back icon
 * and title once the view exists, and releases the bindings in onDestroyView.
 */
package com.torviren.timespace.function.timeexchange;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.ImmersionTopView;

public class OrderFragment extends BaseMvpFragment {
    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.searchByData)
    TextView searchByData;
    @BindView(R.id.currentDay)
    TextView currentDay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the host activity to the top bar's back icon; getActivity is non-null while the
        // fragment's view exists.
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_order_search));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both entries show the same toast string and start no search.
     */
    @OnClick({R.id.searchByData, R.id.currentDay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchByData:
                showToast(getString(R.string.app_develop_ing));
                break;
            case R.id.currentDay:
                showToast(getString(R.string.app_develop_ing));
                break;
        }
    }
}
