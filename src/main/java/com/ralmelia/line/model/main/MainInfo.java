/*
 * Pairs a navigation list of MenuInfo items with a list of PopsInfo home-page pops. Both getters
 * return null while the lists are unset.
 */
package com.ralmelia.line.model.main;

import com.ralmelia.line.model.common.MenuInfo;
import com.ralmelia.line.model.init.PopsInfo;

import java.util.List;

public class MainInfo {
    private List<MenuInfo> navigation;
    private List<PopsInfo> homePagePops;

    public List<PopsInfo> getHomePagePops() {
        return homePagePops;
    }

    public List<MenuInfo> getNavigation() {
        return navigation;
    }
}
