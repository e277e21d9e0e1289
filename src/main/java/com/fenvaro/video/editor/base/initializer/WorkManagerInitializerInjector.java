/*
 * Assigns a HiltWorkerFactory to a CHiltWorkManagerInitializer's workerFactory field through a
 * static method that needs no instance of this class.
 */
package com.fenvaro.video.editor.base.initializer;

public abstract class WorkManagerInitializerInjector {
    public static void injectWorkerFactory(CHiltWorkManagerInitializer initializer, androidx.hilt.work.HiltWorkerFactory workerFactory) {
        initializer.workerFactory = workerFactory;
    }
}
