package com.normevex.connect.mainfragments.faxes;

import com.normevex.connect.activities.base.MvpPresenter;

/**
 * Ties the view type to FaxesView and downloads a fax for it.
 */
public interface FaxesPresenter<V extends FaxesView> extends MvpPresenter<V> {
    void downloadFax(String faxId, Integer index);
}
