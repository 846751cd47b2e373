package de.quaririx.app.ui.erstellen

/** [art] waehlt, welcher Rumpf beim Aufruf laeuft. */
class ErstellenFlowLambda8(
    val rueckruf: (TeilenModus) -> Unit,
    val art: Int,
) : Function0<Any?> {

    override fun invoke(): Any? = when (art) {
        0 -> auswahlAusloesen(rueckruf)
        else -> alternativeAusloesen(rueckruf)
    }
}

/** Story-Chip im Modus-Umschalter. */
internal fun auswahlAusloesen(onModus: (TeilenModus) -> Unit) = onModus(TeilenModus.STORY)

/** Reel-Chip im Modus-Umschalter. */
internal fun alternativeAusloesen(onModus: (TeilenModus) -> Unit) = onModus(TeilenModus.REEL)
