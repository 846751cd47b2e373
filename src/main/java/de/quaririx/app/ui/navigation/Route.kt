/*
 * Defines the app's navigation destinations as one sealed hierarchy, each carrying the concrete
 * path string used to navigate there. Destinations without arguments are singletons whose path
 * doubles as their pattern. Destinations with arguments build their path from a constructor value
 * and expose a matching PATTERN with a brace placeholder. Some companions add helpers that encode
 * a value into a path segment and decode it back, so both sides must use the same scheme.
 * Query-style destinations offer functions that return plain strings, leaving optional arguments
 * out.
 */
package de.quaririx.app.ui.navigation

/**
 * Getippte Navigations-Routen. Ziele bleiben ueber [path] ansprechbar; Routen
 * mit Argumenten nutzen `PATTERN` fuer die NavHost-Deklaration.
 */
sealed class Route(val path: String) {

    // --- Ohne Argumente: Ziel == Pattern ---
    object Main : Route("main")
    object Feed : Route("feed")
    object Community : Route("community")
    object Streams : Route("streams")
    object Clips : Route("clips")
    object CommunityStudio : Route("community-studio")
    object Recordings : Route("recordings")
    object ClipRecorder : Route("clip-recorder")
    object Login : Route("login")
    object Register : Route("register")
    object Guest : Route("guest")
    object Profile : Route("profile")
    object ParentalControls : Route("parental-controls")
    object Consent : Route("consent")
    object StreamSetup : Route("stream-setup")
    object SocialAgent : Route("social-agent")
    object AgeVerification : Route("age-verification")
    object Globe : Route("globe")
    object Universe : Route("universe")
    object Chats : Route("chats")
    object Onboarding : Route("onboarding")
    object PremiumLive : Route("premium-live")
    object Info : Route("info")
    object Notifications : Route("notifications")
    object Search : Route("search")
    object GalaxyDashboard : Route("galaxy-dashboard")
    object GamingWeek : Route("gaming-week")
    object QuestCreator : Route("quest-creator")
    object CivQuiz : Route("civ-quiz")
    object Trending : Route("trending")
    object Wallet : Route("wallet")
    object Ausweis : Route("ausweis")
    object WaveLab : Route("wavelab")
    object WaveStream : Route("wavestream")
    object Agency : Route("agency")
    object Stats : Route("stats")

    // --- Mit Argumenten ---
    data class DMChat(val username: String) : Route("dm-chat/$username") {
        // The path is built in the same shape as PATTERN, so the username lands exactly where
        // {username} sits.
        companion object { const val PATTERN = "dm-chat/{username}" }
    }

    /** Oeffentliche Profilseite per Nutzername. Der Pfadteil wird vollständig
     * URL-kodiert (URLEncoder → UTF-8 → %XX, Leerzeichen als %20). */
    data class PublicProfile(val username: String) :
        Route("public-profile/${pfadTeil(username)}") {
        companion object {
            const val PATTERN = "public-profile/{username}"
            /**
             * URLEncoder encodes form-style, turning a space into "+" and a literal "+" into
             * "%2B". The replace therefore only touches former spaces: "Anna Lena" becomes
             * "Anna%20Lena", while "a+b" becomes "a%2Bb".
             */
            fun pfadTeil(name: String): String =
                java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20")
        }
    }
    data class Stitch(val clipId: String) : Route("stitch/$clipId") {
        companion object { const val PATTERN = "stitch/{clipId}" }
    }
    data class HostStream(val roomId: String) : Route("host-stream/$roomId") {
        companion object { const val PATTERN = "host-stream/{roomId}" }
    }
    data class Watch(val roomId: String) : Route("watch/$roomId") {
        companion object { const val PATTERN = "watch/{roomId}" }
    }
    data class StreamFeed(val roomId: String) : Route("stream_feed/$roomId") {
        companion object {
            /**
             * PATTERN_ROOT is the prefix alone, without the roomId segment, and it is written with
             * an underscore rather than a hyphen.
             */
            const val PATTERN_ROOT = "stream_feed"
            const val PATTERN = "stream_feed/{roomId}"
        }
    }
    data class WebPage(val encodedUrl: String) : Route("web-page/$encodedUrl") {
        companion object {
            /**
             * The URL-safe alphabet uses - and _ instead of + and /, and the flags drop padding
             * and line breaks, so the token stays one path segment. For example, "a" becomes "YQ"
             * rather than "YQ==". Decoding uses the same flags.
             */
            const val PATTERN = "web-page/{encodedUrl}"
            /** URL → Pfad-Token (Base64, URL-sicher, ohne Umbruch und Padding). */
            fun of(url: String) = WebPage(
                android.util.Base64.encodeToString(
                    url.toByteArray(Charsets.UTF_8),
                    android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING
                )
            )
            /** Pfad-Token → URL; bei ungueltigem Token leer. */
            fun decode(encodedUrl: String): String = try {
                // Any failure, including malformed Base64, yields an empty string instead of
                // throwing, so callers must treat "" as having no URL.
                String(
                    android.util.Base64.decode(
                        encodedUrl,
                        android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING
                    ),
                    Charsets.UTF_8
                )
            } catch (_: Throwable) { "" }
        }
    }
    data class RecordingPlayer(val encodedUrl: String) : Route("recording-player/$encodedUrl") {
        /**
         * No encoding helper exists here, so the caller supplies a value already fit for one path
         * segment.
         */
        companion object { const val PATTERN = "recording-player/{encodedUrl}" }
    }
    data class CivHome(val civId: String) : Route("civ-home/$civId") {
        companion object { const val PATTERN = "civ-home/{civId}" }
    }
    data class UniverseUser(val username: String) : Route("universe/$username") {
        /**
         * This route shares the "universe" prefix with the Universe object; only the extra
         * username segment distinguishes the two.
         */
        companion object { const val PATTERN = "universe/{username}" }
    }

    // --- KI-Videos (optionaler Auftrag per Query-Argument) ---
    /** Leerer Auftrag fuehrt auf die Route ohne Query-Argument. */
    object KiVideos : Route("ki-videos") {
        const val PATTERN = "ki-videos?auftrag={auftrag}"
        /**
         * isBlank also covers whitespace-only text, so "  " yields plain "ki-videos". Otherwise
         * the text is appended unencoded, and the result is a String, not a Route.
         */
        fun mit(auftrag: String): String =
            if (auftrag.isBlank()) "ki-videos" else "ki-videos?auftrag=$auftrag"
    }

    // --- Planer (optionaler Start per Query-Argument) ---
    object Planer : Route("planer") {
        const val PATTERN = "planer?start={start}"
        /**
         * Unlike KiVideos.mit, there is no blank check here, so an empty start gives
         * "planer?start=".
         */
        fun mit(start: String) = "planer?start=$start"
    }

    // --- Upload (mit Kamera-Option + optionale KI-Video-Vorbelegung) ---
    object Upload : Route("upload") {
        /**
         * The pattern declares both query arguments, but CAMERA_PATH and mitKiVideo each fill only
         * one and leave the other out. For example, mitKiVideo("42") gives "upload?kiVideo=42".
         */
        const val PATTERN = "upload?camera={camera}&kiVideo={kiVideo}"
        const val CAMERA_PATH = "upload?camera=true"
        fun mitKiVideo(id: String) = "upload?kiVideo=$id"
    }
}
