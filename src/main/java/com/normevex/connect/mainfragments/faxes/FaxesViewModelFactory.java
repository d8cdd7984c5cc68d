package com.normevex.connect.mainfragments.faxes;

import com.google.gson.Gson;
import com.normevex.connect.webservices.orchestra.OrchestraService;

import d.c.c_2;

import e.a.a_2;

/**
 * Each get() resolves both providers again and builds a new FaxesViewModel; no instance is cached
 * here.
 */
public final class FaxesViewModelFactory implements c_2<FaxesViewModel> {
    private final a_2<OrchestraService> apiProvider;
    private final a_2<Gson> gsonProvider;

    public FaxesViewModelFactory(a_2<OrchestraService> apiProvider, a_2<Gson> gsonProvider) {
        this.apiProvider = apiProvider;
        this.gsonProvider = gsonProvider;
    }

    public static FaxesViewModelFactory create(a_2<OrchestraService> apiProvider, a_2<Gson> gsonProvider) {
        return new FaxesViewModelFactory(apiProvider, gsonProvider);
    }

    public static FaxesViewModel newInstance(a_2<OrchestraService> apiProvider, a_2<Gson> gsonProvider) {
        return new FaxesViewModel(apiProvider.get(), gsonProvider.get());
    }

    @Override
    public FaxesViewModel get() {
        return newInstance(apiProvider, gsonProvider);
    }
}
