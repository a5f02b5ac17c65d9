/*
 * Two DictionaryInfo lists read through getters that keep the underscored field names; both stay
 * null until filled.
 */
package com.ralmelia.line.model.discover;

import com.ralmelia.line.model.login.DictionaryInfo;

import java.util.List;

public class FilterInfo {
    private List<DictionaryInfo> tag_language;
    private List<DictionaryInfo> tag_region;

    public List<DictionaryInfo> getTag_language() {
        return tag_language;
    }

    public List<DictionaryInfo> getTag_region() {
        return tag_region;
    }
}
