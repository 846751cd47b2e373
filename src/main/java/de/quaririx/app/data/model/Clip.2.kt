package de.quaririx.app.data.model

import java.util.Locale

private val MOCK_CLIP_AUTHOR_KEYS = setOf(
        "mock",
        "mock_user",
        "mockuser",
        "demo",
        "demo_user",
        "demouser",
        "quaririx_demo",
        "quaririx_demo_user",
        "test",
        "test_user",
        "testuser",
        "placeholder",
        "sample",
    )

// Turns a raw media reference into an absolute https URL; blank or "null" values yield null.
private fun absoluteClipMediaUrl(raw: String?): String? {
    val value = raw?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
        ?: return null
    return when {
        value.startsWith("https://", ignoreCase = true) -> value
        value.startsWith("http://", ignoreCase = true) -> value.replaceFirst("http://", "https://", ignoreCase = true)
        // Must stay ahead of the "/" case, or protocol-relative URLs would get the media host
        // prepended.
        value.startsWith("//") -> "https:$value"
        value.startsWith("/") -> "https://media-host.example$value"
        else -> "https://media-host.example/$value"
    }
}

private fun normalizedClipAuthorKey(value: String): String =
    value
        .trim()
        .removePrefix("@")
        .lowercase(Locale.ROOT)
        .replace(Regex("[^a-z0-9]+"), "_")
        .trim('_')

fun Iterable<Clip>.publicFeedClips(): List<Clip> = filter(Clip::isDisplayableInPublicFeed)
