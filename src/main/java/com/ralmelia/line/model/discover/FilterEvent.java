/*
 * Carries a page index and a filter list. The constructor stores the list itself, so later changes
 * to that list show here.
 */
package com.ralmelia.line.model.discover;

import java.util.List;

public class FilterEvent {
    public int pageIndex;
    public List<FilterDicInfo> dicInfoList;

    public FilterEvent(int pageIndex, List<FilterDicInfo> dicInfoList) {
        this.pageIndex = pageIndex;
        this.dicInfoList = dicInfoList;
    }

    public List<FilterDicInfo> getDicInfoList() {
        return dicInfoList;
    }
}
