/*
 * Names StreamFeedViewModel as a plain string, beside a static field of that type.
 */
package de.quaririx.app.ui.screens.watch;

public final class StreamFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static StreamFeedViewModel keepFieldType;
    /**
     * Spelled out as package plus class name of StreamFeedViewModel.
     */
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.watch.StreamFeedViewModel";
}
