/*
 * Builds fragments for a FragmentManager: a class name that resolves to
 * BaseAutocompleteImplFragment is created with the three values stored at construction, and any
 * other name goes to the default FragmentFactory path.
 */
package autocomplete.ui;

import com.google.android.libraries.places.internal.Av;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class AutocompleteFragmentFactory extends androidx.fragment.app.FragmentFactory {
    public final int containerId;
    public final Av placesClient;
    public final int themeId;

    public AutocompleteFragmentFactory(int containerId, Av placesClient, int themeId) {
        this.containerId = containerId;
        this.placesClient = placesClient;
        this.themeId = themeId;
    }

    @Override
    public final androidx.fragment.app.Fragment instantiate(ClassLoader classLoader, String className) {
        // The check compares the loaded Class object, so the name must resolve through the given
        // class loader before either branch is chosen.
        if (androidx.fragment.app.FragmentFactory.loadFragmentClass(classLoader, className) == BaseAutocompleteImplFragment.class) {
            return new BaseAutocompleteImplFragment(containerId, placesClient, themeId);
        }
        return super.instantiate(classLoader, className);
    }
}
