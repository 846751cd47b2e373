/*
 * Gathers the moderation screen's fourteen composable lambdas into one object by reading each from
 * its own holder object, so callers reach all of them through a single name. Each val holds the
 * same lambda reference as its holder, and the first access to this object initializes every
 * holder it reads.
 */
package de.quaririx.app.ui.screens.community

// Hält die Composable-Lambdas des CommunityModerationScreen als Singletons
internal object ComposableSingletonsCommunityModerationScreenKt {
    internal val `lambda-1` = ComposableSingletonsCommunityModerationScreenKt1.`lambda-1`

    internal val `lambda-2` = ComposableSingletonsCommunityModerationScreenKt7.`lambda-2`

    internal val `lambda-3` = ComposableSingletonsCommunityModerationScreenKt8.`lambda-3`

    internal val `lambda-4` = ComposableSingletonsCommunityModerationScreenKt9.`lambda-4`

    internal val `lambda-5` = ComposableSingletonsCommunityModerationScreenKt10.`lambda-5`

    internal val `lambda-6` = ComposableSingletonsCommunityModerationScreenKt11.`lambda-6`

    internal val `lambda-7` = ComposableSingletonsCommunityModerationScreenKt12.`lambda-7`

    internal val `lambda-8` = ComposableSingletonsCommunityModerationScreenKt13.`lambda-8`

    internal val `lambda-9` = ComposableSingletonsCommunityModerationScreenKt14.`lambda-9`

    /**
     * From lambda-10 on, the holder suffix restarts at 2. Lambda-10 to lambda-14 come from holders
     * 2 to 6, while lambda-2 to lambda-9 come from holders 7 to 14, so edit the holder named here,
     * not the one matching the number.
     */
    internal val `lambda-10` = ComposableSingletonsCommunityModerationScreenKt2.`lambda-10`

    internal val `lambda-11` = ComposableSingletonsCommunityModerationScreenKt3.`lambda-11`

    internal val `lambda-12` = ComposableSingletonsCommunityModerationScreenKt4.`lambda-12`

    internal val `lambda-13` = ComposableSingletonsCommunityModerationScreenKt5.`lambda-13`

    internal val `lambda-14` = ComposableSingletonsCommunityModerationScreenKt6.`lambda-14`
}
