/*
 * Supplies the same fully qualified class name as a string key for the key-set entry.
 */
package de.quaririx.app.ui.components.topschenker;

public final class TopSchenkerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static TopSchenkerViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.components.topschenker.TopSchenkerViewModel";
}
