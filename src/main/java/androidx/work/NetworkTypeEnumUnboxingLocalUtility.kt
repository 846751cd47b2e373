/*
 * Stateless helpers that combine hash codes, build strings by concatenation or StringBuilder, fill
 * a HashMap, log warnings, build a BillingResult and turn integer codes into names. No fields are
 * kept, so calls need no order. The three lookups number their names from 1 and return the text
 * "null" for any other code.
 */
package androidx.work

import androidx.compose.ui.input.key.Key
import androidx.media3.common.Format
import androidx.media3.common.util.Log
import androidx.media3.extractor.TrackOutput
import com.android.billingclient.api.BillingResult
import java.util.Locale

object NetworkTypeEnumUnboxingLocalUtility {
  /**
   * Folds one field into a running hash, e.g. i1 = 5, hash 2, i2 = 31 gives (5 + 2) * 31 = 217;
   * overflow wraps silently.
   */
  fun combineDoubleHash(i1: Int, i2: Int, d: Double): Int = (i1 + d.hashCode()) * i2

  fun combineMapHash(map: Map<*, *>, i1: Int, i2: Int): Int = (i1 + map.hashCode()) * i2

  fun buildBillingResult(i: Int, s: String): BillingResult = BillingResult
    .newBuilder()
    .setResponseCode(i)
    .setDebugMessage(s)
    .build()

  fun newClassCastException(o: Any): ClassCastException = ClassCastException()

  /**
   * A null s1 throws NullPointerException, while a null s2 is appended as "null", so ("x", null,
   * '!') gives "xnull!".
   */
  fun concatWithChar(c: Char, s1: String?, s2: String?): String = s1!!.plus(s2).plus(c)

  fun concatIntString(i: Int, s: String?): String = i.toString() + s

  fun concatWithLong(l: Long, s: String, s2: String?): String = s + l + s2

  fun toLowerCaseWithLocale(
    loc1: Locale,
    name1: String?,
    value: String,
    loc2: Locale,
    name2: String?,
  ): String = value.lowercase(loc2)

  /**
   * A null s1 makes the StringBuilder constructor throw NullPointerException; null s2 to s4 are
   * appended as "null".
   */
  fun appendIntAndStrings(i: Int, s1: String?, s2: String?, s3: String?, s4: String?): StringBuilder = StringBuilder(s1).append(i).append(s2).append(s3).append(s4)

  fun checkFiveKeys(i0: Int, i1: Int, i2: Int, i3: Int, i4: Int) {
    Key(i0)
    Key(i1)
    Key(i2)
    Key(i3)
    Key(i4)
  }

  fun appendIntsAndStrings(
    i1: Int,
    i2: Int,
    s2: String?,
    s3: String?,
    s4: StringBuilder?,
  ) {
    s4!!
      .append(i1)
      .append(s2)
      .append(i2)
      .append(s3)
  }

  fun logWarningWithCode(i: Int, msg: String, tag: String?) {
    // The code follows msg with no separator, so "bad code" and 7 log "bad code7".
    Log.w(tag, msg.plus(i))
  }

  fun appendStringsAndInt(i: Int, s3: String?, s4: String?, s5: String?, builder: StringBuilder?) {
    builder!!.append(s3).append(s4).append(i).append(s5)
  }

  fun putTwoEntries(i2: Int, map: HashMap<String?, Int?>?, k3: String?, i3: Int, k4: String?) {
    // If k3 equals k4, the second put overwrites the first and leaves i3.
    map!![k3] = i2
    map[k4] = i3
  }

  fun outputFormat(builder: Format.Builder, output: TrackOutput) {
    output.format(builder.build())
  }

  fun logWarningString(msg: String, s1: String?, tag: String?) {
    android.util.Log.w(tag, msg.plus(s1))
  }

  fun appendFourStrings(b: StringBuilder?, s1: String?, s2: String?, s3: String?, s4: String?) {
    b!!.append(s1).append(s2).append(s3).append(s4)
  }

  fun putTwoEntriesBoxed(map: HashMap<String?, Int?>?, s1: String?, i1: Int?, i2: Int, s2: String?) {
    map!![s1] = i1
    map[s2] = i2
  }

  /**
   * Division truncates after the multiply, so (7, 3, 2, 1) gives 21 / 2 = 10, plus 1 = 11; a zero
   * divisor throws ArithmeticException.
   */
  fun scaleAndAdd(
    value: Int,
    multiplier: Int,
    divisor: Int,
    offset: Int,
  ): Int = value * multiplier / divisor + offset

  // SUCCEEDED, FAILED or CANCELLED
  fun _isFinished(state: Int): Boolean {
    return state == 3 || state == 4 || state == 6
  }

  fun logWarningConcat(msg: String, s1: String?, tag: String?) {
    Log.w(tag, msg + s1)
  }

  fun stringValueOf(intValue: Int): String {
    // Unknown codes, including 0 and negatives, give the string "null", never a Kotlin null.
    return when (intValue) {
      1 -> "Measuring"
      2 -> "LookaheadMeasuring"
      3 -> "LayingOut"
      4 -> "LookaheadLayingOut"
      5 -> "Idle"
      else -> "null"
    }
  }

  fun stringValueOfNetworkType(value: Int): String {
    return when (value) {
      1 -> "NOT_REQUIRED"
      2 -> "CONNECTED"
      3 -> "UNMETERED"
      4 -> "NOT_ROAMING"
      5 -> "METERED"
      6 -> "TEMPORARILY_UNMETERED"
      else -> "null"
    }
  }

  /**
   * Uses the numbering that _isFinished tests, so only 3, 4 and 6 count as finished.
   */
  fun stringValueOfState(state: Int): String {
    return when (state) {
      1 -> "ENQUEUED"
      2 -> "RUNNING"
      3 -> "SUCCEEDED"
      4 -> "FAILED"
      5 -> "BLOCKED"
      6 -> "CANCELLED"
      else -> "null"
    }
  }
}
