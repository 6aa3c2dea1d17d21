/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package D0;

import java.io.IOException;

public interface l_2 {
    int e(byte[] buffer, int byteCount) throws IOException;

    short f() throws IOException;

    int h() throws IOException;

    long skip(long byteCount) throws IOException;
}
