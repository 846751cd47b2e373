/*
 * Holds the class name string used as the lazy map key for the BindsModule entry of
 * UniverseViewModel.
 */
package de.quaririx.app.ui.screens.universe;

public final class UniverseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static UniverseViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.universe.UniverseViewModel";
}
