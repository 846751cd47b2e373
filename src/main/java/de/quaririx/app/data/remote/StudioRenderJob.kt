/*
 * Describes one render job whose IDs may arrive in camelCase or snake_case fields; the effective
 * getters merge each pair, preferring the camelCase value.
 */
package de.quaririx.app.data.remote

data class StudioRenderJob(
    val renderId: String = "",
    val render_id: String? = null,
    val projectId: String = "",
    val project_id: String? = null,
    val target: String = "clip",
    val status: String = "queued",
    val outputAssetId: String? = null,
    val output_asset_id: String? = null,
    val errorMessage: String? = null,
    val error_message: String? = null,
    val job: Map<String, Any?>? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val startedAt: String? = null,
    val finishedAt: String? = null
) {
    /**
     * A blank renderId falls back to render_id, and a null render_id gives an empty string;
     * renderId "" with render_id "r7" yields "r7".
     */
    val effectiveRenderId: String
        get() = renderId.ifBlank { render_id.orEmpty() }
    val effectiveProjectId: String
        get() = projectId.ifBlank { project_id.orEmpty() }
    /**
     * Only null falls through here, so unlike the ID getters a blank outputAssetId is kept.
     */
    val effectiveOutputAssetId: String?
        get() = outputAssetId ?: output_asset_id
}
