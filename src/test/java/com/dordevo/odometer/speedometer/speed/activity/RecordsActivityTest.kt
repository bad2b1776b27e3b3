/*
 * Robolectric tests for the trip history list: date grouping, the stats shown on a card, the empty
 * state, multi-selection, copying and deleting. Trips are written through RecordStore before the
 * activity is built, so the list loads them on creation. Times are built from local midnight and
 * the start of the locale's week, which keeps the group edges exact whatever the day the tests
 * run. Rows are flattened into header titles and trip ids so that order and grouping can be
 * compared as a single list, and view holders are looked up by adapter position after the main
 * looper runs.
 */
package com.dordevo.odometer.speedometer.speed.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.sheet.MessageSheetDialog
import app.speed.CalendarUtils
import app.speed.ListItem
import app.speed.RecordAdapter
import app.location2.SpeedTrackingState
import app.speed.RecordStore
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import app.speed.SpeedRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A fixed phone-sized screen, so the list lays out the cards that the tests look up by position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RecordsActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val today = CalendarUtils.startOfDay(Calendar.getInstance())
    /**
     * Steps back one day at a time until it reaches the locale's first day of the week; on that
     * day itself it does not move.
     */
    private val weekStart = (today.clone() as Calendar).apply {
        while (get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) add(Calendar.DAY_OF_MONTH, -1)
    }


    /** Midnight [days] days before [from] (today by default), plus [millis]. */
    private fun daysAgo(days: Int, millis: Long = 0, from: Calendar = today): Long =
        (from.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -days) }.timeInMillis + millis

    /**
     * Each trip is 5000 m in 3725 s with a top speed of 10 m/s, so its card shows 5 km, 1:02, an
     * average of 4.83 (5 / (3725 / 3600) ≈ 4.832) and 36 km/h.
     */
    private fun trip(id: String, startedAt: Long) = SpeedRecord(id, startedAt, 5000f, 3725, 10f)

    /**
     * Records are saved before the activity is built, because the list is loaded when the activity
     * is created.
     */
    private fun open(vararg trips: SpeedRecord): RecordsActivity {
        RecordStore(context).saveRecords(trips.toList())
        return Robolectric.buildActivity(RecordsActivity::class.java, Intent(context, RecordsActivity::class.java))
            .setup().get()
    }

    private fun RecordsActivity.rows() = recordsAdapter.items.map {
        if (it is ListItem.Header) it.title else (it as ListItem.Card).record.id
    }

    /**
     * Idling first lets the RecyclerView bind, or there would be no holder at that position.
     */
    private fun RecordsActivity.card(position: Int): RecordAdapter.CardViewHolder {
        ShadowLooper.idleMainLooper()
        return binding.recyclerView.findViewHolderForAdapterPosition(position) as RecordAdapter.CardViewHolder
    }

    private fun month(time: Long) = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(Date(time))

    @Test
    fun storedTripsAppearGroupedNewestFirst() {
        // A "This week" group can only exist from the third day of the week on.
        val thisWeek = weekStart.timeInMillis < daysAgo(1)
        // One hour into the first day of the previous week.
        val lastWeek = daysAgo(7, 3_600_000, weekStart)
        val old = daysAgo(60)
        RecordStore(context).saveRecords(listOfNotNull(
            trip("old", old), trip("lastWeek", lastWeek), trip("yesterday", daysAgo(1, 60_000)),
            trip("today", daysAgo(0, 60_000)), if (thisWeek) trip("thisWeek", weekStart.timeInMillis + 60_000) else null
        ))
        // The trip that just ended is stored by the tracking engine itself.
        SpeedTrackingState.sampleCount = 1
        SpeedTrackingState.distance = 20f
        // With one sample and 20 m covered, finishing the trip stores a record; as the newest trip
        // it is the first one loaded.
        SpeedEvents(context).finishTrip()
        val ended = RecordStore(context).loadRecords().first().id
        val activity = open(*RecordStore(context).loadRecords().toTypedArray())

        // Every group starts with its header, and trips are newest first within the group, so the
        // ended trip comes before "today".
        val expected = listOf("Today", ended, "today", "Yesterday", "yesterday") +
            (if (thisWeek) listOf("This week", "thisWeek") else emptyList()) +
            listOf("Last week", "lastWeek", month(old), "old")
        assertEquals(expected, activity.rows())
        // Position 2 is the "today" trip, after the Today header and the ended trip.
        val card = activity.card(2).binding
        assertEquals(listOf("5", "Distance, km", "1:02", "4.83", "36"),
            listOf(card.distanceValue, card.distanceLabel, card.durationValue, card.averageSpeedValue, card.maxSpeedValue)
                .map { it.text.toString() })
        assertEquals(View.GONE, activity.binding.emptyView.visibility)
    }

    @Test
    fun noTripsShowTheEmptyView() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.binding.emptyView.visibility)
        assertEquals(View.GONE, activity.binding.recyclerView.visibility)
    }

    @Test
    fun groupEdgesFallOnMidnightAndTheStartOfLastWeek() {
        val lastWeekStart = daysAgo(7, from = weekStart)
        val activity = open(
            trip("tomorrow", daysAgo(-1, 1)), trip("midnight", daysAgo(0)), trip("beforeMidnight", daysAgo(0, -1)),
            trip("lastWeekStart", lastWeekStart), trip("beforeLastWeek", lastWeekStart - 1)
        )
        val rows = activity.rows()
        assertEquals(listOf("Today", "tomorrow", "midnight", "Yesterday", "beforeMidnight"), rows.take(5))
        // The first instant of last week is in Last week; 1 ms earlier it falls into a month
        // group.
        assertEquals(listOf("Last week", "lastWeekStart", month(lastWeekStart - 1), "beforeLastWeek"), rows.takeLast(4))
    }

    @Test
    fun selectionByLongPressTapHeaderAndBack() {
        // Newest first puts a, b and c at positions 1, 2 and 3.
        val activity = open(trip("a", daysAgo(0, 3)), trip("b", daysAgo(0, 2)), trip("c", daysAgo(0, 1)))
        val header = activity.binding.includedHeader
        val count = activity.binding.selectionActionBar.selectionCountText

        // Outside selection mode a tap does not start selecting; only a long press does.
        activity.card(1).itemView.performClick()
        assertFalse(activity.selectionMode)
        activity.card(1).itemView.performLongClick()
        assertEquals(setOf("a"), activity.selectedIds)
        activity.card(2).itemView.performClick()
        assertEquals("2 selected", count.text.toString())
        // Tapping a selected card deselects it.
        activity.card(1).itemView.performClick()
        assertEquals(setOf("b"), activity.selectedIds)

        // The more button selects every trip, and a second press clears the selection while
        // staying in selection mode.
        header.headerMoreButton.performClick()
        assertEquals(setOf("a", "b", "c"), activity.selectedIds)
        header.headerMoreButton.performClick()
        assertEquals("0 selected", count.text.toString())

        // Back first leaves selection mode and does not close the screen.
        header.headerBackButton.performClick()
        assertFalse(activity.selectionMode)
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.binding.selectionActionBar.root.visibility)
        header.headerMoreButton.performClick()
        assertTrue(activity.selectionMode)
    }

    @Test
    fun copyPutsTheSelectedTripsOnTheClipboard() {
        val first = daysAgo(0, 3_600_000)
        // Rows are Today, b, a, Yesterday, c, so positions 2 and 4 select a and c.
        val activity = open(trip("a", first), trip("b", daysAgo(0, 7_200_000)), trip("c", daysAgo(1)))
        activity.card(2).itemView.performLongClick()
        activity.card(4).itemView.performClick()
        activity.binding.selectionActionBar.buttonCopy.performClick()

        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // Copied trips run newest first, with a blank line between each.
        val text = listOf(first, daysAgo(1)).joinToString("\n\n") {
            "Speedometer trip\n" + SimpleDateFormat("MMMM d, EEEE", Locale.getDefault()).format(Date(it)) +
                "\nDistance: 5 km\nDuration: 1:02 h\nAverage: 4.83 km/h\nMax: 36 km/h"
        }
        assertEquals(text, clip.getItemAt(0).text.toString())
        assertFalse(activity.selectionMode)
    }

    @Test
    fun confirmDeletesOnlyTheSelectedTrips() {
        // Positions 1 and 3 are a and c, leaving only b.
        val activity = open(trip("a", daysAgo(0, 3)), trip("b", daysAgo(0, 2)), trip("c", daysAgo(0, 1)))
        activity.card(1).itemView.performLongClick()
        activity.card(3).itemView.performClick()
        activity.binding.selectionActionBar.buttonDelete.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("records_delete_confirm") as MessageSheetDialog
        assertEquals("Delete 2 trips?", dialog.binding!!.titleText.text.toString())

        dialog.binding!!.confirmButton.performClick()
        // The store and the list both drop the deleted trips, and selection mode ends.
        assertEquals(listOf("b"), RecordStore(context).loadRecords().map { it.id })
        assertEquals(listOf("Today", "b"), activity.rows())
        assertFalse(activity.selectionMode)
    }
}
