package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.BattleState
import de.quaririx.app.streaming.StreamSession

// Shared recompose lambda class; classId selects which lambda body runs.
class WatchScreenLambda22 : Function2<Any?, Any?, Any?> {
  /**
   * The three generic slots hold values whose meaning depends on classId. Each branch of invoke
   * casts them to different types, so slot order and classId must agree.
   */
  private val classId: Int
  private val first: Any?
  private val second: Any?
  private val third: Any?
  private val changed: Int

  /**
   * General constructor for branches 0 to 2. The caller gives classId directly and must fill
   * first, second and third in the order those branches read them.
   */
  constructor(changed: Int, classId: Int, first: Any?, second: Any?, third: Any?) {
    this.classId = classId
    this.first = first
    this.second = second
    this.third = third
    this.changed = changed
  }

  /**
   * The title goes into second and the subtitle into first, so branch 4 passes the title, then the
   * subtitle, then the detail. Swapping these two assignments would swap those arguments.
   */
  constructor(title: String, subtitle: String, detail: String, changed: Int) {
    classId = 4
    second = title
    first = subtitle
    third = detail
    this.changed = changed
  }

  /**
   * The label goes to second, onDismiss to third and onChange to first, matching branch 3. Generic
   * types are erased, so nothing checks the lambdas' parameter types here.
   */
  constructor(label: String, onDismiss: Function0<*>, onChange: Function1<*, *>, changed: Int) {
    classId = 3
    second = label
    third = onDismiss
    first = onChange
    this.changed = changed
  }

  public override fun invoke(p1: Any?, p2: Any?): Any? {
    return when (classId) {
      0 -> {
        val composer = p1 as Composer
        val intValue = p2 as Int
        val function = third as Function0<*>
        watchScreenSectionRecompose(first as Function2<*, *, *>, second as String, function, changed, composer, intValue)
      }
      1 -> {
        val composer = p1 as Composer
        val intValue = p2 as Int
        val function = third as Function0<*>
        clipsFeedUploadBannerRecompose(first as UploadState, second as Function3<*, *, *, *>, function, changed, composer, intValue)
      }
      2 -> {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // All three slots are cast to stream and battle model types, so this branch cannot be
        // reached through the String or lambda constructors.
        selbstcheckAnbindungRecompose(first as StreamSession, second as StreamSession.StreamState, third as BattleState, changed, composer, intValue)
      }
      3 -> {
        val composer = p1 as Composer
        val intValue = p2 as Int
        val function = first as Function1<*, *>
        streamFeedHeaderRecompose(second as String, third as Function0<*>, function, changed, composer, intValue)
      }
      else -> {
        // The general constructor given a classId above 4 also lands here, so it must then hold
        // three Strings.
        val composer = p1 as Composer
        val intValue = p2 as Int
        val text = third as String
        watchScreenInfoRowRecompose(second as String, first as String, text, changed, composer, intValue)
      }
    }
  }
}
