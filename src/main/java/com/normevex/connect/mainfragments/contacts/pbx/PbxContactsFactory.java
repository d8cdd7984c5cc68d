package com.normevex.connect.mainfragments.contacts.pbx;

import com.google.gson.Gson;
import com.normevex.connect.webservices.orchestra.OrchestraService;

/**
 * Each get() resolves both providers again and builds a new PbxContactsViewModel; no instance is
 * cached here.
 */
public final class PbxContactsFactory implements d.c.c_2<PbxContactsViewModel> {
    private final e.a.a_2<OrchestraService> apiProvider;
    private final e.a.a_2<Gson> gsonProvider;

    public PbxContactsFactory(e.a.a_2<OrchestraService> apiProvider, e.a.a_2<Gson> gsonProvider) {
        this.apiProvider = apiProvider;
        this.gsonProvider = gsonProvider;
    }

    public static PbxContactsFactory create(e.a.a_2<OrchestraService> apiProvider, e.a.a_2<Gson> gsonProvider) {
        return new PbxContactsFactory(apiProvider, gsonProvider);
    }

    public static PbxContactsViewModel newInstance(e.a.a_2<OrchestraService> apiProvider, e.a.a_2<Gson> gsonProvider) {
        return new PbxContactsViewModel(apiProvider.get(), gsonProvider.get());
    }

    @Override
    public PbxContactsViewModel get() {
        return newInstance(apiProvider, gsonProvider);
    }
}
