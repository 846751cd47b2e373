/*
 * Same 2000 ms roll to 1 as berg1, but starting 220 ms later.
 */
package de.quaririx.app.ui.components.wellemachen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * The delay runs inside the tween, so the call suspends about 2220 ms.
 */
private suspend fun welleRollenBildBerg2(berg2: Animatable<Float, AnimationVector1D>) { berg2.animateTo(1f, tween(2000, delayMillis = 220, easing = RollEasing)) }
