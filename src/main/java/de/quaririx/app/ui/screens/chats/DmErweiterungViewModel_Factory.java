/*
 * Builds DmErweiterungViewModel instances for Dagger. get() resolves a KameraRepository and a
 * BeamSender from the stored providers and passes them to newInstance, which calls the constructor
 * with the arguments in that order.
 */
package de.quaririx.app.ui.screens.chats;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.kamera.BeamSender;
import de.quaririx.app.data.kamera.KameraRepository;

public final class DmErweiterungViewModel_Factory implements Factory<DmErweiterungViewModel> {
  private final Provider<KameraRepository> repoProvider;

  private final Provider<BeamSender> senderProvider;

  public DmErweiterungViewModel_Factory(Provider<KameraRepository> repoProvider,
      Provider<BeamSender> senderProvider) {
    this.repoProvider = repoProvider;
    this.senderProvider = senderProvider;
  }

  @Override
  public DmErweiterungViewModel get() {
    // The view model is new on every call. Any sharing of the repository or sender depends on how
    // their providers are scoped.
    return newInstance(repoProvider.get(), senderProvider.get());
  }

  public static DmErweiterungViewModel_Factory create(Provider<KameraRepository> repoProvider,
      Provider<BeamSender> senderProvider) {
    return new DmErweiterungViewModel_Factory(repoProvider, senderProvider);
  }

  public static DmErweiterungViewModel newInstance(KameraRepository repo, BeamSender sender) {
    return new DmErweiterungViewModel(repo, sender);
  }
}
