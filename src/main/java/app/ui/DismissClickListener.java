package app.ui;

import android.content.DialogInterface;

import net.talmeren.MainActivity;

/**
 * Dialog button that only dismisses its dialog. Both modes behave the same.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                int unusedFirst = MainActivity.DEFAULT_SORT_MODE;
                dialogInterface.dismiss();
                return;
            default:
                int unusedSecond = MainActivity.DEFAULT_SORT_MODE;
                dialogInterface.dismiss();
                return;
        }
    }
}
