/*
 * Loads the token list from PayRepository, keeps it in memory and filters it locally by keyword,
 * showing the results through TokenView. Filtering reads only the stored list, so it matches
 * nothing until a load has succeeded. A failed response, or a ResponseThrowable, is reported
 * through showError.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.PayRepository;
import com.torviren.timespace.model.bean.resp.TokenSimpleResp;

import java.util.ArrayList;
import java.util.List;

public class TokenPresenter extends BasePresenter<TokenView>{

    private PayRepository tokenModel;
    /**
     * Starts empty and is replaced by the response list on each successful load; an empty keyword
     * shows this list whole.
     */
    private List<TokenSimpleResp.DataBean> tokens;

    public TokenPresenter() {
        this.tokenModel = new PayRepository();
        this.tokens = new ArrayList<>();
    }

    public void loadTokens() {
        addDisposable(tokenModel.getTokenList()
                .subscribe(resp -> {
                    if(resp.isSuccess()){
                        tokens = resp.getData();
                        getViewState().showTokens(tokens);
                    } else {
                        showError(resp.getMsg());
                    }
                }, throwable -> {
                    if(throwable instanceof ResponseThrowable){
                        showError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showError(String message) {
        getViewState().showError(message);
    }

    /**
     * 过滤货币
     * @param keyWords 筛选关键字
     */
    public void filterTokens(String keyWords) {
        if(StringUtils.isEmpty(keyWords)){
            getViewState().showTokens(tokens);
        } else {
            // Upper-casing the keyword here, and each code and name below, makes the matching
            // case-insensitive.
            keyWords = keyWords.toUpperCase();
            List<TokenSimpleResp.DataBean> filterTokens = new ArrayList<>();
            List<TokenSimpleResp.DataBean> codeFilter = new ArrayList<>();
            List<TokenSimpleResp.DataBean> nameFilter = new ArrayList<>();
            // Example: keyword "ab" becomes "AB". A token with code ABX goes to the prefix list,
            // and one with code XAB goes to the substring list, so ABX is shown before XAB. The
            // continue keeps a token out of both lists at once.
            for (TokenSimpleResp.DataBean token : tokens) {
                String tokenCode = token.getTokenCode().toUpperCase();
                String tokenName = token.getTokenName().toUpperCase();
                // 前缀匹配
                if(tokenName.startsWith(keyWords) || tokenCode.startsWith(keyWords)){
                    codeFilter.add(token);
                    continue;
                }
                // 模糊匹配
                if(tokenName.contains(keyWords) || tokenCode.contains(keyWords)){
                    nameFilter.add(token);
                }
            }
            // 整体合并
            filterTokens.addAll(codeFilter);
            // Prefix matches come first, then substring matches, and each group keeps the order of
            // the stored list.
            filterTokens.addAll(nameFilter);
            getViewState().showTokens(filterTokens);
        }

    }
}
