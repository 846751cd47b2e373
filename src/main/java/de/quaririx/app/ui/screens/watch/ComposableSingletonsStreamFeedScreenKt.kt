/*
 * Builds a fixed set of reusable composable lambda instances for the stream feed screen. Each
 * field holds the body of one StreamFeedScreenLambdaN, which stands as a @Composable val in
 * ComposableSingletonsStreamFeedScreenKtN.
 * All fields are created together when the object is first accessed, so every read of a given
 * lambda_N returns the same instance. The trailing comment keeps the integer key the compiled
 * form passed to composableLambdaInstance.
 */
package de.quaririx.app.ui.screens.watch

// Holds the composable lambda instances used by StreamFeedScreen.
@Suppress("ktlint:standard:property-naming", "unused")
internal object ComposableSingletonsStreamFeedScreenKt {
    /**
     * Field numbers do not follow block suffixes: lambda_2 wraps StreamFeedScreenLambda12 and this
     * one wraps StreamFeedScreenLambda23. Find a field by its block argument, not by its number.
     */
    internal val lambda_3 = ComposableSingletonsStreamFeedScreenKt23.closeLabel // StreamFeedScreenLambda23, key 2114777835

    /**
     * lambda_4 through lambda_9 wrap the highest suffixes, StreamFeedScreenLambda32 to 37. They
     * come ahead of the lower suffixes, which start at lambda_10.
     */
    internal val lambda_4 = ComposableSingletonsStreamFeedScreenKt32.closeButtonContent // StreamFeedScreenLambda32, key 25784637

    /**
     * A negative key like this one is still a plain Int for composableLambdaInstance. No two
     * fields in this object share a key.
     */
    internal val lambda_5 = ComposableSingletonsStreamFeedScreenKt33.watchLiveText // StreamFeedScreenLambda33, key -1581587427

    /**
     * The false argument is the tracked flag, and every field in this object passes false.
     */
    internal val lambda_6 = ComposableSingletonsStreamFeedScreenKt34.liveIcon // StreamFeedScreenLambda34, key -641161670

    internal val lambda_7 = ComposableSingletonsStreamFeedScreenKt35.lambda7 // StreamFeedScreenLambda35, key 658183942

    internal val lambda_8 = ComposableSingletonsStreamFeedScreenKt36.lambda8 // StreamFeedScreenLambda36, key -1830763037

    internal val lambda_9 = ComposableSingletonsStreamFeedScreenKt37.lambda9 // StreamFeedScreenLambda37, key -191914697

    /**
     * This field wraps StreamFeedScreenLambda2. Through lambda_20 the suffixes run 2 to 11 and
     * then 13, skipping 12, which lambda_2 already holds.
     */
    internal val lambda_10 = ComposableSingletonsStreamFeedScreenKt2.watchLiveLabel // StreamFeedScreenLambda2, key -3110222

    internal val lambda_11 = ComposableSingletonsStreamFeedScreenKt3.closeIcon // StreamFeedScreenLambda3, key -18698140

    internal val lambda_12 = ComposableSingletonsStreamFeedScreenKt4.lambda12 // StreamFeedScreenLambda4, key 2098037118

    /**
     * Function4 gives the block two leading Any? parameters before the Composer and Int. lambda_13
     * through lambda_16 are the first fields with this shape.
     */
    internal val lambda_13 = ComposableSingletonsStreamFeedScreenKt5.lambda13 // StreamFeedScreenLambda5, key 639479480

    internal val lambda_14 = ComposableSingletonsStreamFeedScreenKt6.lambda14 // StreamFeedScreenLambda6, key 538096110

    internal val lambda_15 = ComposableSingletonsStreamFeedScreenKt7.lambda15 // StreamFeedScreenLambda7, key -1037053249

    internal val lambda_16 = ComposableSingletonsStreamFeedScreenKt8.lambda16 // StreamFeedScreenLambda8, key 960073845

    internal val lambda_17 = ComposableSingletonsStreamFeedScreenKt9.lambda17 // StreamFeedScreenLambda9, key 1863776896

    internal val lambda_24 = ComposableSingletonsStreamFeedScreenKt17.enterStreamLabel // StreamFeedScreenLambda17, key -1615234624

    internal val lambda_25 = ComposableSingletonsStreamFeedScreenKt18.closeIcon // StreamFeedScreenLambda18, key 301466288

    internal val lambda_26 = ComposableSingletonsStreamFeedScreenKt19.closeIcon // StreamFeedScreenLambda19, key 1276570439

    internal val lambda_27 = ComposableSingletonsStreamFeedScreenKt20.reloadLabel // StreamFeedScreenLambda20, key -1769481945

    internal val lambda_28 = ComposableSingletonsStreamFeedScreenKt21.goLiveLabel // StreamFeedScreenLambda21, key -766369842

    internal val lambda_29 = ComposableSingletonsStreamFeedScreenKt22.goLiveCtaLabel // StreamFeedScreenLambda22, key -905327545

    /**
     * The suffix jumps from StreamFeedScreenLambda22 to 24 because lambda_3 already wraps
     * StreamFeedScreenLambda23.
     */
    internal val lambda_30 = ComposableSingletonsStreamFeedScreenKt24.loadingFallback // StreamFeedScreenLambda24, key 482616847

    internal val lambda_31 = ComposableSingletonsStreamFeedScreenKt25.imageErrorContent // StreamFeedScreenLambda25, key 1203308441

    internal val lambda_32 = ComposableSingletonsStreamFeedScreenKt26.emptyContent // StreamFeedScreenLambda26, key -717287699

    internal val lambda_33 = ComposableSingletonsStreamFeedScreenKt27.cancelButtonContent // StreamFeedScreenLambda27, key -233843604

    internal val lambda_34 = ComposableSingletonsStreamFeedScreenKt28.dragHandle // StreamFeedScreenLambda28, key -1098739163

    internal val lambda_35 = ComposableSingletonsStreamFeedScreenKt29.sendIcon // StreamFeedScreenLambda29, key -317656626

    internal val lambda_36 = ComposableSingletonsStreamFeedScreenKt30.dragHandle // StreamFeedScreenLambda30, key 1249519978

    /**
     * This field closes the run from lambda_21, which covers suffixes 14 to 31 except 23. Across
     * the object, every block from StreamFeedScreenLambda1 to 37 is wrapped exactly once.
     */
    internal val lambda_37 = ComposableSingletonsStreamFeedScreenKt31.sendIcon // StreamFeedScreenLambda31, key 114496097
}
