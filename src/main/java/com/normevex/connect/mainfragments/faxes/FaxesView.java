/*
 * The faxes presenter calls openPdf with a file path to display.
 */
package com.normevex.connect.mainfragments.faxes;

import com.normevex.connect.activities.base.MvpView;

public interface FaxesView extends MvpView {
    void openPdf(String path);
}
