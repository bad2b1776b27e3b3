package app.overlay;

import app.ui.binding.SpeedometerPanelBinding;

/**
 * Deferred task that reapplies the layout with the captured binding and flag.
 */
public final class ToggleRunnable implements Runnable {
	public final SpeedometerPanelBinding item;
	public final boolean flag;

	public ToggleRunnable(final SpeedometerPanelBinding item, final boolean flag) {
		this.item = item;
		this.flag = flag;
	}

	@Override
	public final void run() {
		LayoutStateHelper.applyLayout(this.item, this.flag, false);
	}
}
