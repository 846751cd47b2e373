/*
 * Builds GlobalBattleInviteViewModel instances for Dagger from a single StreamApiService provider.
 * get() reads the provider on each call and passes the value to newInstance, which calls the
 * constructor. create() only wraps the provider in a new factory.
 */
package de.quaririx.app.notifications;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class GlobalBattleInviteViewModel_Factory implements Factory<GlobalBattleInviteViewModel> {
  private final Provider<StreamApiService> apiProvider;

  public GlobalBattleInviteViewModel_Factory(Provider<StreamApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GlobalBattleInviteViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static GlobalBattleInviteViewModel_Factory create(Provider<StreamApiService> apiProvider) {
    return new GlobalBattleInviteViewModel_Factory(apiProvider);
  }

  public static GlobalBattleInviteViewModel newInstance(StreamApiService api) {
    return new GlobalBattleInviteViewModel(api);
  }
}
