/*
 * Holds ExplorerViewModel's fully qualified class name as the string key for the key-set entry in
 * Hilt's lazily keyed map.
 */
package de.quaririx.app.ui.screens.search;

public final class ExplorerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static de.quaririx.app.ui.screens.search.ExplorerViewModel keepFieldType;

    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.search.ExplorerViewModel";
}
