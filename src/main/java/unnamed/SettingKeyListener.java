/*
 * Lets the remote's left and right keys step through the auto-clean options of a
 * HorizontalChooserPreference. On key down the chooser is asked to move. If it could, the new
 * index is worked out with wraparound and applied through CleanSettingAct. It is also sent to the
 * activity's handler as message 1.
 */
package unnamed;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.tv.clean.CleanSettingAct;
import com.tv.clean.view.HorizontalChooserPreference;

public final class SettingKeyListener
        implements View.OnKeyListener {
    final CleanSettingAct activity;

    public SettingKeyListener(CleanSettingAct act) {
        activity = act;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))) {


            boolean canSwitch = false;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                canSwitch = CleanSettingAct.getChooser(activity).previous();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                canSwitch = CleanSettingAct.getChooser(activity).next();
            }


            if (canSwitch) {
                HorizontalChooserPreference chooser = CleanSettingAct.getChooser(activity);

                // Move the selection, wrapping around at both ends
                int n = chooser.items.length;
                // With 4 items, index 0 and left gives 3; index 3 and right gives 0.
                int idx = 0;
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    idx = chooser.selectedIndex - 1;
                    if (idx < 0) {
                        idx = n - 1;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    idx = chooser.selectedIndex + 1;
                    if (idx > n - 1) {
                        idx = 0;
                    }
                }


                CleanSettingAct.applyAutoCleanFlag(activity, idx);


                Message msg = CleanSettingAct.getHandler(activity).obtainMessage();
                msg.what = 1;
                msg.arg1 = idx;
                // Dropping any queued message 1 first means only the latest choice is scheduled.
                CleanSettingAct.getHandler(activity).removeMessages(1);
                CleanSettingAct.getHandler(activity).sendMessage(msg);
            }
        }
        // Returning false leaves the key to the view's normal handling.
        return false;
    }
}
