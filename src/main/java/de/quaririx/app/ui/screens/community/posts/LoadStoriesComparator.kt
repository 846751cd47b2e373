package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.StoryGroup

// Gruppen mit ungesehenen Stories zuerst, vollständig gesehene ans Ende
class LoadStoriesComparator<T> : java.util.Comparator<T> {
  override fun compare(a: T, b: T): Int {
    // An empty story list counts as fully seen, so its group sorts last.
    return compareValues(if ((a as StoryGroup).stories.all { s -> s.seen }) 1 else 0, if ((b as
        StoryGroup).stories.all { s -> s.seen }) 1 else 0)
  }
}
