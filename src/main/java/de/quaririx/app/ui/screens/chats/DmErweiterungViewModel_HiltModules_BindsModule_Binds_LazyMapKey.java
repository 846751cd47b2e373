/*
 * Holds DmErweiterungViewModel's fully qualified class name as the string key for its bound map
 * entry.
 */
package de.quaririx.app.ui.screens.chats;

public final class DmErweiterungViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.chats.DmErweiterungViewModel";

  static DmErweiterungViewModel keepFieldType;
}
