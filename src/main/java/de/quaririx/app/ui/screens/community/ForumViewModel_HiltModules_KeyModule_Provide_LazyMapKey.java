/*
 * Holds ForumViewModel's fully qualified class name as the string key for its KeyModule entry.
 */
package de.quaririx.app.ui.screens.community;

public final class ForumViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ForumViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.community.ForumViewModel";
}
