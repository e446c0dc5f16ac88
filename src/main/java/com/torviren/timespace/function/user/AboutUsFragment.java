/*
 * Shows the about screen: a title bar with a back button, a version label and two rows that each
 * open a web page. onCreateView inflates the layout and binds the views, onViewCreated fills them,
 * and onDestroyView unbinds. The bound fields can only be used between those calls.
 */
package com.torviren.timespace.function.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.common.activity.web.WebDelegateCache;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.web.SimpleTitleWebClient;

/**
 * 关于我们和版本详情
 */
public class AboutUsFragment extends BaseAppFragment {
	
	@BindView(R.id.topview)
	ImmersionTopView topview;
	@BindView(R.id.ivLogo)
	ImageView ivLogo;
	@BindView(R.id.tvVersion)
	TextView tvVersion;
	@BindView(R.id.tvAboutUs)
	TextView tvAboutUs;
	@BindView(R.id.tvRegProto)
	TextView tvRegProto;
	@BindView(R.id.llContent)
	LinearLayout llContent;
	/**
	 * Kept from onCreateView so onDestroyView can clear the bound view fields.
	 */
	Unbinder unbinder;
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_about_us, container, false);
		unbinder = ButterKnife.bind(this, v);
		return v;
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		topview.setTitle(getString(R.string.app_about_us));
		topview.setBackIconEnable(getActivity());
		// The label joins a fixed prefix with a fixed version string; it is not read from the
		// package info.
		tvVersion.setText("版本号".concat("2.1.2"));
		// DebouncedClickListener runs onNoDoubleClick only for a click it does not treat as a
		// repeat.
		tvAboutUs.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// The title client is cached under the same URL that the next line opens, so the
				// two strings should change together.
				WebDelegateCache.getInstance().put("https://mp.weixin.qq.com/s/b47Xb9Umu9GqdENKy3zhZw",new SimpleTitleWebClient(getString(R.string.app_about_us)));
				WebActivity.start(getActivity(), "https://mp.weixin.qq.com/s/b47Xb9Umu9GqdENKy3zhZw");
			}
		});
		// Follows the same put-then-start order as the row above, with a fixed page title.
		tvRegProto.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				//显示注册协议
				WebDelegateCache.getInstance().put("https://portal.example/Agreement/user.html",new SimpleTitleWebClient("时空梭用户使用协议"));
				WebActivity.start(getActivity(), "https://portal.example/Agreement/user.html");
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs after super; a second unbind on the same binding throws IllegalStateException.
		unbinder.unbind();
	}
}
