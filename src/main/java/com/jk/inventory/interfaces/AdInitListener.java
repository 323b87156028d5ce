/*
 * Init outcome: OnSuccess, or OnFial with a failure message.
 */
package com.jk.inventory.interfaces;

public interface AdInitListener {
    void OnSuccess();

    void OnFial(String msg);
}
