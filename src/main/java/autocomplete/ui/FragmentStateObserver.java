/*
 * Applies each observed state value to the fragment's views. Every call first resets nine views to
 * a base visibility, then switches on state.g() minus one. Some cases adjust the search field or
 * list and return, two hand the activity its result through u(), and cases 6 and 8 break to a
 * shared tail that clears the list and shows q, s and a fixed message in r. Any Error or
 * RuntimeException goes to pv.b and is rethrown.
 */
package autocomplete.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.internal.Av;
import com.google.android.libraries.places.internal.Bv;
import com.google.android.libraries.places.internal.pv;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

import util.PredictionList;

public final class FragmentStateObserver implements Observer {
    public final AutocompleteImplFragment fragment;

    public FragmentStateObserver(AutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Bv state = (Bv) value;
        try {
            // Reset the views, then show the ones of the current state.
            this.fragment.k.setVisibility(View.VISIBLE);
            this.fragment.l.setVisibility(View.VISIBLE);
            this.fragment.m.setVisibility(View.GONE);
            this.fragment.n.setVisibility(View.GONE);
            this.fragment.o.setVisibility(View.VISIBLE);
            this.fragment.p.setVisibility(View.GONE);
            this.fragment.q.setVisibility(View.GONE);
            this.fragment.r.setVisibility(View.GONE);
            this.fragment.s.setVisibility(View.GONE);
            // g() is shifted down by one, so g() == 1 selects case 0, while g() == 8 and any g()
            // outside 1 to 10 fall to default and finish with RESULT_OK.
            switch (state.g() - 1) {
                case 0: {
                    Av config = this.fragment.c;
                    // With an empty i() from the config, k is hidden; otherwise it stays visible
                    // from the reset.
                    if (TextUtils.isEmpty(config.i())) {
                        this.fragment.k.setVisibility(View.GONE);
                    }
                    this.fragment.h.requestFocus();
                    this.fragment.h.setText(config.i());
                    EditText searchField = this.fragment.h;
                    // Runs after setText, since the offset must fit the new text; for a restored
                    // text of "abc" the cursor goes to 3.
                    searchField.setSelection(searchField.getText().length());
                    return;
                }
                // Resets to an empty query: the list is emptied, k is hidden and the field's text
                // is cleared in place through its Editable.
                case 1:
                    this.fragment.t.submitList(null);
                    this.fragment.k.setVisibility(View.GONE);
                    this.fragment.h.getText().clear();
                    return;
                case 2:
                    this.fragment.m.setVisibility(View.VISIBLE);
                    return;
                // Shows n, q and r and hides o; r keeps whatever text it was last given.
                case 3:
                    this.fragment.s.setVisibility(View.GONE);
                    this.fragment.n.setVisibility(View.VISIBLE);
                    this.fragment.o.setVisibility(View.GONE);
                    this.fragment.q.setVisibility(View.VISIBLE);
                    this.fragment.r.setVisibility(View.VISIBLE);
                    return;
                case 4: {
                    PredictionList predictions = state.b();
                    this.fragment.t.submitList(predictions);
                    this.fragment.p.setVisibility(View.VISIBLE);
                    // Announces only a non-empty list; the count picks the plural form and is also
                    // the format argument, so 3 predictions pass 3 twice.
                    if (predictions != null && !predictions.isEmpty()) {
                        this.fragment.i.announceForAccessibility(this.fragment.getResources().getQuantityString(2131886084, predictions.size(), new Object[]{Integer.valueOf(predictions.size())}));
                    }
                    return;
                }
                case 5:
                    this.fragment.t.submitList(null);
                    this.fragment.o.setVisibility(View.GONE);
                    this.fragment.q.setVisibility(View.VISIBLE);
                    // Here s is INVISIBLE, so it keeps its space. The shared tail makes it VISIBLE
                    // instead.
                    this.fragment.s.setVisibility(View.INVISIBLE);
                    this.fragment.r.setText(this.fragment.getString(2132017831, state.a()));
                    this.fragment.r.setVisibility(View.VISIBLE);
                    return;
                case 6:
                    // Case 6 sets nothing itself and relies only on the shared tail after the
                    // switch.
                    break;
                case 8: {
                    U5.h_2 prediction = state.d();
                    Kb.i_2.k(prediction, "Prediction should not be null.");
                    this.fragment.h.clearFocus();
                    TextView searchField = this.fragment.h;
                    SearchTextWatcher watcher = this.fragment.u;
                    // The watcher is removed around setText so this programmatic text does not
                    // reach its afterTextChanged and call i() on the fragment's f field; it is
                    // added back right after.
                    searchField.removeTextChangedListener(watcher);
                    this.fragment.h.setText(U5.h_2.m(prediction.g(), prediction.k(), null));
                    this.fragment.h.addTextChangedListener(watcher);
                    // This break also runs the shared tail, so the filled-in field is shown along
                    // with the cleared list and the message in r.
                    break;
                }
                case 9: {
                    AutocompleteActivity activity = this.fragment.g;
                    Status status = state.f();
                    // Any status other than a canceled one gives 2.
                    activity.u(status.isCanceled() ? Activity.RESULT_CANCELED : 2, null, status);
                    return;
                }
                default: {
                    AutocompleteActivity activity = this.fragment.g;
                    U5.K_2 place = state.c();
                    // RESULT_OK is always paired with Status.RESULT_SUCCESS.
                    activity.u(Activity.RESULT_OK, place, Status.RESULT_SUCCESS);
                    return;
                }
            }
            // Shared tail for cases 6 and 8: empties the list, hides o, shows q and s, and sets r
            // to a fixed message.
            this.fragment.t.submitList(null);
            this.fragment.o.setVisibility(View.GONE);
            this.fragment.q.setVisibility(View.VISIBLE);
            this.fragment.s.setVisibility(View.VISIBLE);
            this.fragment.r.setText(this.fragment.getString(2132017840));
            this.fragment.r.setVisibility(View.VISIBLE);
        } catch (Error | RuntimeException e) {
            pv.b(e);
            throw e;
        }
    }
}
