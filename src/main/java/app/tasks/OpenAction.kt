/*
 * The untyped target is cast only when run: kind 1 with a target that is not a ParkingMapFragment
 * throws, and other kinds do nothing.
 */
package app.tasks

import app.home.ParkingMapFragment

/**
 * kind picks the action: 1 opens the parking tab's spot sheet, once the host has made location available
 * (what the explainer button does when permission and location are already on).
 */
class OpenAction(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> (target as ParkingMapFragment).showParkingSpotSheet()
        }
    }
}
