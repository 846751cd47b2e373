package de.quaririx.app.ui.erstellen

/** [art] waehlt, welcher Rumpf beim Aufruf laeuft. */
class ModusChipAktion(
    val rueckruf: (TeilenModus) -> Unit,
    val art: Int,
) : Function0<Any?> {

    override fun invoke(): Any? = when (art) {
        0 -> storyWaehlen(rueckruf)
        else -> reelWaehlen(rueckruf)
    }
}

/** Story-Chip im Modus-Umschalter. */
internal fun storyWaehlen(onModus: (TeilenModus) -> Unit) = onModus(TeilenModus.STORY)

/** Reel-Chip im Modus-Umschalter. */
internal fun reelWaehlen(onModus: (TeilenModus) -> Unit) = onModus(TeilenModus.REEL)
