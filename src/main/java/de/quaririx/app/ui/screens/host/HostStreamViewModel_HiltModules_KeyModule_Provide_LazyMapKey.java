/*
 * Holds a static HostStreamViewModel-typed field next to a public static string with that class's
 * fully qualified name.
 */
package de.quaririx.app.ui.screens.host;

public final class HostStreamViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static HostStreamViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.host.HostStreamViewModel";
}
