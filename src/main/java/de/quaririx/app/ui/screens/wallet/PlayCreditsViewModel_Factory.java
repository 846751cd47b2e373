/*
 * Builds PlayCreditsViewModel instances for Dagger from a single BillingManager provider. get()
 * resolves that provider on every call and passes the result to newInstance, which calls the
 * constructor directly. create() only wraps the provider.
 */
package de.quaririx.app.ui.screens.wallet;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlayCreditsViewModel_Factory implements Factory<PlayCreditsViewModel> {
  private final Provider<BillingManager> billingManagerProvider;

  public PlayCreditsViewModel_Factory(Provider<BillingManager> billingManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public PlayCreditsViewModel get() {
    return newInstance(billingManagerProvider.get());
  }

  public static PlayCreditsViewModel_Factory create(
      Provider<BillingManager> billingManagerProvider) {
    return new PlayCreditsViewModel_Factory(billingManagerProvider);
  }

  public static PlayCreditsViewModel newInstance(BillingManager billingManager) {
    return new PlayCreditsViewModel(billingManager);
  }
}
