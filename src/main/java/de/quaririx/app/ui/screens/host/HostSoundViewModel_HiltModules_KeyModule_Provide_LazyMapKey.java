package de.quaririx.app.ui.screens.host;

/**
 * Class-name key for the {@code KeyModule.provide} entry of {@link HostSoundViewModel}.
 */
public final class HostSoundViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Unused; references the key's type.
  static HostSoundViewModel keepFieldType;

  /**
   * Must stay equal to HostSoundViewModel's fully qualified name, or the key stops matching that
   * class.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.host.HostSoundViewModel";
}
