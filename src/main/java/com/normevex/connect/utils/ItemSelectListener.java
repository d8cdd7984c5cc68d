/*
 * Has a single method, so a lambda can serve as the listener.
 */
package com.normevex.connect.utils;

/**
 * Receives the index chosen in a choice dialog (AppUtils.showChoiceDialog).
 */
public interface ItemSelectListener {
    void onItemSelected(int index);
}
