/*
 * Keeps StreamFeedViewModel's fully qualified name as text, with a field typed by that class.
 */
package de.quaririx.app.ui.screens.watch;

public final class StreamFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static StreamFeedViewModel keepFieldType;
    /**
     * Same string as the class's package and simple name joined by a dot.
     */
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.watch.StreamFeedViewModel";
}
