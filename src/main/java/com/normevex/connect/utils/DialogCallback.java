/*
 * Callback that showConfirmDialog invokes for the negative or positive button.
 */
package com.normevex.connect.utils;

public interface DialogCallback {
    void onNegative();
    void onPositive();
}
