package app.overlay;

import com.dordevo.odometer.speedometer.speed.views.SpeedLimitPickerView;

/** Tries the scroll again on the next frame. */
public final class PostLayoutScrollRunnable implements Runnable {
	public final SpeedLimitPickerView picker;
	public final int position;

	public PostLayoutScrollRunnable(final SpeedLimitPickerView picker, final int position) {
		this.picker = picker;
		this.position = position;
	}

	@Override
	public final void run() {
		new ScrollToPositionRunnable(picker, position).run();
	}
}
