/*
 * Carries the menu entries for one menu row, and MenuBinder passes them to updateItems.
 */
package com.torviren.timespace.function.home.menu;

import com.torviren.timespace.model.bean.resp.HomeMenuResp;

import java.util.List;

public class MenuData {
    public List<HomeMenuResp.DataBean> menus;

    public MenuData(List<HomeMenuResp.DataBean> menus) {
        this.menus = menus;
    }
}
