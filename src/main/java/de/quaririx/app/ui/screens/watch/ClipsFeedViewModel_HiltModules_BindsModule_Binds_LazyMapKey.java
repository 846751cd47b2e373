/*
 * Pairs the view model's fully qualified class name, held as a string key, with a static field of
 * that class's type.
 */
package de.quaririx.app.ui.screens.watch;

public final class ClipsFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ClipsFeedViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.watch.ClipsFeedViewModel";
}
