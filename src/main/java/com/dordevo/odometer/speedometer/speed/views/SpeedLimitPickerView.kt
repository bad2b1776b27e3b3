/*
 * A vertical scrolling picker of integers built on a RecyclerView with a LinearSnapHelper, where
 * the row nearest the vertical middle becomes the selection. Scroll callbacks run updateSelection,
 * which asks findCenterPosition for that row, stores it in adapter.selectedIndex and posts a
 * SelectItemAction. centerOnPosition moves a chosen position into the middle over several posted
 * frames and then applies pendingIndex. updateLayoutSize sizes the frame and list and pads the
 * list so the end rows can reach the middle. The values list belongs to the view and is read
 * directly by the adapter, whose bind also reads compact and selectedIndex.
 */
package com.dordevo.odometer.speedometer.speed.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.dordevo.odometer.speedometer.speed.R
import app.overlay.ActionRunnable
import app.overlay.SelectItemAction
import databinding.ItemSpeedLimitValueBinding
import kotlin.math.abs

class SpeedLimitPickerView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    @JvmField
    val layoutManager = LinearLayoutManager(context)
    @JvmField
    val adapter = ValueAdapter()
    @JvmField
    val values = mutableListOf<Int>()

    @JvmField
    val recyclerView: RecyclerView
    @JvmField
    var itemPadding = 0
    /**
     * Applied and cleared once centerOnPosition finishes or gives up; null means there is nothing
     * to apply.
     */
    var pendingIndex: Int? = null
    var onValueChanged: ((Int) -> Unit)? = null
    /**
     * Equal values return early to skip a re-layout; the posted rebind makes every row re-run bind
     * and pick its compact or normal style.
     */
    var compact: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            updateLayoutSize()
            recyclerView.post { adapter.notifyItemRangeChanged(0, adapter.itemCount) }
        }

    /**
     * Out-of-range indexes fall back to the first value, or 0 if the list is empty; with values
     * [30, 50] and selectedIndex 5 this gives 30.
     */
    val selectedValue: Int
        get() {
            val index = adapter.selectedIndex
            return if (index >= 0 && index < values.size) {
                values[index]
            } else {
                values.firstOrNull() ?: 0
            }
        }

    init {
        val snapHelper = LinearSnapHelper()
        // Clipping is off here and on the list so rows drawn in the list's top and bottom padding
        // stay visible.
        clipChildren = false
        clipToPadding = false
        LayoutInflater.from(context).inflate(R.layout.view_speed_limit_picker, this, true)
        recyclerView = findViewById(R.id.speed_limit_recycler)
        recyclerView.clipChildren = false
        recyclerView.clipToPadding = false
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // With no animator, the change notifications posted elsewhere rebind rows without a fade.
        recyclerView.itemAnimator = null
        snapHelper.attachToRecyclerView(recyclerView)
        // Selection tracks the middle silently while moving and is reported with notify true once
        // the list comes to rest.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateSelection(false)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSelection(true)
                }
            }
        })
    }

    // Scrolls until the item at the position sits in the middle, retrying a few times before giving up.
    fun centerOnPosition(position: Int, attempt: Int) {
        // A row not yet laid out is jumped to with scrollToPositionWithOffset for attempts 0 to 2;
        // at attempt 3 the method stops and applies the pending index.
        val child: View? = layoutManager.findViewByPosition(position)
            ?: recyclerView.findViewHolderForAdapterPosition(position)?.itemView
        if (child == null) {
            if (attempt < 3) {
                layoutManager.scrollToPositionWithOffset(position, itemPadding)
                recyclerView.post { centerOnPosition(position, attempt + 1) }
                return
            }
            applyPendingIndex()
            return
        }
        // The delta is the row's midpoint minus the list's midpoint; with height 300 and a row
        // spanning 120 to 200, it is 160 - 150 = 10, so scrollBy moves the content up 10 px.
        val center = recyclerView.height / 2f
        val delta = ((child.top + child.bottom) / 2f - center).toInt()
        // Corrections run only while attempt is below 4, so a row that never lines up exactly
        // still ends in applyPendingIndex.
        if (delta != 0 && attempt < 4) {
            recyclerView.scrollBy(0, delta)
            recyclerView.post { centerOnPosition(position, attempt + 1) }
            return
        }
        applyPendingIndex()
    }

    /**
     * The index is set directly rather than taken from the scroll position, and a full rebind is
     * posted so the highlight moves to it.
     */
    private fun applyPendingIndex() {
        val index = pendingIndex ?: return
        pendingIndex = null
        adapter.selectedIndex = index
        recyclerView.post { adapter.notifyDataSetChanged() }
    }

    private fun updateSelection(notify: Boolean) {
        // With no attached rows there is nothing to select, so the stored index stays as it is.
        val selectedPosition = findCenterPosition() ?: return
        val previous = adapter.selectedIndex
        // Settling on the row that scrolling already selected still reports it.
        if (selectedPosition == previous && !notify) return
        adapter.selectedIndex = selectedPosition
        // Posted, not run inline, so the action receives both the old and the new position and the
        // notify flag after this callback returns.
        recyclerView.post(ActionRunnable(SelectItemAction(this, previous, selectedPosition, notify)))
    }

    /**
     * Scans only attached children and returns the adapter position of the one whose midpoint is
     * nearest the list's middle; on a tie, the earlier child wins because the comparison is
     * strict.
     */
    private fun findCenterPosition(): Int? {
        val count = recyclerView.childCount
        if (count == 0) return null
        val center = recyclerView.height / 2f
        var closestPosition = 0
        var minDiff = Float.MAX_VALUE
        for (i in 0 until count) {
            val child = recyclerView.getChildAt(i)
            val diff = abs(((child.top + child.bottom) / 2f) - center)
            if (diff < minDiff) {
                closestPosition = layoutManager.getPosition(child)
                minDiff = diff
            }
        }
        return closestPosition
    }

    fun updateLayoutSize() {
        val itemHeight = resources.getDimensionPixelSize(if (compact) R.dimen.picker_item_height_compact else R.dimen.picker_item_height)
        val frameHeight = resources.getDimensionPixelSize(if (compact) R.dimen.picker_frame_height_compact else R.dimen.picker_frame_height)
        // The compact width is the measured width of "300" in the compact selected style plus
        // padding on each side; otherwise the width is MATCH_PARENT.
        val targetMinWidth = if (compact) {
            val measuredTextWidth = AppCompatTextView(context)
                .apply { setTextAppearance(R.style.TextAppearance_ValuePicker_Compact_Selected) }
                .paint
                .measureText("300")
            val horizontalPadding = resources.getDimension(R.dimen.picker_item_minimum_width_compact_padding)
            (horizontalPadding * 2f + measuredTextWidth).toInt()
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }

        if (compact) {
            minimumWidth = targetMinWidth
        } else {
            minimumWidth = 0
        }
        // Update frame width, in both modes, so leaving compact widens it again
        layoutParams = layoutParams?.apply {
            width = targetMinWidth
        }

        // Existing FrameLayout parameters are updated in place; any other kind is replaced with
        // new ones.
        recyclerView.layoutParams = recyclerView.layoutParams.let {
            if (it is LayoutParams) {
                it.width = targetMinWidth
                it.height = frameHeight
                it
            } else {
                LayoutParams(targetMinWidth, frameHeight)
            }
        }

        // For a frame of 200 px and rows of 60 px, the padding is 70 px, so a row at either end
        // can sit at 70 + 30 = 100 px, the list's middle.
        itemPadding = (frameHeight - itemHeight) / 2
        recyclerView.setPadding(0, itemPadding, 0, itemPadding)

        requestLayout()
    }

    /**
     * Reads the outer values list and compact; selectedIndex starts at 0 and is set only by the
     * picker.
     */
    inner class ValueAdapter : RecyclerView.Adapter<ValueAdapter.ValueViewHolder>() {
        var selectedIndex: Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
            val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_speed_limit_value, parent, false)
                ?: throw NullPointerException("rootView")
            // The item layout's root must be an AppCompatTextView, or this cast throws.
            val textView = rootView as AppCompatTextView
            val binding = ItemSpeedLimitValueBinding(textView, textView)
            // The row height follows compact as it stands when the holder is created.
            val layoutParams = RecyclerView.LayoutParams(
                LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(
                    if (compact) R.dimen.picker_item_height_compact
                    else R.dimen.picker_item_height
                ),
            )
            textView.layoutParams = layoutParams
            return ValueViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
            holder.bind(values[position], position == selectedIndex)
        }

        override fun getItemCount(): Int = values.size

        inner class ValueViewHolder(
            private val binding: ItemSpeedLimitValueBinding,
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Unselected rows get a dimmed style and alpha 0.12, so only the centered value reads
             * at full strength.
             */
            fun bind(value: Int, isSelected: Boolean) {
                binding.valueText.text = value.toString()
                val styleId = when {
                    isSelected && compact -> R.style.TextAppearance_ValuePicker_Compact_Selected
                    isSelected -> R.style.TextAppearance_ValuePicker_Selected
                    compact -> R.style.TextAppearance_ValuePicker_Compact_Dimmed
                    else -> R.style.TextAppearance_ValuePicker_Dimmed
                }
                binding.valueText.setTextAppearance(styleId)
                binding.valueText.alpha = if (isSelected) 1f else 0.12f
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
