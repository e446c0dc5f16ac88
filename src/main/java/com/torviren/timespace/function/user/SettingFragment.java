/*
 * Older settings screen, marked deprecated, with a title bar, an upgrade flag read from
 * AppStateManager and rows bound through ButterKnife. Clicks on the three annotated rows reach
 * onViewClicked, which opens MineSettingFragment for the personal info row.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.user.mine.info.MineSettingFragment;
import com.torviren.timespace.model.AppStateManager;

/**
 * 设置页面
 */
@Deprecated
public class SettingFragment extends BaseAppFragment {
	
	@BindView(R.id.topview)
	ImmersionTopView topview;
	@BindView(R.id.tvMineInfo)
	TextView tvMineInfo;
	@BindView(R.id.tvCacheSize)
	TextView tvCacheSize;
	@BindView(R.id.llCheckUpdate)
	LinearLayout llCheckUpdate;
	@BindView(R.id.tvSafeInfo)
	TextView tvSafeInfo;
	@BindView(R.id.ivUpgradeFlag)
	ImageView ivUpgradeFlag;
	/**
	 * Kept from onCreateView so onDestroyView can clear the bound fields.
	 */
	Unbinder unbinder;
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_setting, container, false);
		unbinder = ButterKnife.bind(this, v);
		return v;
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		topview.setBackIconEnable(getActivity());
		topview.setTitle(getString(R.string.app_setting));
		
		// Uses the same stored notify state that MoreSettingFragment sets during its upgrade
		// check.
		if(AppStateManager.getInstance().getNotifyShown()){
			ivUpgradeFlag.setVisibility(View.VISIBLE);
		}else {
			ivUpgradeFlag.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
	
	@OnClick({R.id.llCheckUpdate, R.id.tvMineInfo, R.id.tvSafeInfo})
	public void onViewClicked(View view) {
		// Only tvMineInfo has a case; the other two listed ids fall to default.
		switch (view.getId()) {
			case R.id.tvMineInfo:
				showMineInfo();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 跳入到个人信息
	 */
	private void showMineInfo(){
		// Starts the fragment host by class name with null arguments.
		FragmentActivity.startByName(MineSettingFragment.class.getName(), null);
	}
	
}
