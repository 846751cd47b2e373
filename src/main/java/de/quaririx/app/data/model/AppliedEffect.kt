/*
 * Ties an effect id to its manifest, runtime config and nullable bundle descriptor.
 */
package de.quaririx.app.data.model

data class AppliedEffect(
    val id: String,
    val manifest: EffectManifest,
    val bundle: EffectBundleDescriptor?,
    val runtimeConfig: EffectRuntimeConfig
)
