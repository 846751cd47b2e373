/*
 * Holds StreamsViewModel's fully qualified class name as a string key, beside a field of that
 * type.
 */
package de.quaririx.app.ui.screens.streams;

public final class StreamsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static StreamsViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.streams.StreamsViewModel";
}
