/*
 * Builds AuthViewModel instances for Dagger. get() pulls an AuthRepository and a TokenStore from
 * the stored providers and passes them to newInstance, which invokes the constructor with the
 * arguments in that order.
 */
package de.quaririx.app.ui.screens.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.domain.repository.AuthRepository;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public AuthViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public AuthViewModel get() {
    // A fresh AuthViewModel is built on each call. Any sharing of the repository or token store
    // comes from the providers' own scoping, not from this factory.
    return newInstance(authRepositoryProvider.get(), tokenStoreProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<TokenStore> tokenStoreProvider) {
    return new AuthViewModel_Factory(authRepositoryProvider, tokenStoreProvider);
  }

  public static AuthViewModel newInstance(AuthRepository authRepository, TokenStore tokenStore) {
    return new AuthViewModel(authRepository, tokenStore);
  }
}
