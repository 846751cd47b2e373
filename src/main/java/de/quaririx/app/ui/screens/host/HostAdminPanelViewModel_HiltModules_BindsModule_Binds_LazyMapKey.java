/*
 * Holds HostAdminPanelViewModel's fully qualified class name as a string map key, plus a field
 * typed with that class.
 */
package de.quaririx.app.ui.screens.host;

public final class HostAdminPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HostAdminPanelViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.host.HostAdminPanelViewModel";
}
