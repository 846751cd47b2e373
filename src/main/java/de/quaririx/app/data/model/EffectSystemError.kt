/*
 * Defines a closed set of effect failures that can be thrown as exceptions, each with a fixed
 * message.
 */
package de.quaririx.app.data.model

/**
 * Being sealed, a when over these cases can be exhaustive; each case is a singleton object, so it
 * carries no extra detail or cause.
 */
sealed class EffectSystemError(message: String) : Exception(message) {
    object InvalidUrl : EffectSystemError("Invalid effect URL.")
    object BundleNotFound : EffectSystemError("Effect bundle not found.")
    object ChecksumMismatch : EffectSystemError("Effect bundle checksum mismatch.")
    object UnsupportedPlatform : EffectSystemError("Effect is not supported on this platform.")
    object UnsupportedMode : EffectSystemError("Effect is not supported in this mode.")
    object ManifestInactive : EffectSystemError("Effect is inactive.")
    object DownloadFailed : EffectSystemError("Effect bundle download failed.")
}
