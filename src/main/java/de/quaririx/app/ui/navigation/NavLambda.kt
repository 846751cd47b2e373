package de.quaririx.app.ui.navigation

import androidx.navigation.NavController

/**
 * One callable type for many navigation callbacks. classId selects the action, and each call site
 * passes a fixed id: 0 and 15 in ClipsFeedDestination, 16 in ClipRecorderDestination. The ids and
 * this table must change together.
 */
class NavLambda(
    val controller: NavController,
    val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // NavLambda is a plain class, so equality is identity. A remembered instance stays the
        // same object until the controller changes and a new one is built.
        when (classId) {
            0 -> {
                ClipsFeedDestination.popBackOrNavigateToFeed(controller)
            }

            1 -> {
                TabNavHostDestination22.openChats(controller)
            }

            2 -> {
                TabNavHostDestination22.openFallbackDestination(controller)
            }

            3 -> {
                TabNavHostDestination23.openChats(controller)
            }

            4 -> {
                TabNavHostDestination23.openFallbackDestination(controller)
            }

            5 -> {
                TabNavHostDestination24.openChats(controller)
            }

            6 -> {
                TabNavHostDestination24.openFallbackDestination(controller)
            }

            7 -> {
                TabNavHostDestination25.openChats(controller)
            }

            8 -> {
                TabNavHostDestination26.openChats(controller)
            }

            9 -> {
                TabNavHostDestination27.openChats(controller)
            }

            10 -> {
                TabNavHostDestination27.openFallbackDestination(controller)
            }

            11 -> {
                TabNavHostDestination28.openChats(controller)
            }

            12 -> {
                TabNavHostDestination29.openChats(controller)
            }

            13 -> {
                TabNavHostDestination30.openChats(controller)
            }

            14 -> {
                TabNavHostDestination31.openChats(controller)
            }

            15 -> {
                ClipsFeedDestination.navigateToClipRecorder(controller)
            }

            16 -> {
                ClipRecorderDestination.popBackStack(controller)
            }

            17 -> {
                TabNavHostDestination7.openChats(controller)
            }

            18 -> {
                TabNavHostDestination8.openChats(controller)
            }

            19 -> {
                TabNavHostDestination8.openFallbackDestination(controller)
            }

            20 -> {
                TabNavHostDestination9.openChats(controller)
            }

            else -> {
                // Any id outside 0–20, negative ones included, lands here without raising an
                // error.
                TabNavHostDestination9.openFallbackDestination(controller)
            }
        }
    }
}
