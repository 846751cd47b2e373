package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Shared recomposition lambda; classId selects which composable is restarted.
class NativeStreamGameOverlayKtExternalSyntheticLambda3(
    @JvmField val label: String,
    @JvmField val highlighted: Boolean,
    @JvmField val modifier: Modifier,
    @JvmField val showSubtitle: Boolean,
    @JvmField val subtitle: String,
    @JvmField val detail: String,
    @JvmField val showHint: Boolean,
    @JvmField val hint: String,
    @JvmField val closable: Boolean,
    @JvmField val onClose: Function0<*>,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
    @JvmField val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * All three branches forward the same captured values in the same order. classId picks only
     * the target: 0 is the header, 1 the footer, and any other value the status.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = first as Composer
                val intValue = second as Int
                // label is forwarded as text in first position. subtitle, detail and hint are also
                // Strings, so a mix-up among them would still compile.
                val text = label
                val changedFlags = changed
                val defaultFlags = defaults
                // The two masks come before composer and intValue. All three are Int, so the
                // compiler cannot catch a reordering.
                NativeStreamGameOverlayKt.overlayHeaderRestart(
                    text, highlighted, modifier, showSubtitle, subtitle, detail,
                    showHint, hint, closable, onClose, changedFlags, defaultFlags, composer, intValue
                )
            }
            1 -> {
                val composer = first as Composer
                val intValue = second as Int
                val text = label
                val changedFlags = changed
                val defaultFlags = defaults
                NativeStreamGameOverlayKt.overlayFooterRestart(
                    text, highlighted, modifier, showSubtitle, subtitle, detail,
                    showHint, hint, closable, onClose, changedFlags, defaultFlags, composer, intValue
                )
            }
            else -> {
                val composer = first as Composer
                val intValue = second as Int
                val text = label
                val changedFlags = changed
                val defaultFlags = defaults
                NativeStreamGameOverlayKt.overlayStatusRestart(
                    text, highlighted, modifier, showSubtitle, subtitle, detail,
                    showHint, hint, closable, onClose, changedFlags, defaultFlags, composer, intValue
                )
            }
        }
    }
}
