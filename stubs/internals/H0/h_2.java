/* Stand-in for a library internal (private, or under a shrunk name with no public match) that
 * only ObjectWrapper's unused members name, so that their lines compile; no job runs it. */
package H0;

import android.os.Handler;
import android.os.Message;

public class h_2 implements Handler.Callback {
    public h_2(Object owner, int mode) {
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
