/*
 * Builds LiveFreigabeViewModel for Dagger from a single SocialRepository provider. get reads the
 * provider on each call and passes the result to newInstance, which calls the constructor. create
 * wraps the provider in a new factory.
 */
package de.quaririx.app.ui.screens.host;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.domain.repository.SocialRepository;

public final class LiveFreigabeViewModel_Factory implements Factory<LiveFreigabeViewModel> {
  private final Provider<SocialRepository> socialProvider;

  public LiveFreigabeViewModel_Factory(Provider<SocialRepository> socialProvider) {
    this.socialProvider = socialProvider;
  }

  @Override
  public LiveFreigabeViewModel get() {
    // Every call creates a new view model. Whether the repository it receives is shared depends on
    // the provider's scope.
    return newInstance(socialProvider.get());
  }

  public static LiveFreigabeViewModel_Factory create(Provider<SocialRepository> socialProvider) {
    return new LiveFreigabeViewModel_Factory(socialProvider);
  }

  public static LiveFreigabeViewModel newInstance(SocialRepository social) {
    return new LiveFreigabeViewModel(social);
  }
}
