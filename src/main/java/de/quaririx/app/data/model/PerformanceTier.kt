package de.quaririx.app.data.model

/** Leistungsstufe eines Effekts. */
enum class PerformanceTier {
    LOW,
    MEDIUM,
    HIGH,
}
