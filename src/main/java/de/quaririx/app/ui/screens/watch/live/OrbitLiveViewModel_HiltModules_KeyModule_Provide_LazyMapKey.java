/*
 * Keeps the view model's fully qualified class name as a string key for the lazy map.
 */
package de.quaririx.app.ui.screens.watch.live;

public final class OrbitLiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OrbitLiveViewModel keepFieldType;

  public static String lazyClassKeyName =
      "de.quaririx.app.ui.screens.watch.live.OrbitLiveViewModel";
}
