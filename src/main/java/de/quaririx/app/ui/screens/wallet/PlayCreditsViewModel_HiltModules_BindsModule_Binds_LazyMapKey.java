/*
 * Holds the class name string used as the lazy map key for the BindsModule entry of
 * PlayCreditsViewModel.
 */
package de.quaririx.app.ui.screens.wallet;

public final class PlayCreditsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlayCreditsViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.wallet.PlayCreditsViewModel";
}
