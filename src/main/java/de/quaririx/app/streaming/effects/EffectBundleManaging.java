/*
 * Contract for the local effect bundle store: resolve a descriptor's directory, make the bundle
 * present on disk, and prune old bundles.
 */
package de.quaririx.app.streaming.effects;

import de.quaririx.app.data.model.EffectBundleDescriptor;

import java.io.File;
import java.io.IOException;

import kotlin.coroutines.Continuation;

/**
 * Verwaltet lokal abgelegte Effekt-Ressourcenpakete.
 */
public interface EffectBundleManaging {
    File localBundleDir(EffectBundleDescriptor descriptor);

    /**
     * Suspend-style signature: the resulting File comes back through the Continuation, and the
     * Object return holds either that File or Kotlin's suspension marker.
     */
    Object ensureBundleAvailable(
        EffectBundleDescriptor descriptor,
        Continuation<? super File> continuation
    ) throws IOException;

    void removeOldBundlesIfNeeded();
}
