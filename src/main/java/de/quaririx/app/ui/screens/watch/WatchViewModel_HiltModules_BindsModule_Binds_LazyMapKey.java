/*
 * Holds WatchViewModel's fully qualified class name as a public static string, beside a static
 * field of that type.
 */
package de.quaririx.app.ui.screens.watch;

public final class WatchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static WatchViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.watch.WatchViewModel";
}
