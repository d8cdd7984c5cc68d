package com.normevex.connect.mainfragments.faxes;

import com.normevex.connect.activities.base.MvpPresenter;

/**
 * Adds nothing to MvpPresenter beyond tying the view type to FaxesView.
 */
public interface FaxesPresenter<V extends FaxesView> extends MvpPresenter<V> {
}
