package app.overlay;

import app.ui.binding.SpeedometerPanelBinding;

/**
 * Deferred task that reapplies the layout with the captured binding and dial visibility.
 */
public final class ToggleRunnable implements Runnable {
	public final SpeedometerPanelBinding binding;
	public final boolean showSpeed;

	public ToggleRunnable(final SpeedometerPanelBinding binding, final boolean showSpeed) {
		this.binding = binding;
		this.showSpeed = showSpeed;
	}

	@Override
	public final void run() {
		LayoutStateHelper.applyLayout(this.binding, this.showSpeed, false);
	}
}
