package de.quaririx.app.ui.screens.host;

/**
 * Class-name key for the {@code BindsModule.binds} entry of {@link LiveFreigabeViewModel}.
 */
public final class LiveFreigabeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Unused; references the key's type.
  static LiveFreigabeViewModel keepFieldType;

  /**
   * Must equal LiveFreigabeViewModel's fully qualified name, or the key no longer matches.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.host.LiveFreigabeViewModel";
}
