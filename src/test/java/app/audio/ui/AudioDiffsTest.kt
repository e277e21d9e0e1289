package app.audio.ui

import com.fenvaro.template.editor.data.AudioData
import org.junit.Assert.assertFalse
import org.junit.Test

class AudioDiffsTest {

    /** Two bars of the waveform with the same selection state are still two items. */
    @Test
    fun distinctBarsAreDistinctItems() {
        assertFalse(AudioDiffs.diffCallback.areItemsTheSame(AudioData(0.5f), AudioData(0.2f)))
    }
}
