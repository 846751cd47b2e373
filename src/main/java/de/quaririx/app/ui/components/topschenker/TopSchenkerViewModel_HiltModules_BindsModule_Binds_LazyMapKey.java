/*
 * Supplies the view model's fully qualified class name as a string map key for the binds entry.
 */
package de.quaririx.app.ui.components.topschenker;

public final class TopSchenkerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static TopSchenkerViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.components.topschenker.TopSchenkerViewModel";
}
