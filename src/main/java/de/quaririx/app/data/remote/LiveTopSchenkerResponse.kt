/*
 * Pairs an optional room id with its top list of people, empty by default.
 */
package de.quaririx.app.data.remote

data class LiveTopSchenkerResponse(
    val roomId: String? = null,
    val top:    List<LivePerson> = emptyList(),
)
