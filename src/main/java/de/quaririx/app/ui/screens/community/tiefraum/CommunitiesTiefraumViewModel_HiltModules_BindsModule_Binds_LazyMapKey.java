/*
 * Stores CommunitiesTiefraumViewModel's fully qualified class name as the lazy map key for the
 * BindsModule binding.
 */
package de.quaririx.app.ui.screens.community.tiefraum;

public final class CommunitiesTiefraumViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CommunitiesTiefraumViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel";
}
