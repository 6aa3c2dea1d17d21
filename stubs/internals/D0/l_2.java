/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package D0;

import java.io.IOException;

public interface l_2 {
    int read(byte[] buffer, int byteCount) throws IOException;

    short getUInt8() throws IOException;

    int getUInt16() throws IOException;

    long skip(long byteCount) throws IOException;
}
