/*
 * Runs the shared group-config reconciliation for CutoutBackgroundGroup rows and their
 * CutoutBackground items, and stamps each rewritten row with the download type
 * "cutout_background".
 */
package com.fenvaro.lib.photos.stickershop.prepare;

import android.content.Context;

import androidx.work.WorkerParameters;

import model.CutoutBackgroundGroup;
import model.CutoutBackground;

/** Writes the cutout background config into CutoutBackgroundGroup and CutoutBackground. */
public class CutoutBackgroundConfigParserWorker extends GroupConfigParserWorker<CutoutBackgroundGroup, CutoutBackground> {
    public CutoutBackgroundConfigParserWorker(Context context, WorkerParameters params) {
        super(context, params, CutoutBackgroundGroup.class, CutoutBackground.class, "cutout_background");
    }
}
