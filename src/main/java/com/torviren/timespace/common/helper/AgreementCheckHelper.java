/*
 * Wires an agreement checkbox, a link label and an action button together, keeping the tick state
 * in PrefsUtils under the builder's prefKey. After Builder.build, bind() reads the saved state,
 * fills and colours the views and installs click and check listeners, all sharing the agreed
 * field. Tapping the action while not agreed shows a toast and calls onUnagreedClick, otherwise
 * onAgreedClick; tapping the link opens linkUrl in WebActivity.
 */
package com.torviren.timespace.common.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.common.activity.web.WebPageRegistry;
import com.torviren.timespace.common.util.util.PrefsUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.function.web.WebPageInfo;

/**
 * 用户协议勾选帮助类
 *
 */
public class AgreementCheckHelper {

    /**
     * The Builder itself, not a copy; the click listeners read its values when they run, so
     * builder changes made after build still take effect there.
     */
    private Builder config;
    private Context context;
    /**
     * Loaded from preferences in bind() and afterwards changed only by user ticks; the action
     * button's click handler reads it.
     */
    private boolean agreed;

    private AgreementCheckHelper(Context context, Builder builder){
        this.config = builder;
        this.context = context;
    }

    /**
     * checkBox, agreeView and linkView must all be set before this, since each is dereferenced
     * here; calling it again replaces the listeners and reloads agreed from preferences.
     */
    public void bind(){
        agreed = PrefsUtils.getInstance().getBoolean( config.prefKey, false);
        config.linkView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // When StringUtils.isEmpty is true for the URL, the tap does nothing.
                String url = config.linkUrl;
                if (!StringUtils.isEmpty(url)) {
                    // The page info carrying the agreement text is registered under the URL before
                    // WebActivity starts with that same URL.
                    WebPageRegistry.getInstance().put(url,new WebPageInfo(config.text));
                    WebActivity.start(url);
                }
            }
        });

        config.agreeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Read at tap time, so a tick made after bind counts without rebinding.
                if (!agreed){
                    ToastUtils.show("请阅读并同意"+config.text);
                    if (config.onUnagreedClick != null){
                        config.onUnagreedClick.onClick(v);
                    }
                }else {
                    if (config.onAgreedClick != null){
                        config.onAgreedClick.onClick(v);
                    }
                }
            }
        });
        config.linkView.setText(config.text);
        config.checkBox.setTextColor(ContextCompat.getColor(context,config.textColorRes));
        config.linkView.setTextColor(ContextCompat.getColor(context,config.linkColorRes));
        // tintRes defaults to -1, so no colour filter is applied unless setTint was given a
        // positive resource id.
        if (config.tintRes > 0) {
            config.checkBox.setColorFilter(ContextCompat.getColor(context, config.tintRes));
        }
        // Restores the saved tick before the listener is attached; the listener also ignores
        // changes with fromUser false, so code-driven changes are neither saved nor copied into
        // agreed.
        config.checkBox.setChecked(agreed);
        // 仅在用户手动勾选时保存状态
        config.checkBox.setOnCheckedChangeListener((buttonView, isChecked, fromUser) -> {
            if (fromUser){
                agreed = isChecked;
                PrefsUtils.getInstance().putBoolean(config.prefKey,isChecked);
            }
        });
    }

    /**
     * 取消勾选并清除保存的同意状态；参数为 null 时跳过对应项
     */
    public static void reset(CustomCheckBox checkBox, String prefKey) {
        if (checkBox != null) {
            checkBox.setChecked(false);
        }
        if (prefKey != null) {
            PrefsUtils.getInstance().putBoolean(prefKey, false);
        }
    }

    public static class Builder{
        private CustomCheckBox checkBox;
        private TextView agreeView;
        private TextView linkView;
        private String linkUrl;
        private String prefKey;
        private String text;
        private View.OnClickListener onAgreedClick;
        private View.OnClickListener onUnagreedClick;

        @ColorRes private int textColorRes = R.color.black_33;
        @ColorRes private int linkColorRes = R.color.black_33;
        @ColorRes private int tintRes = -1;

        private Drawable background = null;

        public Builder setCheckBox(CustomCheckBox checkBox) {
            this.checkBox = checkBox;
            return this;
        }

        public Builder setAgreeView(TextView agreeView) {
            this.agreeView = agreeView;
            this.background = agreeView.getBackground();
            return this;
        }

        public Builder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public Builder setPrefKey(String prefKey) {
            this.prefKey = prefKey;
            return this;
        }

        public Builder setLinkView(TextView linkView) {
            this.linkView = linkView;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setOnAgreedClick(View.OnClickListener onAgreedClick) {
            this.onAgreedClick = onAgreedClick;
            return this;
        }

        public Builder setOnUnagreedClick(View.OnClickListener onUnagreedClick) {
            this.onUnagreedClick = onUnagreedClick;
            return this;
        }

        public Builder setTint(@ColorRes int tintRes) {
            this.tintRes = tintRes;
            return this;
        }

        public Builder setTextColor(@ColorRes int textColorRes) {
            this.textColorRes = textColorRes;
            return this;
        }

        public Builder setLinkColor(@ColorRes int linkColorRes) {
            this.linkColorRes = linkColorRes;
            return this;
        }

        /**
         * The helper keeps a reference to this builder rather than copying its fields.
         */
        public AgreementCheckHelper build(Context context){
            return new AgreementCheckHelper(context, this);
        }
    }
}
