/*
 * Holds the whole profile screen state as one immutable value, with defaults that describe a
 * signed-out or not-yet-loaded screen. The fields are grouped by feature: loading and errors, user
 * data, parental control, sheets, gaming, two-factor auth, privacy, deletion, verification,
 * premium, QR code, universe content and design. Several features keep their own submitting flag,
 * message and error flag, so one feature's progress does not hide another's. Only capabilities is
 * derived rather than stored: it combines parental status, verification status, user, social
 * stats, game profiles and premium status into the flags the screen uses to gate features.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GameProfile
import de.quaririx.app.data.model.GamingPlatform
import de.quaririx.app.data.model.MeResponse
import de.quaririx.app.data.model.ParentalStatus
import de.quaririx.app.data.model.PremiumStatusResponse
import de.quaririx.app.data.model.ProfileQrResponse
import de.quaririx.app.data.model.ProfileStoryResponse
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.data.model.SocialStats
import de.quaririx.app.data.model.TwoFASetupResponse
import de.quaririx.app.data.model.UniverseChronicleEvent
import de.quaririx.app.data.model.UniverseCollectionResponse
import de.quaririx.app.data.model.UniverseInfluenceResponse
import de.quaririx.app.data.model.User
import de.quaririx.app.data.model.VelaMemoryItem

/**
 * Vollstaendiger UI-Zustand des Profilbildschirms.
 */
data class ProfileUiState(
    // ── Netzwerk / Fehler ────────────────────────────────────────────────────
    val isLoading: Boolean = false,
    val error: String? = null,

    // ── Nutzerdaten ──────────────────────────────────────────────────────────
    val me: MeResponse? = null,
    val user: User? = null,
    val socialStats: SocialStats = SocialStats(),
    val followers: List<PublicUserProfile> = emptyList(),
    val following: List<PublicUserProfile> = emptyList(),
    val likers: List<PublicUserProfile> = emptyList(),
    val twoFAEnabled: Boolean = false,
    val twoFASetup: TwoFASetupResponse? = null,

    // ── Elternschutz / Jugendschutz ──────────────────────────────────────────
    val parentalStatus: ParentalStatus = ParentalStatus(),
    val parentalSubmitting: Boolean = false,
    val parentalMessage: String? = null,
    val parentalIsError: Boolean = false,

    // ── Sheet-Steuerung ──────────────────────────────────────────────────────
    val activeSheet: ProfileSheet = ProfileSheet.NONE,
    val showLogoutAlert: Boolean = false,
    val isLoggingOut: Boolean = false,
    val logoutError: String? = null,

    // ── Gaming-Karte ─────────────────────────────────────────────────────────
    val gamingPlatforms: List<GamingPlatform> = GamingPlatform.allPlatforms(),
    val gameProfiles: List<GameProfile> = emptyList(),

    // ── 2FA-Zustand ──────────────────────────────────────────────────────────
    val twoFAVerifyCode: String = "",
    val twoFADisablePassword: String = "",
    val twoFAMessage: String? = null,
    val twoFAIsError: Boolean = false,
    val twoFABackupCodes: List<String> = emptyList(),

    // ── Datenschutz / Praesenz ───────────────────────────────────────────────
    val dmPrivacy: String = "everyone",
    val presenceStatus: String = "offline",
    val statusText: String = "",

    // ── Profil-Bild ──────────────────────────────────────────────────────────
    val isSavingAvatar: Boolean = false,

    // ── Konto-Loschung ───────────────────────────────────────────────────────
    val showDeleteAccountDialog: Boolean = false,
    val showDeleteAccountConfirmDialog: Boolean = false,
    val deletionScheduledAt: String? = null,
    val hasPendingDeletion: Boolean = false,
    val deletionError: String? = null,

    // ── Verifizierung ────────────────────────────────────────────────────────
    val verificationStatus: String = "none",
    val verificationMessage: String? = null,
    val verificationIsSubmitting: Boolean = false,
    val verificationIsError: Boolean = false,

    // ── Premium / Monetarisierung ─────────────────────────────────────────────
    val premiumStatus: PremiumStatusResponse = PremiumStatusResponse(),

    // ── Profil QR-Code ────────────────────────────────────────────────────────
    val profileQr: ProfileQrResponse? = null,
    val profileQrLoading: Boolean = false,
    val profileQrError: String? = null,

    // ── Weltenchronik / Vela / Profilgeschichte ───────────────────────────────
    val universeChronicle: List<UniverseChronicleEvent> = emptyList(),
    val universeInfluence: UniverseInfluenceResponse? = null,
    val universeCollection: UniverseCollectionResponse? = null,
    val velaMemories: List<VelaMemoryItem> = emptyList(),
    val profileStory: ProfileStoryResponse? = null,
    val universeLoading: Boolean = false,
    val universeError: String? = null,

    // ── Design / Hintergrund ──────────────────────────────────────────────────
    val appTheme: String = "original",
    val appBackground: String = "none",
    val isSavingDesign: Boolean = false,
    val designError: String? = null,
    /** Design just chosen in the app, shown until the stored preferences catch up. */
    val optimisticEffectiveDesign: EffectiveAppDesign? = null,

    // ── 2FA-Dialog / Sheets ──────────────────────────────────────────────────
    val twoFAError: String? = null,
    val isTwoFAProcessing: Boolean = false,
    val showTwoFADialog: Boolean = false,
    val twoFAVerified: Boolean = false,
    val sheetError: String? = null,
    val isSheetSaving: Boolean = false,
    val sheetSuccessMessage: String? = null,
    val isSheetActionRunning: Boolean = false,
    val isSaving: Boolean = false,
    val editStatusText: String = "",

    // ── Verifizierung (Ablehnung) / Löschantrag / Sammlung ──────────────────
    val verificationRejectReason: String? = null,
    val isVerificationRejected: Boolean = false,
    val deletionStatus: String? = null,
    val showDeletionRequestDialog: Boolean = false,
    val deletionRequested: Boolean = false,
    val deletionRequestScheduledAt: String? = null,
    val deletionRequestError: String? = null,
    val isUniverseCollectionSaving: Boolean = false,
    val universeCollectionError: String? = null,
) {
    /** Abgeleitete Capabilities — berechnet, nicht gespeichert */
    val capabilities: ProfileCapabilities
        get() {
            // A minor is only restricted while consent is missing. For example, isUnderage true
            // and isApproved false gives true, so canGoLive and canUseFsk become false and
            // needsParentalConsent becomes true. Once isApproved is true, all three flip back even
            // though isUnderage stays true.
            val isUnderAge = parentalStatus.isUnderage && !parentalStatus.isApproved
            // The status is lowercased so that values like "Pending" or "REVIEW" still match the
            // lowercase sets below. The default "none" matches no set, so it leaves both checks
            // false.
            val capVerifyStatus = verificationStatus.lowercase()
            // A new object is built on every read of the getter, so it always reflects the current
            // fields. Because it is declared in the class body and has no backing field, it takes
            // no part in the generated equals, hashCode or copy. premiumTier falls back to an
            // empty string when the premium status has no tier.
            return ProfileCapabilities(
                canGoLive = !isUnderAge,
                canUseFsk = !isUnderAge,
                needsParentalConsent = isUnderAge,
                hasCreatorActivity = run {
                    // A rank of "normal" is treated the same as having no rank. A null user or a
                    // null rank also gives null, so only a special rank such as "partner" counts
                    // as stream presence.
                    val streamerRank = user?.streamerRank?.takeIf { it != "normal" }
                    // Any one of the four signals is enough, and the thresholds include their
                    // limits. Exactly 25 followers qualifies, while 24 followers with 99 likes and
                    // no rank or game profiles does not.
                    val hasStreamPresence = streamerRank != null ||
                        socialStats.followers >= 25 ||
                        socialStats.likes >= 100 ||
                        gameProfiles.isNotEmpty()
                    // This set also contains "approved", because an approved request still counts
                    // as activity here. verificationPending uses only the three in-progress
                    // states, so "approved" makes it false.
                    val alreadyOpen = capVerifyStatus in setOf("pending", "submitted", "review", "approved")
                    // Comparing with true lets a null user or a null isVerified count as not
                    // verified instead of failing. Creator activity is true if any of the three
                    // conditions holds.
                    user?.isVerified == true || hasStreamPresence || alreadyOpen
                },
                hasShopSignal = premiumStatus.premiumActive ||
                    socialStats.followers >= 100 ||
                    !user?.websiteUrl.isNullOrBlank(),
                premiumTier = premiumStatus.premiumTier ?: "",
                socialAgentEnabled = premiumStatus.socialAgentEnabled,
                verificationPending = capVerifyStatus in setOf("pending", "submitted", "review"),
            )
        }
}
