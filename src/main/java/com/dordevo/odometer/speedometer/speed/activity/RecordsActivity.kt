/*
 * Lists saved speed records under date headers and lets the user select several of them to delete
 * or copy. onResume reloads the records and rebuilds the adapter items every time the screen
 * returns. Selection state lives in selectionMode and selectedIds. setSelectionMode and
 * toggleSelection change that state and hand the adapter a copy. updateSelectionUi then refreshes
 * the count, the action buttons and the select-all icon. While selection mode is on, back press
 * leaves it instead of closing the screen.
 */
package com.dordevo.odometer.speedometer.speed.activity

import ads.AdManager
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordevo.odometer.speedometer.speed.R
import app.actions.ActionHandler
import app.handlers.RecordsBackClickListener
import app.handlers.RecordsBindingProvider
import app.handlers.RecordsClickListener
import app.handlers.RecordsCopyOrDismissListener
import app.handlers.RecordsDeleteClickListener
import app.ui.binding.AdListBinding
import app.speed.CalendarUtils
import app.speed.ListItem
import app.speed.RecordAdapter
import app.speed.RecordStore
import app.speed.SpeedRecord
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.theme.ThemeHelper

class RecordsActivity : AppCompatActivity() {

    val binding by lazy { AdListBinding.inflate(layoutInflater) }
    val recordsRepository by lazy(RecordsBindingProvider(this))
    /**
     * Card taps are routed to toggleSelection, which ignores them outside selection mode.
     */
    val recordsAdapter by lazy { RecordAdapter(::toggleSelection, ActionHandler(this, 1)) }
    @JvmField
    var records: List<SpeedRecord> = emptyList()
    @JvmField
    var selectionMode = false
    @JvmField
    val selectedIds = LinkedHashSet<String>()

    // Back press leaves selection mode while it is active
    val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            setSelectionMode(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this)

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        AdManager.initialize(this)

        binding.includedHeader.headerBackButton.setOnClickListener(RecordsBackClickListener(this))
        binding.includedHeader.headerMoreButton.setOnClickListener(RecordsClickListener(this, 0))

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = recordsAdapter

        binding.selectionActionBar.buttonDelete.setOnClickListener(RecordsDeleteClickListener(this))
        binding.selectionActionBar.buttonCopy.setOnClickListener(RecordsCopyOrDismissListener(this, 0))

        // Manage the back press callback
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onResume() {
        super.onResume()
        // Records are reloaded and regrouped on every resume, not only on creation.
        loadRecords()
    }

    fun updateSelectAllButton() {
        val allSelected = areAllRecordsSelected()
        // Both the icon and its content description switch on whether every record is selected.
        binding.includedHeader.headerMoreButton.setImageResource(if (allSelected) 2131231035 else 2131231090)
        binding.includedHeader.headerMoreButton.contentDescription =
            getString(if (allSelected) 2132017295 else 2132017917)
    }

    fun areAllRecordsSelected(): Boolean {
        // The isNotEmpty check is needed because all() is true for an empty list; with no records
        // this returns false.
        return records.isNotEmpty() && records.all { selectedIds.contains(it.id) }
    }

    fun loadRecords() {
        records = recordsRepository.loadRecords()

        // Groups records under day, week and month headers
        val items: List<ListItem> = if (records.isEmpty()) {
            emptyList()
        } else {
            // All boundaries are compared at start of day. yesterday is one day back, and
            // thisWeekStart walks back day by day to the locale's first day of week. lastWeekStart
            // is seven days before thisWeekStart. For example, on a Wednesday with Monday as first
            // day, thisWeekStart is two days back.
            val today = CalendarUtils.startOfDay(Calendar.getInstance())
            val yesterday = today.clone() as Calendar
            yesterday.add(Calendar.DAY_OF_MONTH, -1)
            val thisWeekStart = today.clone() as Calendar
            while (thisWeekStart.get(Calendar.DAY_OF_WEEK) != thisWeekStart.firstDayOfWeek) {
                thisWeekStart.add(Calendar.DAY_OF_MONTH, -1)
            }
            val lastWeekStart = thisWeekStart.clone() as Calendar
            lastWeekStart.add(Calendar.DAY_OF_MONTH, -7)

            val grouped = ArrayList<ListItem>()
            var lastLabel: String? = null
            for (record in records) {
                val timestamp = record.startedAtMillis
                val recordCalendar = Calendar.getInstance()
                recordCalendar.timeInMillis = timestamp
                val recordDay = CalendarUtils.startOfDay(recordCalendar)
                // Branches are tried in order, so each record gets the latest boundary it falls on
                // or after, and records from today or later get the first label. On a Monday, a
                // Sunday record takes the yesterday branch even though it lies before
                // thisWeekStart. Older records get a month-and-year label.
                val label = when {
                    !recordDay.before(today) -> getString(2132017873)
                    !recordDay.before(yesterday) -> getString(2132017874)
                    !recordDay.before(thisWeekStart) -> getString(2132017872)
                    !recordDay.before(lastWeekStart) -> getString(2132017871)
                    else -> SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(Date(timestamp))
                }
                // A header is added only when the label differs from the previous record's. Each
                // run of consecutive records with one label therefore shares one header, and a
                // label that returns after a different one gets a second header.
                if (label != lastLabel) {
                    grouped.add(ListItem.Header(label))
                    lastLabel = label
                }
                grouped.add(ListItem.Card(record))
            }
            grouped
        }
        // The adapter's list is replaced in place and fully redrawn.
        recordsAdapter.items.clear()
        recordsAdapter.items.addAll(items)
        recordsAdapter.notifyDataSetChanged()

        val hasRecords = records.isNotEmpty()
        binding.recyclerView.isVisible = hasRecords
        binding.emptyView.isVisible = !hasRecords
        binding.includedHeader.headerMoreButton.isVisible = hasRecords

        // When no records remain, selection mode is left, which resets the action bar and back
        // handling.
        if (!hasRecords && selectionMode) setSelectionMode(false)
    }

    fun toggleSelection(record: SpeedRecord) {
        if (!selectionMode) return
        // add returns false for an id already present, which is then removed, so each tap flips
        // the record's state.
        if (!selectedIds.add(record.id)) selectedIds.remove(record.id)
        // A fresh copy is handed over, so later changes to selectedIds do not reach the adapter
        // until it is assigned again.
        recordsAdapter.selectedIds = selectedIds.toSet()
        recordsAdapter.notifyDataSetChanged()
        updateSelectionUi()
    }

    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        // Leaving selection mode drops every selection; entering it keeps whatever selectedIds
        // holds.
        if (!enabled) selectedIds.clear()

        recordsAdapter.selectionMode = enabled
        recordsAdapter.selectedIds = selectedIds.toSet()
        recordsAdapter.notifyDataSetChanged()

        binding.selectionActionBar.root.isVisible = enabled

        val themeColor = ThemeHelper.resolveThemeAttribute(this, R.attr.AppSecondaryTextColor)
        val tint = ColorStateList.valueOf(themeColor)

        // The back button icon changes with the mode and always keeps the secondary text tint.
        binding.includedHeader.headerBackButton.setImageResource(if (selectionMode) 2131231058 else 2131231057)
        binding.includedHeader.headerBackButton.imageTintList = tint

        if (selectionMode) {
            // In selection mode, the more button loses its tint and shows the select-all state.
            // Outside it, the button gets a fixed icon, tint and description back.
            binding.includedHeader.headerMoreButton.imageTintList = null
            updateSelectAllButton()
        } else {
            binding.includedHeader.headerMoreButton.apply {
                setImageResource(2131231037)
                imageTintList = tint
                contentDescription = getString(2132017870)
            }
        }

        // Enable/disable the back press callback
        backCallback.isEnabled = enabled

        updateSelectionUi()
    }

    fun updateSelectionUi() {
        val selectionCount = selectedIds.size

        // The count text is refreshed on every call, including 0 right after entering selection
        // mode.
        binding.selectionActionBar.selectionCountText.text = getString(R.string.n_record_selected_s, selectionCount)

        val hasSelection = selectedIds.isNotEmpty()
        // Delete and copy are disabled and half transparent while nothing is selected.
        binding.selectionActionBar.buttonDelete.apply {
            isEnabled = hasSelection
            alpha = if (hasSelection) 1.0f else 0.5f
        }
        binding.selectionActionBar.buttonCopy.apply {
            isEnabled = hasSelection
            alpha = if (hasSelection) 1.0f else 0.5f
        }
        if (selectionMode) {
            updateSelectAllButton()
        }
    }
}
