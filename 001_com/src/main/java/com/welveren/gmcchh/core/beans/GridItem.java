/*
 * Describes one grid entry by title, images, action, order, delete flag and display type, and
 * bases identity only on the drawable int.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 发现主页列表对象类
 */
public class GridItem implements Serializable {
    private static final long serialVersionUID = -6096708907309881880L;

    public static final int CAN_DELETE = 1;

    public static final int CAN_NOT_DELETE = 0;

    public int cornerPicId; // 角图标

    public String cornerPic; // 角图标

    public byte[] cornerPicArray;

    public String action;

    public String title;

    public String secondTitle;

    public int drawable;

    public String picture;

    public byte[] picArray;

    public int serialNumber;

    public int canDelete = CAN_DELETE; // 1：可删除 0：不可删除

    public int type; // 在首页的展现形式

    // 更新主题字段
    public String funcId;
    public String funcCode;

    // 城市首页
    public boolean cityHome = false;

    /**
     * Equality ignores every field but drawable: two items with different titles but the same
     * drawable value compare equal, so a HashSet keeps only the first of them.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GridItem)) {
            return false;
        }
        return ((GridItem) o).drawable == this.drawable;
    }

    /**
     * Returns drawable itself, so items that are equal share a hash, as equals requires.
     */
    @Override
    public int hashCode() {
        return drawable;
    }

}
