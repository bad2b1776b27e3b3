/*
 * Builds the autocomplete fragment with constructor arguments, which the default FragmentFactory
 * path cannot supply. The constructor pulls the client, session token and prediction service out
 * of the dependencies once. instantiate then hands those same references to each
 * AutocompleteImplFragment it creates, and any other class name falls through to the default.
 */
package autocomplete.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.google.android.libraries.places.internal.Av;
import com.google.android.libraries.places.internal.Dw;
import com.google.android.libraries.places.internal.Iq;
import com.google.android.libraries.places.internal.Iw;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

import places.model2.PlacesApiClient;

public final class AutocompleteImplFragmentFactory extends FragmentFactory {
    public final PlacesApiClient placesClient;
    public final Av widgetConfig;
    public final Iw sessionToken;
    public final Iq predictionService;
    public final int themeResId;

    public AutocompleteImplFragmentFactory(int themeResId, Dw dependencies, Av widgetConfig) {
        this.themeResId = themeResId;
        this.placesClient = (PlacesApiClient) dependencies.d.zzb();
        this.widgetConfig = widgetConfig;
        this.sessionToken = dependencies.a();
        this.predictionService = (Iq) dependencies.c.zzb();
    }

    @Override
    public final Fragment instantiate(ClassLoader classLoader, String className) {
        // Compares the loaded Class object itself, so a subclass of AutocompleteImplFragment does
        // not match and goes to the default path.
        if (FragmentFactory.loadFragmentClass(classLoader, className) == AutocompleteImplFragment.class) {
            return new AutocompleteImplFragment(this.themeResId, this.placesClient, this.widgetConfig, this.sessionToken, this.predictionService);
        }
        return super.instantiate(classLoader, className);
    }
}
