/*
 * Holds the post status strings the server uses, as constants on a singleton object, plus two
 * fixed groupings of them. OFFEN collects posts that are scheduled, paused, processing or running.
 * ABLAGE collects stored posts that are neither live nor published. Both sets are built once from
 * the constants when the class loads, and the getters return those same set instances.
 */
package de.quaririx.app.data.planer;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.collections.SetsKt;

/**
 * Beitragsstatus des Servers.
 */
@StabilityInferred(parameters = 0)
public final class PlanerStatus {
    /**
     * These values must match the server's strings exactly. Membership in OFFEN or ABLAGE is a
     * plain string set lookup, so a spelling or case change here makes that status drop out of its
     * group.
     */
    public static final java.lang.String ABGELAUFEN = "abgelaufen";
    public static final java.lang.String ENTWURF = "entwurf";
    public static final java.lang.String FEHLER = "fehler";
    public static final java.lang.String GEPLANT = "geplant";
    public static final java.lang.String LAEUFT = "laeuft";
    public static final java.lang.String PAUSIERT = "pausiert";
    public static final java.lang.String UPLOAD = "upload";
    public static final java.lang.String VERARBEITUNG = "verarbeitung";
    public static final java.lang.String VEROEFFENTLICHT = "veroeffentlicht";
    public static final java.lang.String VERPASST = "verpasst";
    public static final java.lang.String VORGEMERKT = "vorgemerkt";
    /**
     * ABGELAUFEN, VEROEFFENTLICHT and VORGEMERKT are in neither set, so checks against OFFEN and
     * ABLAGE both return false for them. UPLOAD counts as ABLAGE, not OFFEN.
     */
    public static final PlanerStatus INSTANCE = new PlanerStatus();
    
    /**
     * Offene Beiträge: geplant, pausiert, in Verarbeitung oder laufend.
     */
    @org.jetbrains.annotations.NotNull()
    public static final java.util.Set<java.lang.String> OFFEN = SetsKt.setOf(GEPLANT, PAUSIERT, VERARBEITUNG, LAEUFT);
    /**
     * Ablagen: nicht live, noch nicht veröffentlicht.
     */
    @org.jetbrains.annotations.NotNull()
    public static final java.util.Set<java.lang.String> ABLAGE = SetsKt.setOf(ENTWURF, VERPASST, FEHLER, UPLOAD);
    public static final int $stable = 8;
    
    /**
     * Private so that INSTANCE remains the only object of this class.
     */
    private PlanerStatus() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.util.Set<java.lang.String> getOFFEN() {
        return OFFEN;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.util.Set<java.lang.String> getABLAGE() {
        return ABLAGE;
    }
}
