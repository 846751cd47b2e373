package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.screens.host.HostStreamScreenKt

// Hilfsklasse 0: classId wählt, welches Lambda aufgerufen wird
class WalletScreenKtExternalSyntheticLambda0(
    @JvmField val icon: ImageVector?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val value: Long,
    @JvmField val onClick: Function0<*>?,
    @JvmField val changed: Int,
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Any classId other than 0 falls through to the host stream info card, so both cards share
     * this holder and its captured fields.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (classId) {
            0 -> {
                // Throws if o1 is null or not an Int.
                val composer = o as Composer?
                val intValue = o1 as Int
                WalletScreenKt.currencyMiniCardRestart(icon, title, subtitle, value, onClick, changed, composer, intValue)
            }
            else -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                HostStreamScreenKt.iconInfoCardRestart(icon, title, subtitle, value, onClick, changed, composer, intValue)
            }
        }
    }
}
