/*
 * Unit tests of ToneCurve and CurvesAlgorithm. A new curve is the identity, adding a point changes
 * its lookup table, and a point at the end cannot be added. Curves set on the algorithm appear as
 * byte arrays in the native bridge's record for the algorithm's handle.
 */
package com.fenvaro.media.matrix.proc

import com.fenvaro.media.matrix.proc.algorithms.CurvesAlgorithm
import com.fenvaro.media.matrix.proc.base.ToneCurve
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CurvesTest {

    @Test
    fun aPointBendsTheLookupTable() {
        val curve = ToneCurve()
        assertTrue(curve.isIdentity())
        // The identity table gives 0.5 at index 128, within 0.001.
        assertEquals(0.5f, curve.buildLookupTable()[128], 0.001f)

        // addPoint(0.5, 0.25) returns 1 here, and index 128 then reads 0.75.
        assertEquals(1, curve.addPoint(0.5f, 0.25f))
        assertFalse(curve.isIdentity())
        assertEquals(0.75f, curve.buildLookupTable()[128], 0.001f)
    }

    @Test
    fun endPointsStayAndAnEmptiedCurveResets() {
        val curve = ToneCurve()
        // A point at x = 1 is refused with -1; removing index 0 afterwards still leaves the
        // identity.
        assertEquals(-1, curve.addPoint(1f, 0.5f))
        curve.removePoint(0)
        assertTrue(curve.isIdentity())
    }

    @Test
    fun curvesReachTheAlgorithmAndKeepItLive() {
        val algorithm = CurvesAlgorithm()
        val reds = IntArray(256) { 200 }
        // The same 256-entry array goes to red and green, and null to blue.
        algorithm.setCurves(reds, reds, null)

        val native = GpuImageProcNativeBridge.algorithm(algorithm.handle)!!
        assertFalse(native.released)
        // Each 200 arrives as the signed byte -56, that is 200 − 256, under "red_gradient", while
        // the null curve leaves "blue_gradient" unset.
        assertArrayEquals(ByteArray(256) { -56 }, native.params["red_gradient"] as ByteArray)
        assertNull(native.params["blue_gradient"])
    }
}
