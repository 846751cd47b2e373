/*
 * Holds ShareViewModel's fully qualified class name as a string key.
 */
package de.quaririx.app.share;

public final class ShareViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "de.quaririx.app.share.ShareViewModel";

  static ShareViewModel keepFieldType;
}
