/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package internals;

import android.content.Context;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public class AppBarLayoutInternals extends View {
    public WindowInsetsCompat lastInsets;
    public Object statusBarForeground;

    public AppBarLayoutInternals(Context context) {
        super(context);
    }

    /**
     * Always 0 here; Material's AppBarLayout returns its last insets' top inset.
     */
    public int getTopInset() {
        return 0;
    }
}
