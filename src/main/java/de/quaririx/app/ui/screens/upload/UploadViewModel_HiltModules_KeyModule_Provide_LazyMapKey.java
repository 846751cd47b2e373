/*
 * Pairs UploadViewModel's fully qualified class name, as a string, with a static field of that
 * type.
 */
package de.quaririx.app.ui.screens.upload;

public final class UploadViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static UploadViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.upload.UploadViewModel";
}
