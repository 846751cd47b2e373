package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.ForumThema
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwTextPrimary

/** Themenliste des Kanals; ein Klick auf ein Thema öffnet es. */
internal fun LazyListScope.forumKanalThemen(
    themen: List<ForumThema>,
    viewModel: ForumViewModel,
) {
    items(themen) { thema ->
        val themaShape = RoundedCornerShape(12.dp)
        // A new shape is built for each row. Clicking anywhere on the row opens the topic through
        // themaOeffnen. Rows keep list order.
        Surface(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .clickable { viewModel.themaOeffnen(thema) },
            shape = themaShape,
            color = bwSurface,
        ) {
            // Only the title is shown here.
            Text(
                text = thema.title,
                modifier = Modifier.padding(12.dp),
                color = bwTextPrimary,
                fontSize = 14.sp,
            )
        }
    }
}
