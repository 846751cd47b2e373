/*
 * Keeps the onboarding slide and skip-label lambdas as single shared instances, each forwarding to
 * its own object's content.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsOnboardingScreen {

  internal val slides: @Composable AnimatedContentScope.(Int) -> Unit = OnboardingSlides.content

  internal val skipLabel: @Composable RowScope.() -> Unit = OnboardingSkipLabel.content
}
