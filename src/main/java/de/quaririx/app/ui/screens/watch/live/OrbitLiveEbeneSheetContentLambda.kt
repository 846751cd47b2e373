package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer

// Dispatches to the composable content selected by classId.
class OrbitLiveEbeneSheetContentLambda private constructor(
    private val classId: Int,
    private val subject: Any?,
    private val onClick: () -> Any?,
    private val target: Any?,
    private val label: String,
    private val items: Any?,
    private val flag: Boolean,
    private val enabled: Boolean,
    private val callback: Any?,
    private val extra: Any?,
    private val index: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The progression form always uses classId 2. It stores highlights in extra, onSelect in
     * callback, onAction in target and onChange in items, and invoke reads them back from those
     * slots.
     */
    constructor(
        profile: de.quaririx.app.data.model.CommunityProgressionProfile,
        highlights: de.quaririx.app.data.model.CommunityProgressionHighlights, flag: Boolean, label: String,
        enabled: Boolean, onAction: Function1<*, *>, onChange: Function1<*, *>, onClick: Function0<*>,
        onSelect: Function1<*, *>, changed: Int,
    ) : this(2, profile, onClick, onAction, label, onChange, flag, enabled, onSelect, highlights, changed)

    /**
     * The purchase form needs classId 0 or 1. Any other id takes the progression branch, whose
     * casts do not match these stored types.
     */
    constructor(
        kauf: OffenerKauf,
        onClick: () -> Any?, stand: LochStand, label: String,
        items: List<*>, flag: Boolean, enabled: Boolean,
        callback: Function3<*, *, *, *>, onDismiss: () -> Any?, changed: Int, classId: Int,
    ) : this(classId, kauf, onClick, stand, label, items, flag, enabled, callback, onDismiss, changed)

    /**
     * Each branch casts the shared slots back to what its constructor put there. p1 must be the
     * Composer and p2 an Int.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> {
            val composer = p1 as Composer
            val intValue = p2 as Int
            val function = extra as () -> Any?
            offenerKaufSheetContent(
                subject as OffenerKauf, onClick,
                target as LochStand, label, items as List<*>, flag, enabled,
                callback as Function3<*, *, *, *>, function, index, composer, intValue,
            )
        }
        1 -> {
            val composer = p1 as Composer
            val intValue = p2 as Int
            val function = extra as () -> Any?
            offenerKaufSheetRestart(
                subject as OffenerKauf, onClick,
                target as LochStand, label, items as List<*>, flag, enabled,
                callback as Function3<*, *, *, *>, function, index, composer, intValue,
            )
        }
        else -> {
            val composer = p1 as Composer
            val intValue = p2 as Int
            // Here callback holds onSelect and extra holds the highlights, the reverse of the
            // purchase branches, where extra is the dismiss function.
            val function = callback as Function1<*, *>
            de.quaririx.app.ui.screens.community.communityProgressionContent(
                subject as de.quaririx.app.data.model.CommunityProgressionProfile,
                extra as de.quaririx.app.data.model.CommunityProgressionHighlights,
                flag, label, enabled, target as Function1<*, *>, items as Function1<*, *>,
                onClick, function, index, composer, intValue,
            )
        }
    }
}
