/*
 * Shows one block of text under a titled top bar with a back icon. newInstance stores the text in
 * the arguments under the key data and onViewCreated reads it back, so the fragment needs to be
 * created through newInstance to have text to show.
 */
package com.torviren.timespace.function.user.helper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.ImmersionTopView;

/**
 * 知识
 */
public class TextFragment extends BaseAppFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.text)
    TextView text;

    Unbinder unbinder;

    /**
     * Arguments are kept by the system when it recreates the fragment, unlike a constructor
     * parameter.
     */
    public static TextFragment newInstance(String str){
        TextFragment fragment=new TextFragment();
        Bundle bundle=new Bundle();
        bundle.putString("data",str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_text, container, false);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle(getString(R.string.app_help));
        topview.setBackIconEnable(getActivity());
        // Reads the same data key newInstance wrote; a null string leaves the view empty.
        String str=getArguments().getString("data");
        text.setText(str);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
