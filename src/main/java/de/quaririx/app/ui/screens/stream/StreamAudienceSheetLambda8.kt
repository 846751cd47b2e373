package de.quaririx.app.ui.screens.stream

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.ProfileLevel
import de.quaririx.app.ui.screens.profile.publicProfileLevelBadge

/**
 * Primary constructor is private so `$id` always matches the type stored in `$roomId`.
 */
class StreamAudienceSheetLambda8 private constructor(
    val `$isNew`: Int,
    val `$roomId`: Any?,
    val starSlotWidth: Int,
    val starSlotHeight: Int,
    private val `$id`: Int,
) : Function2<Any?, Any?, Any?> {
  public override operator fun invoke(p1: Any?, p2: Any?): Any? = when (`$id`) {
    0 -> streamAudienceSheetHeader(`$isNew`, `$roomId` as String, starSlotWidth, starSlotHeight,
        p1 as Composer, p2 as Int)
    else -> publicProfileLevelBadge(`$roomId` as ProfileLevel, `$isNew`, starSlotWidth, starSlotHeight,
        p1 as Composer, p2 as Int)
  }

  /**
   * Argument order differs from the primary constructor; roomId lands in `$roomId` and id 0
   * selects the header.
   */
  public constructor(isNew: Int, starSlotWidth: Int, starSlotHeight: Int, roomId: String) : this(isNew, roomId, starSlotWidth, starSlotHeight, 0)

  /**
   * Id 1 reuses `$roomId` to carry the ProfileLevel for the badge.
   */
  public constructor(level: ProfileLevel, isNew: Int, starSlotWidth: Int, starSlotHeight: Int) : this(isNew, level, starSlotWidth, starSlotHeight, 1)
}
