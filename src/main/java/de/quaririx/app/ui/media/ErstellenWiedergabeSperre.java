package de.quaririx.app.ui.media;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Globaler Zähl-Schalter für die Wiedergabesperre des Erstellen-Bereichs.
 * Die Sperre gilt, solange der Zähler größer als 0 ist.
 */
@StabilityInferred(parameters = 0)
public final class ErstellenWiedergabeSperre {

    /**
     * The one shared instance; the lock state lives in static fields, so every caller sees the
     * same counter.
     */
    public static final ErstellenWiedergabeSperre INSTANCE = new ErstellenWiedergabeSperre();

    private static final MutableStateFlow<Integer> zaehler = StateFlowKt.MutableStateFlow(0);

    /**
     * Aktueller Zählerstand; ein Wert größer 0 bedeutet gesperrt. Ein
     * Zähler statt eines simplen Booleans, damit überlappende
     * "an"/"aus"-Aufrufe sich ausgleichen — die Sperre gilt erst dann
     * als beendet, wenn kein "an" mehr aussteht.
     */
    private static final StateFlow<Integer> gesperrt = zaehler;

    public static final int $stable = 8;

    private ErstellenWiedergabeSperre() {}

    /** Erhöht die Sperre um eins. */
    public final void an() {
        // Every an() needs a matching aus(). For example, an, an, aus leaves the counter at 1, so
        // the lock still holds.
        zaehler.setValue(zaehler.getValue() + 1);
    }

    /** Senkt die Sperre um eins, nie unter 0. */
    public final void aus() {
        // An extra aus() at 0 stays at 0. Without the clamp the counter would go to -1, and a
        // later an() would bring it only to 0 and not lock.
        int neu = zaehler.getValue() - 1;
        zaehler.setValue(neu < 0 ? 0 : neu);
    }

    /**
     * Observers are unlocked only when the value is exactly 0.
     */
    public final StateFlow<Integer> getGesperrt() {
        return gesperrt;
    }
}
