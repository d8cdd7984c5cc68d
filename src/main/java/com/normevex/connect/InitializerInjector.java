/*
 * Static setters that give an Initializer its worker factory and session manager by writing its
 * fields directly, so those fields cannot be private.
 */
package com.normevex.connect;

import com.normevex.connect.di.modules.WorkerFactory;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

public final class InitializerInjector {
    public static void injectWorkerFactory(Initializer instance, WorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
    
    public static void injectSessionManager(Initializer instance,
            OrchestraSession sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
