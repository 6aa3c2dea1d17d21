/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package androidx.fragment.app;

public class r_2 {
    public r_2 y;

    public void L() {
    }
}
