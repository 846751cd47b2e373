/*
 * Same shape: StudioViewModel's qualified name as a static string, and a static field of that type
 * that is unassigned here.
 */
package de.quaririx.app.ui.screens.profile;

public final class StudioViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static StudioViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.profile.StudioViewModel";
}
