/*
 * Animator resource ids for transitions. DEEPER copies them while its class initialises, so
 * changing these fields afterwards does not change it.
 */
package lib.chauffeur.core.base;

import com.menny.android.iconmekeyboard.R;

/** The animators the transition experiences play. */
public class AnimResources {
    public static int ui_context_root_add_in = R.animator.ui_context_root_add_in;
    public static int ui_context_root_add_out = R.animator.ui_context_root_add_out;
    public static int ui_context_root_pop_in = R.animator.ui_context_root_pop_in;
    public static int ui_context_fade_out = R.animator.ui_context_fade_out;
}
