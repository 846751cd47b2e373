/*
 * Keeps DmTiefraumViewModel's fully qualified class name as the string key for its key-set entry.
 */
package de.quaririx.app.ui.screens.chats;

public final class DmTiefraumViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.chats.DmTiefraumViewModel";

  static DmTiefraumViewModel keepFieldType;
}
