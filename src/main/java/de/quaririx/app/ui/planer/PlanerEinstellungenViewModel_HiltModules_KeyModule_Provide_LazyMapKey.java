package de.quaririx.app.ui.planer;

/**
 * Key-set map key: the fully qualified PlanerEinstellungenViewModel class name, plus a typed
 * keepFieldType reference.
 */
public final class PlanerEinstellungenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlanerEinstellungenViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.planer.PlanerEinstellungenViewModel";
}
