/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package internals;

import android.view.View;

public class SwipeDismissInternals {
    public int swipeDirection;

    /**
     * Always false; Material's SwipeDismissBehavior returns true.
     */
    public boolean canSwipeDismissView(View view) {
        return false;
    }
}
