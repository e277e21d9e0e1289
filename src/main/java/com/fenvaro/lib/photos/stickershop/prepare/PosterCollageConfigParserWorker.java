/*
 * Runs the shared group-config reconciliation for PosterGroup rows and their PosterSticker items,
 * stamping rewritten rows with the download type "poster_cover".
 */
package com.fenvaro.lib.photos.stickershop.prepare;

import android.content.Context;

import androidx.work.WorkerParameters;

import model.PosterGroup;
import model.PosterSticker;

/** Writes the poster config into PosterGroup and PosterSticker. */
public class PosterCollageConfigParserWorker extends GroupConfigParserWorker<PosterGroup, PosterSticker> {
    public PosterCollageConfigParserWorker(Context context, WorkerParameters params) {
        super(context, params, PosterGroup.class, PosterSticker.class, "poster_cover");
    }
}
