package core;

import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;

/** The speed limit is typed as a whole number, which the meters read with Integer.parseInt. */
public class NumberInputListener implements EditTextPreference.OnBindEditTextListener {

    @Override
    public void onBindEditText(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.selectAll();
    }
}
