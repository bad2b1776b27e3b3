/*
 * Adapts a Kotlin no-argument function into a Runnable, so each run invokes the function and
 * discards its return value.
 */
package app.overlay;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
	public final Function0 action;

	public ActionRunnable(final Function0 action) {
		this.action = action;
	}

	@Override
	public final void run() {
		this.action.invoke();
	}
}
