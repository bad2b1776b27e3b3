/*
 * Lets the user choose a start and a destination for a route by typing, tapping a suggestion,
 * picking a point on a map or using the current location. Text edits go to onQueryChanged, which
 * drops any point the field held. For queries of three or more characters, it runs a search
 * coroutine that fills the suggestion adapter. A chosen place goes through setPlace into whichever
 * field editingDestination names, written with setFieldText so the text watchers ignore it.
 * startPoint and destinationPoint drive the search button, the field colours and the focus layout,
 * and they survive recreation through the saved instance state.
 */
package com.dordevo.odometer.speedometer.speed.activity

import ads.AdManager
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordevo.odometer.speedometer.speed.R
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import app.handlers.RouteBackClickListener
import app.handlers.RouteCollapseClickListener
import app.handlers.RouteCurrentLocationCallback
import app.handlers.RouteExpandClickListener
import app.handlers.RouteFocusClearListener
import app.handlers.RouteFocusSetListener
import app.handlers.RouteLocationFallbackCallback
import app.handlers.RouteMapPickerOpener
import app.handlers.RouteNavigateClickListener
import app.handlers.RouteScrollListener
import app.handlers.RouteStartClickListener
import app.handlers.RouteTask
import app.handlers.predictionClickedCoroutine
import app.handlers.queryChangedCoroutine
import app.ui.binding.RouteActivityBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.permissions.LocationPermissions
import app.permissions.PermissionChecker
import app.places.PredictionAdapter
import app.places.RouteLocation
import app.places.RoutePlacesRepository
import app.tasks.SuccessListenerAdapter
import app.theme.ThemeHelper

class RouteActivity : AppCompatActivity() {

    val binding by lazy { RouteActivityBinding.inflate(layoutInflater) }
    val searchService by lazy { RoutePlacesRepository(this) }
    val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(this) }
    /**
     * Suggestion taps run predictionClickedCoroutine in lifecycleScope, which is cancelled when
     * the activity is destroyed.
     */
    val suggestionsAdapter by lazy { PredictionAdapter { lifecycleScope.launch { predictionClickedCoroutine(it) } } }
    @JvmField
    var startPoint: RouteLocation? = null
    @JvmField
    var destinationPoint: RouteLocation? = null
    /**
     * Chooses which field setPlace fills; true targets the destination.
     */
    @JvmField
    var editingDestination = true
    @JvmField
    var locating = false
    var usingCurrentLocation = false
    /**
     * The current search job. It is cancelled before each new query and by clearSuggestions.
     */
    var searchJob: Job? = null
    /**
     * Token source for the pending one-shot location request. It is replaced on each request and
     * cancelled in onDestroy.
     */
    var locationCancellation: CancellationTokenSource? = null
    var locationRequestPending = false
    /**
     * Set while setFieldText writes a field, so both text watchers skip programmatic changes.
     */
    var suppressTextWatcher = false
    /**
     * Last visibility given to the suggestions card, which lets setSuggestionsVisible skip
     * repeated calls.
     */
    private var suggestionsVisible = false

    /**
     * Registered as a field because result launchers must be registered before the activity is
     * started. Whatever the result, a current location is requested. It fills the start only if no
     * start was set meanwhile, and a null place is ignored.
     */
    val locationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        requestCurrentLocationFallback { place ->
            if (place == null) return@requestCurrentLocationFallback
            if (startPoint == null) {
                RouteCurrentLocationCallback(this)(place)
            }
        }
    }

    /**
     * The point picked on the map fills the field being edited, as a picked suggestion does.
     */
    @JvmField
    val mapPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        @Suppress("DEPRECATION")
        val place = result.data?.getParcelableExtra<RouteLocation>("extra_route_point")
            ?: return@registerForActivityResult
        // setPlace writes through setFieldText, so the watcher does not treat the new text as
        // typing and discard the point.
        setPlace(place)
        updateSearchButton()
        focusNextEmptyField()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this)

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        AdManager.initialize(this)

        binding.header.headerTitle.setText(R.string.route_header_title)
        binding.header.headerMoreButton.visibility = View.GONE

        binding.header.headerBackButton.setOnClickListener(RouteBackClickListener(this))

        binding.suggestionsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.suggestionsRecyclerView.adapter = suggestionsAdapter

        setSuggestionsVisible(false)
        binding.scrollView.setOnScrollChangeListener(RouteScrollListener(this))

        // Restored points are written back to their fields before the text watchers are added, so
        // restoring neither starts a search nor clears them.
        if (savedInstanceState != null) {
            startPoint = savedInstanceState.getParcelable(STATE_START_POINT)
            destinationPoint = savedInstanceState.getParcelable(STATE_DESTINATION_POINT)
        }

        // The address is shown when present, otherwise the name.
        startPoint?.let { setFieldText(binding.startInput, it.address ?: it.name) }
        destinationPoint?.let { setFieldText(binding.destinationInput, it.address ?: it.name) }

        binding.startInput.setOnFocusChangeListener(RouteFocusClearListener(this))
        binding.destinationInput.setOnFocusChangeListener(RouteFocusSetListener(this))

        binding.startInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (suppressTextWatcher) {
                    return
                }
                onQueryChanged(isDestination = false, query = s?.toString().orEmpty())
            }
        })
        binding.destinationInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (suppressTextWatcher) {
                    return
                }
                onQueryChanged(true, s?.toString().orEmpty())
            }
        })

        binding.startClearButton.setOnClickListener(RouteCollapseClickListener(this))
        binding.destinationClearButton.setOnClickListener(RouteExpandClickListener(this))
        binding.mapPinButton.setOnClickListener(RouteMapPickerOpener(this))
        binding.focusHintText.setOnClickListener(RouteStartClickListener(this))
        binding.searchButton.setOnClickListener(RouteNavigateClickListener(this))

        // The initial clear buttons, focus layout and search button follow whatever points were
        // restored.
        updateClearButtons()
        updateFocusLayout()
        updateSearchButton()

        // Focus goes to the root view rather than to either input field.
        binding.root.requestFocus()
        // RouteTask runs after onCreate returns, from the main thread's queue.
        binding.root.post(RouteTask(this, 0))
    }

    override fun onDestroy() {
        // Cancels a pending location request before the activity goes away.
        locationCancellation?.cancel()
        super.onDestroy()
    }

    fun onQueryChanged(isDestination: Boolean, query: String) {
        val currentPoint = if (isDestination) destinationPoint else startPoint
        // Editing a resolved point discards it together with its text
        if (currentPoint != null && currentPoint.hasLocation) {
            if (isDestination) destinationPoint = null else startPoint = null
            setFieldText(if (isDestination) binding.destinationInput else binding.startInput, "")
            clearSuggestions()
            updateSearchButton()
            updateFocusLayout()
            return
        }
        // A typed, unresolved point is dropped too, so the search button disables until a place is
        // chosen.
        if (!isDestination) startPoint = null else destinationPoint = null
        updateClearButtons()
        updateFieldColors()
        updateFocusLayout()
        // The previous search is cancelled before any new one can start.
        searchJob?.cancel()
        val trimmedQuery = query.trim()
        // The trimmed length decides. "  ab " trims to two characters and only clears the
        // suggestions, while "abc" starts a search.
        if (trimmedQuery.length < 3) {
            binding.searchProgress.isVisible = false
            suggestionsAdapter.predictions = emptyList()
            suggestionsAdapter.notifyDataSetChanged()
            binding.suggestionsRecyclerView.isVisible = false
            updateSearchButton()
        } else {
            binding.searchProgress.isVisible = true
            binding.suggestionsRecyclerView.isVisible = false
            // Results are read from the adapter after queryChangedCoroutine returns: no
            // predictions clears the list, and any predictions show the card.
            searchJob = lifecycleScope.launch {
                try {
                    queryChangedCoroutine(trimmedQuery)
                    if (suggestionsAdapter.predictions.isEmpty()) {
                        clearSuggestions()
                    } else {
                        setSuggestionsVisible(true)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    clearSuggestions()
                }
            }
        }
        updateSearchButton()
    }

    fun setPlace(place: RouteLocation) {
        // Fills only the field editingDestination names; the other point stays as it was.
        if (editingDestination) {
            destinationPoint = place
            setFieldText(binding.destinationInput, place.address ?: place.name)
        } else {
            startPoint = place
            setFieldText(binding.startInput, place.address ?: place.name)
        }
    }

    /**
     * Focuses the first field still lacking a point, start before destination, or the root once
     * both are set.
     */
    fun focusNextEmptyField() {
        when {
            startPoint == null -> binding.startInput.requestFocus()
            destinationPoint == null -> binding.destinationInput.requestFocus()
            else -> binding.root.requestFocus()
        }
    }

    /**
     * Unlike an edit, clearing moves focus into the emptied field.
     */
    fun clearField(isDestination: Boolean) {
        if (isDestination) {
            destinationPoint = null
            setFieldText(binding.destinationInput, "")
            binding.destinationInput.requestFocus()
        } else {
            startPoint = null
            setFieldText(binding.startInput, "")
            binding.startInput.requestFocus()
        }
        clearSuggestions()
        updateSearchButton()
        updateFocusLayout()
    }

    /**
     * The permission lint is suppressed because every location permission is checked just below.
     */
    @SuppressLint("MissingPermission")
    fun requestCurrentLocationFallback(callback: (RouteLocation?) -> Unit) {
        val hasLocationPermission =
            LocationPermissions.permissions.all { PermissionChecker.hasPermission(this, it) }
        // Without all location permissions, the callback gets null at once and no request is made.
        if (!hasLocationPermission) {
            callback(null)
            return
        }
        // An earlier pending request is cancelled, so only the latest one stays active.
        locationCancellation?.cancel()
        val cancellationTokenSource = CancellationTokenSource()
        locationCancellation = cancellationTokenSource
        val locationTask = fusedLocationClient.getCurrentLocation(
            /* priority = */ Priority.PRIORITY_HIGH_ACCURACY,
            /* cancellationToken = */ cancellationTokenSource.token
        )
        // Success passes through SuccessListenerAdapter to RouteLocationFallbackCallback; any
        // failure reports null.
        locationTask
            .addOnSuccessListener(SuccessListenerAdapter(RouteLocationFallbackCallback(callback = callback, activity = this)))
            .addOnFailureListener { callback(null) }
    }

    fun updateSearchButton() {
        // Only non-null points are required here, not resolved ones. A disabled button is dimmed
        // to 20% opacity.
        val isEnabled = startPoint != null && destinationPoint != null
        binding.searchButton.isEnabled = isEnabled
        binding.searchButton.alpha = if (isEnabled) 1f else 0.2f
    }

    fun updateClearButtons() {
        binding.startClearButton.isVisible = !binding.startInput.text.isNullOrEmpty()
        binding.destinationClearButton.isVisible = !binding.destinationInput.text.isNullOrEmpty()
        // bringToFront moves a visible button to the top of its parent's drawing order, above
        // overlapping siblings.
        if (binding.startClearButton.isVisible) {
            binding.startClearButton.bringToFront()
        }
        if (binding.destinationClearButton.isVisible) {
            binding.destinationClearButton.bringToFront()
        }
    }

    fun setFieldText(inputView: AppCompatEditText, text: String) {
        // The flag is cleared before the clear-button and colour updates. The cursor ends up after
        // the last character.
        suppressTextWatcher = true
        inputView.setText(text)
        inputView.setSelection(text.length)
        suppressTextWatcher = false
        updateClearButtons()
        updateFieldColors()
    }

    fun updateFieldColors() {
        val activeColor = ThemeHelper.resolveThemeAttribute(this, R.attr.AppColorPrimary)
        val inactiveColor = ThemeHelper.resolveThemeAttribute(this, R.attr.AppSecondaryTextColor)
        // A field uses the primary colour only when its point has a location; a null or unresolved
        // point gets the secondary text colour.
        binding.startInput.setTextColor(if (startPoint?.hasLocation == true) activeColor else inactiveColor)
        binding.destinationInput.setTextColor(if (destinationPoint?.hasLocation == true) activeColor else inactiveColor)
    }

    fun updateFocusLayout() {
        val hasAnyFocus = binding.startInput.hasFocus() || binding.destinationInput.hasFocus()
        // While either field has focus, the action row and map pin show, and the destination card
        // and search button are hidden.
        binding.middleActionContainer.isVisible = hasAnyFocus
        val hasResolvedBoth =
            startPoint?.hasLocation == true && destinationPoint?.hasLocation == true
        // The hint stays hidden once both points are resolved.
        val showHint = hasAnyFocus && !hasResolvedBoth
        binding.focusHintText.isVisible = showHint
        binding.mapPinButton.isVisible = hasAnyFocus
        val layoutParams = binding.mapPinButton.layoutParams as? LinearLayout.LayoutParams
        if (layoutParams != null) {
            // 8 dp converted to pixels, e.g. 22 at density 2.75. The layout params are reassigned
            // only when the margin changes, which avoids a needless relayout.
            val marginStart = if (showHint) (8 * resources.displayMetrics.density).toInt() else 0
            if (layoutParams.marginStart != marginStart) {
                layoutParams.marginStart = marginStart
                binding.mapPinButton.layoutParams = layoutParams
            }
        }
        val buttonsVisibility: Int = if (hasAnyFocus) View.GONE else View.VISIBLE
        binding.destinationCard.visibility = buttonsVisibility
        binding.searchButton.visibility = buttonsVisibility
        // With no field focused, the progress and suggestions are hidden and the scroll view
        // returns to the top.
        if (!hasAnyFocus) {
            binding.searchProgress.isVisible = false
            binding.suggestionsRecyclerView.isVisible = false
            binding.scrollView.scrollTo(0, 0)
            setSuggestionsVisible(false)
        }
        updateFieldColors()
        // The divider drawable depends on whether the start field has focus.
        binding.inputDividerLine.setBackgroundResource(
            if (binding.startInput.hasFocus()) R.drawable.divider_vertical_tinted_center else R.drawable.divider_vertical_tinted
        )
    }

    fun clearSuggestions() {
        // Cancels the running search before emptying the list.
        searchJob?.cancel()
        binding.searchProgress.isVisible = false
        suggestionsAdapter.predictions = emptyList()
        suggestionsAdapter.notifyDataSetChanged()
        binding.suggestionsRecyclerView.isVisible = false
    }

    fun setSuggestionsVisible(visible: Boolean) {
        if (suggestionsVisible == visible) return
        suggestionsVisible = visible
        binding.suggestionsCard.isVisible = visible
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both points are saved under the companion keys and read back in onCreate; a null point
        // is saved as null.
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_START_POINT, startPoint)
        outState.putParcelable(STATE_DESTINATION_POINT, destinationPoint)
    }

    companion object {

        private const val STATE_START_POINT = "state_start_point"
        private const val STATE_DESTINATION_POINT = "state_destination_point"
    }
}
