/*
 * Reuses the SimpleTitleWebClient top bar and adds a right-hand text button that, with double taps
 * filtered out, calls the page's JavaScript function ClientSubmitIntroduction, so the page itself
 * carries out the submit. agentWeb must be set by the time the button is tapped.
 */
package com.torviren.timespace.function.web;

import android.content.Context;
import android.view.View;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;

public class IntroductionWebClient extends SimpleTitleWebClient {

    public IntroductionWebClient(String title) {
        super(title);
    }

    @Override
    public View createTitleView(Context context) {
        View view = super.createTitleView(context);
        ImmersionTopView topView = (ImmersionTopView) view.findViewById(R.id.topview);
        topView.setRightText("保存");
        topView.setRightTextViewOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                agentWeb.getJsAccessEntrace().quickCallJs("ClientSubmitIntroduction");
            }
        });
        return view;
    }
}
