/*
 * Pairs a boolean flag with an int position; both can be changed after construction and neither is
 * checked, so any position, negative included, is accepted.
 */
package com.kj2100.xhkjtk.bean;

public class PromotionCheckedTag {
    private boolean isGroup;

    private int position;

    public PromotionCheckedTag(boolean isGroup, int position) {
        this.isGroup = isGroup;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
