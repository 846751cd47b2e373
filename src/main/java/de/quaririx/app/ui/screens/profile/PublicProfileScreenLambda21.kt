/*
 * Stands in for three composable content lambdas of the public profile screen that share one
 * capture list: the title, the back and link callbacks, both view models and two banner colors
 * held as Int. invoke passes every field, in the same order, followed by the Composer and the Int
 * from the caller, to the content function chosen by classId.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composer

// One class serves several lambdas; classId picks the one this instance stands for.
class PublicProfileScreenLambda21 (
    val `$title`: String,
    val `$onBack`: () -> Unit,
    val `$onFindPeople`: (String) -> Unit,
    val `$onOpenHelp`: (String) -> Unit,
    val `$onPrivacy`: (String) -> Unit,
    val `$onTerms`: (String) -> Unit,
    val `$onDatenschutz`: (String) -> Unit,
    val `$onOpenImpressum`: (String) -> Unit,
    val `$profileVm`: PublicProfileViewModel,
    val `$cardVm`: ProfileCardViewModel,
    val `$bannerAccent`: Int,
    val `$bannerTextColor`: Int,
    val classId: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * p1 and p2 pass through unchanged as the last two arguments, so each target function takes
     * the Composer and the Int in that position.
     */
    override fun invoke(p1: Composer, p2: Int) {
        return when (classId) {
            // Branches 0 and 1 differ only in the function they call; their argument lists are
            // identical.
            0 -> publicProfileScreenContent0(
                `$title`,
                `$onBack`,
                `$onFindPeople`,
                `$onOpenHelp`,
                `$onPrivacy`,
                `$onTerms`,
                `$onDatenschutz`,
                `$onOpenImpressum`,
                `$profileVm`,
                `$cardVm`,
                `$bannerAccent`,
                `$bannerTextColor`,
                p1,
                p2,
            )
            // Any classId other than 0 and 1, such as 2 or -1, falls through to
            // publicProfileScreenContent2 below.
            1 -> publicProfileScreenContent1(
                `$title`,
                `$onBack`,
                `$onFindPeople`,
                `$onOpenHelp`,
                `$onPrivacy`,
                `$onTerms`,
                `$onDatenschutz`,
                `$onOpenImpressum`,
                `$profileVm`,
                `$cardVm`,
                `$bannerAccent`,
                `$bannerTextColor`,
                p1,
                p2,
            )
            else -> publicProfileScreenContent2(
                `$title`,
                `$onBack`,
                `$onFindPeople`,
                `$onOpenHelp`,
                `$onPrivacy`,
                `$onTerms`,
                `$onDatenschutz`,
                `$onOpenImpressum`,
                `$profileVm`,
                `$cardVm`,
                `$bannerAccent`,
                `$bannerTextColor`,
                p1,
                p2,
            )
        }
    }
}
