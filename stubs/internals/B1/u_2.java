/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package B1;

public interface u_2 {
    void g(s_2 callback);
}
