package com.jk.inventory.base;

/**
 * 点击坐标: 按下和抬起时的屏幕坐标
 */
public class AdCoordinatesBase {
    public int DOWN_X;
    public int DOWN_Y;
    public int UP_X;
    public int UP_Y;
}
