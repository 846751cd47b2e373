/*
 * Dagger factory for PremiumLiveViewModel, which needs a WalletRepository and a BillingManager.
 * The constructor and create store one provider for each. Each get call draws one instance from
 * both and passes them to newInstance, which calls the view model constructor in the same argument
 * order.
 */
package de.quaririx.app.ui.screens.premium;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.domain.repository.WalletRepository;
import de.quaririx.app.ui.screens.wallet.BillingManager;

public final class PremiumLiveViewModel_Factory implements Factory<PremiumLiveViewModel> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public PremiumLiveViewModel_Factory(Provider<WalletRepository> walletRepositoryProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public PremiumLiveViewModel get() {
    // The wallet repository provider is queried before the billing manager provider; a new view
    // model is built on every call, and sharing of either dependency depends on its binding.
    return newInstance(walletRepositoryProvider.get(), billingManagerProvider.get());
  }

  public static PremiumLiveViewModel_Factory create(
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new PremiumLiveViewModel_Factory(walletRepositoryProvider, billingManagerProvider);
  }

  /**
   * Argument order must match the view model constructor, repository first and billing manager
   * second.
   */
  public static PremiumLiveViewModel newInstance(WalletRepository walletRepository,
      BillingManager billingManager) {
    return new PremiumLiveViewModel(walletRepository, billingManager);
  }
}
