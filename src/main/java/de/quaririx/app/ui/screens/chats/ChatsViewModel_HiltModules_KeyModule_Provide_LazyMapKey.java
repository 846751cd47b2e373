/*
 * Pairs ChatsViewModel's fully qualified class name, as a public static string, with a static
 * field of type ChatsViewModel.
 */
package de.quaririx.app.ui.screens.chats;

public final class ChatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static ChatsViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.chats.ChatsViewModel";
}
