/*
 * Holds StitchViewModel's fully qualified class name as the string key for the bind entry in
 * Hilt's lazily keyed map.
 */
package de.quaririx.app.ui.screens.stitch;

public final class StitchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static de.quaririx.app.ui.screens.stitch.StitchViewModel keepFieldType;

    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.stitch.StitchViewModel";
}
