/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package Y;

import android.widget.TextView;

public class g {
    public g(TextView textView) {
    }
}
