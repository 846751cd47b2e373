/*
 * Groups category names, effect manifests and bundle descriptors into one immutable response
 * value.
 */
package de.quaririx.app.data.model

data class EffectCatalogResponse(val categories: List<String>, val effects: List<EffectManifest>, val bundles: List<EffectBundleDescriptor>)
