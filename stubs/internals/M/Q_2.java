/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package M;

import java.util.WeakHashMap;

public class Q_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
