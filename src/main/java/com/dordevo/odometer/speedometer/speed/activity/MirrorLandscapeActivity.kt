/*
 * Runs the mirrored dashboard unchanged under its own activity class.
 */
package com.dordevo.odometer.speedometer.speed.activity

class MirrorLandscapeActivity : MirrorActivity()
