/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package T0;

public class p_2 implements Runnable {
    public p_2(Object dispatcher, Exception exception, int mode) {
    }

    @Override
    public void run() {
    }
}
