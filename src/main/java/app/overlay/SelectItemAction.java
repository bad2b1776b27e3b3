/*
 * Redraws the picker rows at position and selectedPosition. Optionally, it then reports the value
 * at selectedPosition to the picker's onValueChanged callback. With notifyListener false, or with
 * no callback registered, only the redraw happens.
 */
package app.overlay;

import com.dordevo.odometer.speedometer.speed.views.SpeedLimitPickerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectItemAction implements Function0 {
	public final SpeedLimitPickerView picker;
	public final int position;
	public final int selectedPosition;
	public final boolean notifyListener;

	public SelectItemAction(final SpeedLimitPickerView picker, final int position,
			final int selectedPosition, final boolean notifyListener) {
		this.picker = picker;
		this.position = position;
		this.selectedPosition = selectedPosition;
		this.notifyListener = notifyListener;
	}

	@Override
	public final Object invoke() {
		picker.adapter.notifyItemChanged(this.position);
		picker.adapter.notifyItemChanged(this.selectedPosition);
		if (this.notifyListener) {
			final Function1 listener = picker.getOnValueChanged();
			if (listener != null) {
				// values.get throws if selectedPosition lies outside the list, after both rows
				// were already marked changed.
				listener.invoke(picker.values.get(this.selectedPosition));
			}
		}
		return Unit.INSTANCE;
	}
}
