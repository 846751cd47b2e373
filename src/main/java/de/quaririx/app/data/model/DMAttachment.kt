/*
 * Describes one direct-message attachment read by Gson, which accepts several snake_case and
 * camelCase key spellings for most fields. Metadata may arrive either as a JSON object or as a
 * string that holds JSON. A private getter turns both forms into an object. The duration and share
 * getters then read from that object and fall back to a default on any parse or type failure.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

/**
 * When a payload carries more than one spelling of the same field, such as url and path, Gson
 * keeps the value of the last one it reads.
 */
data class DMAttachment(
    @SerializedName(value = "asset_id", alternate = ["assetId"])
    val assetId: String? = null,
    @SerializedName(value = "media_type", alternate = ["mediaType"])
    val mediaType: String = "image",
    @SerializedName(
        value = "url",
        alternate = [
            "processed_url", "processedUrl",
            "image_url", "imageUrl",
            "media_url", "mediaUrl",
            "file_url", "fileUrl",
            "public_url", "publicUrl",
            "download_url", "downloadUrl",
            "path",
        ]
    )
    val url: String? = null,
    @SerializedName(value = "thumbnail_url", alternate = ["thumbnailUrl", "thumb_url", "thumbUrl", "preview_url", "previewUrl"])
    val thumbnailUrl: String? = null,
    // Shares carry kind/link in metadata (JSON object or JSON string).
    val metadata: JsonElement? = null,
    // Rohdaten des Felds "ki", bleiben opak.
    @SerializedName("ki")
    val kiRoh: JsonElement? = null,
) {
    /** Intern: metadata-JsonElement als JsonObject. Jeder Fehler → null. */
    private val metaObj: JsonObject?
        get() = try {
            when {
                metadata == null || metadata.isJsonNull -> null
                metadata.isJsonObject -> metadata.asJsonObject
                // The string is parsed as JSON again, so "{\"kind\":\"post\"}" becomes an object.
                // A string that holds an array or a number gives null.
                metadata.isJsonPrimitive && metadata.asJsonPrimitive.isString ->
                    JsonParser.parseString(metadata.asString).let {
                        if (it.isJsonObject) it.asJsonObject else null
                    }
                else -> null
            }
        } catch (e: Throwable) { null }

    /** Absolute URL of url, else of thumbnailUrl. */
    val bestUrl: String?
        get() = dmAbsoluteMediaUrl(url) ?: dmAbsoluteMediaUrl(thumbnailUrl)

    /** Dauer in ms aus metadata (duration_ms oder durationMs), sonst 0. */
    val durationMs: Long
        get() = try {
            // The snake_case key is checked first. A value that cannot be read as a long, such as
            // "abc", throws inside the try and yields 0.
            metaObj?.let { it.get("duration_ms") ?: it.get("durationMs") }?.asLong ?: 0L
        } catch (e: Throwable) { 0L }

    /** Share-Art aus metadata.kind, sonst null. */
    val shareKind: String?
        get() = try { metaObj?.get("kind")?.asString } catch (e: Throwable) { null }

    /**
     * Reads metadata.link. A value that cannot be read as a string is caught and gives null.
     */
    val shareLink: String?
        get() = try { metaObj?.get("link")?.asString } catch (e: Throwable) { null }
}
