package de.quaririx.app.data.model

/** Platform an effect bundle is built for. */
enum class PlatformType {
    ANDROID,
    IOS,
    WEB,
}
