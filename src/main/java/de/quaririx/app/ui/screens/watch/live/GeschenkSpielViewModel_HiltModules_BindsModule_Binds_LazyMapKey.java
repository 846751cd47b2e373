/*
 * Keeps the view model's fully qualified class name as a string key for the lazy map.
 */
package de.quaririx.app.ui.screens.watch.live;

public final class GeschenkSpielViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GeschenkSpielViewModel keepFieldType;

  public static String lazyClassKeyName =
      "de.quaririx.app.ui.screens.watch.live.GeschenkSpielViewModel";
}
