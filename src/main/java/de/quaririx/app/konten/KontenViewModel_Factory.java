/*
 * Builds KontenViewModel instances for Dagger. The two providers are kept from construction. Each
 * get() call reads a KontoWechsel and an AuthRepository from them and passes both to newInstance,
 * which calls the view model constructor directly.
 */
package de.quaririx.app.konten;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.domain.repository.AuthRepository;

public final class KontenViewModel_Factory implements Factory<KontenViewModel> {
  private final Provider<KontoWechsel> wechselProvider;

  private final Provider<AuthRepository> authRepoProvider;

  public KontenViewModel_Factory(Provider<KontoWechsel> wechselProvider,
      Provider<AuthRepository> authRepoProvider) {
    this.wechselProvider = wechselProvider;
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public KontenViewModel get() {
    // The providers are read again on every call, so whether two view models share a dependency
    // object depends only on how that provider is scoped.
    return newInstance(wechselProvider.get(), authRepoProvider.get());
  }

  public static KontenViewModel_Factory create(Provider<KontoWechsel> wechselProvider,
      Provider<AuthRepository> authRepoProvider) {
    return new KontenViewModel_Factory(wechselProvider, authRepoProvider);
  }

  public static KontenViewModel newInstance(KontoWechsel wechsel, AuthRepository authRepo) {
    return new KontenViewModel(wechsel, authRepo);
  }
}
