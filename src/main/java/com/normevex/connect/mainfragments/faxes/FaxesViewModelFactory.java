package com.normevex.connect.mainfragments.faxes;

import com.google.gson.Gson;
import com.normevex.connect.webservices.orchestra.OrchestraService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates FaxesViewModel instances for dependency injection from an OrchestraService provider and
 * a Gson provider. get() calls the static newInstance, which reads both providers on each call and
 * passes them in api-then-gson order. No instance is cached, so every get() returns a new view
 * model.
 */
public final class FaxesViewModelFactory implements Factory<FaxesViewModel> {
    private final Provider<OrchestraService> apiProvider;
    private final Provider<Gson> gsonProvider;

    public FaxesViewModelFactory(Provider<OrchestraService> apiProvider, Provider<Gson> gsonProvider) {
        this.apiProvider = apiProvider;
        this.gsonProvider = gsonProvider;
    }

    public static FaxesViewModelFactory create(Provider<OrchestraService> apiProvider, Provider<Gson> gsonProvider) {
        return new FaxesViewModelFactory(apiProvider, gsonProvider);
    }

    public static FaxesViewModel newInstance(Provider<OrchestraService> apiProvider, Provider<Gson> gsonProvider) {
        return new FaxesViewModel(apiProvider.get(), gsonProvider.get());
    }

    @Override
    public FaxesViewModel get() {
        return newInstance(apiProvider, gsonProvider);
    }
}
