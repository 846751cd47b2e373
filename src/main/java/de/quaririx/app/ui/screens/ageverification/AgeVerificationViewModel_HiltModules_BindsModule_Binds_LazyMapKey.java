/*
 * Gives the fully qualified AgeVerificationViewModel name as a string map key, and the typed field
 * keeps that class referenced.
 */
package de.quaririx.app.ui.screens.ageverification;

public final class AgeVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.ageverification.AgeVerificationViewModel";

    static AgeVerificationViewModel keepFieldType;
}
