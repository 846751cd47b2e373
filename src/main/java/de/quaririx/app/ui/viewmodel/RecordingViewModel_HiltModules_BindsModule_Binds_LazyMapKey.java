/*
 * Stores RecordingViewModel's class name as the string map key for BindsModule.binds.
 */
package de.quaririx.app.ui.viewmodel;

public final class RecordingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "de.quaririx.app.ui.viewmodel.RecordingViewModel";
    static RecordingViewModel keepFieldType;
}
