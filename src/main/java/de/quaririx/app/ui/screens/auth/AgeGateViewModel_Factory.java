/*
 * Builds AgeGateViewModel instances for Dagger. get() takes a StreamApiService and an
 * AuthRepository from the two providers and passes them to newInstance, which calls the
 * constructor with the arguments in that order.
 */
package de.quaririx.app.ui.screens.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.domain.repository.AuthRepository;

public final class AgeGateViewModel_Factory implements Factory<AgeGateViewModel> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public AgeGateViewModel_Factory(Provider<StreamApiService> apiProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public AgeGateViewModel get() {
    // Both providers are asked again on every call. Whether two view models share a service or
    // repository therefore depends on how those providers are scoped.
    return newInstance(apiProvider.get(), authRepositoryProvider.get());
  }

  public static AgeGateViewModel_Factory create(Provider<StreamApiService> apiProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new AgeGateViewModel_Factory(apiProvider, authRepositoryProvider);
  }

  public static AgeGateViewModel newInstance(StreamApiService api, AuthRepository authRepository) {
    return new AgeGateViewModel(api, authRepository);
  }
}
