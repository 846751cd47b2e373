/*
 * Models one planner post as an immutable record whose defaults describe a fresh profile note
 * draft, and derives status checks and a media lookup from its fields.
 */
package de.quaririx.app.data.planer

import java.time.Instant

/**
 * Only id lacks a default, so Beitrag(id) gives a draft with status "entwurf" and version 1. Since
 * every field is val, changes go through copy().
 */
data class Beitrag(
    val id: Long,
    val ziel: String = "profil",
    val communityId: Int? = null,
    val art: String = "notiz",
    val status: String = "entwurf",
    val version: Int = 1,
    val fsk: String? = null,
    val sichtbarkeit: String? = null,
    val publishAt: Instant? = null,
    val vorgemerktAt: Instant? = null,
    val zeitzone: String = "Europe/Berlin",
    val lebensdauer: LebensdauerInfo = LebensdauerInfo(),
    val kampagneId: Long? = null,
    val kampagneEnde: Instant? = null,
    val ende: Instant? = null,
    val endeGrund: String? = null,
    val endeVerbindlich: Boolean = false,
    val archivedAt: Instant? = null,
    val publishedAt: Instant? = null,
    val zielTyp: String? = null,
    val zielId: String? = null,
    val fehlerCode: String? = null,
    val fehlerText: String? = null,
    val text: String = "",
    val payload: BeitragPayload = BeitragPayload(),
    val aenderungenOffen: Boolean = false,
    val medien: List<MedienInfo> = emptyList(),
    val medienBereit: Boolean? = null,
    val vorschaubild: String? = null,
    val quelleTyp: String? = null,
    val quelleId: String? = null,
) {
    /**
     * Exact, case-sensitive match against four statuses. Any other string, including an unknown
     * one, yields false.
     */
    val istEntwurfArtig: Boolean
        get() = status == "entwurf" || status == "vorgemerkt" ||
            status == "verpasst" || status == "fehler"

    /**
     * Which statuses count as scheduled is decided by the PlanerStatus.OFFEN collection, not here.
     */
    val istGeplant: Boolean get() = status in PlanerStatus.OFFEN

    /** Der geplante Moment hat Vorrang, sonst zaehlt vorgemerktAt. */
    val termin: Instant? get() = publishAt ?: vorgemerktAt

    /**
     * Linear search that returns the first entry with a matching assetId, or null if there is
     * none. When assetIds are duplicated, later entries are never returned.
     */
    fun medienInfo(assetId: String): MedienInfo? =
        medien.find { it.assetId == assetId }
}
