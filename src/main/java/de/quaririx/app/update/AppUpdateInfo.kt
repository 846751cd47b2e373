/*
 * Holds one offered update; apkVariant, sizeBytes and sha256 default to empty or zero when
 * omitted.
 */
package de.quaririx.app.update

data class AppUpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val downloadUrl: String,
    val mandatory: Boolean,
    val changelog: String,
    val apkVariant: String = "",
    val sizeBytes: Long = 0L,
    val sha256: String = ""
)
