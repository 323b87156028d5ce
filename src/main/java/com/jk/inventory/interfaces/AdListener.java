/*
 * Events of a non-video ad: load, show, close and click.
 */
package com.jk.inventory.interfaces;

public interface AdListener {
    void AdLoadFail(int code, String msg);

    void AdLoadSuccess();

    void AdShowSuccess();

    void AdShowFail();

    void AdClose();

    void AdClick();
}
