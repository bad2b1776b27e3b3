/*
 * Item animator that sorts added rows into two queues as they arrive and starts them together in
 * one pass. i parks each new row at alpha 0 in a queue chosen by its shouldAnimate flag. h hands
 * the default queue to the superclass, then starts a fade and slide for each custom row and tracks
 * it in runningAnimations until ItemAnimatorListener removes it. e and f finish or cancel this
 * work, and g reports it as running while any list is non-empty.
 */
package autocomplete.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.internal.pv;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Rows marked shouldAnimate get a staggered fade and slide. All other rows are queued in
 * pendingDefaultAdditions and handed to the superclass animation.
 */
public final class ResultItemAnimator extends androidx.recyclerview.widget.h_2 {
    /**
     * Pixel distance each custom row starts above its final place, read once from resources.
     */
    public final int translationOffset;
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList pendingDefaultAdditions = new ArrayList();
    /**
     * Holders whose custom animation has started and not yet ended.
     */
    public final ArrayList runningAnimations = new ArrayList();

    public ResultItemAnimator(Resources resources) {
        this.translationOffset = resources.getDimensionPixelSize(2131166315);
    }

    @Override
    public final void i(RecyclerView.ViewHolder viewHolder) {
        try {
            // A holder still in pendingAdditions is taken out and reset here before it is queued
            // again, so it never sits there twice.
            e(viewHolder);
            viewHolder.itemView.setAlpha(0.0f);
            // Any holder that is not a PredictionViewHolder2 is cast to PredictionViewHolder; any
            // other type throws ClassCastException, which goes to pv.b and is rethrown.
            if (viewHolder instanceof PredictionViewHolder2) {
                if (((PredictionViewHolder2) viewHolder).shouldAnimate) {
                    this.pendingAdditions.add(viewHolder);
                } else {
                    this.pendingDefaultAdditions.add(viewHolder);
                }
            } else if (((PredictionViewHolder) viewHolder).shouldAnimate) {
                this.pendingAdditions.add(viewHolder);
            } else {
                this.pendingDefaultAdditions.add(viewHolder);
            }
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }

    @Override
    public final void h() {
        try {
            Iterator defaultIterator = this.pendingDefaultAdditions.iterator();
            while (defaultIterator.hasNext()) {
                // Default rows reach super.i only here, so the superclass gets them just before
                // its own super.h() pass.
                super.i((RecyclerView.ViewHolder) defaultIterator.next());
            }
            this.pendingDefaultAdditions.clear();
            super.h();
            if (!this.pendingAdditions.isEmpty()) {
                // The queue is copied and cleared before anything starts, so the loop runs over a
                // fixed snapshot and a call to e during it finds no stale entry.
                ArrayList additions = new ArrayList(this.pendingAdditions);
                this.pendingAdditions.clear();
                Iterator iterator = additions.iterator();
                while (iterator.hasNext()) {
                    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) iterator.next();
                    View view = viewHolder.itemView;
                    // Added before start so g() already reports the row as running.
                    this.runningAnimations.add(viewHolder);
                    // Items are staggered by their position in the list.
                    long startDelay = this.e + (((long) viewHolder.getLayoutPosition()) * 67L);
                    view.setTranslationY((float) (-this.translationOffset));
                    view.setAlpha(0.0f);
                    ViewPropertyAnimator animator = view.animate();
                    // Stops whatever the view's shared animator was doing before the new
                    // properties are set.
                    animator.cancel();
                    // Example: at layout position 3 the delay is this.e plus 201 ms, and the row
                    // then spends 133 ms sliding from -translationOffset to 0 while fading from 0
                    // to 1.
                    animator.translationY(0.0f).alpha(1.0f).setDuration(133).setInterpolator(new U1.b_2()).setStartDelay(startDelay);
                    animator.setListener(new ItemAnimatorListener(this, view, viewHolder, animator)).start();
                }
            }
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }

    @Override
    public final void e(RecyclerView.ViewHolder viewHolder) {
        try {
            super.e(viewHolder);
            // Only rows whose animation has not started are finished here: they jump to full
            // opacity with no offset and go to c.
            if (this.pendingAdditions.remove(viewHolder)) {
                View view = viewHolder.itemView;
                view.setAlpha(1.0f);
                view.setTranslationY(0.0f);
                c(viewHolder);
            }
            // d() is called whenever this call leaves nothing running.
            if (!g()) {
                d();
            }
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }

    @Override
    public final void f() {
        try {
            // Walks backwards so remove(index) never shifts an entry not yet visited.
            for (int index = this.pendingAdditions.size() - 1; index >= 0; index--) {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.pendingAdditions.get(index);
                View view = viewHolder.itemView;
                view.setAlpha(1.0f);
                view.setTranslationY(0.0f);
                c(viewHolder);
                this.pendingAdditions.remove(index);
            }
            // Also walks backwards, so a holder dropped from this list when its animation is
            // cancelled never shifts an entry not yet visited.
            for (int index = this.runningAnimations.size() - 1; index >= 0; index--) {
                ((RecyclerView.ViewHolder) this.runningAnimations.get(index)).itemView.animate().cancel();
            }
            super.f();
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }

    @Override
    public final boolean g() {
        try {
            // True while the superclass or any of the three lists still has work.
            return super.g() || !this.pendingDefaultAdditions.isEmpty() || !this.pendingAdditions.isEmpty() || !this.runningAnimations.isEmpty();
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }
}
