package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.Composer

// Hilfsklasse 14: classId wählt, welches Lambda aufgerufen wird
class WalletScreenKtExternalSyntheticLambda14(
    @JvmField val items: List<*>?,
    @JvmField val onSelect: Function1<*, *>?,
    @JvmField val changed: Int,
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val id = classId
        // Both casts run before branching, so every id needs a Composer and an Int. Id 0 builds
        // the chip row, any other the option list.
        val composer = o as Composer?
        val intValue = o1 as Int
        return when (id) {
            0 -> WalletScreenKt.chipRowRestart(items, onSelect, changed, composer, intValue)
            else -> WalletScreenKt.optionListRestart(items, onSelect, changed, composer, intValue)
        }
    }
}
