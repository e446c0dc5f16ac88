/*
 * Extends the list view contract with callbacks for showing the user's own rank, for logout, and
 * for own-rank failure.
 */
package com.torviren.timespace.presenter.rank;

import com.torviren.timespace.function.base.ListView;
import com.torviren.timespace.model.bean.resp.UserIncomeRankResp;

public interface RankView<T> extends ListView<T> {

    void showMineRank(UserIncomeRankResp.DataBean mineRank);

    void onUserLogout();

    void onMineRankFailed(String message);
}
