/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package D0;

import java.io.IOException;

public class k_2 extends IOException {
}
