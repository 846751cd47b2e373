/*
 * Routes one argument to one of thirty top-level functions chosen by `classId`, with no stored
 * state besides that number. Each branch casts `p1` to its own parameter type, so an instance only
 * accepts arguments of that type.
 */
package de.quaririx.app.ui.screens.watch

/**
 * Capture-free single-argument lambdas of the watch and clip screens; [classId]
 * selects the body.
 */
class WatchScreenLambda74(val classId: Int) : (Any?) -> Any? {

    /**
     * Cases 0 to 28 are listed, and every other `classId`, negative ones included, reaches
     * `clipsFeedSocialResponseDefault`. A null `p1` makes the non-null casts such as `Int` or
     * `Boolean` throw, and a wrong runtime class throws `ClassCastException`.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> watchScreenGeschenkWebView(p1 as de.quaririx.app.ui.screens.watch.GeschenkDurchlassWebView)
            // The type argument of `AnimatedContentTransitionScope` is erased, so the `Int?` here
            // and the `Int` in branches 4 and 5 are not told apart at runtime.
            1 -> creatorPlaceholderSheetTransition(p1 as androidx.compose.animation.AnimatedContentTransitionScope<kotlin.Int?>)
            2 -> creatorPlaceholderSheetIndex(p1 as kotlin.Int)
            3 -> creatorPlaceholderSheetCount(p1 as kotlin.Int)
            4 -> uploadSheetTransition(p1 as androidx.compose.animation.AnimatedContentTransitionScope<kotlin.Int>)
            5 -> uploadSheetSecondTransition(p1 as androidx.compose.animation.AnimatedContentTransitionScope<kotlin.Int>)
            6 -> uploadSheetIndex(p1 as kotlin.Int)

            7 -> pauseSymbolSemantics(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            8 -> fullscreenPlayerLong(p1 as kotlin.Long)
            9 -> watchScreenIndex9(p1 as kotlin.Int)
            10 -> watchScreenIndex10(p1 as kotlin.Int)

            11 -> watchScreenIndex11(p1 as kotlin.Int)
            12 -> watchScreenIndex12(p1 as kotlin.Int)
            13 -> watchScreenIndex13(p1 as kotlin.Int)

            14 -> watchScreenIndex14(p1 as kotlin.Int)
            15 -> watchScreenGift(p1 as de.quaririx.app.ui.screens.watch.GiftItem)
            16 -> watchScreenIndex16(p1 as kotlin.Int)
            17 -> clipsFeedClipAction17(p1 as de.quaririx.app.data.model.Clip)

            18 -> clipsFeedString(p1 as kotlin.String)
            19 -> clipsFeedIndex19(p1 as kotlin.Int)
            20 -> clipsFeedIndex20(p1 as kotlin.Int)
            21 -> clipsFeedClipAction21(p1 as de.quaririx.app.data.model.Clip)
            22 -> clipsFeedClipAction22(p1 as de.quaririx.app.data.model.Clip)
            // Branch 23 and the default branch both take a `ClipSocialActionResponse`, so any
            // `classId` outside 0 to 28 expects the same argument type as branch 23.
            23 -> clipsFeedSocialResponse(p1 as de.quaririx.app.data.model.ClipSocialActionResponse)
            24 -> clipsFeedBoolean24(p1 as kotlin.Boolean)
            25 -> clipsFeedBoolean25(p1 as kotlin.Boolean)
            26 -> clipsFeedBoolean26(p1 as kotlin.Boolean)
            27 -> clipsFeedBoolean27(p1 as kotlin.Boolean)
            28 -> clipsFeedBoolean28(p1 as kotlin.Boolean)
            else -> clipsFeedSocialResponseDefault(p1 as de.quaririx.app.data.model.ClipSocialActionResponse)

        }
    }
}
