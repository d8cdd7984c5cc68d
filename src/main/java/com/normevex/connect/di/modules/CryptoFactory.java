/*
 * Supplies a StringCipher to Dagger by calling AppModule's provideCryptoProvider on every get. It
 * takes no inputs and this class does no caching.
 */
package com.normevex.connect.di.modules;

import com.normevex.crypto.StringCipher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CryptoFactory implements Factory<StringCipher> {
  private final AppModule module;

  public CryptoFactory(AppModule module) {
    this.module = module;
  }

  public static CryptoFactory create(AppModule module) {
    return new CryptoFactory(module);
  }

  public static StringCipher provideCrypto(AppModule instance) {
    // If the module yields null, a NullPointerException with this message is thrown rather than
    // handing null on.
    return Preconditions.checkNotNull(instance.provideCryptoProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StringCipher proxyProvideCrypto(AppModule instance) {
    return provideCrypto(instance);
  }

  @Override
  public StringCipher get() {
    return proxyProvideCrypto(module);
  }
}
