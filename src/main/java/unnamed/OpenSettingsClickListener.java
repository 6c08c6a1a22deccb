/*
 * Click handler bound to one HomeAct. It launches CleanSettingAct with an explicit intent from
 * that activity and then finishes the activity, so going back from settings does not return to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tv.clean.CleanSettingAct;
import com.tv.clean.HomeAct;

public final class OpenSettingsClickListener implements View.OnClickListener
{
    final HomeAct activity;

    public OpenSettingsClickListener(HomeAct homeAct) {
        this.activity = homeAct;
    }

    /**
     * Opens settings and finishes this screen, so it leaves the back stack.
     */
    public void onClick(View view)
    {
        this.activity.startActivity(new Intent(this.activity, CleanSettingAct.class));
        this.activity.finish();
    }
}
