/*
 * Holds GlobalBattleInviteViewModel's map-key name, with a field of that type that keeps the class
 * referenced.
 */
package de.quaririx.app.notifications;

public final class GlobalBattleInviteViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GlobalBattleInviteViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.notifications.GlobalBattleInviteViewModel";
}
