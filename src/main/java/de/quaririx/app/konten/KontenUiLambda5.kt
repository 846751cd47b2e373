/*
 * Binds a view model, a konto and a state holder into a no-argument call on one of two KontenUiKt
 * targets, forwarding all three unchanged; classId 0 picks the first target and any other value
 * the second.
 */
package de.quaririx.app.konten

import androidx.compose.runtime.MutableState

/** Gebündelte Lambda-Klasse; [classId] wählt das aufgerufene Ziel. */
class KontenUiLambda5(
    @JvmField val model: KontenViewModel?,
    @JvmField val konto: GeparktesKonto?,
    @JvmField val state: MutableState<*>?,
    @JvmField val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> KontenUiKt.`$r8$lambda$b8jGefRHRnOYAFavaHM9vh_FwRA`(model, konto, state)
            else -> KontenUiKt.`$r8$lambda$RcpM0G5nA8hu6zMMn_8EFL4cG6U`(model, konto, state)
        }
    }
}
