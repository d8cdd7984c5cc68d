/*
 * Lets WorkManager create workers through a map from worker classes to providers of
 * ChildWorkerFactory. For a requested class name it loads that class and scans the map for the
 * first key that is that class or a subtype of it. That entry's factory then builds the worker
 * with the given context and parameters. No match, or a null provider on the matched entry, ends
 * in IllegalArgumentException.
 */
package com.normevex.connect.di.modules;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import javax.inject.Provider;

import java.util.Map;

/**
 * Creates workers through the provider registered for a class assignable to the requested worker class.
 */
public final class WorkerFactory extends androidx.work.WorkerFactory {
    private final Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerProviders;

    public WorkerFactory(Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerProviders) {
        this.workerProviders = workerProviders;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters params) {
        Map.Entry<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> entry = null;
        // With an empty map the name is never loaded, so even a nonexistent class name gives
        // IllegalArgumentException, not ClassNotFoundException.
        for (Map.Entry<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> candidate : workerProviders.entrySet()) {
            Class workerClass;
            try {
                workerClass = Class.forName(workerClassName);
            } catch (ClassNotFoundException e) {
                // Lets ClassNotFoundException escape unchanged, although createWorker does not
                // declare it.
                throw rethrow(e);
            }
            // A key matches if it equals the requested class or extends it. If several keys extend
            // a requested base class, map iteration order decides which one wins.
            if (workerClass.isAssignableFrom(candidate.getKey())) {
                entry = candidate;
                break;
            }
        }
        if (entry != null) {
            Provider<ChildWorkerFactory> factoryProvider = entry.getValue();
            if (factoryProvider != null) {
                return factoryProvider.get().createWorker(appContext, params);
            } else {
                throw new IllegalArgumentException("unknown worker class name: " + workerClassName);
            }
        } else {
            throw new IllegalArgumentException("unknown worker class name: " + workerClassName);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type exists only so callers can write throw rethrow(e); the method itself
        // never returns.
        throw (T) thrown;
    }
}
