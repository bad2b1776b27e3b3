package app.overlay;

import android.view.View;

import app.ui.binding.SpeedometerPanelBinding;

public final class ToggleRunnable2 implements Runnable {
	public final SpeedometerPanelBinding binding;
	public final boolean keyboardVisible;

	public ToggleRunnable2(final SpeedometerPanelBinding binding, final boolean keyboardVisible) {
		this.binding = binding;
		this.keyboardVisible = keyboardVisible;
	}

	@Override
	public final void run() {
		// Passes whether the speed dial is currently shown.
		LayoutStateHelper.applyLayout(binding, binding.speedDial.getVisibility() == View.VISIBLE, true, this.keyboardVisible);
	}
}
