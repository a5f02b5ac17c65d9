/*
 * Two read-only MenuInfo lists, funcList and btns, each null by default.
 */
package com.ralmelia.line.model.user;

import com.ralmelia.line.model.common.MenuInfo;

import java.util.List;

public class SettingInfo {
    private List<MenuInfo> funcList;
    private List<MenuInfo> btns;

    public List<MenuInfo> getBtns() {
        return btns;
    }

    public List<MenuInfo> getFuncList() {
        return funcList;
    }
}
