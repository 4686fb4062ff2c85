/*
 * Plain holder for one floating menu entry, filled by MenuConfig.loadMenuItems and ordered by its
 * numeric position.
 */
package cn.galvevio.youxi.util;

import android.graphics.drawable.Drawable;

/**
 * 联运游戏浮标菜单项实体类
 *
 */
public final class MenuItem implements Comparable {

    /** 菜单项Id */
    public String id;

    /** 菜单项Name */
    public String name;

    /** 菜单项位置 */
    public String position;

    /** 菜单项Icon */
    public Drawable icon;

    /** 菜单项DownLoadIcon */
    public Drawable downloadIcon;

    /** 菜单项Type */
    public String type;

    /** 菜单项Url */
    public String url;

    @Override
    public int compareTo(Object another) {
        MenuItem m2 = (MenuItem) another;
        // Positions are compared as integers, so "2" sorts before "10"; an empty or non-numeric
        // position makes Integer.valueOf throw NumberFormatException during sorting.
        return Integer.valueOf(this.position) > Integer.valueOf(m2.position) ? 1 : (Integer
                .valueOf(this.position).intValue() == Integer.valueOf(m2.position).intValue() ? 0 : -1);
    }
}
