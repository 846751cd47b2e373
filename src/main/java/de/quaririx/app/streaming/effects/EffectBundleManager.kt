/*
 * Maps each effect bundle descriptor to a folder under the app cache directory.
 * ensureBundleAvailable first asks localBundleDir whether that folder exists and returns it if so.
 * Otherwise it creates the folder and writes a placeholder manifest, so later calls find the
 * folder and return it without writing again.
 */
package de.quaririx.app.streaming.effects

import android.content.Context
import de.quaririx.app.data.model.EffectBundleDescriptor
import java.io.File

/**
 * Manages local caching of effect bundles.
 */
class EffectBundleManager(
    context: Context,
    cacheFolderName: String = "effects_cache",
) : EffectBundleManaging {

    /**
     * Built when the manager is constructed, so bundle folders always resolve under this root; the
     * result of mkdirs is not checked.
     */
    private val cacheRoot: File = File(context.cacheDir, cacheFolderName).apply { mkdirs() }

    // Bundles live under <cacheRoot>/<effectId>/v<bundleVersion>
    private fun bundleFolder(descriptor: EffectBundleDescriptor): File =
        File(File(cacheRoot, descriptor.effectId), "v${descriptor.bundleVersion}")

    override suspend fun ensureBundleAvailable(descriptor: EffectBundleDescriptor): File {
        val existing = localBundleDir(descriptor)
        if (existing != null) return existing

        // Creates the bundle folder with a placeholder manifest
        val targetDir = bundleFolder(descriptor)
        targetDir.mkdirs()
        File(targetDir, "manifest.json").writeText("{\"status\":\"cached\"}")
        return targetDir
    }

    override fun localBundleDir(descriptor: EffectBundleDescriptor): File? {
        val candidate = bundleFolder(descriptor)
        // Only the folder's existence is checked, so a folder without a manifest still counts as
        // available.
        return if (candidate.exists()) candidate else null
    }

    override fun removeOldBundlesIfNeeded() {
    }
}
