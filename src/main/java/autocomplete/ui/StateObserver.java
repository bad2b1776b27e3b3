/*
 * Applies each new Bv state from an androidx.lifecycle Observer to the fragment's views and host
 * activities. Every change first shows k and hides n, then state.g() minus one picks a case that
 * adjusts the list, the text in h and the messages. Some cases also report a status or result to
 * whichever of the fragment's two activity fields is set. Values with no case, such as 2 and 3
 * after the subtraction, change nothing beyond that first reset.
 */
package autocomplete.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.internal.Av;
import com.google.android.libraries.places.internal.Bv;
import com.google.android.libraries.places.internal.Cv;
import com.google.android.libraries.places.internal.pv;
import com.google.android.libraries.places.internal.xv;
import com.google.android.libraries.places.widget.BasicPlaceAutocompleteActivity;
import com.google.android.libraries.places.widget.PlaceAutocompleteActivity;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class StateObserver implements Observer {
    public final BaseAutocompleteImplFragment fragment;

    public StateObserver(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Bv state = (Bv) value;
        try {
            // These two resets run before every case, so each case only changes what differs from
            // them.
            fragment.k.setVisibility(View.VISIBLE);
            fragment.n.setVisibility(View.GONE);
            switch (state.g() - 1) {
                case 0:
                    Av config = fragment.c;
                    // An empty i() hides k and m, yet h still gets focus and the value, with the
                    // cursor moved to its end.
                    if (TextUtils.isEmpty(config.i())) {
                        fragment.k.setVisibility(View.GONE);
                        fragment.m.setVisibility(View.GONE);
                    }
                    fragment.h.requestFocus();
                    fragment.h.setText(config.i());
                    // The cursor goes after the last character; for the text abc the selection is
                    // 3.
                    fragment.h.setSelection(fragment.h.getText().length());
                    return;
                case 1:
                    // Clears the list and the text in h, and hides both k and m.
                    fragment.p.submitList(null);
                    fragment.k.setVisibility(View.GONE);
                    fragment.h.getText().clear();
                    fragment.m.setVisibility(View.GONE);
                    return;
                case 9:
                    BasicPlaceAutocompleteActivity basicPlaceAutocompleteActivity = fragment.f;
                    if (basicPlaceAutocompleteActivity != null) {
                        Status basicStatus = state.f();
                        // getClass() works as a null check: a null status throws
                        // NullPointerException here, before x is called.
                        basicStatus.getClass();
                        basicPlaceAutocompleteActivity.x(basicStatus);
                    }
                    PlaceAutocompleteActivity placeAutocompleteActivity = fragment.g;
                    if (placeAutocompleteActivity != null) {
                        Status placeStatus = state.f();
                        placeStatus.getClass();
                        placeAutocompleteActivity.x(placeStatus);
                    }
                    Status status = state.f();
                    // The message shows for any non-null status except RESULT_CANCELED, so a
                    // cancel is reported to the activities but shows nothing.
                    if (status != null && !status.equals(Status.RESULT_CANCELED)) {
                        fragment.o.setText(Cv.b(fragment.requireContext(), 2132017219));
                        fragment.n.setVisibility(View.VISIBLE);
                    }
                    fragment.m.setVisibility(View.GONE);
                    return;
                case 4:
                    U6.L_2 predictions = state.b();
                    // The list is submitted and m shown even when predictions is null or empty.
                    fragment.p.submitList(predictions);
                    fragment.m.setVisibility(View.VISIBLE);
                    if (predictions != null && !predictions.isEmpty()) {
                        // The count is announced only for non-empty results; getQuantityString
                        // picks the plural form by size, so 3 predictions use the form for 3 with
                        // 3 filled in.
                        fragment.i.announceForAccessibility(fragment.getResources().getQuantityString(2131886084, predictions.size(), new Object[]{Integer.valueOf(predictions.size())}));
                        return;
                    }
                    return;
                case 5:
                    fragment.p.submitList(null);
                    // Shows the text from the fragment's d field with n and m both visible over an
                    // empty list.
                    fragment.o.setText(fragment.d);
                    fragment.n.setVisibility(View.VISIBLE);
                    fragment.m.setVisibility(View.VISIBLE);
                    return;
                case 8:
                    U5.h_2 selectedPrediction = state.d();
                    // Checked through Kb.i_2.k with that message before any view changes.
                    Kb.i_2.k(selectedPrediction, "Prediction should not be null.");
                    fragment.h.clearFocus();
                    // Detaching q while the text is set keeps this programmatic change from
                    // reaching q; it is reattached right after.
                    fragment.h.removeTextChangedListener(fragment.q);
                    TextView editText = fragment.h;
                    // Shows the prediction's primary text through U5.h_2.m with no span.
                    editText.setText(U5.h_2.m(selectedPrediction.g(), selectedPrediction.k(), null));
                    fragment.h.addTextChangedListener(fragment.q);
                    return;
                case 6:
                    // Unlike case 9, the list is cleared and the error text shows whatever the
                    // status is.
                    fragment.p.submitList(null);
                    BasicPlaceAutocompleteActivity basicErrorActivity = fragment.f;
                    if (basicErrorActivity != null) {
                        Status basicErrorStatus = state.f();
                        basicErrorStatus.getClass();
                        basicErrorActivity.x(basicErrorStatus);
                    }
                    PlaceAutocompleteActivity placeErrorActivity = fragment.g;
                    if (placeErrorActivity != null) {
                        Status placeErrorStatus = state.f();
                        placeErrorStatus.getClass();
                        placeErrorActivity.x(placeErrorStatus);
                    }
                    fragment.o.setText(Cv.b(fragment.requireContext(), 2132017219));
                    fragment.n.setVisibility(View.VISIBLE);
                    fragment.m.setVisibility(View.GONE);
                    return;
                case 7:
                    xv basicResultActivity = fragment.f;
                    if (basicResultActivity != null) {
                        U5.K_2 place = state.c();
                        place.getClass();
                        // The basic activity gets the place, and the full activity gets the
                        // prediction and selection. Both are notified if both are set.
                        basicResultActivity.u(Activity.RESULT_OK, place, Status.RESULT_SUCCESS);
                    }
                    xv placeResultActivity = fragment.g;
                    if (placeResultActivity != null) {
                        U5.h_2 prediction = state.d();
                        // Prediction and selection are both null-checked through getClass() before
                        // v is called.
                        prediction.getClass();
                        U5.i_2 selection = state.e();
                        selection.getClass();
                        placeResultActivity.v(Activity.RESULT_OK, prediction, selection, Status.RESULT_SUCCESS);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }
}
