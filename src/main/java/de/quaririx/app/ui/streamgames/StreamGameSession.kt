package de.quaririx.app.ui.streamgames

/**
 * Snapshot of a stream game session.
 */
data class StreamGameSession(
    val sessionId: String,
    val type: String,
    val roomId: String,
    val surface: String,
    val status: String,
    val roundStatus: String,
    val paused: Boolean,
    val endsAtMs: Long,
    val prompt: String? = null,
    val hintFirst: String,
    val hintLength: Int,
    val teams: List<StreamGameTeam>,
    val score: Map<String, Int>,
    val board: List<String> = emptyList(),
    val bingoCells: List<String> = emptyList(),
    val bingoMarks: List<Boolean> = emptyList(),
    val currentMark: String = "X",
    val winner: String? = null,
    val winningLine: List<Int> = emptyList(),
    val viewersPlay: Boolean = true,
)
