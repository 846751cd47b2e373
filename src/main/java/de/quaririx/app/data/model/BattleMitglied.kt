/*
 * Battle member whose role defaults to cohost; istHost requires exactly "host".
 */
package de.quaririx.app.data.model

data class BattleMitglied(
    val username: String,
    val rolle: String = "cohost",
    val punkte: Int = 0
) {
    val istHost get() = rolle == "host"
}
