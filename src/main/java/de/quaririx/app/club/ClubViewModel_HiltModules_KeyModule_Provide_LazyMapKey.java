/*
 * Key-set counterpart holding the same ClubViewModel class name as a string.
 */
package de.quaririx.app.club;

public final class ClubViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static ClubViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.club.ClubViewModel";
}
