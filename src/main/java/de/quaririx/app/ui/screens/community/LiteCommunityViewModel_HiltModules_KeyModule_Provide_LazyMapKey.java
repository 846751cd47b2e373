/*
 * Holds LiteCommunityViewModel's fully qualified class name as the string key for its KeyModule
 * entry.
 */
package de.quaririx.app.ui.screens.community;

public final class LiteCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LiteCommunityViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.community.LiteCommunityViewModel";
}
