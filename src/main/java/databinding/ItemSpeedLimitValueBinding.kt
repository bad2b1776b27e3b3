package databinding

import androidx.appcompat.widget.AppCompatTextView

/** One row of the speed-limit wheel (item_speed_limit_value.xml): the row is its text. */
class ItemSpeedLimitValueBinding(val root: AppCompatTextView, val valueText: AppCompatTextView)
