/*
 * Binds map key: the qualified PlanerArchivViewModel class name, with a typed keepFieldType field.
 */
package de.quaririx.app.ui.planer;

public final class PlanerArchivViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlanerArchivViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.planer.PlanerArchivViewModel";
}
