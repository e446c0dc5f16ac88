/*
 * Fetches one token bill through UserRepository and turns it into what DetailView shows: a signed
 * amount string and a list of titled rows. A successful reply without data shows the empty state,
 * and a failed reply shows its message. A thrown ResponseThrowable shows its message too. The
 * amount and the rows are built by separate helpers, and the rows keep a fixed order.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.view.billdetail.BillDetailItem;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.TokenBillDetailResp;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 代币账单详情: loads one bill and hands the view its amount and the detail rows.
 */
public class TokenBillDetailPresenter extends BasePresenter<DetailView> {

    private UserRepository repository = new UserRepository();

    public void loadBillDetail(String tradeNo, String tradeType) {
        // tradeNo and tradeType go to the repository unchanged; the result is delivered to the two
        // lambdas below.
        addDisposable(repository.getTokenBillDetail(tradeNo, tradeType)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        TokenBillDetailResp.DataBean data = resp.getData();
                        if (data == null) {
                            getViewState().showDetailEmpty();
                        } else {
                            // The subject code goes in the second slot: the view shows a fee hint
                            // for some subjects.
                            getViewState().updateDate(data.getGoodsName(), data.getTradeSubjects(),
                                    formatAmount(data), buildItems(data));
                        }
                    } else {
                        getViewState().showDetailError(resp.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        getViewState().showDetailError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    // A002 is the outgoing direction, shown with a minus sign
    private String formatAmount(TokenBillDetailResp.DataBean data) {
        // A missing amount is shown as 0.
        BigDecimal amount = data.getTokenNum() == null ? BigDecimal.ZERO : data.getTokenNum();
        String sign = "A002".equals(data.getTradeStatus()) ? "-" : "+";
        String code = data.getTokenCode() == null ? "" : " " + data.getTokenCode();
        // Example: tokenNum 12.500, status A002 and code ABC give "-12.5 ABC"; 100 stays "100"
        // because toPlainString avoids 1E+2; any other status, null included, gets "+", and a null
        // code adds no suffix.
        return sign + amount.stripTrailingZeros().toPlainString() + code;
    }

    /**
     * addItem drops null or empty values, so an unknown status (statusText returns null) or an
     * absent field simply leaves its row out.
     */
    private List<BillDetailItem> buildItems(TokenBillDetailResp.DataBean data) {
        List<BillDetailItem> items = new ArrayList<>();
        addItem(items, "状态", statusText(data.getStatus()));
        addItem(items, "商品名称", data.getGoodsName());
        addItem(items, "编号", data.getViewNum());
        addItem(items, "说明", data.getExplain());
        // Checked here because stripTrailingZeros would throw on a null charge; 0.50 is shown as
        // 0.5.
        if (data.getServiceCharge() != null) {
            addItem(items, "手续费", data.getServiceCharge().stripTrailingZeros().toPlainString());
        }
        addItem(items, "到期释放时间", data.getDeblockingTime());
        addItem(items, "转出地址", data.getDisburseWalletAddress());
        addItem(items, "转入地址", data.getIncomeWalletAddress());
        addItem(items, "交易单号", data.getTradeNo());
        // time is read as epoch milliseconds and only values above 0 get a row; the text uses
        // Locale.CHINA but the device's default time zone.
        if (data.getTime() > 0) {
            addItem(items, "交易时间", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(data.getTime())));
        }
        addItem(items, "备注", data.getRemark());
        return items;
    }

    // empty values get no row
    private void addItem(List<BillDetailItem> items, String title, String value) {
        if (value != null && !value.isEmpty()) {
            items.add(new BillDetailItem(title, value));
        }
    }

    /**
     * Only the three known status codes get text; anything else returns null, which addItem then
     * skips.
     */
    private String statusText(String status) {
        if (TokenBillDetailResp.STATUS_SUCCESS.equals(status)) {
            return "成功";
        } else if (TokenBillDetailResp.STATUS_FAILED.equals(status)) {
            return "失败";
        } else if (TokenBillDetailResp.STATUS_ING.equals(status)) {
            return "进行中";
        }
        return null;
    }
}
