/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package M;

public class f_2 {
    public f_2(e_2 compat) {
    }
}
