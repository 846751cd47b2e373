/*
 * Suspends while shrinking a flying gift's scale to 0.9 over 2200ms, the same duration as the
 * offset animation.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun animateFlyingGiftScale(scale: Animatable<Float, AnimationVector1D>) {
    // আস্তে 0.9 পর্যন্ত scale down
    scale.animateTo(0.9f, tween(2200))
}
