/*
 * Supplies TeilenViewModel's qualified class name as a string key for the ViewModel map.
 */
package de.quaririx.app.ui.erstellen;

public final class TeilenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("KotlinInternal")
  static TeilenViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.erstellen.TeilenViewModel";
}
