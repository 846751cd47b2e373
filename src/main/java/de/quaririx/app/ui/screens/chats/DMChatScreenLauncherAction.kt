/*
 * Bundles a result launcher with an action id as a callable, so invoking it later passes the
 * launcher to one DMChatScreenContent action.
 */
package de.quaririx.app.ui.screens.chats

import androidx.activity.compose.ManagedActivityResultLauncher

// Runs one of the chat screen's launcher actions, chosen by actionId.
class DMChatScreenLauncherAction(
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val actionId: Int
) : () -> Any? {
    /**
     * Any id outside 0..2, such as 5 or -1, takes the fallback action.
     */
    override fun invoke(): Any? = when (actionId) {
        0 -> DMChatScreenContent.firstLauncherAction(launcher)
        1 -> DMChatScreenContent.secondLauncherAction(launcher)
        2 -> DMChatScreenContent.thirdLauncherAction(launcher)
        else -> DMChatScreenContent.fallbackLauncherAction(launcher)
    }
}
