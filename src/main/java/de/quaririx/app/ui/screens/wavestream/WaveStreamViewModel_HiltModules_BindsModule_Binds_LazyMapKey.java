/*
 * Keeps the view model's fully qualified class name as the string key under which
 * BindsModule.binds is stored in the lazy class-keyed map.
 */
package de.quaririx.app.ui.screens.wavestream;

@SuppressWarnings("KotlinInternal")
public final class WaveStreamViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static {
    lazyClassKeyName = "de.quaririx.app.ui.screens.wavestream.WaveStreamViewModel";
  }

  public static String lazyClassKeyName;

  static WaveStreamViewModel keepFieldType;
}
