/*
 * Part of the backend stand-in (BackendStandIn.kt): the creator studio's projects and renders.
 * POST api/studio/projects keeps a project over one of the caller's clips (its source asset is the clip's id),
 * POST api/studio/projects/{id}/render renders it into that clip: no video is re-encoded here, the clip keeps the
 * timeline's layers beside it (its effect, text, sticker, music), and GET api/studio/renders/{id} tells the job's
 * state. All in memory.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class Studio(backend: BackendStandIn) : Area(backend) {

    private val next = AtomicInteger(1)
    /** Projects by id: the owner, the clip and the project as sent. */
    private val projects = ConcurrentHashMap<String, Triple<Account, MediaClip, JsonObject>>()
    private val renders = ConcurrentHashMap<String, Map<String, Any?>>()
    /** The layers each rendered clip (by id) carries besides its video. */
    val rendered = ConcurrentHashMap<Int, List<JsonObject>>()

    private fun layers(project: JsonObject): List<JsonObject> =
        project.get("timeline")?.takeIf { it.isJsonObject }?.asJsonObject?.get("layers")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.mapNotNull { it.takeIf { l -> l.isJsonObject }?.asJsonObject }.orEmpty()

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, _, caller) = c
        if (!path.startsWith("/api/studio/projects") && !path.startsWith("/api/studio/renders/")) return null
        val me = caller ?: return unauthorized(ex)
        val parts = path.removePrefix("/api/studio/").split('/')
        return when {
            method == "POST" && parts == listOf("projects") -> {
                val project = json.get("project")?.takeIf { it.isJsonObject }?.asJsonObject
                    ?: return 400 to mapOf("ok" to false, "error" to "Projekt fehlt")
                val clipId = project.get("source")?.takeIf { it.isJsonObject }?.asJsonObject?.str("assetId")?.toIntOrNull()
                val clip = backend.media.clips.firstOrNull { it.id == clipId && it.owner.id == me.id }
                    ?: return 404 to mapOf("ok" to false, "error" to "Quelle nicht gefunden")
                val id = "proj_${next.getAndIncrement()}"
                project.addProperty("projectId", id)
                project.addProperty("ownerUserId", me.id)
                projects[id] = Triple(me, clip, project)
                200 to mapOf("ok" to true, "project" to project)
            }
            method == "POST" && parts.size == 3 && parts[0] == "projects" && parts[2] == "render" -> {
                val (owner, clip, project) = projects[parts[1]]?.takeIf { it.first.id == me.id }
                    ?: return 404 to mapOf("ok" to false, "error" to "Projekt nicht gefunden")
                rendered[clip.id] = layers(project).filter { it.str("type") != "video" }
                val id = "render_${next.getAndIncrement()}"
                renders[id] = mapOf("renderId" to id, "projectId" to parts[1], "target" to (json.str("target") ?: "clip"),
                    "status" to "ready", "outputAssetId" to clip.id.toString(), "owner" to owner.id)
                200 to mapOf("ok" to true, "render" to renders[id]!!.filterKeys { it != "owner" })
            }
            method == "GET" && parts.size == 2 && parts[0] == "renders" -> renders[parts[1]]?.takeIf { it["owner"] == me.id }
                ?.let { 200 to mapOf("ok" to true, "render" to it.filterKeys { k -> k != "owner" }) }
                ?: (404 to mapOf("ok" to false, "error" to "Render nicht gefunden"))
            else -> null
        }
    }
}
