/*
 * Runs the shared group-config reconciliation for SplicingCoverItem group rows and their
 * SplicingSticker items, stamping rewritten rows with the download type "splicing_cover".
 */
package com.fenvaro.lib.photos.stickershop.prepare;

import android.content.Context;

import androidx.work.WorkerParameters;

import model.SplicingCoverItem;
import model.SplicingSticker;

/** Writes the splicing config into SplicingGroup and SplicingSticker. */
public class SplicingCollageConfigParserWorker extends GroupConfigParserWorker<SplicingCoverItem, SplicingSticker> {
    public SplicingCollageConfigParserWorker(Context context, WorkerParameters params) {
        super(context, params, SplicingCoverItem.class, SplicingSticker.class, "splicing_cover");
    }
}
