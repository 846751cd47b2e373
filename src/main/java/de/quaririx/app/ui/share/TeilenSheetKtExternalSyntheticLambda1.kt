package de.quaririx.app.ui.share

import android.content.Context

/** Callback bound to a share target; [classId] selects which lambda body runs. */
class TeilenSheetKtExternalSyntheticLambda1(
    @JvmField val context: Context,
    @JvmField val ziel: TeilenZiel,
    @JvmField val callback: () -> Unit,
    @JvmField val classId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Only classId 0 runs the primary action; every other value runs the secondary one with
        // the same three captured values.
        return when (classId) {
            0 -> zielPrimaryAction(context, ziel, callback)
            else -> zielSecondaryAction(context, ziel, callback)
        }
    }
}

/** Teilen über WhatsApp; zählt und schließt nur, wenn eine Activity gestartet wurde. */
internal fun zielPrimaryAction(context: Context, ziel: TeilenZiel, callback: () -> Unit) {
    if (teilenWhatsApp(context, ziel)) { ziel.anSignalSenden?.invoke("whatsapp"); callback() }
}

/** Teilen über die System-Auswahl; zählt und schließt nur, wenn eine Activity gestartet wurde. */
internal fun zielSecondaryAction(context: Context, ziel: TeilenZiel, callback: () -> Unit) {
    if (teilenSystem(context, ziel)) { ziel.anSignalSenden?.invoke("external"); callback() }
}
