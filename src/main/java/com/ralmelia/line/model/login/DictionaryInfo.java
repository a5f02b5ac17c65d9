/*
 * Mutable dictionary entry: id, key, label, value, type, sort order and weight, plus a selected
 * flag and an index. Every field has a plain getter and a setter with no checks. Values are stored
 * exactly as given, and unset ones read null, 0 or false.
 */
package com.ralmelia.line.model.login;

public class DictionaryInfo {
    private String id;
    private String dictKey;
    private String dictLabel;
    private String dictValue;
    /**
     * Stored as given; nothing here sorts by it or by weight.
     */
    private int dictSort;
    private String dictType;
    private int weight;
    /**
     * Defaults to false. FilterDicInfo adds its own separate check flag, so setting one does not
     * change the other.
     */
    private boolean selected;
    private int index;

    public String getDictKey() {
        return dictKey;
    }

    public String getDictLabel() {
        return dictLabel;
    }

    public int getDictSort() {
        return dictSort;
    }

    public String getDictType() {
        return dictType;
    }

    public String getDictValue() {
        return dictValue;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getWeight() {
        return weight;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public void setDictSort(int dictSort) {
        this.dictSort = dictSort;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
