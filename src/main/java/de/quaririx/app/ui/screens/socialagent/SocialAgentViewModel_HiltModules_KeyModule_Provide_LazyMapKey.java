/*
 * Holds SocialAgentViewModel's fully qualified class name as the string key for the key-set entry
 * in Hilt's lazily keyed map.
 */
package de.quaririx.app.ui.screens.socialagent;

public final class SocialAgentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static de.quaririx.app.ui.screens.socialagent.SocialAgentViewModel keepFieldType;

    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.socialagent.SocialAgentViewModel";
}
