package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * Implementers also meet LifecycleOwner's contract alongside providing the back-press dispatcher.
 */
public interface BackPressedOwner extends LifecycleOwner {
    /**
     * @return The {@link OnBackPressedDispatcher} owned by this object.
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
