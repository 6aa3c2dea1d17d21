/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package B0;

public class a_2 implements A0.t_2 {
    public a_2(Object cache) {
    }
}
