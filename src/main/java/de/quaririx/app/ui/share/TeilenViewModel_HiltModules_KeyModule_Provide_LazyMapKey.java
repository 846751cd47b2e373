/*
 * Holds the view model's fully qualified class name as the string key for KeyModule.provide in the
 * lazy key set.
 */
package de.quaririx.app.ui.share;

@SuppressWarnings("KotlinInternal")
public final class TeilenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static {
    lazyClassKeyName = "de.quaririx.app.ui.share.TeilenViewModel";
  }

  public static String lazyClassKeyName;

  static TeilenViewModel keepFieldType;
}
