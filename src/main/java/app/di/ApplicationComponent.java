/*
 * Declares the singleton-scope Hilt component. Beyond SingletonComponent, it exposes entry points
 * for building activity-retained components, for the fragment context flag and for two feature
 * entry points, so they can be fetched from the application.
 */
package app.di;

import com.fenvaro.video.editor.base.initializer.VideoEditorEntryPoint;
import com.fenvaro.video.editor.base.initializer.WorkManagerEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import videoeditor.effect.videomaker.VideoEditorApplication;

/** The application-scope component (Hilt's SingletonComponent) that AppComponent builds. */
public abstract class ApplicationComponent implements SingletonComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint, VideoEditorEntryPoint, WorkManagerEntryPoint {
  /**
   * Fills the application's injected fields from singleton-scope bindings; the generated component
   * supplies the body.
   */
  public abstract void injectApplication(VideoEditorApplication application);
}
