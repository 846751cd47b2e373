/*
 * Builds WalletViewModel instances for Dagger from a single wallet repository provider. get()
 * resolves that provider on every call and passes the repository to newInstance, which calls the
 * constructor directly. create() and the constructor only store the provider, so nothing is
 * resolved before the first get().
 */
package de.quaririx.app.ui.screens.wallet;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.domain.repository.WalletRepository;

public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  public WalletViewModel_Factory(Provider<WalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public WalletViewModel get() {
    return newInstance(walletRepositoryProvider.get());
  }

  public static WalletViewModel_Factory create(
      Provider<WalletRepository> walletRepositoryProvider) {
    return new WalletViewModel_Factory(walletRepositoryProvider);
  }

  public static WalletViewModel newInstance(WalletRepository walletRepository) {
    return new WalletViewModel(walletRepository);
  }
}
