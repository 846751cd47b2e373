/*
 * Supplies KameraViewModel's qualified class name as a string key for the ViewModel map.
 */
package de.quaririx.app.ui.kamera;

public final class KameraViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("KotlinInternal")
  static KameraViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.kamera.KameraViewModel";
}
