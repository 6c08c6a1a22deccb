package unnamed;

import android.content.Intent;
import android.view.View;

import com.tv.clean.CleanSettingAct;
import com.tv.clean.HomeAct;

public final class SettingsClickListener implements View.OnClickListener
{
    final HomeAct activity;

    public SettingsClickListener(HomeAct homeAct) {
        this.activity = homeAct;
    }

    /**
     * Opens settings and finishes this screen, so it leaves the back stack.
     */
    public void onClick(View paramView)
    {
        Intent localIntent = new Intent(this.activity, CleanSettingAct.class);
        this.activity.startActivity(localIntent);
        this.activity.finish();
    }
}
