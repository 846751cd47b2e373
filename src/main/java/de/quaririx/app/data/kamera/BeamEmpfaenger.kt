package de.quaririx.app.data.kamera

/** Ein Beam-Empfaenger (id/username/avatarUrl). */
data class BeamEmpfaenger(
    val id: Int,
    val username: String,
    val avatarUrl: String? = null,
)
