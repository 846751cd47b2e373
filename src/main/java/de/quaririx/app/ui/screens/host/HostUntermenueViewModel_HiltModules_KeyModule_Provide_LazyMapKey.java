package de.quaririx.app.ui.screens.host;

/**
 * Class-name key for the {@code KeyModule.provide} entry of {@link HostUntermenueViewModel}.
 */
public final class HostUntermenueViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Unused; references the key's type.
  static HostUntermenueViewModel keepFieldType;

  /**
   * Must equal HostUntermenueViewModel's fully qualified name, or the key no longer matches.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.host.HostUntermenueViewModel";
}
