package de.quaririx.app.data.model

/** Kind of an orbit status shown above the feed. */
enum class OrbitSurfaceStatusType {
    CIV_BATTLE,
    COMMUNITY_EVENT,
    ROUNDTABLE,
    CREATOR_POST,
}
