/*
 * Centres the picker on a captured position with zero offset. ScrollToPositionRunnable posts it
 * after its first scroll.
 */
package app.overlay;

import com.dordevo.odometer.speedometer.speed.views.SpeedLimitPickerView;

public final class ScrollRunnable implements Runnable {
	public final SpeedLimitPickerView picker;
	public final int position;

	public ScrollRunnable(final SpeedLimitPickerView picker, final int position) {
		this.picker = picker;
		this.position = position;
	}

	@Override
	public final void run() {
		this.picker.centerOnPosition(this.position, 0);
	}
}
