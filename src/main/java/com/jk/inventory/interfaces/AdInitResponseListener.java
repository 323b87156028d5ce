/*
 * Init request outcome: the raw response text, or an error text.
 */
package com.jk.inventory.interfaces;

public interface AdInitResponseListener {
    void OnGetInitListener(String response);

    void onInitFail(String error);
}
