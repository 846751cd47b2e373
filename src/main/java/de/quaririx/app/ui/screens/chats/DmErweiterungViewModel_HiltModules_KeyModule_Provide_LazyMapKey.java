/*
 * Keeps DmErweiterungViewModel's fully qualified class name as the string key for its key-set
 * entry.
 */
package de.quaririx.app.ui.screens.chats;

public final class DmErweiterungViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.chats.DmErweiterungViewModel";

  static DmErweiterungViewModel keepFieldType;
}
