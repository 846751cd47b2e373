/*
 * Turns an incoming deep-link URI, intent extras or a push event type into a LiteStartRoute, which
 * names the start mode, the surface and the navigation route. resolveStartRoute first tries the
 * intent's data URI through fromUri. It falls back to extras and the event type only when that
 * returns null. Both paths share asMode, asSurface, watch and routeFor, so a room id is checked
 * before a requested surface, and an invalid room id leads to the feed. Some branches also store a
 * focus in FeedFocus or CommunityFokus before returning.
 */
package de.quaririx.app.ui.navigation

import android.content.Intent
import android.net.Uri

import de.quaririx.app.sicherheit.QuariRixHosts
import de.quaririx.app.ui.screens.watch.live.CommunityFokus
import de.quaririx.app.ui.share.FeedFocus

object LiteModeContract {

    /**
     * Extra keys read by resolveStartRoute when the intent has no usable data URI; EXTRA_USERNAME
     * and EXTRA_ROOM are tried before their alternative key names.
     */
    const val EXTRA_MODE = "wb_mode"
    const val EXTRA_SURFACE = "wb_surface"
    const val EXTRA_USERNAME = "username"
    const val EXTRA_ROOM = "room_id"

    const val MODE_LITE = "lite"
    const val MODE_STUDIO = "studio"

    fun defaultStart(): LiteStartRoute = LiteStartRoute()

    /**
     * Yields null when the intent or its data is null, so resolveStartRoute falls back to the
     * extras.
     */
    fun fromIntentData(intent: Intent?): LiteStartRoute? = intent?.data?.let(::fromUri)

    /**
     * Checks run in a fixed order: room parameter, explicit surface, push event URI, /s/ share
     * link, post or clip parameters, then the host or path prefix. The first match returns, and
     * null means nothing was recognised.
     */
    fun fromUri(uri: Uri): LiteStartRoute? {
        val mode = asMode(uri.getQueryParameter("mode"))
        val requestedSurface = asSurface(uri.getQueryParameter("surface"))
        // The user value is handed to routeFor, which does not use it.
        val user = uri.getQueryParameter("user") ?: uri.getQueryParameter("username")
        val room = uri.getQueryParameter("room")
            ?: uri.getQueryParameter("roomId")
            ?: uri.getQueryParameter("stream")

        if (!room.isNullOrBlank()) return watch(room, mode)
        if (requestedSurface != null) return routeFor(requestedSurface, mode, user)

        // Any URI that PushTarget.eventRoute recognises opens the feed, and the value it returns
        // is not used.
        PushTarget.eventRoute(uri)?.let {
            return LiteStartRoute(mode = mode, surface = LiteSurface.FEED, route = Route.Feed.path)
        }

        // Kurze Teilen-Links (/s/<typ>/<id>): Clips und Posts starten im Feed, Live-Links im Raum.
        val segments = uri.pathSegments.orEmpty()
        if (uri.scheme != "quaririx" && segments.size >= 3 && segments[0] == "s") {
            val token = segments[2].trim()
            // An unknown type or a blank live token falls through to the checks below.
            when (segments[1].lowercase()) {
                "clip", "post" -> {
                    if (segments[1].lowercase() == "post") FeedFocus.requestPost(token) else FeedFocus.requestClip(token)
                    return LiteStartRoute(
                        mode = mode,
                        surface = LiteSurface.FEED,
                        route = Route.Feed.path
                    )
                }
                "live" -> if (token.isNotBlank()) return watch(token, mode)
            }
        }

        // A feedItemId alone opens the feed without any focus, because only postId and clip are
        // passed to FeedFocus.
        if (uri.getQueryParameter("postId").isNullOrBlank().not() ||
            uri.getQueryParameter("feedItemId").isNullOrBlank().not() ||
            uri.getQueryParameter("clip").isNullOrBlank().not()
        ) {
            uri.getQueryParameter("postId")?.let(FeedFocus::requestPost)
            uri.getQueryParameter("clip")?.let(FeedFocus::requestClip)
            return LiteStartRoute(mode = mode, surface = LiteSurface.FEED, route = Route.Feed.path)
        }

        val host = uri.host.orEmpty().lowercase()
        val path = uri.path.orEmpty().trim('/').lowercase()
        val target = when {
            uri.scheme == "quaririx" && host.isNotBlank() -> host
            path.isNotBlank() -> path
            else -> ""
        }

        return when {
            // The room id is the last path segment with its case kept, so /watch/r42 calls
            // watch("r42"). A bare /watch falls back to the feed.
            target.startsWith("watch") ->
                uri.lastPathSegment
                    ?.takeIf { it.isNotBlank() && it != "watch" }
                    ?.let { watch(it, mode) }
                    ?: LiteStartRoute(mode = mode, surface = LiteSurface.FEED, route = Route.Feed.path)

            target.startsWith("feed") || target.startsWith("streams") ->
                LiteStartRoute(mode = mode, surface = LiteSurface.FEED, route = Route.Feed.path)

            target.startsWith("community") || target == "app.html" || target.startsWith("app") ->
                routeFor(LiteSurface.COMMUNITY, mode, user)

            target.startsWith("dm") || target.startsWith("chat") ->
                routeFor(LiteSurface.DM, mode, user)

            target.startsWith("profile") || target.startsWith("user") ->
                routeFor(LiteSurface.PROFILE, mode, user)

            target.startsWith("live") || target.startsWith("host") ->
                routeFor(LiteSurface.LIVE, mode, user)

            else -> null
        }
    }

    /** Startziel aus Intent-Daten, Intent-Extras oder dem Push-Ereignistyp.
     *  Unbekannte Ereignisse landen auf dem Standardstart.
     */
    fun resolveStartRoute(eventType: String?, intent: Intent?): LiteStartRoute =
        fromIntentData(intent) ?: run {
            // Mode and surface are parsed from extras with the same rules that fromUri applies to
            // query parameters.
            val mode = asMode(
                intent?.getStringExtra(EXTRA_MODE)
            )
            val surface = asSurface(
                intent?.getStringExtra(EXTRA_SURFACE)
            )
            val username = intent?.getStringExtra(EXTRA_USERNAME)
                ?: intent?.getStringExtra("from_user")
                ?: intent?.getStringExtra("target_username")
            val room = intent?.getStringExtra(EXTRA_ROOM)
                ?: intent?.getStringExtra("room")
                ?: intent?.getStringExtra("roomId")
                ?: intent?.getStringExtra("stream_id")
            // The priority matches fromUri: room first, then the explicit surface, then the event
            // type.
            when {
                !room.isNullOrBlank() -> watch(room, mode)
                surface != null -> routeFor(surface, mode, username)
                else -> when (eventType) {
                    "new_dm", "dm" -> routeFor(LiteSurface.DM, mode, username)
                    "live", "stream_live", "battle" ->
                        LiteStartRoute(mode = mode, surface = LiteSurface.FEED, route = Route.Feed.path)
                    "community_activity", "community_post", "community_mention", "announcement" -> {
                        val communityId = intent?.getStringExtra("communityId")
                            ?: intent?.getStringExtra("community_id")
                        val channelId = intent?.getStringExtra("channelId")
                            ?: intent?.getStringExtra("channel_id")
                        // Community focus is set only for a positive numeric id. A non-numeric
                        // channel id becomes null, but the community focus is still set.
                        communityId?.toIntOrNull()?.takeIf { it > 0 }?.let {
                            CommunityFokus.setzen(it, channelId?.toIntOrNull())
                        }
                        LiteStartRoute(
                            mode = mode,
                            surface = LiteSurface.COMMUNITY,
                            route = if (mode == QuariRixMode.STUDIO) Route.CommunityStudio.path else Route.Community.path
                        )
                    }
                    "civ_war" ->
                        LiteStartRoute(mode = mode, surface = LiteSurface.FEED, route = Route.GamingWeek.path)
                    else -> defaultStart()
                }
            }
        }

    /**
     * Only a case-insensitive "studio" selects STUDIO. Null and every other value give LITE.
     */
    private fun asMode(value: String?): QuariRixMode = when (value?.lowercase()) {
        "studio" -> QuariRixMode.STUDIO
        else -> QuariRixMode.LITE
    }

    /**
     * Matching ignores case. Unknown or null values give null, so callers move on to their next
     * check.
     */
    private fun asSurface(value: String?): LiteSurface? = when (value?.lowercase()) {
        "watch", "streams", "feed" -> LiteSurface.FEED
        "community", "communities" -> LiteSurface.COMMUNITY
        "dm", "dms", "chat", "messages" -> LiteSurface.DM
        "profile", "me", "ich" -> LiteSurface.PROFILE
        "live", "host", "go-live", "golive" -> LiteSurface.LIVE
        else -> null
    }

    /**
     * The id is trimmed before QuariRixHosts.istGueltigeRaumId validates it. A rejected id opens
     * the plain feed, so this never returns null.
     */
    private fun watch(room: String, mode: QuariRixMode): LiteStartRoute {
        val cleanRoom = room.trim()
        return if (QuariRixHosts.istGueltigeRaumId(cleanRoom)) {
            LiteStartRoute(
                mode = mode,
                surface = LiteSurface.WATCH,
                route = Route.StreamFeed(cleanRoom).path
            )
        } else {
            LiteStartRoute(mode = mode, surface = LiteSurface.FEED, route = Route.Feed.path)
        }
    }

    /**
     * FEED, WATCH and LIVE all map to the feed route. A WATCH surface reached this way therefore
     * carries no room. username is ignored.
     */
    private fun routeFor(
        surface: LiteSurface,
        mode: QuariRixMode,
        @Suppress("UNUSED_PARAMETER") username: String? = null
    ): LiteStartRoute = when (surface) {
        LiteSurface.FEED, LiteSurface.WATCH ->
            LiteStartRoute(mode = mode, surface = surface, route = Route.Feed.path)

        // STUDIO mode selects the studio community route, as the community push branch does.
        LiteSurface.COMMUNITY ->
            LiteStartRoute(
                mode = mode,
                surface = surface,
                route = if (mode == QuariRixMode.STUDIO) Route.CommunityStudio.path else Route.Community.path
            )

        LiteSurface.DM ->
            LiteStartRoute(mode = mode, surface = surface, route = Route.Chats.path)

        LiteSurface.LIVE ->
            LiteStartRoute(mode = mode, surface = surface, route = Route.Feed.path)

        LiteSurface.PROFILE ->
            LiteStartRoute(mode = mode, surface = surface, route = Route.Profile.path)
    }
}
