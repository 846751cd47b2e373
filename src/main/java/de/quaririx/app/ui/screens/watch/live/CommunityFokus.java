package de.quaririx.app.ui.screens.watch.live;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Hält kurzzeitig eine Community-ID (und optional einen Kanal), die an anderer
 * Stelle abgeholt wird. Einträge verfallen nach GUELTIG_MS.
 */
@StabilityInferred(parameters = 0)
public final class CommunityFokus {

    private CommunityFokus() {}
    public static final CommunityFokus INSTANCE = new CommunityFokus();
    public static final int $stable = 8;

    /**
     * An entry aged exactly 60 000 ms still counts. Age is measured with the wall clock.
     */
    private static final long GUELTIG_MS = 60_000L;

    private static volatile Integer id = null;
    private static volatile long gesetztUm = 0L;

    // Optionaler Kanal zur Community, ebenfalls mit Verfallsfrist.
    private static volatile Integer kanal = null;
    /**
     * Records which community the channel was set for, so the channel is handed out only for that
     * community.
     */
    private static volatile Integer kanalCommunity = null;
    private static volatile long kanalUm = 0L;

    // Zählt bei jedem neuen Auftrag hoch.
    private static final MutableStateFlow<Long> _auftrag =
            StateFlowKt.MutableStateFlow(0L);
    public final StateFlow<Long> getAuftrag() {
        return auftrag;
    }

    private static final StateFlow<Long> auftrag = _auftrag;

    public final void setzen(int communityId) {
        // Non-positive IDs are ignored and leave any earlier entry and its timestamp untouched.
        if (communityId > 0) {
            id = communityId;
            gesetztUm = System.currentTimeMillis();
        }
    }

    /** Auftrag samt optionalem Kanal. */
    public final void setzen(int communityId, Integer kanalId) {
        setzen(communityId);
        // A channel is kept only when both the community ID and the channel ID are positive.
        if (communityId > 0 && kanalId != null && kanalId > 0) {
            kanal = kanalId;
            kanalCommunity = communityId;
            kanalUm = System.currentTimeMillis();
        }
        // Only this overload raises the counter. Calling setzen(int) alone changes nothing that
        // collectors of getAuftrag() see.
        if (communityId > 0) {
            _auftrag.setValue((_auftrag.getValue()) + 1L);
        }
    }

    /**
     * "Spaehen" schaut nur; "Nehmen" verbraucht danach den Kanal.
     */
    public final synchronized Integer kanalNehmen(int communityId) {
        Integer k = kanal;
        Integer k2 = kanalCommunity;
        Integer g = (k != null && k2 != null) && k2 == communityId
          && (System.currentTimeMillis() - kanalUm) <= GUELTIG_MS
          ? k : null;
        Integer km = kanalCommunity;
        // Clears the channel for a matching community even when it has expired. A request for
        // another community leaves it in place.
        if (km != null && km == communityId) {
            kanal = null;
            kanalCommunity = null;
        }
        return g;
    }

    public final synchronized Integer kanalSpaehen(int communityId) {
        Integer k = kanal;
        Integer k2 = kanalCommunity;
        return (k == null || k2 == null) || k2 != communityId
          || (System.currentTimeMillis() - kanalUm) > GUELTIG_MS
          ? null : k;
    }

    /** Holt die ID ab und leert sie (null, wenn keine oder abgelaufen). */
    public final synchronized Integer nehmen() {
        Integer aktuell = id;
        Integer g = (aktuell == null || (System.currentTimeMillis() - gesetztUm) > GUELTIG_MS)
          ? null : aktuell;
        // Cleared even when expired, so a stale ID is dropped on the first take. The channel is
        // left alone.
        id = null;
        return g;
    }

    /** Blick hinein, ohne abzuholen. */
    public final synchronized Integer spaehen() {
        Integer aktuell = id;
        // Same check as nehmen, but the ID stays in place.
        return (aktuell == null || (System.currentTimeMillis() - gesetztUm) > GUELTIG_MS)
          ? null : aktuell;
    }
}
