package com.normevex.connect.activities.base;

/**
 * MvpView interface for View to follow
 */

public interface MvpView {

    void showMessage(int message);

    void handleNetworkError(Throwable throwable);

    /**
     * args is varargs, so a call with none passes an empty array.
     */
    String formatString(int messageStringId, String... args);
}
