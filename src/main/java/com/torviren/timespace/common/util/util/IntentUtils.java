/*
 * Builds ready-to-start Intents for dialing, launching another app, installing an APK and opening
 * a file; each carries FLAG_ACTIVITY_NEW_TASK so it can be started from a non-Activity context,
 * and the two file intents share getUri, which picks a content URI or a file URI by platform level
 * and whether an authority is known.
 */
package com.torviren.timespace.common.util.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 常用 Intent
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * 拨号界面 (不直接呼出)
     */
    public static Intent getDialIntent(String phoneNumber) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 启动某应用的 launcher 界面; 应用不存在时为 null
     */
    public static Intent getLaunchIntent(String packageName) {
        Intent intent = AppContextHolder.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return null;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 安装 apk; N 及以上经 authority 的 FileProvider 给出文件
     */
    public static Intent getInstallAppIntent(String filePath, String authority) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = getUri(AppContextHolder.getContext(), file, authority);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI handed out by FileProvider.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * 按扩展名的类型打开文件
     */
    public static Intent createOpenFileIntent(Context context, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, file, null), mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static Uri getUri(Context context, File file, String authority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (authority == null) {
                authority = findFileProviderAuthority(context);
            }
            if (authority != null) {
                return FileProvider.getUriForFile(context, authority, file);
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * 清单中声明的 FileProvider 的 authority, 没有时为 null
     */
    private static String findFileProviderAuthority(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    // Only a provider declared with exactly the FileProvider class name matches,
                    // so a subclass is not found; the first match wins.
                    if (FileProvider.class.getName().equals(provider.name)) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
