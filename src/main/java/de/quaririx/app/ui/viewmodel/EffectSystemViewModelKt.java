package de.quaririx.app.ui.viewmodel;

import coil.network.HttpException;

import de.quaririx.app.data.model.EffectManifest;
import de.quaririx.app.data.model.EffectMode;

public final class EffectSystemViewModelKt {
    
    /**
     * Each mode reads exactly one capability flag of the manifest. A new EffectMode value needs
     * its own case here, otherwise it reaches the default branch.
     */
    static final boolean supportsMode(EffectManifest manifest, EffectMode mode) {
        switch (mode) {
            case PREVIEW:
                return manifest.getFlags().getSupportsPreview();
            case LIVE_OUTBOUND:
                return manifest.getFlags().getSupportsLiveOutbound();
            case RECORDING:
                return manifest.getFlags().getSupportsRecording();
            case PLAYBACK:
                return manifest.getFlags().getSupportsPlayback();
            case VOICE_ROOM:
                return manifest.getFlags().getSupportsVoiceRoom();
            default:
                throw new HttpException(false);
        }
    }
}
