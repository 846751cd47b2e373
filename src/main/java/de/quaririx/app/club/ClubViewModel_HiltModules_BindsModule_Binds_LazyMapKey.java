/*
 * Holds the class name string used as ClubViewModel's lazy map key.
 */
package de.quaririx.app.club;

public final class ClubViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static ClubViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.club.ClubViewModel";
}
