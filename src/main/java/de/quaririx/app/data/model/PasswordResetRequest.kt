package de.quaririx.app.data.model

// ── Password Reset ─────────────────────────────────────────────────────────────
data class PasswordResetRequest(
    val identifier: String,
    val email: String = identifier,
)
