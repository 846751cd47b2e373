package de.quaririx.app.ui.screens.watch.live

// Dispatches to the lambda body selected by classId.
class ZielBlattAction(
    private val function: Function3<*, *, *, *>,
    private val text: String,
    private val stand: LochStand,
    private val classId: Int,
) : Function0<Any?> {
    /**
     * classId 0 runs the primary action. Any other id runs the secondary one with the same
     * function, text and stand.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> zielBlattPrimaryAction(function, text, stand)
        else -> zielBlattSecondaryAction(function, text, stand)
    }
}

/** Ziel einsaugen: das Loch-Geschenk des Stands auf [text] richten. */
@Suppress("UNCHECKED_CAST")
internal fun zielBlattPrimaryAction(function: Function3<*, *, *, *>, text: String, stand: LochStand): Any? =
    (function as (String, String, String) -> Any?)(text, "loch", stand.slugLoch)

/** Ziel schützen: das Schild-Geschenk des Stands auf [text] richten. */
@Suppress("UNCHECKED_CAST")
internal fun zielBlattSecondaryAction(function: Function3<*, *, *, *>, text: String, stand: LochStand): Any? =
    (function as (String, String, String) -> Any?)(text, "schild", stand.slugSchild)
