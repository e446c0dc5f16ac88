/*
 * Opens and performs share actions through the ShareSDK libraries. share() builds a fixed list of
 * platforms and opens a SharePopup. The popup then calls back into shareToWechat or
 * shareToPlatform with the chosen platform. shareToPlatform either writes one combined text for
 * Sina Weibo or maps each content field onto an OnekeyShare. Two helpers build the query-style
 * paths that the shared links carry.
 */
package com.torviren.timespace.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.torviren.timespace.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShareHelper {

    private static View shareView;

    /**
     * Reads the label of this app from the package manager. shareToPlatform uses it as the site
     * name.
     */
    private static String getAppName(Context context) {
        String appName = "";
        PackageManager pm = null;// 包管理器
        ApplicationInfo ai = null;// 包信息
        try {
            pm = context.getApplicationContext().getPackageManager();
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            ai = null;
        }
        appName = (String) pm.getApplicationLabel(ai);
        return appName;
    }

    /**
     * The shorter overloads default hasWeibo to true and the select listener to one that does
     * nothing.
     */
    public static void share(final Activity activity, ShareContent shareContent) {
        share(activity, shareContent, true);
    }

    public static void share(final Activity activity, ShareContent shareContent, SharePopup.PlatformSelectListener platformSelectListener) {
        share(activity, shareContent, true, platformSelectListener);
    }

    public static void share(final Activity activity, ShareContent shareContent, boolean hasWeibo) {
        share(activity, shareContent, hasWeibo, new SharePopup.PlatformSelectListener() {
            @Override
            public void onSelect(Platform platform) {

            }
        });
    }

    /**
     * MobSDK.init runs before any platform is looked up. The list always holds the Wechat, Wechat
     * Moments, QQ and QZone platforms in that order, plus Sina Weibo at the end when hasWeibo is
     * true.
     */
    public static void share(final Activity activity, ShareContent shareContent, boolean hasWeibo, SharePopup.PlatformSelectListener platformSelectListener) {
        MobSDK.init(activity.getApplicationContext());
        List<Platform> platforms = new ArrayList<>();
        platforms.add(ShareSDK.getPlatform(Wechat.NAME));
        platforms.add(ShareSDK.getPlatform(WechatMoments.NAME));
        platforms.add(ShareSDK.getPlatform(QQ.NAME));
        platforms.add(ShareSDK.getPlatform(QZone.NAME));
        if (hasWeibo) {
            platforms.add(ShareSDK.getPlatform(SinaWeibo.NAME));
        }

        SharePopup popup = new SharePopup(activity, platforms);
        popup.setShareContent(shareContent);
        popup.setPlatformSelectListener(platformSelectListener);
        popup.showPopupWindow();
    }

    /**
     * Returns false and shows a toast when the Wechat client is not valid. Otherwise it sends a
     * mini-program share built from the wx path, user name, image, url, title and text, and
     * returns true. The true result only means the share was handed to the SDK.
     */
    public static boolean shareToWechat(Context context, ShareContent shareContent, PlatformActionListener actionListener) {
        boolean result = false;
        Wechat wechat = new Wechat();
        if (!wechat.isClientValid()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_LONG).show();

        } else {

            Platform.ShareParams par = new Platform.ShareParams();
            par.setWxPath(shareContent.getWxPath());
            par.setWxUserName(shareContent.getWxUserName());
            // mini program share type
            par.setShareType(11);
            par.setWxMiniProgramType(0);
            par.setImageUrl(shareContent.getImageUrl());
            par.setUrl(shareContent.getUrl());
            par.setTitle(shareContent.getTitle());
            par.setText(shareContent.getText());


            wechat.setPlatformActionListener(actionListener);
            wechat.share(par);

            result = true;
        }
        return result;
    }

    /**
     * Works in silent mode with the chosen platform preset. Nothing is shown when context is null.
     * Sina Weibo takes its own branch and returns early. Every other platform, including a null
     * one, falls through to the general field mapping below.
     */
    public static void shareToPlatform(Context context, Platform platform, ShareContent shareContent, PlatformActionListener actionListener) {
        OnekeyShare oks = new OnekeyShare();

        oks.setSilent(true);

        if (null != context) {
            if (null != platform) {
                oks.setPlatform(platform.getName());

                if (platform instanceof SinaWeibo) {
                    // isSinaWeiboInstalled returns false unless the platform's device info enables
                    // client sharing. In that case this toast appears and no share starts.
                    if (!isSinaWeiboInstalled(platform, context)) {
                        Toast.makeText(context, R.string.share_lib_sina_weibo_not_install, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        platform.SSOSetting(false);
                        // With title "Trip", text "Hi" and url "u", the text becomes "#<company
                        // name>#\r\nTrip\r\nHi\r\nu\r\n". Blank fields are skipped entirely, and
                        // the music URL, if present, comes last with no line break.
                        StringBuilder sb = new StringBuilder();
                        sb.append("#");
                        sb.append(context.getString(R.string.company_name_in_sina));
                        sb.append("#\r\n");
                        if (null != shareContent.getTitle() && !shareContent.getTitle().trim().isEmpty()) {
                            String title = shareContent.getTitle();
                            sb.append(title);
                            sb.append("\r\n");
                        }
                        if (null != shareContent.getText() && !shareContent.getText().trim().isEmpty()) {
                            String text = shareContent.getText();
                            sb.append(text);
                            sb.append("\r\n");
                        }
                        if (null != shareContent.getUrl() && !shareContent.getUrl().trim().isEmpty()) {
                            String title = shareContent.getUrl();
                            sb.append(title);
                            sb.append("\r\n");
                        }
                        if (null != shareContent.getMusicUrl() && !shareContent.getMusicUrl().trim().isEmpty()) {
                            String title = shareContent.getMusicUrl();
                            sb.append(title);
                        }
                        oks.setText(sb.toString());

                        if (null != shareContent.getImageUrl() && !shareContent.getImageUrl().trim().isEmpty()) {
                            oks.setImageUrl(shareContent.getImageUrl());
                        }
                        if (null != shareContent.getImagePath() && !shareContent.getImagePath().trim().isEmpty()) {
                            String imagePath = shareContent.getImagePath();
                            oks.setImagePath(imagePath);
                        }
                        oks.show(context);

                        return;
                    }
                }
            }

            if (null != platform) {
                platform.SSOSetting(false);
            }

            // Unlike the Weibo branch, title, text, url and image url are checked only for null,
            // so empty strings are still passed on. The music URL and image path must be
            // non-blank.
            if (null != shareContent.getTitle()) {
                String title = shareContent.getTitle();
                oks.setTitle(title);
            }
            if (null != shareContent.getUrl()) {
                String url = shareContent.getUrl();
                oks.setTitleUrl(url);
            }
            if (null != shareContent.getText()) {
                String text = shareContent.getText();
                oks.setText(text);
            }
            String musicUrl = shareContent.getMusicUrl();
            if (musicUrl != null && !musicUrl.trim().isEmpty()) {
                oks.setMusicUrl(musicUrl);
            }
            if (null != shareContent.getImageUrl()) {
                String imageUrl = shareContent.getImageUrl();
                oks.setImageUrl(imageUrl);
            }

            if (null != shareContent.getUrl()) {
                String url = shareContent.getUrl();
                oks.setUrl(url);
            }
            // The same url serves as the title url, the link url and the site url, and the site
            // name is the app label.
            oks.setSite(ShareHelper.getAppName(context));
            if (null != shareContent.getUrl()) {
                String siteUrl = shareContent.getUrl();
                oks.setSiteUrl(siteUrl);
            }
            if (null != shareContent.getImagePath() && !shareContent.getImagePath().trim().isEmpty()) {
                String imagePath = shareContent.getImagePath();
                oks.setImagePath(imagePath);
            }

            if (null != shareView) {
                oks.setViewToShare(shareView);
            }

            if (null != actionListener) {
                oks.setCallback(actionListener);
            }

            // 启动分享GUI
            oks.show(context);
        }
    }

    /**
     * Returns true only when the platform says it shares by app client and one of two Weibo
     * package names resolves an activity for an image send intent. The second package name is
     * tried only when the first finds nothing.
     */
    private static boolean isSinaWeiboInstalled(Platform p, Context ctx) {
        boolean ret = false;
        if (p != null && "true".equals(p.getDevinfo("ShareByAppClient"))) {

            // Check SSO app
            Intent check = new Intent(Intent.ACTION_SEND);
            check.setPackage("com.sina.weibo");
            check.setType("image/*");// 此处可发送多种文件
            ResolveInfo ri = ctx.getPackageManager().resolveActivity(check, 0);
            if (ri == null) {
                check = new Intent(Intent.ACTION_SEND);
                check.setPackage("com.sina.weibog3");
                check.setType("image/*");// 此处可发送多种文件
                ri = ctx.getPackageManager().resolveActivity(check, 0);

            }

            if (ri != null) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Locale.US keeps the decimal point as "." in %f. For lat 31.5 the text is "31.500000",
     * because %f always prints six decimals.
     */
    public static String buildTripShareUrl(int id, double lat, double log, int userCode, String InviterUserCode) {
        return String.format(Locale.US, "pages/tripInfo/tripInfo?isShare=1&id=%d&lat=%f&log=%f&userCode=%d&InviterUserCode=%s", id, lat, log, userCode, InviterUserCode);
    }

    /**
     * Unlike the trip link, this one uses the default locale.
     */
    public static String buildStarShareUrl(int userCode, String InviterUserCode) {
        return String.format(Locale.getDefault(), "pages/starInfo/starInfo?isShare=1&userCode=%d&InviterUserCode=%s", userCode, InviterUserCode);
    }

}
