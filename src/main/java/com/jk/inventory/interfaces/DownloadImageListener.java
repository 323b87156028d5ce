/*
 * Image download outcome: the decoded Bitmap, or a bare failure.
 */
package com.jk.inventory.interfaces;

import android.graphics.Bitmap;

public interface DownloadImageListener {
    void onDownloadSuccess(Bitmap bitmap);

    void onDownloadFail();
}
