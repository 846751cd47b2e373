/*
 * Stores CommunitiesTiefraumViewModel's fully qualified class name as the lazy map key for the
 * KeyModule key set entry.
 */
package de.quaririx.app.ui.screens.community.tiefraum;

public final class CommunitiesTiefraumViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CommunitiesTiefraumViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel";
}
