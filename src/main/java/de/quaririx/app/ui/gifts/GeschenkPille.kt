package de.quaririx.app.ui.gifts

/** Anzeige-Pille fuer ein empfangenes Geschenk. */
data class GeschenkPille(
    val id: Long,
    val schluessel: String,
    val absender: String,
    val geschenkName: String,
    val icon: String,
    val slug: String,
    val anzahl: Int,
    val bisMs: Long,
)
