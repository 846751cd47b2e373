package de.quaririx.app.data.planer;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.JsonObject;

import kotlin.collections.SetsKt;

/**
 * Fehler einer Planer-Anfrage. Trägt den Fehlercode des Servers,
 * optionale Zusatzdaten (etwa den nächsten freien Slot) und unterscheidet den
 * Fall „Funktion nicht verfügbar“ (404/405/501–503).
 */
@StabilityInferred(parameters = 0)
public final class PlanerFehler extends java.lang.Exception {
    public static final int $stable = 8;
    
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String code;
    
    /**
     * HTTP-Status; 0 = keine Verbindung.
     */
    private final int http;
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String text;
    /**
     * Zusatzdaten des Servers (optional, z. B. `naechster_freier`, `vorschau`).
     */
    @org.jetbrains.annotations.Nullable()
    private final com.google.gson.JsonObject daten;
    
    /**
     * Every argument may be null except http. The raw values are kept as they are, and
     * getMessage() only carries the fallback.
     */
    public PlanerFehler(@org.jetbrains.annotations.Nullable()
    java.lang.String code, int http, @org.jetbrains.annotations.Nullable()
    java.lang.String text, @org.jetbrains.annotations.Nullable()
    com.google.gson.JsonObject daten) {
        // The message falls back from text to code to "planer_" plus the status, so it is never
        // null. With text and code both null and http 0, the message is "planer_0".
        super(text == null ? (code == null ? "planer_" + http : code) : text);
        this.code = code;
        this.http = http;
        this.text = text;
        this.daten = daten;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getCode() {
        return code;
    }
    
    public final int getHttp() {
        return http;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getText() {
        return text;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final com.google.gson.JsonObject getDaten() {
        return daten;
    }
    
    /**
     * Nächster freier Slot, falls der Server einen nennt.
     */
    @org.jetbrains.annotations.Nullable()
    public final java.time.Instant getNaechsterFreier() {
        // Without server data there is nothing to read, so the result is null.
        JsonObject daten = this.daten;
        if (daten != null) {
            return PlanerJson.INSTANCE.t(daten, "naechster_freier");
        }
        return null;
    }
    
    /**
     * Vorschau aus den Zusatzdaten des Servers.
     */
    @org.jetbrains.annotations.Nullable()
    public final com.google.gson.JsonObject getVorschau() {
        JsonObject daten = this.daten;
        if (daten != null) {
            return PlanerJson.INSTANCE.o(daten, "vorschau");
        }
        return null;
    }
    
    /**
     * Aktueller Beitrag aus den Zusatzdaten des Servers (`aktuell`).
     */
    @org.jetbrains.annotations.Nullable()
    public final de.quaririx.app.data.planer.Beitrag getAktuell() {
        PlanerJson json = PlanerJson.INSTANCE;
        JsonObject daten = this.daten;
        // When there are no server data, beitrag receives null instead of an object.
        return json.beitrag(daten != null ? json.o(daten, "aktuell") : null);
    }
    
    /**
     * True, wenn die Planer-Funktion auf dem Server nicht verfügbar ist.
     */
    public final boolean getNichtVerfuegbar() {
        // Only counts when the server sent no error code. A 404 with a code is a real error from
        // an existing feature, while a 404 without one means the endpoint is missing. The set is
        // built anew on every call.
        return code == null && SetsKt.setOf(new Integer[]{404, 405, 501, 502, 503}).contains(http);
    }
    
    /**
     * True bei Netzproblemen (kein Server erreichbar).
     */
    public final boolean getKeineVerbindung() {
        // A status of 0 means no HTTP answer arrived at all, so it is separate from every server
        // status.
        return http == 0;
    }
}
