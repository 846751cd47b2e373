/*
 * Holds the view model's fully qualified class name as a lazy map key, along with a typed field
 * that keeps the class referenced.
 */
package de.quaririx.app.ui.screens.profile;

public final class NotificationSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotificationSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.profile.NotificationSettingsViewModel";
}
