package com.bumptech.glide;

import android.content.Context;
import com.alsabex.selfcare.core.di.CLGlideAppModule;
import com.alsabex.selfcare.core.di.GlideRequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import java.util.Collections;
import java.util.Set;

/**
 * The class that Glide's annotation processor makes from the app's {@code @GlideModule}
 * (CLGlideAppModule): Glide loads it by this name, applies the app module's options and
 * components, and builds every request manager as a {@link GlideRequestManager}.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final CLGlideAppModule appGlideModule = new CLGlideAppModule();

  public GeneratedAppGlideModuleImpl(Context context) {}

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

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return GlideRequestManager::new;
  }
}
