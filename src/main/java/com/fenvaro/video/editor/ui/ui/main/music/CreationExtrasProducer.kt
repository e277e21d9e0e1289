/*
 * Builds a lambda that returns the given extras, or the host activity's default extras when none
 * are given.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

fun Fragment.creationExtrasProducer(
    extrasProducer: (() -> CreationExtras)?
): () -> CreationExtras = { extrasProducer?.invoke() ?: requireActivity().defaultViewModelCreationExtras }
