/*
 * Orders public profiles by effective display name, ignoring case.
 */
package de.quaririx.app.domain.repository

import de.quaririx.app.data.model.PublicUserProfile

import java.util.Comparator

/**
 * Sortiert Nutzerprofile nach dem angezeigten Namen, case-insensitiv.
 */
internal class EffectiveDisplayNameComparator : Comparator<PublicUserProfile> {
    override fun compare(a: PublicUserProfile, b: PublicUserProfile): Int {
        // Kotlin's lowercase() uses the root locale, so the order does not depend on the device
        // language.
        val nameA = a.effectiveDisplayName.lowercase()
        val nameB = b.effectiveDisplayName.lowercase()
        // Both names are lowercased first, so "Anna" and "anna" compare equal (0), and both sort
        // before "bernd".
        return compareValues(nameA, nameB)
    }
}
