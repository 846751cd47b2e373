package de.quaririx.app.data.model

// --- Insights ----------------------------------------------------------------

data class CpInsights(
    val views: Int,
    val reach: Int,
    val posts: Int,
    val likes: Int,
    val comments: Int,
    val shares: Int,
    val daily: List<CpDailyViews>,
    val topPosts: List<CpPost>,
    val topPostsRaw: List<Pair<Int, String>>,
)
