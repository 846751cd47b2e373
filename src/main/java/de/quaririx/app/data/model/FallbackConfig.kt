package de.quaririx.app.data.model

// ===== Fallback =====
data class FallbackConfig(val type: String = "webview", val url: String = "")
