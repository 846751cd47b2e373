/*
 * Dagger factory that builds a StudioViewModel from three providers: the stream API service, the
 * auth repository and the wallet repository. create only stores the providers. get resolves each
 * provider and passes the results to newInstance, which calls the constructor directly. Because
 * the providers are kept rather than resolved up front, every get call asks them again.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.domain.repository.AuthRepository;
import de.quaririx.app.domain.repository.WalletRepository;

public final class StudioViewModel_Factory implements Factory<StudioViewModel> {
  private final Provider<StreamApiService> apiProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  public StudioViewModel_Factory(Provider<StreamApiService> apiProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public StudioViewModel get() {
    // The providers are resolved in constructor argument order; whether each returns a new or a
    // shared object depends on how that provider is scoped.
    return newInstance(apiProvider.get(), authRepositoryProvider.get(), walletRepositoryProvider.get());
  }

  public static StudioViewModel_Factory create(Provider<StreamApiService> apiProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    return new StudioViewModel_Factory(apiProvider, authRepositoryProvider, walletRepositoryProvider);
  }

  public static StudioViewModel newInstance(StreamApiService api, AuthRepository authRepository,
      WalletRepository walletRepository) {
    return new StudioViewModel(api, authRepository, walletRepository);
  }
}
