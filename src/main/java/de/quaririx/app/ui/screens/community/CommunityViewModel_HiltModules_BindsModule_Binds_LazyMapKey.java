/*
 * Keeps CommunityViewModel's qualified class name as a string key, with a static field of that
 * type.
 */
package de.quaririx.app.ui.screens.community;

public final class CommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static CommunityViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.community.CommunityViewModel";
}
