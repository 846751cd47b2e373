package de.quaririx.app.data.model

/** Meldung einer Chat-Nachricht: Verfasser, Text und Zeit der Nachricht, dazu der Grund. */
data class ReportChatMessageRequest(
    val writer: String,
    val text: String? = null,
    val zeit: String? = null,
    val grund: String,
)
