package indicator;

import com.fenvaro.lib.photos.editor.indicatorbar.IndicatorSeekBar;

/**
 * Hears an IndicatorSeekBar: a drag starts, its value changes, the drag stops.
 */
public interface IndicatorValueListener {
    void onIndicatorStart(IndicatorSeekBar seekBar);

    void onIndicatorChanged(StickerEvent event);

    void onIndicatorStop(IndicatorSeekBar seekBar);
}
