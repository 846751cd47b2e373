/*
 * Mutable per-figure record: fourteen values come through the constructor and three head-related
 * values start at defaults. Most fields can be changed later through setters, while phase,
 * versatz, hoehe and handy stay fixed.
 */
package de.quaririx.app.club;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class Person {
    /**
     * Nonzero here, while Clip, which has only final fields, carries 0; Person has setters and
     * mutable fields.
     */
    public static final int $stable = 8;
    private float arme;
    private String bild;
    private int farbe;
    private Figur fig;
    private final boolean handy;
    private final float hoehe;
    private float hx;
    private float hz;
    /**
     * Not a constructor parameter: it starts false, and kopfX and kopfY start at 0f, until their
     * setters run.
     */
    private boolean kopfSichtbar;
    private float kopfX;
    private float kopfY;
    private String name;
    /**
     * phase, versatz, hoehe and handy have no setters; changing them means building a new Person.
     */
    private final float phase;
    private int reihe;
    private float sprung;
    private final float versatz;
    private float x;

    /**
     * Argument order matters: x, phase, versatz and hoehe, and later arme, sprung, hx and hz, are
     * runs of four floats, so a swap within a run compiles without error. No argument is checked,
     * so nulls for name, bild or fig are stored as given.
     */
    public Person(String name, int farbe, String bild, int reihe, float x, float phase, float versatz, float hoehe, boolean handy, float arme, float sprung, float hx, float hz, Figur fig) {
        this.name = name;
        this.farbe = farbe;
        this.bild = bild;
        this.reihe = reihe;
        this.x = x;
        this.phase = phase;
        this.versatz = versatz;
        this.hoehe = hoehe;
        this.handy = handy;
        this.arme = arme;
        this.sprung = sprung;
        this.hx = hx;
        this.hz = hz;
        this.fig = fig;
    }

    public final float getArme() {
        return this.arme;
    }

    public final String getBild() {
        return this.bild;
    }

    public final int getFarbe() {
        return this.farbe;
    }

    public final Figur getFig() {
        return this.fig;
    }

    public final boolean getHandy() {
        return this.handy;
    }

    public final float getHoehe() {
        return this.hoehe;
    }

    public final float getHx() {
        return this.hx;
    }

    public final float getHz() {
        return this.hz;
    }

    /**
     * Returns false for a freshly built Person until setKopfSichtbar is called.
     */
    public final boolean getKopfSichtbar() {
        return this.kopfSichtbar;
    }

    public final float getKopfX() {
        return this.kopfX;
    }

    public final float getKopfY() {
        return this.kopfY;
    }

    public final String getName() {
        return this.name;
    }

    public final float getPhase() {
        return this.phase;
    }

    public final int getReihe() {
        return this.reihe;
    }

    public final float getSprung() {
        return this.sprung;
    }

    public final float getVersatz() {
        return this.versatz;
    }

    public final float getX() {
        return this.x;
    }

    /**
     * Setters store the value as given, with no range check or notification; readers see it on
     * their next getter call.
     */
    public final void setArme(float arme) {
        this.arme = arme;
    }

    public final void setBild(String bild) {
        this.bild = bild;
    }

    public final void setFarbe(int farbe) {
        this.farbe = farbe;
    }

    public final void setFig(Figur fig) {
        this.fig = fig;
    }

    public final void setHx(float hx) {
        this.hx = hx;
    }

    public final void setHz(float hz) {
        this.hz = hz;
    }

    public final void setKopfSichtbar(boolean kopfSichtbar) {
        this.kopfSichtbar = kopfSichtbar;
    }

    public final void setKopfX(float kopfX) {
        this.kopfX = kopfX;
    }

    public final void setKopfY(float kopfY) {
        this.kopfY = kopfY;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setReihe(int reihe) {
        this.reihe = reihe;
    }

    public final void setSprung(float sprung) {
        this.sprung = sprung;
    }

    public final void setX(float x) {
        this.x = x;
    }
}
