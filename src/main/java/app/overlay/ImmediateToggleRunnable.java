package app.overlay;

import android.view.View;

import app.ui.binding.SpeedometerPanelBinding;

/**
 * Deferred task that reapplies the immediate layout once the root has been given a size.
 */
public final class ImmediateToggleRunnable implements Runnable {
	public final SpeedometerPanelBinding binding;
	public final boolean keyboardVisible;

	public ImmediateToggleRunnable(final SpeedometerPanelBinding binding, final boolean keyboardVisible) {
		this.binding = binding;
		this.keyboardVisible = keyboardVisible;
	}

	@Override
	public final void run() {
		// Passes whether the speed dial is currently shown.
		LayoutStateHelper.applyLayout(binding, binding.speedDial.getVisibility() == View.VISIBLE, true, this.keyboardVisible);
	}
}
