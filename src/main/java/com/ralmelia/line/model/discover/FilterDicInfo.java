/*
 * Adds an item type and a check flag to a DictionaryInfo so it can serve as a MultiItemEntity;
 * both new fields have setters.
 */
package com.ralmelia.line.model.discover;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralmelia.line.model.login.DictionaryInfo;

public class FilterDicInfo extends DictionaryInfo implements MultiItemEntity {
    private int itemType;
    private boolean check;

    /**
     * Leaves itemType at 0 and check at false.
     */
    public FilterDicInfo() {}

    public FilterDicInfo(int itemType) {
        this.itemType = itemType;
    }

    public boolean isCheck() {
        return check;
    }

    public int getItemType() {
        return itemType;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
