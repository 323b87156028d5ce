/*
 * Two init values: a flag defaulting to false and an id defaulting to null.
 */
package com.jk.inventory.base;

/**
 * The server's answer to init.
 */
public class AdInitBase {
    public boolean jiumenInit;
    public String jmVectorId;
}
