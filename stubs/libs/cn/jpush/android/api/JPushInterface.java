// Stand-in for the JPush SDK (a push service that can't be had here): push never connects; the
// tags and the alias are kept in memory, and each tag or alias operation reports its result
// (errorCode 0) to the app's JPushMessageReceiver subclass, which the manifest declares as a
// <receiver> with the action "cn.jpush.android.intent.RECEIVE_MESSAGE", on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {

    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final Pattern VALID_TAG = Pattern.compile("[A-Za-z0-9_@!#$&*+=.|\\u4e00-\\u9fa5]{1,40}");

    private static final int TAG_RESULT = 0;
    private static final int ALIAS_RESULT = 1;

    private static final Set<String> tags = new LinkedHashSet<>();
    private static String alias;
    private static boolean pushStopped;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * init does nothing in this stub, unlike JPush, where init starts the push service, so push
     * never connects here.
     */
    public static void init(Context context) {
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        if (tags != null) {
            for (String tag : tags) {
                if (tag != null && VALID_TAG.matcher(tag).matches()) {
                    valid.add(tag);
                }
            }
        }
        return valid;
    }

    /**
     * The stored tags change in memory, and the result always carries errorCode 0, unlike JPush,
     * which sends the change to its server and can report a non-zero error code when the operation
     * fails.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> result;
        synchronized (JPushInterface.tags) {
            JPushInterface.tags.clear();
            if (tags != null) {
                JPushInterface.tags.addAll(tags);
            }
            result = new LinkedHashSet<>(JPushInterface.tags);
        }
        report(context, TAG_RESULT, new JPushMessage(sequence, result, null, 0));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        synchronized (JPushInterface.tags) {
            if (tags != null) {
                JPushInterface.tags.addAll(tags);
            }
        }
        report(context, TAG_RESULT, new JPushMessage(sequence, copy(tags), null, 0));
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        synchronized (JPushInterface.tags) {
            if (tags != null) {
                JPushInterface.tags.removeAll(tags);
            }
        }
        report(context, TAG_RESULT, new JPushMessage(sequence, copy(tags), null, 0));
    }

    public static void cleanTags(Context context, int sequence) {
        synchronized (JPushInterface.tags) {
            JPushInterface.tags.clear();
        }
        report(context, TAG_RESULT, new JPushMessage(sequence, Collections.<String>emptySet(), null, 0));
    }

    /**
     * The alias is kept in memory and reported with errorCode 0, unlike JPush, which registers the
     * alias with its server and can report a failure code.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        report(context, ALIAS_RESULT, new JPushMessage(sequence, null, alias, 0));
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        report(context, ALIAS_RESULT, new JPushMessage(sequence, null, null, 0));
    }

    private static Set<String> copy(Set<String> tags) {
        return tags == null ? Collections.<String>emptySet() : new LinkedHashSet<>(tags);
    }

    /**
     * Hands the result to every JPushMessageReceiver subclass the manifest declares, on the main
     * thread. Without a context or such a receiver the result is dropped.
     */
    private static void report(Context context, final int kind, final JPushMessage message) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        final List<JPushMessageReceiver> receivers = findReceivers(appContext);
        if (receivers.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (JPushMessageReceiver receiver : receivers) {
                    if (kind == ALIAS_RESULT) {
                        receiver.onAliasOperatorResult(appContext, message);
                    } else {
                        receiver.onTagOperatorResult(appContext, message);
                    }
                }
            }
        });
    }

    private static List<JPushMessageReceiver> findReceivers(Context context) {
        List<String> classNames = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
            intent.setPackage(packageName);
            List<ResolveInfo> infos = pm.queryBroadcastReceivers(intent, 0);
            if (infos != null) {
                for (ResolveInfo info : infos) {
                    if (info.activityInfo != null && !classNames.contains(info.activityInfo.name)) {
                        classNames.add(info.activityInfo.name);
                    }
                }
            }
            if (classNames.isEmpty()) {
                // No intent filter matched: fall back to every receiver the manifest declares.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
                if (packageInfo.receivers != null) {
                    for (ActivityInfo info : packageInfo.receivers) {
                        classNames.add(info.name);
                    }
                }
            }
        } catch (Exception ignored) {
            // A package manager that cannot answer leaves the list empty.
        }

        List<JPushMessageReceiver> receivers = new ArrayList<>();
        for (String className : classNames) {
            try {
                Class<?> cls = Class.forName(className, true, context.getClassLoader());
                if (JPushMessageReceiver.class.isAssignableFrom(cls)) {
                    receivers.add((JPushMessageReceiver) cls.newInstance());
                }
            } catch (Exception ignored) {
                // Not loadable or not instantiable: not a result receiver.
            }
        }
        return receivers;
    }
}
