/*
 * Holds SearchViewModel's fully qualified class name as a static string, beside a field of that
 * type.
 */
package de.quaririx.app.ui.screens.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static SearchViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.search.SearchViewModel";
}
