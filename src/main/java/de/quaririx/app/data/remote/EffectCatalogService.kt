/*
 * Fetches the effect catalog for one platform, channel and effect mode as a suspending call.
 */
package de.quaririx.app.data.remote

interface EffectCatalogService {
    
    suspend fun fetchCatalog(
    platform: de.quaririx.app.data.model.PlatformType,
    channel: String,
    mode: de.quaririx.app.data.model.EffectMode): de.quaririx.app.data.model.EffectCatalogResponse
}
