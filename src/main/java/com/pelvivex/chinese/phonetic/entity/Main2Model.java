/*
 * Immutable pair of an icon resource id and a title for one picture-word category, both fixed by
 * the constructor.
 */
package com.pelvivex.chinese.phonetic.entity;

/**
 * 看图识字的分类：图标和标题
 */
public class Main2Model {
    private final int icon;
    private final String title;

    public Main2Model(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
