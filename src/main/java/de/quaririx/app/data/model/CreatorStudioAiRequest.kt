/*
 * AI request record; status starts as "draft", and provider stays null unless set.
 */
package de.quaririx.app.data.model

data class CreatorStudioAiRequest(
    val id: String = "",
    val type: String = "",
    val prompt: String = "",
    val provider: String? = null,
    val status: String = "draft",
)
