/*
 * Runs the shared group-config reconciliation for CutoutStencilGroup rows and their CutoutStencil
 * items, and stamps each rewritten row with the download type "cutout_stencil".
 */
package com.fenvaro.lib.photos.stickershop.prepare;

import android.content.Context;

import androidx.work.WorkerParameters;

import model.CutoutStencilGroup;
import model.CutoutStencil;

/** Writes the cutout stencil config into CutoutStencilGroup and CutoutStencil. */
public class CutoutStencilConfigParserWorker extends GroupConfigParserWorker<CutoutStencilGroup, CutoutStencil> {
    public CutoutStencilConfigParserWorker(Context context, WorkerParameters params) {
        super(context, params, CutoutStencilGroup.class, CutoutStencil.class, "cutout_stencil");
    }
}
