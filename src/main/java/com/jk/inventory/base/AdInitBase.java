package com.jk.inventory.base;

/**
 * 初始化应答
 */
public class AdInitBase {
    public boolean jiumenInit;
    public String jmVectorId;
}
