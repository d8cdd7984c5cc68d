/*
 * Supplies PbxContactsViewModel instances for dependency injection from an OrchestraService
 * provider and a Gson provider. get() goes through the static newInstance, which calls get() on
 * both providers at that moment. No instance is kept, so each get() yields a separate view model.
 * The static create is a shorthand for the constructor.
 */
package com.normevex.connect.mainfragments.contacts.pbx;

import com.google.gson.Gson;
import com.normevex.connect.webservices.orchestra.OrchestraService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PbxContactsFactory implements Factory<PbxContactsViewModel> {
    private final Provider<OrchestraService> apiProvider;
    private final Provider<Gson> gsonProvider;

    public PbxContactsFactory(Provider<OrchestraService> apiProvider, Provider<Gson> gsonProvider) {
        this.apiProvider = apiProvider;
        this.gsonProvider = gsonProvider;
    }

    public static PbxContactsFactory create(Provider<OrchestraService> apiProvider, Provider<Gson> gsonProvider) {
        return new PbxContactsFactory(apiProvider, gsonProvider);
    }

    public static PbxContactsViewModel newInstance(Provider<OrchestraService> apiProvider, Provider<Gson> gsonProvider) {
        // The api comes before gson, matching the view model constructor's parameter order.
        return new PbxContactsViewModel(apiProvider.get(), gsonProvider.get());
    }

    @Override
    public PbxContactsViewModel get() {
        return newInstance(apiProvider, gsonProvider);
    }
}
