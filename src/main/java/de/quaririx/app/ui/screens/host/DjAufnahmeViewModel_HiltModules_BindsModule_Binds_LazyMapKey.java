/*
 * Holds DjAufnahmeViewModel's fully qualified class name as a string key, plus a field typed with
 * that class.
 */
package de.quaririx.app.ui.screens.host;

public final class DjAufnahmeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DjAufnahmeViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.host.DjAufnahmeViewModel";
}
