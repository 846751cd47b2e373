/*
 * Gives the fully qualified AgeVerificationViewModel name as the KeyModule's string map key, and
 * the typed field keeps the class referenced.
 */
package de.quaririx.app.ui.screens.ageverification;

public final class AgeVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.ageverification.AgeVerificationViewModel";

    static AgeVerificationViewModel keepFieldType;
}
