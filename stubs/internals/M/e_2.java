/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package M;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {
    ClipData getClip();

    int getFlags();

    ContentInfo getWrapped();

    int getSource();
}
