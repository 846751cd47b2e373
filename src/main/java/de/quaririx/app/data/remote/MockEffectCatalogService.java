/*
 * Serves a fixed, in-memory effect catalog instead of calling a server. fetchCatalog ignores its
 * platform, channel and mode arguments and returns equal content on every call: three effects,
 * three Android bundles and three category names. Each bundle refers to its effect through the
 * manifest's id, and each manifest's category string matches an entry in the category list. The
 * three lists stay consistent only if they are edited together.
 */
package de.quaririx.app.data.remote;

import androidx.compose.runtime.internal.StabilityInferred;

import de.quaririx.app.data.model.EffectBundleDescriptor;
import de.quaririx.app.data.model.EffectCatalogResponse;
import de.quaririx.app.data.model.EffectFlags;
import de.quaririx.app.data.model.EffectManifest;
import de.quaririx.app.data.model.EffectType;
import de.quaririx.app.data.model.PerformanceProfile;
import de.quaririx.app.data.model.PerformanceTier;
import de.quaririx.app.data.model.PlatformType;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

@StabilityInferred(parameters = 1)
public final class MockEffectCatalogService implements de.quaririx.app.data.remote.EffectCatalogService {
    public static final int $stable = 0;
    
    public MockEffectCatalogService() {
        super();
    }
    
    /**
     * The continuation is never used. The method returns the response directly, so callers receive
     * it without suspending.
     */
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public java.lang.Object fetchCatalog(@org.jetbrains.annotations.NotNull()
    de.quaririx.app.data.model.PlatformType platform, @org.jetbrains.annotations.NotNull()
    java.lang.String channel, @org.jetbrains.annotations.NotNull()
    de.quaririx.app.data.model.EffectMode mode, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super de.quaririx.app.data.model.EffectCatalogResponse> continuation) {
        // Sized to exactly three, one slot per manifest. Every slot is filled below before the
        // array becomes a list.
        EffectBundleDescriptor[] bundles = new EffectBundleDescriptor[3];
        // The two flag sets are opposites: fullFlags sets the first four positions and clears the
        // fifth, while voiceFlags sets only the fifth. What each position controls is defined by
        // EffectFlags.
        EffectFlags fullFlags = new EffectFlags(true, true, true, true, false);
        EffectFlags voiceFlags = new EffectFlags(false, false, false, false, true);
        // The two profiles differ only in tier and in their last two numbers. lowProfile is shared
        // by Orbital Night and Voice Pulse, while Neon Frame uses mediumProfile.
        PerformanceProfile lowProfile = new PerformanceProfile(PerformanceTier.LOW, true, true, "1080p", 15, 10);
        PerformanceProfile mediumProfile = new PerformanceProfile(PerformanceTier.MEDIUM, true, true, "1080p", 45, 30);
        // The integer before true (1 here, 2 for Neon Frame, 1 for Voice Pulse) reappears as the
        // matching bundle's integer after its checksum string. A manifest and its bundle therefore
        // carry the same value. The three nulls leave those manifest fields unset.
        EffectManifest orbitalNight = new EffectManifest("fx_orbital_night", "orbital-night", "Orbital Night",
                "Deep contrast cinematic filter", EffectType.FILTER, "Signature Orbital", null, null, null, 1, true,
                fullFlags, lowProfile);
        EffectManifest neonFrame = new EffectManifest("fx_neon_frame", "neon-frame", "Neon Frame",
                "HUD style live frame overlay", EffectType.OVERLAY, "Live Boost", null, null, null, 2, true,
                fullFlags, mediumProfile);
        EffectManifest voicePulse = new EffectManifest("fx_voice_pulse", "voice-pulse", "Voice Pulse",
                "Speaker reactive ring", EffectType.VOICE_REACTIVE, "Voice Room", null, null, null, 1, true,
                voiceFlags, lowProfile);
        PlatformType android = PlatformType.ANDROID;
        Map<String, String> orbitalMeta = MapsKt.mapOf(new Pair<>("kind", "lut"));
        // The effect id comes from orbitalNight.getId() rather than a repeated literal, so
        // changing a manifest id keeps its bundle pointing at it.
        bundles[0] = new EffectBundleDescriptor("bundle_orbital_android_v1", orbitalNight.getId(), android,
                "https://cdn.example.com/effects/orbital-night/v1/bundle.zip", "checksum-orbital-v1", 1, "1.0.0",
                orbitalMeta, 125000);
        Map<String, String> neonMeta = MapsKt.mapOf(new Pair<>("kind", "overlay"));
        bundles[1] = new EffectBundleDescriptor("bundle_neon_android_v2", neonFrame.getId(), android,
                "https://cdn.example.com/effects/neon-frame/v2/bundle.zip", "checksum-neon-v2", 2, "1.0.0",
                neonMeta, 410000);
        Map<String, String> voiceMeta = MapsKt.mapOf(new Pair<>("kind", "voiceReactive"));
        bundles[2] = new EffectBundleDescriptor("bundle_voice_android_v1", voicePulse.getId(), android,
                "https://cdn.example.com/effects/voice-pulse/v1/bundle.zip", "checksum-voice-v1", 1, "1.0.0",
                voiceMeta, 60000);
        // listOf over the array keeps element order. Bundles, manifests and categories therefore
        // all come out in the order Orbital, Neon, Voice.
        List<EffectBundleDescriptor> bundleList = CollectionsKt.listOf(bundles);
        EffectManifest[] manifests = {orbitalNight, neonFrame, voicePulse};
        List<String> categories = CollectionsKt.listOf(new String[]{"Signature Orbital", "Live Boost", "Voice Room"});
        List<EffectManifest> manifestList = CollectionsKt.listOf(manifests);
        return new EffectCatalogResponse(categories, manifestList, bundleList);
    }
}
