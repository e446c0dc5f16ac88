package com.torviren.timespace.function.stock.detail.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;

/**
 * News page of a person. Like StockNewsFragment it only inflates the fixed news layout; it binds
 * no views and takes no data.
 */
public class PersonNewsFragment extends BaseAppFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stock_news, null);
        return v;
    }
}
