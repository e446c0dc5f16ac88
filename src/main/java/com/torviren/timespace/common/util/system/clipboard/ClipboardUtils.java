/*
 * Reads and writes the system clipboard through the ClipboardManager taken from the application
 * held by AppContextHolder, so AppContextHolder.init must have run first. copy is an alias of
 * copyText, which stores plain text under the label "text".
 */
package com.torviren.timespace.common.util.system.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.torviren.timespace.common.util.util.AppContextHolder;

/**
 * 系统剪贴板
 */
public class ClipboardUtils {

    private static ClipboardManager manager() {
        return (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 复制纯文本
     */
    public static void copyText(CharSequence text) {
        ClipboardManager cm = manager();
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void copy(CharSequence text) {
        copyText(text);
    }

    /**
     * 剪贴板第一项的文字, 没有时为 null
     */
    public static CharSequence getText() {
        ClipboardManager cm = manager();
        if (cm == null) {
            return null;
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText turns the first item into text even when it holds a URI or an intent rather
        // than plain text.
        return clip.getItemAt(0).coerceToText(AppContextHolder.getContext());
    }
}
