package de.quaririx.app.data.model

/** Nachricht an Vela; context sagt, aus welchem Bereich gefragt wird (z. B. "community"). */
data class VelaChatRequest(
    val message: String,
    val context: String? = null,
)
