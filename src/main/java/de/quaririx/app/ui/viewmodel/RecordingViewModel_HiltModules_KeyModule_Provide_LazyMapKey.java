/*
 * Stores RecordingViewModel's class name as the string map key for KeyModule.provide.
 */
package de.quaririx.app.ui.viewmodel;

public final class RecordingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "de.quaririx.app.ui.viewmodel.RecordingViewModel";
    static RecordingViewModel keepFieldType;
}
