/*
 * Transparent, non-focusable system-alert dialog that fades its sign view out over five seconds
 * and then closes itself. onStart begins the fade and posts message 3 to a LockDismissHandler.
 * That handler reads the package-private fadeAnimation to decide whether to dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tv.clean.R;

public final class LockScreenDialog extends Dialog
{
    private View view;

    Animation fadeAnimation;

    private Handler handler;

    public LockScreenDialog(Context context)
    {
        super(context, R.style.custom_dialog);

        fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        handler = new LockDismissHandler(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rocket_accelerate);
        // The layout is scaled against a 1920 by 1080 design size before the sign view is looked
        // up.
        ScreenScaler.getInstance(getContext()).setDesignSize(1920, 1080);
        ScreenScaler.getInstance(getContext());
        ScreenScaler.scaleView(findViewById(R.id.root_container));
        view = findViewById(R.id.rocket_sign);


        fadeAnimation.setDuration(5000L);
        fadeAnimation.setAnimationListener(new LockFadeListener(this));
    }

    protected final void onStart()
    {
        super.onStart();
        // view is found in onCreate, which the Dialog runs before onStart on its first show.
        view.startAnimation(fadeAnimation);
        // 5010 ms is 10 ms past the 5000 ms fade, so the dismiss check normally finds the
        // animation ended.
        handler.sendEmptyMessageDelayed(3, 5010L);
    }
}
