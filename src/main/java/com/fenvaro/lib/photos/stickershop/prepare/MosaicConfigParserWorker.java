/*
 * Runs the shared group-config reconciliation for MosaicGroup rows and their Mosaic items,
 * stamping rewritten rows with the download type "mosaic".
 */
package com.fenvaro.lib.photos.stickershop.prepare;

import android.content.Context;

import androidx.work.WorkerParameters;

import model.MosaicGroup;
import model.Mosaic;

/** Writes the mosaic config into MosaicGroup and Mosaic. */
public class MosaicConfigParserWorker extends GroupConfigParserWorker<MosaicGroup, Mosaic> {
    public MosaicConfigParserWorker(Context context, WorkerParameters params) {
        super(context, params, MosaicGroup.class, Mosaic.class, "mosaic");
    }
}
