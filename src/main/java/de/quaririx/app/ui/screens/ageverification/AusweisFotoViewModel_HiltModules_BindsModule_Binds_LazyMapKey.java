/*
 * Gives the AusweisFotoViewModel name as the BindsModule map key, and the typed field keeps the
 * class referenced.
 */
package de.quaririx.app.ui.screens.ageverification;

public final class AusweisFotoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.ageverification.AusweisFotoViewModel";

    static AusweisFotoViewModel keepFieldType;
}
