/*
 * Rolls berg1 from its current value to 1 over 2000 ms using RollEasing.
 */
package de.quaririx.app.ui.components.wellemachen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Suspends until the tween ends or is cancelled.
 */
private suspend fun welleRollenBildBerg1(berg1: Animatable<Float, AnimationVector1D>) { berg1.animateTo(1f, tween(2000, easing = RollEasing)) }
