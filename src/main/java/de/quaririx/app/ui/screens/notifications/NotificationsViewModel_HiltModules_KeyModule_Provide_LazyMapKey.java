/*
 * Holds NotificationsViewModel's fully qualified class name as a string, next to a static field of
 * that type.
 */
package de.quaririx.app.ui.screens.notifications;

public final class NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static NotificationsViewModel keepFieldType;
    public static String lazyClassKeyName = "de.quaririx.app.ui.screens.notifications.NotificationsViewModel";
}
