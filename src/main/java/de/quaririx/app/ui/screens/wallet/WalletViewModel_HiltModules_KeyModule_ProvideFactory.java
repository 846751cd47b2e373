/*
 * Exposes KeyModule's boolean marker as a Dagger Factory. Both get() and the static provide()
 * delegate to WalletViewModel_HiltModules.KeyModule.provide(). create() returns one shared
 * instance kept in a nested holder class, which the JVM initialises on first access.
 */
package de.quaririx.app.ui.screens.wallet;

import dagger.internal.Factory;

public final class WalletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final WalletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
