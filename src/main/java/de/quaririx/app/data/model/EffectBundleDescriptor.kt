/*
 * Immutable record of one bundle for an effect on a platform: its URL, checksum, versions,
 * optional string config and size in bytes.
 */
package de.quaririx.app.data.model

data class EffectBundleDescriptor(val id: String, val effectId: String, val platform: PlatformType, val bundleUrl: String, val checksum: String, val bundleVersion: Int, val minAppVersion: String, val configJson: Map<String, String>?, val sizeBytes: Int)
