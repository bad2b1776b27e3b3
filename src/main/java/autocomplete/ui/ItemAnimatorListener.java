/*
 * Listener that ResultItemAnimator attaches to each staggered fade-in. It keeps the row
 * transparent as the animation starts, restores full visibility on cancel, and on end detaches
 * itself and reports the row finished to its owner.
 */
package autocomplete.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.internal.pv;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final ViewPropertyAnimator animator;
    public final ResultItemAnimator owner;
    public final RecyclerView.ViewHolder holder;

    public ItemAnimatorListener(ResultItemAnimator owner, View view, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator) {
        this.view = view;
        this.holder = holder;
        this.animator = animator;
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        try {
            // Sets alpha 0 as the animation starts, so the fade always begins from fully
            // transparent.
            this.view.setAlpha(0.0f);
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        try {
            // A cancelled row jumps to its final place at full opacity, so it never stays
            // half-faded or offset; under the Animator contract onAnimationEnd still follows.
            this.view.setAlpha(1.0f);
            this.view.setTranslationY(0.0f);
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        try {
            // view.animate() returns the same animator for later animations on this view, so the
            // listener is removed first to keep it from firing for them.
            this.animator.setListener(null);
            this.owner.c(this.holder);
            // Removing the holder lets g() return false once nothing else is pending, and only
            // then is d() called.
            this.owner.runningAnimations.remove(this.holder);
            if (!this.owner.g()) {
                this.owner.d();
            }
            // Clears the stagger delay on the shared animator so later animations on this view do
            // not inherit it.
            this.animator.setStartDelay(0);
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }
}
