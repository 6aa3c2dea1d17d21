/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package N;

public class l_2 {
    public l_2(Object owner) {
    }
}
