/*
 * Shows post insights as a grid of tiles inside a lazy list item. The class holds one CpInsights
 * value, and its composable, called with a LazyItemScope receiver, pairs six localized labels with
 * their counts, splits them into rows of three, and draws each pair as a tile with the number
 * above its label.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.CpInsights
import de.quaririx.app.ui.theme.wbSurfaceDark
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextTertiary

internal class CpInsightsItem(private val insights: CpInsights) {
    @Composable
    fun LazyItemScope.CpInsightsContent() {
	// Render the six metrics in a 3-column grid, row by row.
	val pairs = listOf(
	    stringResource(R.string.cposts_sheets_views) to insights.views,
	    stringResource(R.string.cposts_sheets_reach) to insights.reach,
	    stringResource(R.string.cposts_sheets_posts) to insights.posts,
	    stringResource(R.string.cposts_sheets_likes) to insights.likes,
	    stringResource(R.string.cposts_sheets_comments) to insights.comments,
	    stringResource(R.string.cposts_sheets_shared) to insights.shares,
	)
	Column(
	    verticalArrangement = Arrangement.spacedBy(8.dp),
	    horizontalAlignment = Alignment.Start
	) {
	    // Six pairs always give two full rows; with, say, seven pairs, the last row would hold one
	    // tile spanning the whole width.
	    pairs.chunked(3).forEach { row ->
		Row(
		    horizontalArrangement = Arrangement.spacedBy(8.dp),
		    verticalAlignment = Alignment.Top
		) {
		    // weight(1f) splits each row's width evenly among the tiles present, and
		    // mergeDescendants lets accessibility services read the number and label as one
		    // element.
		    row.forEach { (label, v) ->
			Column(
			    Modifier
				.weight(1f)
				.clip(RoundedCornerShape(10.dp))
				.background(wbSurfaceDark)
				.padding(10.dp)
				.semantics(mergeDescendants = true) {},
			    verticalArrangement = Arrangement.Top,
			    horizontalAlignment = Alignment.Start
			) {
			    // v!! throws if that metric is null, so every count in insights must be set before
			    // this renders.
			    Text(cpCompact(v!!), color = wbTextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
			    Text(label, color = wbTextTertiary, fontSize = 11.sp)
			}
		    }
		}
	    }
	}
    }
}
