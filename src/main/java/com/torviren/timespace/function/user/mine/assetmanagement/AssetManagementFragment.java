/*
 * Shows the user's asset screen: a title bar, a balance, and entries that open withdrawal, the
 * asset list and the bill list. onCreateView inflates the layout and binds the views.
 * onViewCreated wires the entries and asks mineAssetListPresenter for tokens, and the answer comes
 * back through the three MineAssetListView callbacks, which write tvMoney. Withdrawal screens
 * start with request code 1, and a RESULT_OK for that code fetches the balance again. The bound
 * views are usable only between onCreateView and onDestroyView.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import android.app.Activity;
import android.content.Intent;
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
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.user.UserSafeInfoFragment;
import com.torviren.timespace.function.user.bill.TokenBillListFragment;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListFragment;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListView;
import com.torviren.timespace.function.user.withdraw.WithdrawFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.FunSwitchResp;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.List;

public class AssetManagementFragment extends BaseAppFragment implements MineAssetListView {

    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvWithdraw)
    View tvWithdraw;
    @BindView(R.id.tvMine)
    View tvMine;
    @BindView(R.id.tvRealState)
    TextView tvRealState;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvWithdrawLabel)
    TextView tvWithdrawLabel;
    @BindView(R.id.vWithdraw)
    View vWithdraw;
    @BindView(R.id.tctBill)
    TextView tctBill;

    /**
     * Filled through AssetManagementFragmentPresenterBinder. loadAssets dereferences it, so it
     * must be bound before onViewCreated runs.
     */
    MineAssetListPresenter mineAssetListPresenter;

    public AssetManagementFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asset_management, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("资产管理");
        // Switch 8 controls the withdraw entry. When it exists and is shown, its function name
        // becomes the label. When it exists but is hidden, both tvWithdraw and vWithdraw are
        // removed. When getFunSwitch returns null, the layout stays as inflated.
        FunSwitchResp.DataBean asSwitch = AppStateManager.getInstance().getFunSwitch(8);
        if (null != asSwitch) {
            if (asSwitch.isShowStatus()) {
                tvWithdrawLabel.setText(asSwitch.getFunctionName());
            } else {
                tvWithdraw.setVisibility(View.GONE);
                vWithdraw.setVisibility(View.GONE);
            }
        }

        // The click listener below checks the object read here, not a fresh read made at click
        // time.
        final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        tvWithdraw.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 实名认证,
                if (StringUtils.isEmpty(userInfo.getPhone())
                        || !userInfo.isReal()
                        || !userInfo.isPayPwd()) {
                    // Reached when the phone is empty, the user is not real-name verified, or no
                    // pay password is set. UserSafeInfoFragment receives WithdrawFragment's class
                    // name and is started with request code 1, the code onActivityResult reloads
                    // on.
                    FragmentActivity.startForResult(
                            asFragment(),
                            UserSafeInfoFragment.newInstance(WithdrawFragment.class.getName()),
                            1);
                } else {
                    openWithdraw();
                }
            }
        });

        tvMine.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                FragmentActivity.startByName(MineAssetListFragment.class.getName(), null);
            }
        });

        tctBill.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 666 is the same value loadAssets passes to fetchTokens.
                FragmentActivity.startFragment(TokenBillListFragment.newInstance(666));
            }
        });
        loadAssets();
    }

    private void loadAssets() {
        // The arguments 666 and 1 are passed as they are. Results arrive in showTokens,
        // showTokensEmpty or showTokensError.
        mineAssetListPresenter.fetchTokens(666, 1);
    }

    private void openWithdraw() {
        // Uses the same request code 1 as the safety-info path, so finishing either screen with
        // RESULT_OK reloads the balance.
        FragmentActivity.startForResult(asFragment(), new WithdrawFragment(), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code or request code leaves the shown balance unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {//刷新钱包
                loadAssets();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the superclass call. unbind throws if it runs twice
        // without a new onCreateView in between.
        unbinder.unbind();
    }

    @Override
    public void showTokens(List<WalletTokenListResp.DataBean> beans) {
        // Only the first entry is displayed. An empty result must arrive through showTokensEmpty,
        // because get(0) needs at least one element.
        WalletTokenListResp.DataBean dataBean = beans.get(0);

        // A null first entry leaves tvMoney as it was.
        if (null!=dataBean) {
            tvMoney.setText(BigDecimalUtils.formatMoney(dataBean.getTokenNum()).concat(StringUtils.getString(R.string.app_tct)));
        }
    }

    @Override
    public void showTokensEmpty() {
        // Empty and error results show the same zero balance. Only showTokensError also shows a
        // toast.
        tvMoney.setText("0.00"+StringUtils.getString(R.string.app_tct));
    }

    @Override
    public void showTokensError(String msg) {
        tvMoney.setText("0.00"+StringUtils.getString(R.string.app_tct));
        showToast(msg);
    }
}
