package de.quaririx.app.ui.screens.profile

// One class serves two lambdas; classId selects which one runs.
class GamingProfileSectionLambda13(
    private val classId: Int,
) : Function2<String, String, String> {
    override fun invoke(p0: String, p1: String): String =
        when (classId) {
            // Only 0 selects the first lambda; any other classId runs the second.
            0 -> gamingProfileSectionLambda1(p0, p1)
            else -> parentalControlScreenLambda1(p0, p1)
        }
}
