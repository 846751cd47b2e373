package de.quaririx.app.ui.screens.watch;

/**
 * Pairs the view model's fully qualified class name, held as a string key, with a static field of
 * that class's type.
 */
public final class ClipsFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ClipsFeedViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.watch.ClipsFeedViewModel";
}
