/*
 * Pairs DMChatViewModel's fully qualified class name, as a public static string, with a static
 * field of type DMChatViewModel.
 */
package de.quaririx.app.ui.screens.chats;

public final class DMChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static DMChatViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.chats.DMChatViewModel";
}
