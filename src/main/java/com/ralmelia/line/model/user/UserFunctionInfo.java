/*
 * Wraps a single MenuInfo list, funcList, which is null by default.
 */
package com.ralmelia.line.model.user;

import com.ralmelia.line.model.common.MenuInfo;

import java.util.List;

public class UserFunctionInfo {
    private List<MenuInfo> funcList;

    public List<MenuInfo> getFuncList() {
        return funcList;
    }
}
