/*
 * Runs the shared group-config reconciliation for FreeGroup rows and their FreeSticker items, and
 * stamps each rewritten row with the download type "free_background".
 */
package com.fenvaro.lib.photos.stickershop.prepare;

import android.content.Context;

import androidx.work.WorkerParameters;

import model.FreeGroup;
import model.FreeSticker;

/** Writes the free-collage background config into FreeGroup and FreeSticker. */
public class FreeCollageConfigParserWorker extends GroupConfigParserWorker<FreeGroup, FreeSticker> {
    public FreeCollageConfigParserWorker(Context context, WorkerParameters params) {
        super(context, params, FreeGroup.class, FreeSticker.class, "free_background");
    }
}
