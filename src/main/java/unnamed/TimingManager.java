/*
 * Process-wide singleton that keeps one repeating alarm, which broadcasts the app's time-up
 * action. schedule cancels any existing alarm. For a non-negative argument it then sets a new one,
 * using that argument in minutes as both the first delay and the period.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.tv.clean.APPGlobal;

import java.util.concurrent.TimeUnit;

public class TimingManager
{
    public static TimingManager getInstance(Context context) {
        synchronized (TimingManager.class) {
            if (instance == null) {
                // When APPGlobal.instance is set, it is used as the context instead of the
                // argument; whichever the first call picks is kept for the process.
                if (APPGlobal.instance == null)
                    instance = new TimingManager(context);
                else {
                    instance = new TimingManager(APPGlobal.instance);
                }
            }
            return instance;
        }
    }

    private AlarmManager alarmManager;

    private PendingIntent pendingIntent;

    private static TimingManager instance = null;
    private Context context;

    private TimingManager(Context context)
    {
        this.alarmManager = ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE));
        this.context = context;
        // Request code 200 with a fixed action yields the same PendingIntent each time, so cancel
        // matches the alarm set by schedule.
        this.pendingIntent = PendingIntent.getBroadcast(this.context, 200,
                 new Intent("com.tv.clean.timeup"), 0);
    }

    public void schedule(int option) {
        // A negative argument only cancels; for example, -1 stops the timer.
        if (option < 0) {
            cancelAlarm();
            return;
        }

        // The argument is read as minutes: 30 gives a first broadcast 1800000 ms from now, then
        // one every 1800000 ms.
        TimeUnit localTimeUnit = TimeUnit.MINUTES;

        // Cancelling first leaves only the alarm from the latest schedule call.
        cancelAlarm();

        // ELAPSED_REALTIME_WAKEUP matches the elapsedRealtime base.
        this.alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
          SystemClock.elapsedRealtime() + localTimeUnit.toMillis(option), 
          localTimeUnit.toMillis(option), 
          this.pendingIntent);
    }

    private void cancelAlarm() {
        Log.v("TimingManager", "AlarmManager  cancel");
        if (this.pendingIntent != null)
            this.alarmManager.cancel(this.pendingIntent);
    }
}
