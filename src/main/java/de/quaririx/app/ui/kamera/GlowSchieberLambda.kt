/*
 * Joins two callbacks in one class, chosen by the classId that each constructor sets. The list
 * constructor sets 1, and invoke then fills a LazyListScope through kontaktAuswahlBlattEintraege.
 * The slider constructor sets 0, and invoke draws the track into a DrawScope through
 * glowSchieberSpur.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SliderState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope

// Fasst zwei Lambdas zusammen: 0 zeichnet im Glow-Schieber, 1 füllt die Kontaktauswahl
internal class GlowSchieberLambda : Function1<Any?, Any?> {
    val classId: Int
    val flag: Boolean
    val first: Any?
    val second: Any?

    constructor(
        items: List<String>,
        flag: Boolean,
        state: MutableState<String>
    ) {
        classId = 1
        first = items
        this.flag = flag
        second = state
    }

    constructor(
        flag: Boolean,
        state: SliderState,
        range: ClosedFloatingPointRange<Float>
    ) {
        classId = 0
        this.flag = flag
        first = state
        second = range
    }

        override fun invoke(p1: Any?): Any? {
            // The casts hold only when p1 matches the constructor that was used, and any classId
            // other than 0 takes the list branch.
            return when (classId) {
                0 -> glowSchieberSpur(
                    flag,
                    first as SliderState,
                    second as ClosedFloatingPointRange<Float>,
                    p1 as DrawScope
                )
                else -> kontaktAuswahlBlattEintraege(
                    first as List<String>,
                    flag,
                    second as MutableState<String>,
                    p1 as LazyListScope
                )
            }
        }
    }
