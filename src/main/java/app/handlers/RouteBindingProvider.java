/*
 * Function0 whose type field chooses what invoke returns. Type 0 inflates the route screen layout
 * and gathers its child views into a RouteBinding. Type 1 switches off the flag on a FlagHolder
 * and returns Unit. Any other type returns the value from the first ValueProvider in a list. For
 * type 0 the required children are looked up in a fixed order, and the first one that is not found
 * stops the chain and raises an error naming its resource. The target is cast without a check, so
 * it must be the object the type expects.
 */
package app.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dordevo.odometer.speedometer.speed.activity.RouteActivity;
import com.google.android.material.button.MaterialButton;

import binding.RouteBinding;
import app.ui.binding.SpeedCardBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import providers.ValueProvider;
import state.FlagHolder;

import java.util.List;

public final class RouteBindingProvider implements Function0 {
    public final int type;
    public final Object target;

    public RouteBindingProvider(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (type) {
            case 0:
                RouteActivity routeActivity = (RouteActivity) target;
                // The layout is inflated with no parent and is not attached, so its root becomes
                // the binding's own root and is cast to ConstraintLayout when the binding is
                // built.
                View rootView = routeActivity.getLayoutInflater().inflate(2131623974, null, false);
                // id always holds the id of the view being looked up. Each step sets it before its
                // lookup, so when a lookup returns null, id already names the missing view for the
                // error below.
                int id = 2131427500;
                // This child, and one further down that is also only null-checked, must exist but
                // is not kept in the binding.
                if (ViewBindings.findChildViewById(rootView, 2131427500) != null) {
                    id = 2131427579;
                    // Each found view is cast to the widget class the binding expects. A view of
                    // another class throws ClassCastException and never reaches the missing-view
                    // error.
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131427579);
                    if (linearLayout != null) {
                        id = 2131427629;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131427629);
                        if (linearLayout2 != null) {
                            id = 2131427654;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131427654);
                            if (appCompatImageView != null) {
                                id = 2131427655;
                                AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, 2131427655);
                                if (appCompatEditText != null) {
                                    id = 2131427725;
                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131427725);
                                    if (linearLayout3 != null) {
                                        id = 2131427738;
                                        View childView = ViewBindings.findChildViewById(rootView, 2131427738);
                                        if (childView != null) {
                                            id = 2131428073;
                                            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131428073);
                                            if (materialButton != null) {
                                                id = 2131428074;
                                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131428074);
                                                if (appCompatTextView != null) {
                                                    id = 2131428345;
                                                    if (ViewBindings.findChildViewById(rootView, 2131428345) != null) {
                                                        id = 2131428346;
                                                        View childView2 = ViewBindings.findChildViewById(rootView, 2131428346);
                                                        if (childView2 != null) {
                                                            id = 2131428347;
                                                            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, 2131428347);
                                                            if (nestedScrollView != null) {
                                                                id = 2131428369;
                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131428369);
                                                                if (progressBar != null) {
                                                                    id = 2131428445;
                                                                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131428445);
                                                                    if (appCompatImageView2 != null) {
                                                                        id = 2131428446;
                                                                        View childView3 = ViewBindings.findChildViewById(rootView, 2131428446);
                                                                        if (childView3 != null) {
                                                                            id = 2131428447;
                                                                            AppCompatEditText appCompatEditText2 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, 2131428447);
                                                                            if (appCompatEditText2 != null) {
                                                                                id = 2131428466;
                                                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131428466);
                                                                                if (recyclerView != null) {
                                                                                    id = 2131428531;
                                                                                    View childView4 = ViewBindings.findChildViewById(rootView, 2131428531);
                                                                                    if (childView4 != null) {
                                                                                        // The last child is not stored as a plain view. It
                                                                                        // is wrapped in its own SpeedCardBinding, which the
                                                                                        // route binding holds as its final part.
                                                                                        SpeedCardBinding speedCardBinding = SpeedCardBinding.bind(childView4);
                                                                                        // The seventeen arguments are the root, then the
                                                                                        // fifteen kept views in lookup order, then the
                                                                                        // nested card binding. The two presence-only
                                                                                        // children are left out.
                                                                                        return new RouteBinding((ConstraintLayout) rootView, linearLayout, linearLayout2, appCompatImageView, appCompatEditText, linearLayout3, childView, materialButton, appCompatTextView, childView2, nestedScrollView, progressBar, appCompatImageView2, childView3, appCompatEditText2, recyclerView, speedCardBinding);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This line is reached only when a lookup returned null. For example, if the first
                // LinearLayout is missing, id is still 2131427579 and the message names that
                // resource.
                String resourceName = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 1:
                ((FlagHolder) target).flag = false;
                return Unit.INSTANCE;
            default:
                // Any other type expects a List whose first element is a ValueProvider. Later
                // elements are ignored, and an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                return ((ValueProvider) ((List) target).get(0)).provide();
        }
    }
}
