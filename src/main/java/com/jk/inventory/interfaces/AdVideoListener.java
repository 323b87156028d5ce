/*
 * Events of a video ad, like AdListener plus Reward when earned.
 */
package com.jk.inventory.interfaces;

public interface AdVideoListener {
    void AdLoadFail(int code, String msg);

    void AdLoadSuccess();

    void AdShowSuccess();

    void AdShowFail();

    void Reward();

    void AdClose();

    void AdClick();
}
