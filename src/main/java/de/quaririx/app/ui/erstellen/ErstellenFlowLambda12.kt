package de.quaririx.app.ui.erstellen

import androidx.compose.runtime.Composer

import de.quaririx.app.ui.components.designSystemNeuzeichnen
import de.quaririx.app.ui.kamera.fototausch.fototauschNeuzeichnen
import de.quaririx.app.ui.planer.lebensdauerAuswahlNeuzeichnen
import de.quaririx.app.ui.screens.profiltyp.platinHinweisChipNeuzeichnen
import de.quaririx.app.ui.screens.profiltyp.platinHinweisKachelNeuzeichnen
import de.quaririx.app.ui.screens.profiltyp.platinHinweisKnopfNeuzeichnen
import de.quaririx.app.ui.screens.profiltyp.platinHinweisSchalterNeuzeichnen
import de.quaririx.app.ui.screens.profiltyp.platinHinweisZeileNeuzeichnen
import de.quaririx.app.ui.screens.socialagent.socialAgentNeuzeichnen
import de.quaririx.app.ui.screens.streams.streamsChipNeuzeichnen
import de.quaririx.app.ui.screens.streams.streamsKachelNeuzeichnen
import de.quaririx.app.ui.screens.trending.trendingNeuzeichnen
import de.quaririx.app.ui.screens.wallet.walletNeuzeichnen

/** [art] waehlt, welche Oberflaeche neu gezeichnet wird. */
class ErstellenFlowLambda12(
    val text: String,
    val aktiv: Boolean,
    val aktion: () -> Unit,
    val flags: Int,
    val art: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Takes aktiv before text and stores the same fields as the primary constructor, so both
     * argument orders build equal instances.
     */
    constructor(aktiv: Boolean, text: String, aktion: () -> Unit, flags: Int, art: Int) :
        this(text, aktiv, aktion, flags, art)

    /**
     * p1 must be a Composer and p2 an Int. Anything else throws on the cast before any redraw
     * starts.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // art 0 to 12 each pick one fixed screen. 13 and every other value, including negatives,
        // redraw the wallet. Every target receives the same six arguments in the same order: text,
        // aktiv, aktion, flags, composer and the int from p2. A new screen added here must accept
        // that exact signature.
        return when (art) {
            0 -> erstellenFlowNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            1 -> designSystemNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            2 -> fototauschNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            3 -> lebensdauerAuswahlNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            4 -> platinHinweisKnopfNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            5 -> platinHinweisSchalterNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            6 -> platinHinweisChipNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            7 -> platinHinweisZeileNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            8 -> platinHinweisKachelNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            9 -> socialAgentNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            10 -> streamsChipNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            11 -> streamsKachelNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            12 -> trendingNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
            else -> walletNeuzeichnen(text, aktiv, aktion, flags, composer, intValue)
        }
    }
}
