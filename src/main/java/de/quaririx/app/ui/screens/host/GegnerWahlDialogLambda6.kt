/*
 * Dispatches a one-argument call by classId. Id 0 builds lazy list content in a LazyListScope from
 * a BattleCandidatesResponse and two callbacks. Any other id draws through welleMachenLambda in a
 * DrawScope, using two Animatables and a Paint.
 */
package de.quaririx.app.ui.screens.host

import android.graphics.Paint
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import de.quaririx.app.data.model.BattleCandidatesResponse
import de.quaririx.app.ui.components.wellemachen.welleMachenLambda

class GegnerWahlDialogLambda6(
    val classId: Int,
    val first: Any,
    val second: Any,
    val third: Any,
    val flag: Boolean,
) : Function1<Any, Any?> {
    /**
     * first, second and third are untyped, so their actual types must match the branch picked by
     * classId, or the casts throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(k: Any): Any? = when (classId) {
        0 -> lazyListLambda(
            flag,
            first as BattleCandidatesResponse,
            second as Function1<Any, Any?>,
            third as Function1<Any, Any?>,
            k as LazyListScope
        )

        else -> welleMachenLambda(
            flag,
            first as Animatable<*, *>,
            second as Paint,
            third as Animatable<*, *>,
            k as DrawScope
        )
    }
}
