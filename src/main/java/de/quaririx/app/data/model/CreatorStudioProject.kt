package de.quaririx.app.data.model

/**
 * Projekt-Snapshot im Schema quaririx.creator_studio_project.v2.
 * Standardmäßig beginnt renderTargets mit "draft_preview".
 */
data class CreatorStudioProject(
    val schema: String = "quaririx.creator_studio_project.v2",
    val projectId: String = "",
    val ownerUserId: Int = 0,
    val source: CreatorStudioSource = CreatorStudioSource(),
    val timeline: CreatorStudioTimeline = CreatorStudioTimeline(),
    val renderTargets: List<String> = listOf("draft_preview", "clip"),
    val aiRequests: List<CreatorStudioAiRequest> = emptyList(),
    val safety: CreatorStudioSafety = CreatorStudioSafety(),
    val renderStatus: String = "draft",
    val renderQuality: String = "1080",
)
