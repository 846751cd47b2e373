/*
 * Holds FeedViewModel's fully qualified class name in a public static string field.
 */
package de.quaririx.app.ui.screens.feed;

public final class FeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static FeedViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.feed.FeedViewModel";
}
