/*
 * Lists the user's bank cards. From here the user can add a card, and can either return a picked
 * card to the caller or go through unbinding one. bankCardPresenter loads the cards, and the
 * result arrives in showBankCards, showEmpty or showError. These fill the shared bankCards list;
 * while there are fewer than 10 cards, an add entry with id -1 is appended. Unbinding runs in
 * order: a confirm dialog, a pay-password check answered in showHadPassword, password input, a key
 * request answered in showKey, and then the unbind request. The loading dialog is released when
 * the unbind succeeds or fails.
 */
package com.torviren.timespace.function.user.bank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageTransform;
import com.torviren.timespace.common.imageloader.RatioTransform;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.GridSpacingDecoration;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.BlankDivider;
import com.torviren.timespace.common.view.statelayout.StateActionListener;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.common.view.statelayout.StateView;
import com.torviren.timespace.function.pay.PayPasswordDialog;
import com.torviren.timespace.model.bean.resp.BankInfoResp;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.presenter.bank.BankCardListPresenter;
import com.torviren.timespace.presenter.bank.BankCardListView;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡列表
 */

public class MineBankCardListFragment extends BaseAppFragment implements UnbindBankCardView, BankCardListView, KeyView, PayPasswordCheckView {

    @BindView(R.id.topview)
    ImmersionTopView topview;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;


    /**
     * Created in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;

    BankCardListPresenter bankCardPresenter;

    /**
     * Sends the unbind request from showKey; its answer comes back through unbindBankCardSuccess
     * or showUnbindFailed.
     */
    UnbindBankCardPresenter withdrawPresenter;

    /**
     * Asked for a key once a password is entered; the answer comes back through showKey or
     * showKeyError.
     */
    KeyPresenter payPresenter;

    /**
     * Run from the confirm dialog; a successful check continues in showHadPassword.
     */
    PayPasswordCheckPresenter setPayPasswordPresenter;

    private UnbindBankCardDialog passwordDialog;

    private PayPasswordDialog inputDialog;

    /**
     * Set by the password input listener before the key is requested, and read by showKey when the
     * key arrives.
     */
    private String payPassword;

    /**
     * The add entry, created in onViewCreated with id -1. Its id doubles as the adapter view type,
     * so it renders with the add layout.
     */
    private BankInfoResp.DataBean addPlaceholder;

    /**
     * Set when a card is tapped outside selected mode. showKey later reads its id, so it must stay
     * set until the unbind request is sent.
     */
    private BankInfoResp.DataBean selectedBank;

    private List<BankInfoResp.DataBean> bankCards = new ArrayList<>();

    /**
     * When true, tapping a card returns it to the caller instead of starting the unbind flow.
     */
    private boolean selectedMode = false;


    /**
     * The flag is stored under "isSelectedMode", the key onViewCreated reads.
     */
    public static MineBankCardListFragment newInstance(boolean selectedMode) {
        MineBankCardListFragment fragment = new MineBankCardListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSelectedMode", selectedMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_bankcard_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("银行卡");
        topview.setBackIconEnable(getActivity());

        // item with id -1 is shown as the "add bank card" entry
        addPlaceholder = new BankInfoResp.DataBean(-1);
        selectedMode = getArguments().getBoolean("isSelectedMode");

        topview.setRightText("添加");
        topview.setRightTextViewOnClickListener(addClickListener);

        // Pulling down reloads the whole list; load-more is switched off, so only refresh is used.
        refreshLayout.setOnRefreshListener(refreshlayout -> loadBankCards());
        refreshLayout.setEnableLoadMore(false);


        // The empty state gets the same add listener as the top bar, so a user with no cards can
        // still add one.
        stateLayout.setEmptyView(new EmptyStateView(addClickListener));
        stateLayout.setOnRefreshClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                loadBankCards();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new BlankDivider(getContext(), DensityUtils.dp2px(10.0F), 1));
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(10.0F)));
        recyclerView.setAdapter(createAdapter());
        stateLayout.onStateAction();
        // The first load runs after the adapter is attached, so the result handlers find an
        // adapter to notify.
        loadBankCards();
    }

    private BaseAdapter2<BankInfoResp.DataBean> createAdapter() {
        return new BaseAdapter2<BankInfoResp.DataBean>(getContext(), bankCards, R.layout.item_user_bank_card) {
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                // View types are card ids (see getItemViewType). Cards with ids 5 and 8 plus the
                // add entry give types 5, 8 and -1, and only -1 gets the add layout.
                if (viewType == -1) {
                    holder = BaseViewHolder.create(context, parent, R.layout.item_add_bank_card, viewType);
                    bindClickListeners(parent, holder, viewType);
                } else {
                    holder = super.onCreateHolder(parent, viewType);
                }
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // Each card's id is used as its view type, which keeps the add entry (id -1) apart
                // from real cards.
                return bankCards.get(position).getId();
            }

            @Override
            public void convert(BaseViewHolder holder, BankInfoResp.DataBean bankCard) {
                if (holder.getViewType() == -1) {
                    // The add entry has no card data; only its add button is wired.
                    holder.findView(R.id.tvAdd).setOnClickListener(addClickListener);
                } else {
                    holder.setText(R.id.tvBankName, bankCard.getBankName());

                    // The number is shown as three masked groups at 24dp, then the stored card id
                    // at the default size. An id of "1234" reads "************1234".
                    SpanUtils span = new SpanUtils();
                    span.append("****").setFontSize(DensityUtils.dp2px(24.0F));
                    span.append("****").setFontSize(DensityUtils.dp2px(24.0F));
                    span.append("****").setFontSize(DensityUtils.dp2px(24.0F));
                    span.append(bankCard.getBankCardId());

                    holder.setText(R.id.tvBankCardNo, span.create());
                    holder.setText(R.id.tvCardType, bankCard.getCardTypeName());

                    bindBankCard(holder, bankCard);

                    holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // In selected mode the tapped card is put in the "result" extra with
                            // RESULT_OK, and the activity finishes to hand it back. Otherwise the
                            // unbind flow starts.
                            if (selectedMode) {
                                Intent intent = new Intent();
                                intent.putExtra("result", bankCard);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            } else {
                                showPasswordDialog(bankCard);
                            }
                        }
                    });
                }
            }
        };
    }

    private void bindBankCard(BaseViewHolder holder, BankInfoResp.DataBean bankCard) {
        ImageView ivIcon = (ImageView) holder.findView(R.id.ivBank);
        ImageView ivBg = (ImageView) holder.findView(R.id.ivBgLogo);

        ViewGroup parent = (ViewGroup) holder.getItemView();
        // The large logo is scaled by RatioTransform into the background image view.
        ImageLoader.with(asFragment())
                .load(bankCard.getMaxLogoUrl())
                .transform(new RatioTransform(0.87f, 0.61f))
                .into(ivBg);

        ImageLoader.with(asFragment())
                .load(bankCard.getLogoUrl())
                .into(ivIcon);

        // The logo is loaded a third time, transformed and set as the whole item's background. A
        // failed or cleared load leaves the background unchanged.
        ImageLoader.with(asFragment())
                .load(bankCard.getLogoUrl())
                .transform(new ImageTransform())
                .into(new CustomViewTarget<ViewGroup, Drawable>(parent) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        parent.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }
                });
    }

    /**
     * Shared by the top-bar text, the empty view and the add entry. Request code 1 is what
     * onActivityResult checks to reload after a card is added.
     */
    private DebouncedClickListener addClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            FragmentActivity.startForResult(asFragment(),
                    Fragment.instantiate(getContext(), AddBankCardFragment.class.getName()),
                    1);
        }
    };

    private void showPasswordDialog(BankInfoResp.DataBean bankCard) {
        selectedBank = bankCard;
        // Confirming runs the pay-password check; a positive result arrives in showHadPassword.
        passwordDialog = new UnbindBankCardDialog(getContext(), new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                setPayPasswordPresenter.runPayPasswordCheck();
            }
        });
        passwordDialog.showPopupWindow();
    }

    private void showInputDialog(BankInfoResp.DataBean bankCard) {
        inputDialog = new PayPasswordDialog(getContext());
        // The password is kept for showKey. showUnbindFailed, showKeyError and
        // unbindBankCardSuccess release the loading dialog shown here.
        inputDialog.setOnPasswordEnteredListener(password -> {
            inputDialog.dismissDialog();
            payPassword = password;
            DialogManager.getInstance().showLoading(getContext());
            payPresenter.loadKey();
        });
        inputDialog.showPopupWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen changes nothing, so the list is not reloaded.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) { // 添加银行卡成功
            loadBankCards();
        }
    }

    private void loadBankCards() {
        bankCardPresenter.loadBankCards();
    }

    @Override
    public void showBankCards(List<BankInfoResp.DataBean> bankCards) {
        // The state overlay is hidden and the refresh spinner stopped before the list is replaced.
        stateLayout.hide();
        refreshLayout.finishRefresh();
        // The contents are swapped inside the same list object, because the adapter was built
        // around this list reference in createAdapter.
        this.bankCards.clear();
        this.bankCards.addAll(bankCards);
        // With 9 cards the add entry is appended, giving 10 rows; with 10 cards no entry is added
        // and the top-bar right image is hidden.
        if (this.bankCards.size() < 10) { //最多绑定10张银行卡
            topview.setRightImageVisibility(true);
            addAddPlaceholder();
        } else {
            topview.setRightImageVisibility(false);
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            RecyclerViewUtils.refresh(recyclerView);
        }
    }

    private void addAddPlaceholder() {
        if (!bankCards.contains(addPlaceholder)) {
            bankCards.add(addPlaceholder);
        }
    }

    @Override
    public void showEmpty() {
        stateLayout.showEmpty();
        refreshLayout.finishRefresh();
        this.bankCards.clear();
        addAddPlaceholder();
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            RecyclerViewUtils.refresh(recyclerView);
        }
    }

    @Override
    public void showError(String message) {
        // On error the current list is kept and only the error state is shown.
        refreshLayout.finishRefresh();
        stateLayout.showError(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void unbindBankCardSuccess() {
        loadBankCards();
        DialogManager.getInstance().release();
    }

    @Override
    public void showUnbindFailed(String message) {
        showToast(message);
        DialogManager.getInstance().release();
    }

    @Override
    public void showKeyError(String message) {
        showToast(message);
        DialogManager.getInstance().release();
    }

    @Override
    public void showKey(KeyResp.Key key) {
        // The id of the card chosen in showPasswordDialog, the entered password and the fetched
        // key go into the unbind request together.
        withdrawPresenter.unbindBankCard(selectedBank.getId(), payPassword, key);
    }

    @Override
    public void showHadPassword() {
        // The confirm dialog is closed before the password input opens, so only one popup is on
        // screen.
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        showInputDialog(selectedBank);
    }

    /**
     * The empty state for StateLayout: an inflated layout with its own pull-to-refresh, an add
     * button and a tappable content area for retry. The view is inflated once and reused;
     * listeners are set again on each createView.
     */
    private static class EmptyStateView implements StateView {

        private View emptyView;
        private StateActionListener listener;
        private SmartRefreshLayout refreshLayout;
        private View contentView;
        private View addButton;

        private View.OnClickListener clickListener;
        private View.OnClickListener retryListener;

        public EmptyStateView(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public View createView(Context context) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty_bankcard, null);
                contentView = emptyView.findViewById(R.id.llContent);
                refreshLayout = emptyView.findViewById(R.id.refreshLayout);
                addButton = emptyView.findViewById(R.id.btnAddBankCard);
            }

            // Pulling on the empty view calls the retry listener if one is set; otherwise it ends
            // the refresh at once so the spinner does not hang.
            refreshLayout.setOnRefreshListener(refreshlayout -> {
                if (retryListener != null)
                    retryListener.onClick(refreshLayout);
                else
                    refreshLayout.finishRefresh();
            });

            addButton.setOnClickListener(clickListener);
            return emptyView;
        }

        @Override
        public void setRetryListener(View.OnClickListener retryListener) {
            // The listener is stored for the pull handler. One set after createView also goes to
            // the content click.
            if (contentView == null) {
                this.retryListener = retryListener;
            } else {
                this.retryListener = retryListener;
                contentView.setOnClickListener(retryListener);
            }
        }

        @Override
        public void setStateListener(StateActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void reset() {
            // Before createView has run, there is no refresh layout to stop; afterwards, a refresh
            // still spinning is ended.
            if (refreshLayout != null) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
            }
        }
    }


}
