package app.overlay;

import android.view.View;

import com.dordevo.odometer.speedometer.speed.views.SpeedLimitPickerView;

/** Scrolls once the list has been given a height, then stops listening. */
public final class LayoutChangeScrollListener implements View.OnLayoutChangeListener {
	public final SpeedLimitPickerView picker;
	public final int position;

	public LayoutChangeScrollListener(final SpeedLimitPickerView picker, final int position) {
		this.picker = picker;
		this.position = position;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (v.getHeight() <= 0) {
			return;
		}
		v.removeOnLayoutChangeListener(this);
		new ScrollToPositionRunnable(picker, position).run();
	}
}
