/*
 * Holds the same class-name string key for the KeyModule entry.
 */
package de.quaririx.app.share;

public final class ShareViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "de.quaririx.app.share.ShareViewModel";

  static ShareViewModel keepFieldType;
}
