/*
 * Backs a social agent screen by fetching premium status and agent settings, saving settings,
 * generating campaigns and queueing the last campaign onto endpoints, all through the injected API
 * service. Every result lands in one immutable UI state held in a StateFlow. Each action sets a
 * busy flag and clears the message, then replaces the state with a copy that carries the new data
 * or a message plus the messageIsError flag. load runs on creation and starts loadCampaigns when
 * it succeeds. generate saves the form as settings before asking for a campaign, and
 * queueLastCampaign needs the campaign id that generate stored.
 */
package de.quaririx.app.ui.screens.socialagent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.PremiumStatusResponse
import de.quaririx.app.data.model.SocialAgentCampaignRequest
import de.quaririx.app.data.model.SocialAgentEndpoint
import de.quaririx.app.data.model.SocialAgentLimits
import de.quaririx.app.data.model.SocialAgentQueueRequest
import de.quaririx.app.data.model.SocialAgentSettings
import de.quaririx.app.data.model.SocialAgentSettingsRequest
import de.quaririx.app.data.model.SocialAgentUsage
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Hilt supplies the API service, and every network call runs in viewModelScope, so pending calls
 * stop when the ViewModel is cleared.
 */
@HiltViewModel
class SocialAgentViewModel @Inject constructor(
    private val api: StreamApiService
) : ViewModel() {
    /**
     * This is the only writable copy of the screen state; every method replaces it with a copy
     * instead of mutating it, so collectors always see whole snapshots.
     */
    private val _state = MutableStateFlow(SocialAgentUiState())
    val state: StateFlow<SocialAgentUiState> = _state.asStateFlow()

    init {
        // Starts the first fetch as soon as the ViewModel exists, so the screen needs no explicit
        // load call.
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Clearing the message here drops any result text from an earlier action while the
            // reload runs.
            _state.value = _state.value.copy(isLoading = true, message = null)
            // Premium status is fetched first and never aborts the load: a thrown error or an
            // empty body gives a default PremiumStatusResponse, whose flag decides unlocked when
            // the settings call fails.
            val premium: PremiumStatusResponse = try {
                api.getPremiumStatus().body() ?: PremiumStatusResponse()
            } catch (_: Throwable) {
                PremiumStatusResponse()
            }
            try {
                val response = api.getSocialAgentSettings()
                if (!response.isSuccessful) {
                    // A refused settings call unlocks the feature only if the premium flag allows
                    // it. A 403 shows its text without the error flag, so a locked account reads
                    // as a notice, while any other code, for example 500, is flagged as an error.
                    _state.value = _state.value.copy(
                        isLoading = false,
                        premiumStatus = premium,
                        unlocked = premium.socialAgentEnabled,
                        message = errorMessage(response, AppTexte.s(R.string.socialagent_load_failed)),
                        messageIsError = response.code() != 403
                    )
                    return@launch
                }
                val body = response.body()
                // Any successful settings response unlocks the feature, whatever the premium flag
                // said, and missing parts of the body fall back to default objects or an empty
                // endpoint list.
                _state.value = _state.value.copy(
                    isLoading = false,
                    premiumStatus = premium,
                    settings = body?.settings ?: SocialAgentSettings(),
                    endpoints = body?.endpoints.orEmpty(),
                    usage = body?.usage ?: SocialAgentUsage(),
                    limits = body?.limits ?: SocialAgentLimits(),
                    unlocked = true,
                    message = null,
                    messageIsError = false
                )
                // Campaign history loads in its own coroutine that is not awaited, so isLoading is
                // already false when the list arrives.
                loadCampaigns()
            } catch (exc: Exception) {
                _state.value = _state.value.copy(
                    isLoading = false,
                    premiumStatus = premium,
                    unlocked = premium.socialAgentEnabled,
                    message = exc.message ?: AppTexte.s(R.string.socialagent_load_failed),
                    messageIsError = true
                )
            }
        }
    }

    fun saveSettings(
        project: String,
        targetAudience: String,
        goal: String,
        links: String,
        platforms: Set<String>,
        format: String,
        endpointLabel: String,
        endpointUrl: String,
        endpointSecret: String
    ) {
        // Locked users get the upgrade message at once and no request is sent.
        if (!_state.value.unlocked) {
            _state.value = _state.value.copy(
                message = AppTexte.s(R.string.socialagent_in_platinum),
                messageIsError = true
            )
            return
        }
        viewModelScope.launch {
            // isSaving is cleared again on every exit path below, including the thrown-error path.
            _state.value = _state.value.copy(isSaving = true, message = null)
            try {
                val response = api.saveSocialAgentSettings(
                    buildSettingsRequest(
                        project = project,
                        targetAudience = targetAudience,
                        goal = goal,
                        links = links,
                        platforms = platforms,
                        format = format,
                        endpointLabel = endpointLabel,
                        endpointUrl = endpointUrl,
                        endpointSecret = endpointSecret
                    )
                )
                if (!response.isSuccessful) {
                    _state.value = _state.value.copy(
                        isSaving = false,
                        message = errorMessage(response, AppTexte.s(R.string.socialagent_settings_failed)),
                        messageIsError = true
                    )
                    return@launch
                }
                val body = response.body()
                // Each part absent from the reply keeps the value already in state, so a sparse
                // success body does not wipe what the screen shows.
                _state.value = _state.value.copy(
                    isSaving = false,
                    settings = body?.settings ?: _state.value.settings,
                    endpoints = body?.endpoints ?: _state.value.endpoints,
                    usage = body?.usage ?: _state.value.usage,
                    message = AppTexte.s(R.string.socialagent_settings_saved),
                    messageIsError = false
                )
            } catch (exc: Exception) {
                _state.value = _state.value.copy(
                    isSaving = false,
                    message = exc.message ?: AppTexte.s(R.string.socialagent_settings_failed),
                    messageIsError = true
                )
            }
        }
    }

    fun generate(
        project: String,
        targetAudience: String,
        goal: String,
        links: String,
        platforms: Set<String>,
        dailyPosts: String,
        days: String,
        format: String,
        endpointLabel: String,
        endpointUrl: String,
        endpointSecret: String
    ) {
        // The checks read one snapshot synchronously before any coroutine starts, so a refused
        // call changes only the message and sends nothing.
        val current = _state.value
        if (!current.unlocked) {
            _state.value = current.copy(message = AppTexte.s(R.string.socialagent_in_platinum), messageIsError = true)
            return
        }
        // remaining and limit come from the UI state. At zero or below no request is made, and the
        // limit value is formatted into the message.
        if (current.remaining <= 0) {
            _state.value = current.copy(
                message = AppTexte.s(R.string.socialagent_daily_limit, current.limit),
                messageIsError = true
            )
            return
        }
        // Project and goal are the only required fields, and whitespace-only input counts as
        // blank.
        if (project.isBlank() || goal.isBlank()) {
            _state.value = current.copy(message = AppTexte.s(R.string.socialagent_fill_project_goal), messageIsError = true)
            return
        }

        viewModelScope.launch {
            _state.value = _state.value.copy(isGenerating = true, message = null)
            try {
                // The form is saved first so generation works from current settings. A refused
                // save is ignored and generation still runs, but a thrown error jumps to the catch
                // below and no campaign is requested.
                val settingsResponse = api.saveSocialAgentSettings(
                    buildSettingsRequest(
                        project = project,
                        targetAudience = targetAudience,
                        goal = goal,
                        links = links,
                        platforms = platforms,
                        format = format,
                        endpointLabel = endpointLabel,
                        endpointUrl = endpointUrl,
                        endpointSecret = endpointSecret
                    )
                )
                if (settingsResponse.isSuccessful) {
                    val settingsBody = settingsResponse.body()
                    _state.value = _state.value.copy(
                        settings = settingsBody?.settings ?: _state.value.settings,
                        endpoints = settingsBody?.endpoints ?: _state.value.endpoints,
                        usage = settingsBody?.usage ?: _state.value.usage
                    )
                }

                // Counts are parsed leniently: dailyPosts "100" becomes 60, "0" becomes 1 and
                // "abc" falls back to 3, while days "400" becomes 365 and an unparsable value
                // becomes 7.
                val response = api.generateSocialAgentCampaign(
                    SocialAgentCampaignRequest(
                        projectName = project.trim(),
                        targetAudience = targetAudience.trim(),
                        platforms = platformsForApi(platforms),
                        formats = format.trim().ifBlank { "Shorts, Bilder mit Text, Clips" },
                        links = links.trim(),
                        goal = goal.trim(),
                        postsPerDay = dailyPosts.toIntOrNull()?.coerceIn(1, 60) ?: 3,
                        durationDays = days.toIntOrNull()?.coerceIn(1, 365) ?: 7,
                        message = "Erstelle approval-ready Posts, Clips, Bilder mit Text und Endpoint-Payloads fuer die gespeicherten Ziele."
                    )
                )

                if (!response.isSuccessful) {
                    _state.value = _state.value.copy(
                        isGenerating = false,
                        message = errorMessage(response, AppTexte.s(R.string.socialagent_campaign_failed)),
                        messageIsError = true
                    )
                    // After a refusal, settings, endpoints, usage and limits are refreshed without
                    // touching the message, so the error stays on screen while the counters catch
                    // up.
                    reloadKeepingMessage()
                    return@launch
                }

                val body = response.body()
                // A missing campaign id stores 0, which queueLastCampaign treats as no campaign
                // yet.
                _state.value = _state.value.copy(
                    isGenerating = false,
                    usage = body?.usage ?: _state.value.usage,
                    lastCampaignId = body?.campaign?.id ?: 0,
                    result = body?.reply.orEmpty(),
                    message = AppTexte.s(R.string.socialagent_campaign_created),
                    messageIsError = false
                )
                // Refreshes the history so the new campaign appears; like the call in load, this
                // runs detached.
                loadCampaigns()
            } catch (exc: Exception) {
                _state.value = _state.value.copy(
                    isGenerating = false,
                    message = exc.message ?: AppTexte.s(R.string.socialagent_campaign_failed),
                    messageIsError = true
                )
            }
        }
    }

    fun queueLastCampaign() {
        val current = _state.value
        // Zero or a negative value means generate has not stored a campaign in this ViewModel.
        if (current.lastCampaignId <= 0L) {
            _state.value = current.copy(message = AppTexte.s(R.string.socialagent_create_campaign_first), messageIsError = true)
            return
        }
        // Only active endpoints with a positive id are sent. For example, active endpoints with
        // ids 0 and 5 yield [5], and an inactive one is dropped.
        val endpointIds = current.endpoints.filter { it.isActive && it.id > 0 }.map { it.id }
        if (endpointIds.isEmpty()) {
            _state.value = current.copy(message = AppTexte.s(R.string.socialagent_no_endpoint), messageIsError = true)
            return
        }
        viewModelScope.launch {
            _state.value = _state.value.copy(isQueueing = true, message = null)
            try {
                // The campaign id and endpoint ids come from the snapshot taken before launch, not
                // from the state at send time.
                val response = api.queueSocialAgentCampaign(
                    SocialAgentQueueRequest(campaignId = current.lastCampaignId, endpointIds = endpointIds)
                )
                if (!response.isSuccessful) {
                    _state.value = _state.value.copy(
                        isQueueing = false,
                        message = errorMessage(response, AppTexte.s(R.string.socialagent_queue_failed)),
                        messageIsError = true
                    )
                    return@launch
                }
                val body = response.body()
                _state.value = _state.value.copy(
                    isQueueing = false,
                    message = AppTexte.s(R.string.socialagent_jobs_queued, body?.jobs?.size ?: endpointIds.size),
                    messageIsError = false
                )
            } catch (exc: Exception) {
                _state.value = _state.value.copy(
                    isQueueing = false,
                    message = exc.message ?: AppTexte.s(R.string.socialagent_queue_failed),
                    messageIsError = true
                )
            }
        }
    }

    /**
     * Fire-and-forget: only the campaigns field changes, and a refused response leaves the
     * previous list in place.
     */
    private fun loadCampaigns() {
        viewModelScope.launch {
            try {
                val response = api.getSocialAgentCampaigns()
                if (!response.isSuccessful) return@launch
                _state.value = _state.value.copy(campaigns = response.body()?.campaigns.orEmpty())
            } catch (_: Exception) {
                // Failures while loading the campaign history are ignored.
            }
        }
    }

    /**
     * Runs inside the caller's coroutine, so generate waits for it before returning. It never
     * touches message, messageIsError or the busy flags.
     */
    private suspend fun reloadKeepingMessage() {
        try {
            val response = api.getSocialAgentSettings()
            if (!response.isSuccessful) return
            // An empty body leaves state untouched, unlike load, which would substitute default
            // objects.
            val body = response.body() ?: return
            _state.value = _state.value.copy(
                settings = body.settings ?: _state.value.settings,
                endpoints = body.endpoints ?: _state.value.endpoints,
                usage = body.usage ?: _state.value.usage,
                limits = body.limits ?: _state.value.limits
            )
        } catch (_: Exception) {
            // The shown message stays when this refresh fails.
        }
    }

    /**
     * Turns the raw form fields into the request used by both saveSettings and generate. All text
     * is trimmed, and at most one endpoint is sent.
     */
    private fun buildSettingsRequest(
        project: String,
        targetAudience: String,
        goal: String,
        links: String,
        platforms: Set<String>,
        format: String,
        endpointLabel: String,
        endpointUrl: String,
        endpointSecret: String
    ): SocialAgentSettingsRequest {
        val current = _state.value
        // A blank or whitespace-only URL yields no endpoint, an empty endpoint list and
        // automationEnabled false.
        val sanitizedEndpointUrl = endpointUrl.trim().takeIf { it.isNotBlank() }
        val endpoint = sanitizedEndpointUrl?.let {
            // Only the first known endpoint is considered; its id is reused, or 0 when the state
            // holds none.
            val existing = current.endpoints.firstOrNull()
            val secret = endpointSecret.trim()
            // A non-blank secret always means bearer. With a blank secret, an existing endpoint
            // that has a secret keeps its auth type; otherwise the type is none, which also sets
            // authHeader to null. For example, secret " " with no existing endpoint gives none.
            val authType = when {
                secret.isNotBlank() -> "bearer"
                existing?.hasSecret == true -> existing.authType
                else -> "none"
            }
            SocialAgentEndpoint(
                id = existing?.id ?: 0L,
                platform = endpointPlatform(platforms),
                label = endpointLabel.trim().ifBlank { "App Endpoint" },
                endpointUrl = it,
                authType = authType,
                authHeader = if (authType == "none") null else "Authorization",
                authSecret = secret.takeIf { value -> value.isNotBlank() },
                isActive = true
            )
        }
        // The fallback formats text is the same one generate sends, so saved settings and campaign
        // requests agree when the field is left empty.
        return SocialAgentSettingsRequest(
            settings = SocialAgentSettings(
                projectName = project.trim(),
                targetAudience = targetAudience.trim(),
                defaultPlatforms = platformsForApi(platforms),
                defaultFormats = format.trim().ifBlank { "Shorts, Bilder mit Text, Clips" },
                defaultLinks = links.trim(),
                defaultGoal = goal.trim(),
                automationEnabled = endpoint != null
            ),
            endpoints = listOfNotNull(endpoint)
        )
    }

    /**
     * Checks run in priority order. For example {"Instagram", "Shop"} maps to "quaririx_shop", and
     * a set with none of these names maps to "webhook".
     */
    private fun endpointPlatform(platforms: Set<String>): String {
        return when {
            platforms.contains("Shop") || platforms.contains("QuariRix") -> "quaririx_shop"
            platforms.contains("Kurzvideo") -> "tiktok"
            platforms.contains("Instagram") -> "instagram"
            platforms.contains("YouTube") -> "youtube"
            else -> "webhook"
        }
    }

    private fun platformsForApi(platforms: Set<String>): String {
        // An empty selection means the default trio, giving "QuariRix, Instagram, YouTube".
        // Otherwise the order follows the set's iteration order.
        val selected = if (platforms.isEmpty()) {
            setOf("QuariRix", "Instagram", "YouTube")
        } else {
            platforms
        }
        return selected.joinToString(", ")
    }

    private fun errorMessage(response: Response<*>, fallback: String): String {
        // Reading the error body consumes it, so each response passes through here at most once on
        // every path above.
        val raw = response.errorBody()?.string().orEmpty()
        if (raw.isBlank()) return fallback
        // Anything but a JSON object with a non-blank string error field gives the fallback.
        // {"error":"Limit reached"} yields Limit reached, while an array, {"error":""} or
        // {"error":null} fall through, because runCatching swallows the parse or cast errors.
        return runCatching {
            JsonParser.parseString(raw).asJsonObject.get("error")?.asString
        }.getOrNull()?.takeIf { it.isNotBlank() } ?: fallback
    }
}
