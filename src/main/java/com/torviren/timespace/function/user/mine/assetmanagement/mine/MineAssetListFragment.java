/*
 * Shows the user's tokens as one list: a header row with one or two horizontally paged cards for
 * the tokens with ids 666 and 999, then one summary row for each other token. The presenter
 * fetches the tokens and calls back showTokens, showTokensEmpty or showTokensError. showTokens
 * regroups the response into the tokens field, which the adapter reads. Buttons on cards and rows
 * open the recharge, bill or withdraw screens. Recharge and withdraw are started for a result, and
 * a successful return reloads the list. If the stored user info lacks a phone, real-name status or
 * pay password, withdrawing first opens UserSafeInfoFragment and then continues with the
 * remembered token.
 */
package com.torviren.timespace.function.user.mine.assetmanagement.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigman.wmzx.customcardview.library.CardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.LinearSpacingDecoration;
import com.torviren.timespace.common.view.decoration.BlankDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.user.UserSafeInfoFragment;
import com.torviren.timespace.function.user.bill.TokenBillListFragment;
import com.torviren.timespace.function.user.token.recharge.RechargeFragment;
import com.torviren.timespace.function.user.withdraw.WithdrawFragment;
import com.torviren.timespace.function.user.withdraw.WithdrawTokenFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.FunSwitchResp;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.ArrayList;
import java.util.List;

public class MineAssetListFragment extends BaseAppFragment implements MineAssetListView {
    /**
     * Assigned through MineAssetListPresenterBinder.bindPresenter. loadTokens dereferences it from
     * onViewCreated, so it must be set by then.
     */
    MineAssetListPresenter presenter;
    /**
     * Keeps the ButterKnife binding made in onCreateView. onDestroyView releases it, which sets
     * the four bound views back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    String countUnit = "个";
    /**
     * Appended after every formatted value in buildTimeLabel.
     */
    String secondUnit = "秒";
    /**
     * Reads the tokens field directly. View type 1 is the TokenHeader row and type 0 is a DataBean
     * summary row.
     */
    private BaseAdapter2<Object> adapter;
    /**
     * Mixed list behind the adapter. After a load its first entry is a TokenHeader and the rest
     * are DataBean items. The instance is cleared and refilled but never replaced, because the
     * adapter was built on this exact list.
     */
    private List<Object> tokens = new ArrayList<>();
    /**
     * Token whose withdraw click was sent to UserSafeInfoFragment under request 2.
     * onActivityResult reads it to pick the matching withdraw screen.
     */
    private Object pendingToken;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine_asset_list, container, false);
        // Must run before onViewCreated, which uses the @BindView fields right away.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_hold_asset));
        // getItemViewType picks the type from the item's class, createHolder builds the holder for
        // that type, and convert sends binding to bindTokenSummary or bindHeader.
        adapter = new BaseAdapter2<Object>(getContext(), tokens, R.layout.item_mine_asset_list) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Goes through the overridden createHolder so that type 1 gets the
                // item_mine_asset_header layout, while type 0 falls back to super.createHolder.
                return createHolder(parent, viewType);
            }

            @Override
            public void convert(BaseViewHolder holder, Object tokenable) {
                // Every item that is not a DataBean is cast to TokenHeader. getItemViewType has
                // already thrown for any other class.
                if (tokenable instanceof WalletTokenListResp.DataBean) {
                    bindTokenSummary(holder, (WalletTokenListResp.DataBean) tokenable);
                } else {
                    bindHeader(holder, (TokenHeader) tokenable);
                }
            }

            @Override
            public BaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
                BaseViewHolder vh;
                if (viewType == 0) {
                    vh = super.createHolder(parent, viewType);
                } else if (viewType == 1) {
                    vh = BaseViewHolder.create(context, parent, R.layout.item_mine_asset_header, viewType);
                    bindClickListeners(parent, vh, viewType);
                } else {
                    // Only types 0 and 1 come from getItemViewType, so this branch is reached only
                    // if those two drift apart.
                    throw new UnsupportedOperationException("未实现的绑定");
                }
                return vh;
            }

            @Override
            public int getItemViewType(int position) {
                Object object = tokens.get(position);
                if (object instanceof WalletTokenListResp.DataBean) {
                    return 0;
                } else if (object instanceof TokenHeader) {
                    return 1;
                } else {
                    // Any object in tokens other than a DataBean or a TokenHeader throws here when
                    // the list lays it out.
                    throw new UnsupportedOperationException("未实现的绑定");
                }
            }
        };
        recyclerView.addItemDecoration(new BlankDivider(getContext(), DensityUtils.dpToPx(10), 1));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh calls the presenter directly and skips stateLayout.onStateAction(),
        // unlike loadTokens.
        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.fetchTokens(null, null));
        // The retry on the state layout goes through loadTokens, which also calls onStateAction
        // first.
        stateLayout.setOnRefreshClickListener(v -> loadTokens());

        loadTokens();
    }

    /**
     * Builds the child list inside the header row: the primary token first, then the secondary
     * token when present. primaryToken is never null here, because showTokens and showTokensEmpty
     * both fill it before the header is added.
     */
    private void bindHeader(BaseViewHolder holder, final TokenHeader tokenHeader) {
        final RecyclerView childRecyclerView = (RecyclerView) holder.findView(R.id.recyclerView);
        final List<WalletTokenListResp.DataBean> list = new ArrayList<>();
        list.add(tokenHeader.primaryToken);
        if (tokenHeader.secondaryToken != null) {
            list.add(tokenHeader.secondaryToken);
        }
        // Layout manager, decorations and snap helper are set up only on the first bind of this
        // holder. When a holder is rebound, repeating them would stack duplicate decorations, and
        // a second PagerSnapHelper fails because a fling listener is already set.
        if (childRecyclerView.getAdapter() == null) {
            childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            childRecyclerView.addItemDecoration(new BlankDivider(getContext(), DensityUtils.dpToPx(11), 0));
            childRecyclerView.addItemDecoration(new LinearSpacingDecoration(DensityUtils.dpToPx(11), 0));
            new PagerSnapHelper().attachToRecyclerView(childRecyclerView);
        }
        // A new adapter is set on every bind, so the cards always reflect the tokenHeader passed
        // in now.
        childRecyclerView.setAdapter(new BaseAdapter2<WalletTokenListResp.DataBean>(getContext(), list, R.layout.item_mine_asset_header_inner) {
            @Override
            public void convert(BaseViewHolder holder, WalletTokenListResp.DataBean dataBean) {
                bindTokenCard(holder, dataBean, tokenHeader);
            }
        });
    }

    /**
     * Fills a non-header row from the time fields: usable equals timeNum minus frozenTimeNum. For
     * example, 120 held and 20 frozen give 100 usable. Held and usable pass through formatMoney
     * before buildTimeLabel, while frozen is passed as its raw String.valueOf text.
     */
    private void bindTokenSummary(BaseViewHolder holder, final WalletTokenListResp.DataBean dataBean) {
        String timeNumValue = String.valueOf(dataBean.getTimeNum());
        String frozenTimeNumValue = String.valueOf(dataBean.getFrozenTimeNum());
        String usableNumValue = BigDecimalUtils.subtractToString(timeNumValue, frozenTimeNumValue);
        String totalTimeValue = BigDecimalUtils.formatMoney(timeNumValue);
        String usableTimeValue = BigDecimalUtils.formatMoney(usableNumValue);
        SpanUtils span = new SpanUtils();
        span.append(dataBean.getTokenName()).appendSpace(DensityUtils.dpToPx(10));
        span.append("(" + dataBean.getTokenCode() + ")");
        holder.setText(R.id.tvTitle, span.create());
        holder.setText(R.id.tvHold, buildTimeLabel("所持时间", totalTimeValue));
        holder.setText(R.id.tvFreeze, buildTimeLabel("冻结", frozenTimeNumValue));
        holder.setText(R.id.tvUsable, buildTimeLabel("可用", usableTimeValue));
        // Opens the bill list for this token's id.
        holder.setOnClickListener(R.id.tvBill, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FragmentActivity.startFragment(TokenBillListFragment.newInstance(dataBean.getId()));
            }
        });
    }

    /**
     * Two-line label: the label text at a 36 dp line height, then the value from formatUpToTwo
     * with secondUnit appended, drawn in black_222.
     */
    private CharSequence buildTimeLabel(String label, String value) {
        return new SpanUtils()
                .append(label).setLineHeight(DensityUtils.dpToPx(36), 3)
                .appendLine()
                .append(BigDecimalUtils.formatUpToTwo(value).concat(secondUnit))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.black_222))
                .create();
    }

    /**
     * Same layout as buildTimeLabel but with no unit, and the value is drawn at size 17 in bold.
     */
    private CharSequence buildAmountLabel(String label, String value) {
        return new SpanUtils()
                .append(label).setLineHeight(DensityUtils.dpToPx(36), 3)
                .appendLine()
                .append(BigDecimalUtils.formatUpToTwo(value))
                .setFontSize(17, true)
                .setBold()
                .create();
    }

    private void bindTokenCard(BaseViewHolder holder, final WalletTokenListResp.DataBean dataBean, TokenHeader tokenHeader) {
        // With only the primary card it fills the width. With two cards each one is fixed at 330
        // dp.
        if (tokenHeader.secondaryToken == null) {
            ViewGroup.LayoutParams layoutParams = holder.getItemView().getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ViewGroup.LayoutParams layoutParams = holder.getItemView().getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(330);
        }
        // Usable equals tokenNum minus frozenTokenNum as strings through BigDecimalUtils. For
        // example, 50 held and 5 frozen give 45.
        String hold = String.valueOf(dataBean.getTokenNum());
        String freeze = String.valueOf(dataBean.getFrozenTokenNum());
        String usable = BigDecimalUtils.subtractToString(hold, freeze);
        // The header holds only the id 666 token (from the response or createDefaultToken) and the
        // id 999 token, so one of these two branches runs on every bind. Each branch sets its own
        // colour, title, labels and action set.
        if (666 == dataBean.getId()) {
            CardView cardview = (CardView) holder.findView(R.id.cardView);
            cardview.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            holder.setText(R.id.tvTitle, "钱包");
            holder.setText(R.id.tvHold, buildAmountLabel("余额", hold));
            holder.setText(R.id.tvFreeze, buildAmountLabel("冻结", freeze));
            holder.setText(R.id.tvUsable, buildAmountLabel("可用", usable));
            bindCoinActions(holder);
        } else if (999 == dataBean.getId()) {
            CardView cardview = (CardView) holder.findView(R.id.cardView);
            cardview.setCardBackgroundColor(Color.parseColor("#F3A700"));
            holder.setText(R.id.tvTitle, dataBean.getTokenName());
            holder.setText(R.id.tvHold, buildAmountLabel("总持仓", hold));
            holder.setText(R.id.tvFreeze, buildAmountLabel("锁仓", freeze));
            holder.setText(R.id.tvUsable, buildAmountLabel("可用", usable));
            bindTimeTokenActions(holder);
        }

        // Request 1 goes through openRecharge, and a successful return reloads the list.
        holder.setOnClickListener(R.id.tvRecharge, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openRecharge(dataBean);
            }
        });
        holder.setOnClickListener(R.id.tvBill, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FragmentActivity.startFragment(TokenBillListFragment.newInstance(dataBean.getId()));
            }
        });
        holder.setOnClickListener(R.id.tvWithdrawalsCoin, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                UserInfoTable use = AppStateManager.getInstance().getUserInfo();
                // Withdrawing needs a phone, real-name verification and a pay password; otherwise complete them first
                if (StringUtils.isEmpty(use.getPhone()) || !use.isReal() || !use.isPayPwd()) {
                    // onActivityResult uses this once request 2 comes back with RESULT_OK.
                    pendingToken = dataBean;
                    FragmentActivity.startForResult(asFragment(), new UserSafeInfoFragment(), 2);
                } else {
                    // Id 666 goes to WithdrawFragment and any other id goes to
                    // WithdrawTokenFragment with that id. Both use request 3, which reloads the
                    // list on success.
                    if (dataBean.getId() == 666) {
                        FragmentActivity.startForResult(asFragment(), new WithdrawFragment(), 3);
                    } else {
                        FragmentActivity.startForResult(asFragment(), WithdrawTokenFragment.newInstance(dataBean.getId()), 3);
                    }
                }
            }
        });
    }

    /**
     * First makes every action view visible and sets the default withdraw text, clearing any state
     * left on the holder by an earlier bind. It then applies function switches 12, 11 and 13 to
     * withdraw, recharge and bill. A missing switch keeps the defaults. A switch whose showStatus
     * is false hides that action and a divider. Otherwise its functionName becomes the button
     * text.
     */
    private void bindTimeTokenActions(BaseViewHolder holder) {
        holder.setText(R.id.tvWithdrawalsCoin, "提币");
        holder.setVisible(R.id.tvWithdrawalsCoin, true);
        holder.setVisible(R.id.tvRecharge, true);
        holder.setVisible(R.id.tvBill, true);
        holder.setVisible(R.id.llBottomLayout, true);
        holder.setVisible(R.id.lineRecharge, true);
        holder.setVisible(R.id.lineWithdraw, true);

        FunSwitchResp.DataBean withdrawalsData = AppStateManager.getInstance().getFunSwitch(12);
        FunSwitchResp.DataBean rechargeData = AppStateManager.getInstance().getFunSwitch(11);
        FunSwitchResp.DataBean billData = AppStateManager.getInstance().getFunSwitch(13);
        if (withdrawalsData != null) {
            if (withdrawalsData.isShowStatus()) {
                holder.setText(R.id.tvWithdrawalsCoin, withdrawalsData.getFunctionName());
            } else {
                holder.setVisible(R.id.tvWithdrawalsCoin, false);
                holder.setVisible(R.id.lineWithdraw, false);
            }
        }
        if (rechargeData != null) {
            if (rechargeData.isShowStatus()) {
                holder.setText(R.id.tvRecharge, rechargeData.getFunctionName());
            } else {
                holder.setVisible(R.id.tvRecharge, false);
                holder.setVisible(R.id.lineRecharge, false);
            }
        }
        if (billData != null) {
            if (billData.isShowStatus()) {
                holder.setText(R.id.tvBill, billData.getFunctionName());
            } else {
                holder.setVisible(R.id.tvBill, false);
                holder.setVisible(R.id.lineWithdraw, false);
            }
        }

        // Checked only after all three switches are applied, so the bottom bar is hidden only when
        // every action ended up hidden.
        if (!holder.isVisible(R.id.tvWithdrawalsCoin)
                && !holder.isVisible(R.id.tvRecharge)
                && !holder.isVisible(R.id.tvBill)) {
            holder.setVisible(R.id.llBottomLayout, false);
        }
    }

    /**
     * Resets the same views as bindTimeTokenActions, but applies only switch 10 to the withdraw
     * action. Recharge and bill stay visible, and the bottom bar is never hidden here.
     */
    private void bindCoinActions(BaseViewHolder holder) {
        holder.setText(R.id.tvWithdrawalsCoin, "提现");
        holder.setVisible(R.id.tvWithdrawalsCoin, true);
        holder.setVisible(R.id.tvRecharge, true);
        holder.setVisible(R.id.tvBill, true);
        holder.setVisible(R.id.llBottomLayout, true);
        holder.setVisible(R.id.lineRecharge, true);
        holder.setVisible(R.id.lineWithdraw, true);

        FunSwitchResp.DataBean withdrawalsData = AppStateManager.getInstance().getFunSwitch(10);
        if (withdrawalsData != null) {
            if (withdrawalsData.isShowStatus()) {
                holder.setText(R.id.tvWithdrawalsCoin, withdrawalsData.getFunctionName());
            } else {
                holder.setVisible(R.id.tvWithdrawalsCoin, false);
                holder.setVisible(R.id.lineWithdraw, false);
            }
        }
    }

    private void openRecharge(WalletTokenListResp.DataBean dataBean) {
        // Request 1. The fragment's simple class name goes along with the token id.
        FragmentActivity.startForResult(this, RechargeFragment.newInstance(MineAssetListFragment.class.getSimpleName(), dataBean.getId()), 1);
    }

    /**
     * Used for the first load and for the error-view retry. Both show the state action before
     * fetching.
     */
    private void loadTokens() {
        stateLayout.onStateAction();
        presenter.fetchTokens(null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Requests 1 and 3 reload the list. Request 2 means the safety
        // info screen finished, so withdrawal continues with pendingToken.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 || requestCode == 3) {
                presenter.fetchTokens(null, null);
            } else if (requestCode == 2) {
                if (pendingToken != null && pendingToken instanceof WalletTokenListResp.DataBean) {
                    WalletTokenListResp.DataBean token = (WalletTokenListResp.DataBean) pendingToken;
                    int tokenId = token.getId();
                    // Uses the same id rule as the withdraw click: 666 opens WithdrawFragment, and
                    // any other id opens WithdrawTokenFragment.
                    if (tokenId == 666) {
                        FragmentActivity.startForResult(asFragment(), new WithdrawFragment(), 3);
                    } else {
                        FragmentActivity.startForResult(asFragment(), WithdrawTokenFragment.newInstance(tokenId), 3);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Pulls the id 666 and id 999 items into a TokenHeader. If ids repeat, the last match wins.
     * With no 666 item, createDefaultToken stands in with zero amounts. The header items are
     * removed from the passed list itself. The header plus the remaining items then replace the
     * field's contents. For example, the ids [5, 666, 999] become the list [header(666, 999), 5].
     */
    @Override
    public void showTokens(List<WalletTokenListResp.DataBean> tokens) {
        // Each of the three view callbacks first ends any running pull-to-refresh.
        refreshLayout.finishRefresh();
        TokenHeader tokenHeader = new TokenHeader();
        for (WalletTokenListResp.DataBean dataBean : tokens) {
            if (dataBean.getId() == 666) {
                tokenHeader.primaryToken = dataBean;
            } else if (dataBean.getId() == 999) {
                tokenHeader.secondaryToken = dataBean;
            }
        }

        if (tokenHeader.primaryToken == null) {
            tokenHeader.primaryToken = createDefaultToken();
        } else {
            tokens.remove(tokenHeader.primaryToken);
        }
        if (tokenHeader.secondaryToken != null) {
            tokens.remove(tokenHeader.secondaryToken);
        }

        List<Object> all = new ArrayList<>();
        all.add(tokenHeader);
        all.addAll(tokens);

        // Qualified with the class name because the parameter named tokens hides the field.
        MineAssetListFragment.this.tokens.clear();
        MineAssetListFragment.this.tokens.addAll(all);
        adapter.notifyDataSetChanged();
        stateLayout.hide();
    }

    @Override
    public void showTokensEmpty() {
        refreshLayout.finishRefresh();
        tokens.clear();
        // After an empty response the list holds only the header with the placeholder token.
        TokenHeader tokenHeader = new TokenHeader();
        tokenHeader.primaryToken = createDefaultToken();
        tokens.add(tokenHeader);
        adapter.notifyDataSetChanged();
        stateLayout.hide();
    }

    /**
     * Uses id 666 so bindTokenCard and the withdraw click treat it as the id 666 card. Zero held
     * and zero frozen give a usable value of 0.
     */
    private WalletTokenListResp.DataBean createDefaultToken() {
        WalletTokenListResp.DataBean dataBean = new WalletTokenListResp.DataBean();
        dataBean.setId(666);
        dataBean.setTokenName("TCT");
        dataBean.setTokenCode("TCT");
        dataBean.setTokenNum(0d);
        dataBean.setFrozenTokenNum(0d);
        return dataBean;
    }

    @Override
    public void showTokensError(String message) {
        refreshLayout.finishRefresh();
        stateLayout.showError(message);
    }

    /**
     * Header item holding the wallet token (id 666) and the optional token with id 999.
     */
    static public class TokenHeader {
        /**
         * Set whenever the header is in the list, either from the response or from
         * createDefaultToken.
         */
        public WalletTokenListResp.DataBean primaryToken;
        /**
         * Null when the response had no id 999 item. bindHeader then adds only one card, and
         * bindTokenCard gives that card the full width.
         */
        public WalletTokenListResp.DataBean secondaryToken;
    }
}
