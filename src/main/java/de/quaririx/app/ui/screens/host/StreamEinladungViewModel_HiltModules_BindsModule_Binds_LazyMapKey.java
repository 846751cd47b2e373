package de.quaririx.app.ui.screens.host;

/**
 * Class-name key for the {@code BindsModule.binds} entry of {@link StreamEinladungViewModel}.
 */
public final class StreamEinladungViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Unused; references the key's type.
  static StreamEinladungViewModel keepFieldType;

  /**
   * Must equal StreamEinladungViewModel's fully qualified name, or the key no longer matches it.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.host.StreamEinladungViewModel";
}
