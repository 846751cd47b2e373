package de.quaririx.app.data.model

/** Antwort von Vela; reply kann fehlen oder leer sein. */
data class VelaChatResponse(
    val reply: String? = null,
)
