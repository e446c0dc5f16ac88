/*
 * Static helpers that fill user-related views: the real-name badge, a rounded avatar, an ID and
 * fans line, and a schedule title with an optional rebate icon. setUserCodeText reads the
 * signed-in user's code from AppStateManager and hands it to setUserInfoText, which builds the
 * spannable line; the other methods stand alone.
 */
package com.torviren.timespace.common.helper;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.db.table.UserInfoTable;

/**
 * 用户信息视图帮助类
 *
 */

public class UserViewHelper {

    public static Integer displayedUserId;

    /**
     * 设置实名认证状态
     * @param view 需要显示实名状态的View
     * @param isRealName 是否实名
     */
    public static void setRealNameStatus(View view, boolean isRealName){
        if(view instanceof TextView){
            TextView textView = (TextView) view;
            if (isRealName){
                textView.setText("已实名");
                textView.setTextColor(ContextCompat.getColor(view.getContext(),R.color.colorAccent));
                textView.setBackgroundResource(R.drawable.draw_white_radius6);
            }else {
                textView.setText("未实名");
                textView.setTextColor(ContextCompat.getColor(view.getContext(),R.color.gray_7E8186));
                textView.setBackgroundResource(R.drawable.draw_white_radius6);
            }
        }
    }

    /**
     * 设置用户头像
     */
    public static void loadAvatar(ImageView view,String avatarUrl){
        if (!StringUtils.isEmpty(avatarUrl)) {
            ImageLoader.with(view.getContext())
                    .load(avatarUrl)
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_header_gray_44x44)
                    .error(R.drawable.ic_default_header_gray_44x44)
                    .centerCrop()
                    .transform(new RoundedCornersTransformation(DensityUtils.dp(6),DensityUtils.dp(0.5f)))
                    .into(view);
        }
    }
    /**
     * 设置当前用户的编号和粉丝数
     * @param textView 需要设置视图
     * @param fansNum 粉丝数
     */
    public static void setUserCodeText(TextView textView, Integer fansNum){
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo == null){
            setUserInfoText(textView,null,null);
        }else {
            setUserInfoText(textView, userInfo.getUserCode(), fansNum);
        }
    }

    /**
     * 设置用户编号和粉丝数
     * @param textView 需要设置视图
     * @param userCode 用户编号
     * @param fansNum 粉丝数
     */
    public static void setUserInfoText(TextView textView, Integer userCode, Integer fansNum){
        if (userCode == null
                || userCode == 0){
            textView.setText("");
            displayedUserId = null;
            return;
        }
        displayedUserId = fansNum;
        SpanUtils spanUtils = new SpanUtils().append("ID:").append(String.valueOf(userCode));
        if(fansNum != null){
            String fansText;
            String s1 = String.valueOf(fansNum);
            // From 10000 up the count is shown in units of 10000: 25000 gives 2.5f, so
            // NumberUtils.formatNumber("2.5") plus "万"; 9999 stays "9999".
            if(fansNum >= 10000){
                String s = NumberUtils.formatNumber(String.valueOf(fansNum / 10000.0f)) + "万";
                fansText = s;
            }else {
                fansText = s1;
            }
            spanUtils.appendSpace(DensityUtils.dp(12)).append("粉丝:").append(fansText);
        }
        textView.setText(spanUtils.create());
    }

    /**
     * 约拍标题前添加返利标识
     */
    public static CharSequence buildScheduleTitle(ScheduleListResp2.ScheduleBean scheduleBean){
        SpanUtils spanUtils = new SpanUtils();
        if ("2".equals(scheduleBean.getBusinessType())){
            spanUtils.appendImage(R.drawable.ico_rebate_title_flag, 2);
            spanUtils.appendSpace(DensityUtils.dp(8));
        }
        spanUtils.append(scheduleBean.getTitle());
        return spanUtils.create();
    }
}
