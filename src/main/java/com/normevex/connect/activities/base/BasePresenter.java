/*
 * Keeps a presenter's attached view and one Rx subscription, and detachView drops the view and
 * disposes that subscription in one step.
 */
package com.normevex.connect.activities.base;

/**
 * Base Presenter class - implements MvpPresenter interface
 */

public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    private V mView;
    private io.reactivex.disposables.Disposable mDisposable;

    public V getView() {
        return mView;
    }

    public void setView(V view) {
        this.mView = view;
    }

    protected final void setDisposable(io.reactivex.disposables.Disposable disposable) {
        this.mDisposable = disposable;
    }

    public void detachView() {
        // Once detached, getView returns null, so code that runs later must check it.
        mView = null;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
