package de.quaririx.app.data.model

// ── Change Password ──────────────────────────────────────────────────────────
data class PasswordChangeRequest(
    val currentPassword: String,
    val newPassword: String
)
