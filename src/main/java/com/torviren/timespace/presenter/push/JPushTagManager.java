/*
 * Keeps the app's JPush tag list in memory, mirrors it as JSON in the "spcache" preferences, and
 * forwards each change to JPushInterface. A lazily created singleton loads the cached list once.
 * Each add, remove, clear or set raises a sequence number that is sent with the request. The list
 * and the cache change whether or not a tag passes filterValidTags.
 */
package com.torviren.timespace.presenter.push;

import cn.jpush.android.api.JPushInterface;

import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.SPUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JPushTagManager {
    /**
     * volatile so that the double-checked lookup in getInstance sees a fully built instance.
     */
    private static volatile JPushTagManager instance;
    /**
     * Starts at 0 in each process and is incremented before every request, so the first request
     * sends 1.
     */
    private int sequence = 0;
    /**
     * Edits made directly to this list are neither cached nor sent to JPush.
     */
    public List<String> tags = new ArrayList<>();

    private JPushTagManager() {
        String cacheTags = SPUtils.getInstance("spcache").getString("cache_jpush_tag");
        if (!StringUtils.isEmpty(cacheTags)) {
            // An empty stored string, as written by clearTags, leaves the empty ArrayList in
            // place.
            tags = JsonUtils.fromJsonList(cacheTags, String.class);
        }
    }

    public static JPushTagManager getInstance() {
        if (instance == null) {
            synchronized (JPushTagManager.class) {
                if (instance == null) {
                    instance = new JPushTagManager();
                }
            }
        }
        return instance;
    }

    public void addTag(String tag) {
        // A tag already in the list is ignored: nothing is sent and the sequence does not change.
        if (!tags.contains(tag)) {
            sequence++;
            tags.add(tag);
            Set<String> st = new HashSet<>();
            st.add(tag);
            st = JPushInterface.filterValidTags(st);
            JPushInterface.addTags(Utils.getApp(), sequence, st);
            SPUtils.getInstance("spcache").put("cache_jpush_tag", JsonUtils.toJson(tags));
        }
    }

    public void removeTag(String tag) {
        if (tags.contains(tag)) {
            sequence++;
            tags.remove(tag);
            Set<String> st = new HashSet<>();
            st.add(tag);
            st = JPushInterface.filterValidTags(st);
            JPushInterface.deleteTags(Utils.getApp(), sequence, st);
            SPUtils.getInstance("spcache").put("cache_jpush_tag", JsonUtils.toJson(tags));
        }
    }

    public void clearTags() {
        tags.clear();
        sequence++;
        JPushInterface.cleanTags(Utils.getApp(), sequence);
        // The empty string written here makes the constructor treat the cache as having no tags.
        SPUtils.getInstance("spcache").put("cache_jpush_tag", "");
    }

    /**
     * Replaces the whole list by copying the caller's elements; duplicates stay in the list but
     * collapse in the set sent, so ["a","a","b"] is stored as three entries and sent as {a,b}.
     */
    public void setTags(List<String> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        Set<String> st = new HashSet<>(this.tags);
        st = JPushInterface.filterValidTags(st);
        sequence++;
        JPushInterface.setTags(Utils.getApp(), sequence, st);
        SPUtils.getInstance("spcache").put("cache_jpush_tag", JsonUtils.toJson(this.tags));
    }

}
