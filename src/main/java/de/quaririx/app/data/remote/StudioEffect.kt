/*
 * Describes one effect entry in the remote data layer, with identifiers, name, type, category,
 * asset URLs, metadata, platform list and usage flags.
 */
package de.quaririx.app.data.remote

/**
 * Every property has a default, so any subset of values can be passed. The allowed and active
 * flags default to true, and premium_required defaults to false.
 */
data class StudioEffect(
    val id: Int = 0,
    val template_id: String? = null,
    val effect_id: String? = null,
    val stream_effect_id: Int? = null,
    val name: String = "",
    val type: String = "",
    val category: String = "general",
    val file_url: String = "",
    val thumbnail_url: String? = null,
    val metadata: Map<String, Any>? = null,
    val platforms: List<String> = emptyList(),
    val live_allowed: Boolean = true,
    val clip_allowed: Boolean = true,
    val premium_required: Boolean = false,
    val is_active: Boolean = true,
    val sort_order: Int = 0
)
