/*
 * Transparent, non-focusable system-alert dialog that fades its container view out over three
 * seconds as soon as it is created. The content is inflated in the constructor, so the container
 * view exists before onCreate. SplashFadeListener receives the fade's callbacks.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tv.clean.R;

public final class SplashDialog extends Dialog
{
    private View animatedView;

    private View contentView;
    public SplashDialog(Context context)
    {
        super(context, R.style.custom_dialog);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Inflating here lets onCreate set this same view as content and animate its container
        // without another lookup.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_auto_clean, null);
        animatedView = contentView.findViewById(R.id.auto_clean_container);
    }

    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(this.contentView);
        // Scaling uses a 1920 by 1080 design size, the same as LockScreenDialog.
        ScreenScaler.getInstance(getContext()).setDesignSize(1920, 1080);
        ScreenScaler.getInstance(getContext());
        ScreenScaler.scaleView(this.contentView);
        Animation fade = new AlphaAnimation(1.0F, 0.0F);
        fade.setDuration(3000L);
        fade.setAnimationListener(new SplashFadeListener(this));
        this.animatedView.startAnimation(fade);
    }
}
