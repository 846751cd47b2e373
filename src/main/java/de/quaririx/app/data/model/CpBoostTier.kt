package de.quaririx.app.data.model

/** Eine Boost-Stufe: Credits und Impressionen. */
data class CpBoostTier(val credits: Int, val impressions: Int)
