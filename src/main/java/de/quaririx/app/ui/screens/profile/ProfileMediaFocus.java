package de.quaririx.app.ui.screens.profile;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Einmaliges Ziel-Tab beim Öffnen des Profils (z. B. „Gespeichert“).
 */
@StabilityInferred(parameters = 0)
public final class ProfileMediaFocus {
    public static final ProfileMediaFocus INSTANCE = new ProfileMediaFocus();

    /**
     * Null means no tab is pending. A request stays set until clear(), so a consumer must clear it
     * after acting to keep it one-shot.
     */
    private static final MutableStateFlow<String> _requestedTab = StateFlowKt.MutableStateFlow(null);

    private static final StateFlow<String> requestedTab = FlowKt.asStateFlow(_requestedTab);

    public static final int $stable = 8;

    private ProfileMediaFocus() {
    }

    public final StateFlow<String> getRequestedTab() {
        return requestedTab;
    }

    /**
     * Requesting the same tab twice without clear() emits nothing new, because StateFlow skips
     * equal values.
     */
    public final void requestSaved() {
        _requestedTab.setValue("Gespeichert");
    }

    public final void requestClips() {
        _requestedTab.setValue("Clips");
    }

    public final void clear() {
        _requestedTab.setValue(null);
    }
}
