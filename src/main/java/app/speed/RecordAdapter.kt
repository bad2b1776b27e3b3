/*
 * Shows header rows and speed record cards in a RecyclerView. The caller fills items and sets
 * selectionMode and selectedIds. getItemViewType maps each entry to 0 or 1, onCreateViewHolder
 * inflates and checks the matching layout, and onBindViewHolder fills it, using RecordFormatter
 * for numbers and unit labels. Each card's click and long click go to RecordClickListener and
 * RecordLongClickListener, along with this adapter and the record. The adapter never calls a
 * notify method itself, so whoever changes its state must notify it before rows redraw.
 */
package app.speed

import app.binding.HeaderBinding
import app.speed.RecordFormatter.Companion.trimLeadingSpaces
import app.ui.binding.RecordCardBinding
import app.util.UnitUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.material.card.MaterialCardView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecordAdapter(
    val listener: (SpeedRecord) -> Unit, val actions: (SpeedRecord) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared with SpeedRecord.id at bind time; these ids only change how a card looks while
     * selectionMode is true.
     */
    var selectedIds: Set<String> = emptySet()
    /**
     * When false, every card hides its selection icon and gets zero stroke width, whatever
     * selectedIds holds.
     */
    var selectionMode = false
    /**
     * Adapter positions index this list directly, and getItemCount, getItemViewType and
     * onBindViewHolder all read it, so each change needs a matching notify call.
     */
    val items = mutableListOf<ListItem>()

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Type 0 builds a header holder and every other value falls to the card branch, so the
        // codes must match getItemViewType.
        return when (viewType) {
            0 -> {
                // The inflated root is cast to AppCompatTextView, so this throws if that layout's
                // root is any other view.
                val view = inflater.inflate(2131624045, parent, false)
                    ?: throw NullPointerException("rootView")
                HeaderViewHolder(HeaderBinding(view as AppCompatTextView))
            }

            else -> {
                val view = inflater.inflate(2131624044, parent, false)

                // Returns Nothing, so it can sit to the right of each elvis, and the message names
                // the absent view by its resource name.
                fun missingView(id: Int): Nothing = throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

                val averageSpeedLabel =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, 2131427493) ?: missingView(2131427493)
                val averageSpeedValue =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, 2131427495) ?: missingView(2131427495)
                val card =
                    ViewBindings.findChildViewById<MaterialCardView>(view, 2131427562) ?: missingView(2131427562)
                val distanceLabel =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, 2131427671) ?: missingView(2131427671)
                val distanceValue =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, 2131427673) ?: missingView(2131427673)
                val durationLabel =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, 2131427713) ?: missingView(2131427713)
                val durationValue =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, 2131427714) ?: missingView(2131427714)
                // These child views are only checked, not kept: card creation throws if any is
                // absent, though the binding never receives them.
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131427858) == null) missingView(2131427858)
                val maxSpeedLabel =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, 2131427990) ?: missingView(2131427990)
                val maxSpeedValue =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, 2131427992) ?: missingView(2131427992)
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131428003) == null) missingView(2131428003)
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131428004) == null) missingView(2131428004)
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131428005) == null) missingView(2131428005)
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131428006) == null) missingView(2131428006)
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131428007) == null) missingView(2131428007)
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131428012) == null) missingView(2131428012)
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131428013) == null) missingView(2131428013)
                val dateText =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, 2131428283) ?: missingView(2131428283)
                val timeText =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, 2131428284) ?: missingView(2131428284)
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131428348) == null) missingView(2131428348)
                val selectionIcon =
                    ViewBindings.findChildViewById<AppCompatImageView>(view, 2131428389) ?: missingView(2131428389)

                // The root is cast to LinearLayout, and the binding gets it together with the
                // card, ten text views and the selection icon found above.
                CardViewHolder(
                    RecordCardBinding(
                        view as LinearLayout, averageSpeedLabel, averageSpeedValue, card,
                        distanceLabel, distanceValue, durationLabel, durationValue, maxSpeedLabel,
                        maxSpeedValue, dateText, timeText, selectionIcon
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts below only hold because getItemViewType gave this position the type its
        // holder was created for.
        when (val item = items[position]) {
            is ListItem.Header -> {
                val holder = holder as HeaderViewHolder
                holder.binding.root.text = item.title
            }

            is ListItem.Card -> {
                val holder = holder as CardViewHolder
                val record = item.record
                val binding = holder.binding
                val root = binding.root
                val ctx = root.context
                // A new formatter on each bind rereads the unit setting, so a unit change shows
                // once a row is bound again.
                val formatter = RecordFormatter(ctx)

                binding.distanceValue.text = formatter.formatDistance(record)
                // Joins the localized distance word with mi or km, whichever the unit setting
                // picks, after stripping leading non-breaking spaces from the unit.
                binding.distanceLabel.text =
                    ctx.getString(R.string.distance) + ", " + ctx.getString(
                        if (UnitUtils.isImperial(formatter.settings.getUnits())) R.string.mi
                        else R.string.km
                    ).trimLeadingSpaces()
                binding.durationValue.text = RecordFormatter.formatDuration(record)
                // Uppercasing with Locale.US gives the same result whatever the device locale is.
                binding.durationLabel.text =
                    ctx.getString(R.string.time) + ", " + ctx.getString(R.string.hrs)
                        .uppercase(Locale.US)
                binding.averageSpeedValue.text = formatter.formatAverageSpeed(record)
                binding.averageSpeedLabel.text =
                    ctx.getString(R.string.average) + ", " + formatter.getSpeedUnitLabel()
                        .trimLeadingSpaces()
                binding.maxSpeedValue.text = formatter.formatMaxSpeed(record)
                binding.maxSpeedLabel.text =
                    ctx.getString(R.string.maximum) + ", " + formatter.getSpeedUnitLabel()
                        .trimLeadingSpaces()

                // Date and time come from the same start instant, formatted in the device locale
                // and default time zone; the first pattern gives month name, day number and
                // weekday name.
                val date = Date(record.startedAtMillis)
                binding.dateText.text = SimpleDateFormat("MMMM d, EEEE", Locale.getDefault()).format(date)
                binding.timeText.text = SimpleDateFormat("h:mm a", Locale.getDefault()).format(date)

                val selected = record.id in selectedIds
                if (selectionMode) {
                    binding.selectionIcon.visibility = View.VISIBLE
                    binding.selectionIcon.setImageResource(
                        if (selected) R.drawable.everywhere_outline else R.drawable.everywhere
                    )
                } else {
                    binding.selectionIcon.visibility = View.GONE
                }
                // Selected cards get an outline while in selection mode
                binding.card.strokeWidth = if (selectionMode && selected)
                    // The dimension is read in pixels on each bind, and the explicit zero clears
                    // any stroke a recycled view still carries.
                    root.resources.getDimensionPixelSize(R.dimen.w_1) else 0

                // Listeners are set again on every bind, so a recycled row reports the record it
                // now shows rather than its previous one.
                root.setOnClickListener(RecordClickListener(this, record))
                root.setOnLongClickListener(RecordLongClickListener(this, record))
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Codes here must stay in step with onCreateViewHolder, where 0 is a header and anything else
     * a card.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ListItem.Header -> 0
            is ListItem.Card -> 1
        }
    }

    /**
     * Inner classes, so each holder keeps a reference to its adapter; they carry only their
     * binding.
     */
    inner class HeaderViewHolder(val binding: HeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class CardViewHolder(val binding: RecordCardBinding) : RecyclerView.ViewHolder(binding.root)
}
