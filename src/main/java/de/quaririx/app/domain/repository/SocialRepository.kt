/*
 * Wraps a remote API's social, parental-consent and two-factor endpoints as suspend functions that
 * return Kotlin Result values, so thrown network errors and non-success HTTP responses both reach
 * callers as failures. Each call checks the response status, turns an error body into a message
 * with a localized fallback, and unwraps the body or an empty default. Parental status is resolved
 * through a chain of endpoints and may then be overridden by a youth-status reply. Two-factor
 * verification needs the response from setup, so setup must run first.
 */
package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.model.ParentalStatus
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.data.model.SocialStats
import de.quaririx.app.data.model.TwoFASetupResponse
import de.quaririx.app.data.model.TwoFAStatus
import de.quaririx.app.data.model.TwoFAVerifyRequest
import de.quaririx.app.data.model.User
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import okhttp3.MultipartBody
import org.json.JSONObject
import java.security.SecureRandom
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SocialRepository @Inject constructor(
    private val api: StreamApiService,
    private val authRepo: AuthRepository
) {
    suspend fun getCurrentUser(): Result<User> = authRepo.getMe()

    suspend fun getFollowers(userId: String): Result<List<PublicUserProfile>> = runCatching {
        val response = api.getFollowers(userId)
        if (!response.isSuccessful) {
            // Throwing inside runCatching turns a non-success response into a failed Result
            // carrying either the parsed message or the localized fallback.
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.socialrepo_followers_failed)))
        }
        // A missing body or a missing list both yield an empty list, so this looks the same as a
        // user with no followers.
        response.body()?.followerUsers.orEmpty()
    }

    suspend fun getFollowing(userId: String): Result<List<PublicUserProfile>> = runCatching {
        val response = api.getFollowing(userId)
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.socialrepo_following_failed)))
        }
        response.body()?.followingUsers.orEmpty()
    }

    suspend fun getLikers(userId: String): Result<List<PublicUserProfile>> = runCatching {
        val response = api.getLikedBy(100)
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.socialrepo_likes_failed)))
        }
        // As with the follower lists, a missing body or missing actors list yields an empty list.
        response.body()?.actors.orEmpty()
    }

    /**
     * Tries three sources in order. The first two calls are wrapped in runCatching, so a thrown
     * error or a non-success reply just moves on to the next source; only a failure of the last
     * source is thrown.
     */
    private suspend fun getLegacyParentalStatus(): ParentalStatus {
        val authResponse = runCatching { api.getAuthMeEnvelope() }.getOrNull()
        if (authResponse?.isSuccessful == true) {
            val user = authResponse.body()?.user
            val status = user?.parentalConsentStatus
            // A user whose consent status is null or blank falls through to the next source
            // instead of being returned.
            if (user != null && !status.isNullOrBlank()) {
                return ParentalStatus(
                    status = status,
                    approvedAt = user.parentalConsentAt,
                    rejectReason = user.parentalRejectReason,
                    isUnderage = user.isUnderage
                )
            }
        }

        val parentalResponse = runCatching { api.getParentalStatus() }.getOrNull()
        if (parentalResponse?.isSuccessful == true) {
            // A successful reply with no body gives a default ParentalStatus rather than trying
            // the next source.
            return parentalResponse.body() ?: ParentalStatus()
        }

        val accessResponse = api.getAgeAccessCheck()
        if (!accessResponse.isSuccessful) {
            throw Exception(parseApiError(accessResponse.errorBody()?.string(), AppTexte.s(R.string.socialrepo_parental_unavailable)))
        }
        val body = accessResponse.body() ?: return ParentalStatus()
        return ParentalStatus(
            status = body.parentalStatus ?: if (body.parentalVerified) "approved" else "none",
            approvedAt = body.parentalConsentAt,
            rejectReason = body.parentalRejectReason,
            isUnderage = body.isUnderage
        )
    }

    /**
     * Errors thrown by the legacy lookup fail this Result, while any failure of the youth-status
     * call is ignored.
     */
    suspend fun getParentalStatus(): Result<ParentalStatus> = runCatching {
        val legacyStatus = getLegacyParentalStatus()
        val youthStatus = runCatching { api.getYouthStatus() }.getOrNull()?.takeIf { it.isSuccessful }?.body()
        val parentStatus = youthStatus?.parent?.status
        // The youth reply replaces only the status. For example, a legacy status "none" with band
        // "minor16" and parent status "pending" returns the legacy object with status "pending"
        // and all other fields kept.
        if (
            youthStatus != null &&
            !legacyStatus.isApproved &&
            (youthStatus.band == "minor13" || youthStatus.band == "minor16") &&
            (parentStatus == "approved" || parentStatus == "pending")
        ) {
            return@runCatching legacyStatus.copy(status = parentStatus)
        }
        legacyStatus
    }

    suspend fun getSocialStats(userId: String): Result<SocialStats> = runCatching {
        val response = api.getSocialStats(userId)
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.socialrepo_stats_failed)))
        }
        // Unlike the list calls, a successful reply with an empty body is a failure here.
        response.body() ?: throw Exception(AppTexte.s(R.string.socialrepo_no_stats))
    }

    suspend fun submitParentalRequest(photo: MultipartBody.Part): Result<Unit> = runCatching {
        val response = api.submitParentalRequest(photo)
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.socialrepo_request_failed)))
        }
    }

    suspend fun followUser(userId: String): Result<Unit> = runCatching {
        val response = api.followUser(userId)
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.socialrepo_follow_failed)))
        }
    }

    suspend fun unfollowUser(userId: String): Result<Unit> = runCatching {
        val response = api.unfollowUser(userId)
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.socialrepo_unfollow_failed)))
        }
    }

    // ── 2FA ────────────────────────────────────────────────────────────────────

    suspend fun get2FAStatus(): Result<TwoFAStatus> = runCatching {
        val response = api.get2FAStatus()
        if (response.isSuccessful) {
            response.body() ?: TwoFAStatus()
        } else {
            // Fallback: read from getMe
            val me = authRepo.getMe().getOrNull()
            // If getMe also fails, the null user makes this report 2FA as off instead of failing
            // the Result.
            TwoFAStatus(me?.totpEnabled == true)
        }
    }

    suspend fun setup2FA(): Result<TwoFASetupResponse> = runCatching {
        val response = api.setup2FA()
        if (!response.isSuccessful) {
            throw Exception(twoFAError(response.errorBody()?.string(), AppTexte.s(R.string.socialrepo_2fa_setup_failed)))
        }
        // A successful setup with an empty body fails, because verify2FA needs the secret from
        // this response.
        response.body() ?: throw Exception(AppTexte.s(R.string.socialrepo_no_2fa_data))
    }

    suspend fun verify2FA(code: String, response: TwoFASetupResponse): Result<List<String>> = runCatching {
        // Backup codes are made locally and sent with the secret and code. If the server returns a
        // non-empty list, that list wins; otherwise the local codes are returned.
        val codes = generateBackupCodes()
        val request = TwoFAVerifyRequest(
            secret = response.secret,
            code = code,
            backupCodes = codes
        )
        val resp = api.verify2FA(request)
        if (!resp.isSuccessful) {
            throw Exception(twoFAError(resp.errorBody()?.string(), AppTexte.s(R.string.socialrepo_2fa_verify_failed)))
        }
        val serverCodes = resp.body()?.backupCodes
        if (serverCodes.isNullOrEmpty()) codes else serverCodes
    }

    suspend fun disable2FA(password: String): Result<Unit> = runCatching {
        // The password is sent as a one-entry map under the key "password".
        val response = api.disable2FA(mapOf("password" to password))
        if (!response.isSuccessful) {
            throw Exception(twoFAError(response.errorBody()?.string(), AppTexte.s(R.string.socialrepo_2fa_disable_failed)))
        }
    }

    /**
     * A blank body gives the fallback. A JSON body gives the first non-blank value of "error" or
     * "message", so {"message":"bad code"} yields "bad code". A body that fails to parse gives the
     * fallback when it starts with "{" or "<", and is otherwise returned as plain text.
     */
    private fun twoFAError(errorBody: String?, fallback: String): String {
        val body = errorBody?.trim().orEmpty()
        if (body.isEmpty()) return fallback
        return runCatching {
            val json = JSONObject(body)
            val key = listOf("error", "message").firstOrNull { !json.optString(it).isNullOrBlank() }
            if (key != null) json.getString(key) else fallback
        }.getOrElse {
            when {
                body.startsWith("{") -> fallback
                body.startsWith("<") -> fallback
                else -> body
            }
        }
    }

    private fun generateBackupCodes(): List<String> {
        // The 32-character alphabet leaves out I, O, 0 and 1, and the method builds 10 codes of 8
        // characters each.
        val chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        return List(10) {
            buildString {
                repeat(8) { append(chars[secureRandom.nextInt(chars.length)]) }
            }
        }
    }

    companion object {
        /**
         * One SecureRandom is kept in the companion object and shared by every call to
         * generateBackupCodes.
         */
        private val secureRandom = SecureRandom()
    }
}
