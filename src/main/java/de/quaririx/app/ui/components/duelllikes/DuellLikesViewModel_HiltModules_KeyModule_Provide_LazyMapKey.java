/*
 * Holds the same class-name string, here keyed to the KeyModule provide binding.
 */
package de.quaririx.app.ui.components.duelllikes;

public final class DuellLikesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "de.quaririx.app.ui.components.duelllikes.DuellLikesViewModel";
    static DuellLikesViewModel keepFieldType = null;
}
