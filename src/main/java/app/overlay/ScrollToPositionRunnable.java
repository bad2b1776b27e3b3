/*
 * Scrolls a picker's list to a position, taking one of three paths by layout state. If the list
 * has a height, it scrolls now. If it is laid out with zero height, it posts a retry. Otherwise it
 * waits for a layout change.
 */
package app.overlay;

import android.view.View;

import com.dordevo.odometer.speedometer.speed.views.SpeedLimitPickerView;

public final class ScrollToPositionRunnable implements Runnable {
	public final SpeedLimitPickerView picker;
	public final int position;

	public ScrollToPositionRunnable(final SpeedLimitPickerView picker, final int position) {
		this.picker = picker;
		this.position = position;
	}

	@Override
	public final void run() {
		final View view = picker.recyclerView;
		if (view.getHeight() > 0) {
			if (view.getHeight() <= 0) {
				return;
			}
			// Places the item at offset itemPadding from the top. The posted ScrollRunnable then
			// centres it on a later message-loop turn.
			picker.layoutManager.scrollToPositionWithOffset(position, picker.itemPadding);
			view.post(new ScrollRunnable(picker, position));
		} else if (view.isLaidOut() && !view.isLayoutRequested()) {
			view.post(new PostLayoutScrollRunnable(picker, position));
		} else {
			// Wait for the next layout pass before scrolling
			view.addOnLayoutChangeListener(new LayoutChangeScrollListener(picker, position));
		}
	}
}
