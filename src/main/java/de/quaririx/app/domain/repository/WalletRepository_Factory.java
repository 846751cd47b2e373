/*
 * Builds WalletRepository for dependency injection. Each get() resolves the StreamApiService
 * provider and passes the service to newInstance, which calls the constructor, so every call
 * returns a new repository. Code that already holds a service can call newInstance directly.
 */
package de.quaririx.app.domain.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class WalletRepository_Factory implements Factory<WalletRepository> {
  private final Provider<StreamApiService> apiProvider;

  public WalletRepository_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WalletRepository get() {
    return newInstance(apiProvider.get());
  }

  public static WalletRepository_Factory create(Provider<StreamApiService> apiProvider) {
    return new WalletRepository_Factory(apiProvider);
  }

  public static WalletRepository newInstance(StreamApiService api) {
    return new WalletRepository(api);
  }
}
