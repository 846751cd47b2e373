package de.quaririx.app.ui.screens.community

import androidx.activity.compose.ManagedActivityResultLauncher

// Routes invoke() to the lambda body chosen by classId.
class CommunityScreenKtExternalSyntheticLambda115(
    val launcher: ManagedActivityResultLauncher<*, *>,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Ids 0 to 2 select their launcher action; any other value starts the two-pane launcher.
        return when (classId) {
            0 -> launchResultLauncher(launcher)
            1 -> startResultLauncher(launcher)
            2 -> launchTwoPaneResultLauncher(launcher)
            else -> startTwoPaneResultLauncher(launcher)
        }
    }
}
