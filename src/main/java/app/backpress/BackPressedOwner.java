package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

import f.n.g_2;

/**
 * Implementers also meet g_2's contract alongside providing the back-press dispatcher.
 */
public interface BackPressedOwner extends g_2 {
    /**
     * @return The {@link OnBackPressedDispatcher} owned by this object.
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
