/*
 * Holds a list of MenuInfo tabs, null until filled from outside.
 */
package com.ralmelia.line.model.discover;

import com.ralmelia.line.model.common.MenuInfo;

import java.util.List;

public class DiscoverMenuInfo {
    private List<MenuInfo> tabs;

    public List<MenuInfo> getTabs() {
        return tabs;
    }
}
