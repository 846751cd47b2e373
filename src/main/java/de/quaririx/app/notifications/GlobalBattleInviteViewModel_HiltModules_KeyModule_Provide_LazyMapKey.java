/*
 * Holds GlobalBattleInviteViewModel's key-set name, with a field of that type that keeps the class
 * referenced.
 */
package de.quaririx.app.notifications;

public final class GlobalBattleInviteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static GlobalBattleInviteViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.notifications.GlobalBattleInviteViewModel";
}
