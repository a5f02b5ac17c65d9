/*
 * MenuInfo subclass whose public type field is returned by getItemType, so a multi-item adapter
 * can choose each row's layout.
 */
package com.ralmelia.line.model.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralmelia.line.model.common.MenuInfo;

public class SettingMenuInfo extends MenuInfo implements MultiItemEntity {
    public int type;

    @Override
    public int getItemType() {
        return type;
    }
}
