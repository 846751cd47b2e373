package de.quaririx.app.ui.screens.stream;

/**
 * A generated class used as a key in maps for Hilt injection.
 * Provides a static string representing the fully qualified name of the
 * {@link StreamAudienceViewModel} class that this key represents.
 */
public final class StreamAudienceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal StreamAudienceViewModel's fully qualified name, because the key set is matched by
   * this string.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.stream.StreamAudienceViewModel";

  static StreamAudienceViewModel keepFieldType;
}
