package com.mirage.platform.entity;

import java.util.List;

public class PageListInfo<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
