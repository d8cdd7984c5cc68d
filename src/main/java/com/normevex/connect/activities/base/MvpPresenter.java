package com.normevex.connect.activities.base;

/**
 * MvpPresenter interface for Presenters to follow
 */

public interface MvpPresenter<V extends MvpView> {
}
