/*
 * Names the map key of the binds binding as GamingWeekViewModel's fully qualified class name,
 * which must match that class's real package and name.
 */
package de.quaririx.app.ui.screens.gaming;

public final class GamingWeekViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.gaming.GamingWeekViewModel";

  /**
   * Erhalten Sie ClassKey (verzögertes Feld)
   */
  @SuppressWarnings("unused")
  static GamingWeekViewModel keepFieldType;
}
