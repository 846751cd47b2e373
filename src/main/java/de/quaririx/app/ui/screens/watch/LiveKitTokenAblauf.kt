package de.quaririx.app.ui.screens.watch

import java.util.Base64

/**
 * Hilfslogik rund um die kurzlebigen LiveKit-Zugangstoken (JWT).
 *
 * [frisch] (reine Funktion, ohne Android-Abhaengigkeit) prueft, ob ein
 * bestehender Token noch genug Rest-Gueltigkeit hat.
 */
object LiveKitTokenAblauf {

  /** Puffer: ein Token mit weniger Rest-Gueltigkeit gilt als abgelaufen. */
  const val PUFFER_MS = 5 * 60 * 1000L // 5 Min

  /**
   * Extrahiert das Ablauf-Datum (JWT-`exp`-Claim) in Sekunden aus einem
   * LiveKit-Token. null wenn der Claim nicht lesbar ist.
   */
  fun ablaufSek(token: String): Long? = try {
    // Index 1 is the JWT payload; a token without a dot yields null.
    val base64Teil = token.split('.', limit = 6).getOrNull(1) ?: return null
    // JWTs use base64url without padding, which this decoder accepts; invalid characters throw and
    // end in null.
    val json = String(Base64.getUrlDecoder().decode(base64Teil), Charsets.UTF_8)
    // An exp of zero yields null, so frisch counts it as fresh.
    Regex("\"exp\"\\s*:\\s*(\\d+)").find(json)?.groupValues?.get(1)?.toLongOrNull()?.takeIf { it > 0 }
  } catch (e: Exception) {
    null
  }

  /**
   * false, wenn [token] weniger als [PUFFER_MS] Gueltigkeit uebrig hat, sonst true.
   * Fehlender Token oder unlesbares Ablaufdatum gilt als frisch.
   */
  fun frisch(token: String?, jetzt: Long = System.currentTimeMillis()): Boolean {
    if (token.isNullOrBlank()) return true
    val exp = ablaufSek(token) ?: return true
    // Exactly PUFFER_MS left is not fresh: exp 1000 s, jetzt 700000 ms leaves 300000 ms, so false.
    return (exp * 1000L - jetzt) > PUFFER_MS
  }
}
