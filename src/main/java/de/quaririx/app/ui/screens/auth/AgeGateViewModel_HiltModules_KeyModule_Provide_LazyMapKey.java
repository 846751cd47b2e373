/*
 * Keeps AgeGateViewModel's fully qualified class name as the string key for its key-set entry.
 */
package de.quaririx.app.ui.screens.auth;

public final class AgeGateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.auth.AgeGateViewModel";

  static AgeGateViewModel keepFieldType;
}
