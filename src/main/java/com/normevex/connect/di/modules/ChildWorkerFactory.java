package com.normevex.connect.di.modules;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Creates a single kind of worker; used by {@link WorkerFactory}.
 */
public interface ChildWorkerFactory {
    /**
     * Receives the app context and parameters once the worker class is already chosen.
     */
    ListenableWorker createWorker(Context appContext, WorkerParameters params);
}
