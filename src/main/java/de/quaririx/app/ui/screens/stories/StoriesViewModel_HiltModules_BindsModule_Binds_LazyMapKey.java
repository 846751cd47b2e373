package de.quaririx.app.ui.screens.stories;

/**
 * A generated class used as a key in maps for Hilt injection.
 * Provides a static string representing the fully qualified name of the
 * {@link StoriesViewModel} class that this key represents.
 */
public final class StoriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal StoriesViewModel's fully qualified name, because the map is keyed by this string.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.stories.StoriesViewModel";

  static StoriesViewModel keepFieldType;
}
