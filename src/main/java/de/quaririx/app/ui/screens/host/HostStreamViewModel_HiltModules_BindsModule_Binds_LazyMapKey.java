/*
 * Pairs a static HostStreamViewModel-typed field with that class's fully qualified name as a
 * public string.
 */
package de.quaririx.app.ui.screens.host;

public final class HostStreamViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static HostStreamViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.host.HostStreamViewModel";
}
