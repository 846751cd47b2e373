package de.quaririx.app.ui.screens.profiltyp

/**
 * Entscheidet, ob der Platin-Hinweis gezeigt wird: nur für das Konto, für das er noch offen ist.
 */
object PlatinHinweisLogik {

    /** Der Hinweis darf, wenn beide Konten gesetzt und gleich sind. */
    fun zeigen(offen: String?, konto: String?): Boolean =
        !offen.isNullOrBlank() && !konto.isNullOrBlank() && offen == konto
}
