package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.community.posts.CommunityPostsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A member posts a text in a community, and it shows in the community's feed, through
 * CommunityPostsViewModel as MainActivity's Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityPostsJobTest : BackendJobTest() {
    @Test
    fun aTextPostShowsInTheFeed() {
        val posts = miasPostInTheLounge("Neue Platte ist da! #synthwave")
        val post = posts.state.value.posts.single()
        assertEquals("Neue Platte ist da! #synthwave", post.caption)
        assertEquals(listOf("synthwave"), post.hashtags)
        assertEquals("mia", post.author.username)
    }

    @Test
    fun aLikeFromAnotherPhoneStaysWhenLikingAgain() {
        val posts = miasPostInTheLounge("Neue Platte ist da!", "lena_k")
        posts.refresh()
        waitUntil("feed reloaded") { !posts.state.value.refreshing }
        val post = posts.state.value.posts.single()
        // Lena and Mia's other phone like the post; this phone still shows it without likes.
        restAs("lena_k", "POST", "api/community-posts/${post.postId}/like", "{}")
        restAs("mia", "POST", "api/community-posts/${post.postId}/like", "{}")
        posts.toggleLike(post)
        // The tap shows one like at once, until the server's answer replaces it.
        waitUntil("the server's answer") { posts.state.value.posts.single().let { !it.liked || it.likesCount != 1 } }
        assertEquals(true to 2, posts.state.value.posts.single().let { it.liked to it.likesCount })
    }

    /** [others] and then mia (signed in) registered; mia posts [caption] in her Synthwave Lounge's feed. */
    private fun miasPostInTheLounge(caption: String, vararg others: String): CommunityPostsViewModel {
        val provider = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())
        register(provider[AuthViewModel::class.java], *others, "mia")
        val id = backend.communities.addCommunity("Synthwave Lounge", owner = "mia")

        val posts = provider[CommunityPostsViewModel::class.java]
        posts.bind(id)
        waitUntil("empty feed") { !posts.state.value.loading && posts.state.value.canPost }
        posts.submitPost(caption, emptyList(), "public", "0")
        waitUntil("post in the feed") { posts.state.value.posts.isNotEmpty() }
        return posts
    }
}
