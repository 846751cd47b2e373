/*
 * Fetches the studio effect list over HTTP on the IO dispatcher, turns each JSON entry into an
 * effect manifest plus an optional platform bundle, and keeps only the effects usable in the
 * requested mode. fetchCatalog builds the query from platform and mode. Any exception during the
 * request or the parse, including the error raised for a non-2xx status, hands the same arguments
 * to the fallback service. parseStudioEffects derives flags and cost scores from each entry's
 * live, clip and active booleans. supportsMode then filters the manifests, and bundles are kept
 * only for effect ids that survive.
 */
package de.quaririx.app.data.remote

import de.quaririx.app.data.model.EffectBundleDescriptor
import de.quaririx.app.data.model.EffectCatalogResponse
import de.quaririx.app.data.model.EffectFlags
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.data.model.EffectMode
import de.quaririx.app.data.model.EffectType
import de.quaririx.app.data.model.PerformanceProfile
import de.quaririx.app.data.model.PerformanceTier
import de.quaririx.app.data.model.PlatformType

import kotlin.io.use

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

/**
 * Loads the effect catalogue from the studio backend (GET /api/studio/effects)
 * and falls back to [fallback] on any failure, including a non-2xx response.
 */
class RemoteStudioEffectCatalogService(
    private val baseUrl: String = server("https://studio-host.example/"),
    private val client: OkHttpClient = OkHttpClient(),
    private val fallback: EffectCatalogService = MockEffectCatalogService()
) : EffectCatalogService {

    override suspend fun fetchCatalog(
        platformType: PlatformType,
        appVersion: String,
        mode: EffectMode
    ): EffectCatalogResponse = withContext(Dispatchers.IO) {
        // URL building, the call and parsing all run inside runCatching, so a malformed JSON body
        // also ends in the fallback.
        runCatching {
            val platform = when (platformType) {
                PlatformType.ANDROID -> "android"
                PlatformType.IOS     -> "ios"
                PlatformType.WEB     -> "web"
            }
            // Each mode adds at most one query parameter. RECORDING and PLAYBACK share "&clip=1"
            // and PREVIEW adds none, so VOICE_ROOM on ANDROID gives
            // "?platform=android&type=audio".
            val effectQuery = when (mode) {
                EffectMode.LIVE_OUTBOUND         -> "&live=1"
                EffectMode.RECORDING,
                EffectMode.PLAYBACK              -> "&clip=1"
                EffectMode.VOICE_ROOM            -> "&type=audio"
                EffectMode.PREVIEW               -> ""
            }
            // Trailing slashes are stripped so the path join has exactly one slash, and the same
            // trimmed base is reused to resolve relative asset URLs.
            val base = baseUrl.trimEnd('/')
            val url = "$base/api/studio/effects" +
                "?platform=$platform$effectQuery"

            val request = Request.Builder().url(url).get().build()
            // use closes the response after parsing, both on success and when error() throws for a
            // failed status.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    error("Effect catalog HTTP ${response.code}")
                }
                // A missing body is read as an empty object, which parses to the default catalogue
                // with no effects.
                val body = response.body?.string() ?: "{}"
                parseStudioEffects(JSONObject(body), platformType, mode, base)
            }
        }.getOrElse {
            fallback.fetchCatalog(platformType, appVersion, mode)
        }
    }

    internal fun parseStudioEffects(
        root: JSONObject,
        platformType: PlatformType,
        mode: EffectMode,
        assetBaseUrl: String
    ): EffectCatalogResponse {
        // Without an "effects" array the result is one default category and no effects or bundles;
        // array items that are not objects are skipped below.
        val jsonArray = root.optJSONArray("effects")
            ?: return EffectCatalogResponse(listOf("Angesagt"), emptyList(), emptyList())
        val manifests = mutableListOf<EffectManifest>()
        val bundles   = mutableListOf<EffectBundleDescriptor>()

        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray.optJSONObject(i) ?: continue
            // The id is the first non-blank of four key spellings, otherwise built from the
            // numeric "id" or the 1-based position, so a third entry with neither becomes
            // "effect_3".
            val effectId = obj.firstNonBlankString("effectId", "effect_id", "templateId", "template_id")
                .ifBlank { "effect_${obj.optInt("id", i + 1)}" }
            val type     = obj.optString("type", "video_overlay")
            val cat      = obj.optString("category", "general")
            // Each boolean reads the camelCase key first and the snake_case key second, and
            // defaults to true when neither is present.
            val liveSafe  = obj.boolCompat("liveAllowed", "live_allowed", true)
            val clipSafe  = obj.boolCompat("clipAllowed", "clip_allowed", true)
            val isActive  = obj.boolCompat("isActive", "is_active", true)
            // Blank asset URLs become null, and the rest are forced to https or resolved against
            // the asset base.
            val fileUrl   = obj.firstNonBlankString("fileUrl", "file_url")
                .takeIf(String::isNotBlank)
                ?.let { absoluteUrl(assetBaseUrl, it) }
            val thumbUrl  = obj.firstNonBlankString("thumbnailUrl", "thumbnail_url")
                .takeIf(String::isNotBlank)
                ?.let { absoluteUrl(assetBaseUrl, it) }

            val isAudio    = type == "audio"
            // An inactive entry gets every flag false and is therefore dropped by the mode filter
            // in any mode; the preview flag also excludes non-audio types when the mode is
            // VOICE_ROOM.
            val flags = EffectFlags(
                supportsPreview     = isActive && (mode != EffectMode.VOICE_ROOM || isAudio),
                supportsLiveOutbound = isActive && liveSafe,
                supportsRecording   = isActive && clipSafe,
                supportsPlayback    = isActive && clipSafe,
                supportsVoiceRoom   = isActive && isAudio
            )
            // Live-allowed effects are rated cheaper: tier LOW with GPU 15 and CPU 10, against
            // MEDIUM with 35 and 25.
            val tier = if (liveSafe) PerformanceTier.LOW else PerformanceTier.MEDIUM
            val profile = PerformanceProfile(
                tier               = tier,
                supportsLowEndDevices = liveSafe,
                supportsRealtime   = true,
                maxResolution      = "1080p",
                gpuCostScore       = if (liveSafe) 15 else 35,
                cpuCostScore       = if (liveSafe) 10 else 25
            )
            manifests += EffectManifest(
                id          = effectId,
                slug        = effectId.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-'),
                name        = obj.optString("name", "Studio Effekt"),
                description = obj.optJSONObject("metadata")?.optString("description")?.takeIf(String::isNotBlank),
                type        = mapStudioEffectType(type),
                category    = cat,
                previewImageUrl = thumbUrl,
                iconUrl     = thumbUrl,
                previewVideoUrl = null,
                version     = 1,
                isActive     = isActive,
                flags        = flags,
                performance  = profile
            )
            // A bundle exists only when a file URL was found, and its id embeds the effect id and
            // the lowercase platform name, for example "bundle_fx1_android_v1".
            if (!fileUrl.isNullOrBlank()) {
                bundles += EffectBundleDescriptor(
                    "bundle_${effectId}_${platformType.name.lowercase()}_v1",
                    effectId,
                    platformType,
                    fileUrl,
                    "",
                    1,
                    "1.0.0",
                    mapOf("source" to "studio_effect_templates", "kind" to type),
                    0
                )
            }
        }

        // Categories keep first-seen order without duplicates, falling back to the default when
        // nothing passes the filter, and bundles of filtered-out effects are dropped.
        val filtered    = manifests.filter { supportsMode(it, mode) }
        val categories  = filtered.map { it.category }.distinct().ifEmpty { listOf("Angesagt") }
        return EffectCatalogResponse(
            categories      = categories,
            effects         = filtered,
            bundles         = bundles.filter { d -> filtered.any { it.id == d.effectId } }
        )
    }

    private fun supportsMode(manifest: EffectManifest, mode: EffectMode): Boolean = when (mode) {
        EffectMode.PREVIEW       -> manifest.flags.supportsPreview
        EffectMode.LIVE_OUTBOUND -> manifest.flags.supportsLiveOutbound
        EffectMode.RECORDING     -> manifest.flags.supportsRecording
        EffectMode.PLAYBACK      -> manifest.flags.supportsPlayback
        EffectMode.VOICE_ROOM    -> manifest.flags.supportsVoiceRoom
    }

    /**
     * Keys are tried in order; the result is an empty string when all are absent or blank.
     */
    private fun JSONObject.firstNonBlankString(vararg keys: String): String =
        keys.asSequence()
            .map { optString(it, "") }
            .firstOrNull { it.isNotBlank() }
            .orEmpty()

    /**
     * The primary key wins whenever it is present, even if the fallback key also exists.
     */
    private fun JSONObject.boolCompat(primary: String, fallback: String, default: Boolean): Boolean =
        when {
            has(primary)  -> optBoolean(primary, default)
            has(fallback) -> optBoolean(fallback, default)
            else          -> default
        }

    private fun absoluteUrl(base: String, value: String): String =
        when {
            value.startsWith("https://", ignoreCase = true) -> value
            value.startsWith("http://",  ignoreCase = true) ->
                value.replaceFirst("http://", "https://", ignoreCase = true)
            value.startsWith("//") -> "https:$value"
            else -> "$base/${value.trimStart('/')}"
        }

    /**
     * Matching ignores case, and any unlisted type, including an empty one, maps to FILTER.
     */
    private fun mapStudioEffectType(type: String): EffectType = when (type.lowercase()) {
        "webgl_shader" -> EffectType.FILTER
        "lottie"       -> EffectType.OVERLAY
        "lut"          -> EffectType.FILTER
        "audio"        -> EffectType.VOICE_REACTIVE
        "video_overlay"-> EffectType.OVERLAY
        "particle"     -> EffectType.OVERLAY
        "png_frame"    -> EffectType.OVERLAY
        else           -> EffectType.FILTER
    }
}
