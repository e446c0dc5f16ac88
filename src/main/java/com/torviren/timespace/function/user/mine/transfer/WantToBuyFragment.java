/*
 * Want-to-buy page. It inflates fragment_want_to_buy, binds the top bar and two text views, and
 * sets the back icon and the app_want_to_buy title once the view exists. A click on tvFill passes
 * the form page's class name to FragmentActivity.startByName, and a click on tvShowList passes the
 * list page's class name, each with null as the second argument. onDestroyView releases the
 * bindings through the stored Unbinder.
 */
package com.torviren.timespace.function.user.mine.transfer;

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
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.ImmersionTopView;

/**
 * 功    能：求购页面
 */
public class WantToBuyFragment extends BaseMvpFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvFill)
    TextView tvFill;
    @BindView(R.id.tvShowList)
    TextView tvShowList;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_want_to_buy, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // topview is assigned during bind in onCreateView, so it is already set when this callback
        // runs.
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_want_to_buy));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.tvFill, R.id.tvShowList})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvFill:
                // This passes the form page's class name; null is the second argument.
                FragmentActivity.startByName(WantToBuyFormFragment.class.getName(),null);
                break;
            case R.id.tvShowList:
                // This passes the list page's class name, also with null as the second argument.
                FragmentActivity.startByName(WantToBuyListFragment.class.getName(),null);
                break;
        }
    }
}
