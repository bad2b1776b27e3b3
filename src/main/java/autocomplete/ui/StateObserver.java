package autocomplete.ui;

import android.text.TextUtils;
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

/**
 * Maps each state emitted as Bv onto the fragment's views and host activities.
 */
public final class StateObserver implements Observer {
    public final BaseAutocompleteImplFragment fragment;

    public StateObserver(BaseAutocompleteImplFragment autocompleteImplFragment) {
        this.fragment = autocompleteImplFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseAutocompleteImplFragment baseAutocompleteImplFragment = this.fragment;
        Bv bv = (Bv) obj;
        try {
            // Every state starts with k shown and n hidden; the cases below override this. Values
            // 2 and 3 change nothing further.
            baseAutocompleteImplFragment.k.setVisibility(0);
            baseAutocompleteImplFragment.n.setVisibility(8);
            b6.a_2 mode = b6.a_2.FULLSCREEN;
            // g() counts from 1, so case 0 is g() == 1.
            switch (bv.g() - 1) {
                case 0:
                    Av av = baseAutocompleteImplFragment.c;
                    // An empty stored query hides k and m. The text is still set, and the cursor
                    // is moved to the end.
                    if (TextUtils.isEmpty(av.i())) {
                        baseAutocompleteImplFragment.k.setVisibility(8);
                        baseAutocompleteImplFragment.m.setVisibility(8);
                    }
                    baseAutocompleteImplFragment.h.requestFocus();
                    baseAutocompleteImplFragment.h.setText(av.i());
                    // This setText runs with watcher q attached, so it is seen as a text change.
                    baseAutocompleteImplFragment.h.setSelection(baseAutocompleteImplFragment.h.getText().length());
                    return;
                case 1:
                    baseAutocompleteImplFragment.p.submitList(null);
                    baseAutocompleteImplFragment.k.setVisibility(8);
                    baseAutocompleteImplFragment.h.getText().clear();
                    baseAutocompleteImplFragment.m.setVisibility(8);
                    return;
                case 9:
                    BasicPlaceAutocompleteActivity basicPlaceAutocompleteActivity = baseAutocompleteImplFragment.f;
                    if (basicPlaceAutocompleteActivity != null) {
                        Status basicStatus = bv.f();
                        // getClass() makes a null status throw here. The null check at the
                        // error-text step therefore only matters when neither activity is set.
                        basicStatus.getClass();
                        basicPlaceAutocompleteActivity.x(basicStatus);
                    }
                    PlaceAutocompleteActivity placeAutocompleteActivity = baseAutocompleteImplFragment.g;
                    if (placeAutocompleteActivity != null) {
                        Status placeStatus = bv.f();
                        placeStatus.getClass();
                        placeAutocompleteActivity.x(placeStatus);
                    }
                    Status status = bv.f();
                    // A cancelled status still reaches the activities but shows no error text.
                    if (status != null && !status.equals(Status.RESULT_CANCELED)) {
                        baseAutocompleteImplFragment.o.setText(Cv.b(baseAutocompleteImplFragment.requireContext(), 2132017219));
                        baseAutocompleteImplFragment.n.setVisibility(0);
                    }
                    baseAutocompleteImplFragment.m.setVisibility(8);
                    return;
                case 4:
                    U6.L_2 predictions = bv.b();
                    baseAutocompleteImplFragment.p.submitList(predictions);
                    baseAutocompleteImplFragment.m.setVisibility(0);
                    // The list is submitted even when null. The count is announced only for a
                    // non-empty list, and the plural form follows the size.
                    if (predictions != null && !predictions.isEmpty()) {
                        baseAutocompleteImplFragment.i.announceForAccessibility(baseAutocompleteImplFragment.getResources().getQuantityString(2131886084, predictions.size(), new Object[]{Integer.valueOf(predictions.size())}));
                        return;
                    }
                    return;
                case 5:
                    baseAutocompleteImplFragment.p.submitList(null);
                    baseAutocompleteImplFragment.o.setText(baseAutocompleteImplFragment.d);
                    baseAutocompleteImplFragment.n.setVisibility(0);
                    baseAutocompleteImplFragment.m.setVisibility(0);
                    return;
                case 8:
                    U5.h_2 selectedPrediction = bv.d();
                    Kb.i_2.k(selectedPrediction, "Prediction should not be null.");
                    baseAutocompleteImplFragment.h.clearFocus();
                    // q is detached around setText so writing the chosen prediction's text is not
                    // treated as a new query.
                    baseAutocompleteImplFragment.h.removeTextChangedListener(baseAutocompleteImplFragment.q);
                    TextView editText = baseAutocompleteImplFragment.h;
                    editText.setText(U5.h_2.m(selectedPrediction.g(), selectedPrediction.k(), null));
                    baseAutocompleteImplFragment.h.addTextChangedListener(baseAutocompleteImplFragment.q);
                    return;
                case 6:
                    baseAutocompleteImplFragment.p.submitList(null);
                    BasicPlaceAutocompleteActivity basicPlaceAutocompleteActivity2 = baseAutocompleteImplFragment.f;
                    if (basicPlaceAutocompleteActivity2 != null) {
                        Status basicErrorStatus = bv.f();
                        basicErrorStatus.getClass();
                        basicPlaceAutocompleteActivity2.x(basicErrorStatus);
                    }
                    PlaceAutocompleteActivity placeAutocompleteActivity2 = baseAutocompleteImplFragment.g;
                    if (placeAutocompleteActivity2 != null) {
                        Status placeErrorStatus = bv.f();
                        placeErrorStatus.getClass();
                        placeAutocompleteActivity2.x(placeErrorStatus);
                    }
                    // Both host activities, when present, receive the same status before the error
                    // text shows.
                    baseAutocompleteImplFragment.o.setText(Cv.b(baseAutocompleteImplFragment.requireContext(), 2132017219));
                    baseAutocompleteImplFragment.n.setVisibility(0);
                    baseAutocompleteImplFragment.m.setVisibility(8);
                    return;
                case 7:
                    xv basicResultActivity = baseAutocompleteImplFragment.f;
                    if (basicResultActivity != null) {
                        U5.K_2 place = bv.c();
                        place.getClass();
                        // -1 is Activity.RESULT_OK. The basic activity gets the place, and the
                        // full activity gets the prediction and selection. Both are notified if
                        // both are set.
                        basicResultActivity.u(-1, place, Status.RESULT_SUCCESS);
                    }
                    xv placeResultActivity = baseAutocompleteImplFragment.g;
                    if (placeResultActivity != null) {
                        U5.h_2 prediction = bv.d();
                        prediction.getClass();
                        U5.i_2 selection = bv.e();
                        selection.getClass();
                        placeResultActivity.v(-1, prediction, selection, Status.RESULT_SUCCESS);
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
