package app.overlay;

import android.view.View;

import app.ui.binding.SpeedometerPanelBinding;

public final class ToggleRunnable2 implements Runnable {
	public final SpeedometerPanelBinding item;
	public final boolean flag;

	public ToggleRunnable2(final SpeedometerPanelBinding item, final boolean flag) {
		this.item = item;
		this.flag = flag;
	}

	@Override
	public final void run() {
		// Passes whether the speed dial is currently shown.
		LayoutStateHelper.applyLayout(item, item.speedDial.getVisibility() == View.VISIBLE, true, this.flag);
	}
}
