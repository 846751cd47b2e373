package de.quaririx.app.ui.screens.community

import androidx.activity.compose.ManagedActivityResultLauncher

// Routes invoke() to the lambda body chosen by classId.
class ImagePickAction(
    val launcher: ManagedActivityResultLauncher<String, *>,
    val classId: Int
) : Function0<Unit> {

    override fun invoke() {
        // Ids 0 to 2 select their launcher action; any other value starts the two-pane launcher.
        when (classId) {
            0 -> launchResultLauncher(launcher)
            1 -> startResultLauncher(launcher)
            2 -> launchTwoPaneResultLauncher(launcher)
            else -> startTwoPaneResultLauncher(launcher)
        }
    }
}

// Each of the community chat inputs picks one image to attach; the launcher's result callback
// sends it.
private fun launchResultLauncher(launcher: ManagedActivityResultLauncher<String, *>) = launcher.launch("image/*")

private fun startResultLauncher(launcher: ManagedActivityResultLauncher<String, *>) = launcher.launch("image/*")

// The two-pane layout's chat inputs, in the channel pane and in the wide layout.
private fun launchTwoPaneResultLauncher(launcher: ManagedActivityResultLauncher<String, *>) = launcher.launch("image/*")

private fun startTwoPaneResultLauncher(launcher: ManagedActivityResultLauncher<String, *>) = launcher.launch("image/*")
