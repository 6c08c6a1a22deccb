/*
 * Animation listener for a HorizontalChooserPreference that commits a queued item choice once the
 * chooser's transition animation ends. Start and repeat events are ignored; onAnimationEnd reads
 * and writes the preference's selection state and both labels through its static accessors.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tv.clean.view.HorizontalChooserPreference;

public final class ChooserAnimationListener
        implements Animation.AnimationListener {
    final HorizontalChooserPreference preference;

    public ChooserAnimationListener(HorizontalChooserPreference preference) {
        this.preference = preference;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // A pending index of -1 means no change is queued, so the end of any other animation
        // leaves the selection and both labels untouched.
        if (HorizontalChooserPreference.getPendingIndex(this.preference) != -1) {
            HorizontalChooserPreference.setSelectedIndex(this.preference, HorizontalChooserPreference.getPendingIndex(preference));
            HorizontalChooserPreference.resetPendingIndex(preference);
            if (HorizontalChooserPreference.getSecondText(this.preference).getVisibility() != View.INVISIBLE)
                HorizontalChooserPreference.getSecondText(this.preference).setVisibility(View.INVISIBLE);
            HorizontalChooserPreference.getFirstText(this.preference).clearAnimation();
            // For example, a pending index of 2 becomes the selected index and the first label
            // then shows items[2].
            HorizontalChooserPreference.getFirstText(this.preference).setText(HorizontalChooserPreference.getItems(this.preference)[HorizontalChooserPreference.getSelectedIndex(this.preference)]);

            if (HorizontalChooserPreference.getFirstText(this.preference).getVisibility() != View.VISIBLE)
                HorizontalChooserPreference.getFirstText(this.preference).setVisibility(View.VISIBLE);
        }
    }
}
