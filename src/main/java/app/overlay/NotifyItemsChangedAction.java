/*
 * Asks a picker's adapter to redraw the row at one position and the rows directly next to it. The
 * checks keep the neighbour indices inside the values list. It returns Unit because Kotlin's
 * Function0 must yield a value.
 */
package app.overlay;

import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.odometer.speedometer.speed.views.SpeedLimitPickerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class NotifyItemsChangedAction implements Function0 {
	public final SpeedLimitPickerView picker;
	public final int position;

	public NotifyItemsChangedAction(final SpeedLimitPickerView picker, final int position) {
		this.picker = picker;
		this.position = position;
	}

	@Override
	public final Object invoke() {
		final RecyclerView.Adapter<?> adapter = picker.adapter;
		adapter.notifyItemChanged(position);
		if (position > 0) {
			adapter.notifyItemChanged(position - 1);
		}
		// getLastIndex is size minus one. With 5 values, position 4 has no next row to redraw, and
		// position 0 skipped the previous row above.
		if (position < CollectionsKt.getLastIndex(picker.values)) {
			adapter.notifyItemChanged(position + 1);
		}
		return Unit.INSTANCE;
	}
}
