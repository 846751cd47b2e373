/*
 * Carries the same KameraViewModel class-name key, here attached to the KeyModule key-set entry.
 */
package de.quaririx.app.ui.kamera;

public final class KameraViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("KotlinInternal")
  static KameraViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.kamera.KameraViewModel";
}
