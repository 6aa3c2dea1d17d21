/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package D;

import android.widget.EditText;

public class j_2 {
    public j_2(EditText editText) {
    }
}
