/*
 * RecyclerView adapter showing place autocomplete predictions as two-line rows and reporting taps
 * through clickListener. onCreateViewHolder inflates the row and binds its two text views by hand,
 * failing fast if either is missing; onBindViewHolder fills them from the prediction at that
 * position.
 */
package app.places

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.TwoLineItemBinding
import com.google.android.libraries.places.api.model.AutocompletePrediction
import app.theme.ThemeHelper
import com.dordevo.odometer.speedometer.speed.R

class PredictionAdapter(
    private val clickListener: (AutocompletePrediction) -> Unit,
) : RecyclerView.Adapter<PredictionAdapter.PredictionViewHolder>() {
    /**
     * Replacing the list does not notify the adapter; the caller must trigger a refresh after
     * assigning it.
     */
    var predictions: List<AutocompletePrediction> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131624043, parent, false)
        // Tracks which child view is being looked up, for the error message.
        var missingId = 2131428242
        val primaryView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131428242)
        if (primaryView != null) {
            missingId = 2131428243
            val secondaryView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131428243)
            if (secondaryView != null) {
                // The root is cast to LinearLayout, so the inflated row's root must be one.
                return PredictionViewHolder(TwoLineItemBinding(view as LinearLayout, primaryView, secondaryView))
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // The message names the second id only when the first view was found.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: PredictionViewHolder, position: Int) {
        val prediction = predictions[position]
        with(holder.binding) {
            val accentColor = ThemeHelper.resolveThemeAttribute(root.context, 2130970003)
            // The primary text has its matched substrings styled in the accent colour; the
            // secondary line stays unstyled.
            primaryLine.text = prediction.getPrimaryText(ForegroundColorSpan(accentColor))
            secondaryLine.text = prediction.getSecondaryText(null)
            root.setOnClickListener { clickListener(prediction) }
        }
    }

    override fun getItemCount() = predictions.size

    class PredictionViewHolder(val binding: TwoLineItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
