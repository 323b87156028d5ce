/*
 * Four pixel values, each 0 until set.
 */
package com.jk.inventory.base;

/**
 * The screen coordinates of a tap: finger down and up.
 */
public class AdCoordinatesBase {
    public int DOWN_X;
    public int DOWN_Y;
    public int UP_X;
    public int UP_Y;
}
