/*
 * Holds the view model's fully qualified class name as the string key for BindsModule.binds in the
 * lazy class-keyed map.
 */
package de.quaririx.app.ui.screens.wavelab;

@SuppressWarnings("KotlinInternal")
public final class WaveLabViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static {
    lazyClassKeyName = "de.quaririx.app.ui.screens.wavelab.WaveLabViewModel";
  }

  public static String lazyClassKeyName;

  static WaveLabViewModel keepFieldType;
}
