/*
 * Holds FskShowViewModel's fully qualified class name as a string key, plus a field typed with
 * that class.
 */
package de.quaririx.app.ui.screens.host;

public final class FskShowViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FskShowViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.host.FskShowViewModel";
}
