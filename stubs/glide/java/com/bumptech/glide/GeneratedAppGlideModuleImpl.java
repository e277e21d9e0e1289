// A stand-in for the class that Glide's annotation processor (com.github.bumptech.glide:compiler)
// generates for the app's AppGlideModule; the build runs no annotation processor, so it is written
// here the way the processor writes it: Glide looks it up by this name and hands it the app's setup.
package com.bumptech.glide;

import android.content.Context;
import app.glide.TimelineGlideModule;
import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final TimelineGlideModule appGlideModule = new TimelineGlideModule();

  public GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }
}
