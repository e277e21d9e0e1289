/*
 * Builds the app's object graph in the layout Hilt expects: an application-wide component, an
 * activity-retained component, and activity, fragment and ViewModel components below them, each
 * holding references to the components it draws from. Stored bindings are served by
 * SwitchingProvider objects whose integer id selects a construction branch; most are wrapped in
 * DoubleCheck or SingleCheck, so their component creates the object once and then reuses it. The
 * application component supplies the database, DAOs, network service, callbacks and WorkManager.
 * The retained component builds the editor on top of those, and the ViewModel and fragment
 * components hand them to ViewModels and fragments. The application component also assembles the
 * startup initializers and the worker factory map that HiltWorkerFactory uses to build download
 * workers.
 */
package app.di;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import com.fenvaro.covideoeditor.common.util.main.BaseFragment;
import com.fenvaro.video.editor.ui.MementoEditorImpl;
import com.fenvaro.video.editor.ui.ThirdVideoEditorActivity;
import com.fenvaro.video.editor.ui.editor.EditorFragment;
import com.fenvaro.video.editor.ui.editor.VideoEditorApi;
import com.fenvaro.video.editor.ui.repository.EditorRepository;
import com.fenvaro.video.editor.ui.state.ChangeListener;
import com.fenvaro.video.editor.ui.state.VideoStateViewModule;
import com.fenvaro.video.editor.ui.ui.main.MainFragment;
import com.fenvaro.video.editor.ui.ui.viewmodels.EndingViewModel;
import com.fenvaro.video.editor.ui.ui.viewmodels.VideoBackgroundViewModel;
import com.fenvaro.video.editor.ui.ui.viewmodels.VideoBackgroundViewModelKey;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.fenvaro.template.editor.dataSource.TemplateListLocalDataSource;
import com.fenvaro.template.editor.dataSource.TemplateListRemoteDataSource;
import com.fenvaro.template.editor.dataSource.TemplateListRepository;
import com.fenvaro.video.editor.base.api.CoService;
import com.fenvaro.video.editor.base.data.AppDatabase;
import com.fenvaro.video.editor.base.data.dao.AudioDao;
import com.fenvaro.video.editor.base.data.dao.BackgroundDao;
import com.fenvaro.video.editor.base.data.dao.BaseVideoEndingDao;
import com.fenvaro.video.editor.base.data.dao.DraftDao;
import com.fenvaro.video.editor.base.data.dao.EditorDataUpdater;
import com.fenvaro.video.editor.base.data.dao.EffectDao;
import com.fenvaro.video.editor.base.initializer.CHiltWorkManagerInitializer;
import com.fenvaro.video.editor.base.initializer.DataPollInitializer;
import com.fenvaro.video.editor.base.initializer.RepositoryPollInitializer;
import com.fenvaro.video.editor.base.initializer.StatusPollInitializer;
import com.fenvaro.video.editor.base.initializer.VideoEditorInitializer;
import com.fenvaro.video.editor.base.initializer.VideoEditorInitializerInjector;
import com.fenvaro.video.editor.base.initializer.WorkManagerInitializerInjector;
import com.fenvaro.video.editor.base.initializer.WorkManagerPollInitializer;
import com.fenvaro.video.editor.base.tasks.AudioDownloadWork;
import com.fenvaro.video.editor.base.tasks.CoVideoBackgroundDownloadWork;
import com.fenvaro.video.editor.base.tasks.CoVideoEffectDownloadWork;
import com.fenvaro.video.editor.base.tasks.CoVideoEndingDownloadWork;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;

import java.util.Map;
import java.util.Set;

import appmodule.LocalDataSourceProvider;
import appmodule.LogUtilCallbackProvider;
import appmodule.RemoteDataSourceProvider;
import appmodule.TemplateRepositoryProvider;
import appmodule.VideoEditorCallbackProvider;
import callback.CoverHelper;
import callback.VideoEditorCallback;
import app.startup.AppInitializer;
import app.startup2.Initializable;
import app.log.LogInitializer;
import app.log.LogUtilCallback;
import app.provider.AudioDaoProvider;
import app.provider.BackgroundDaoProvider;
import app.provider.CoServiceProvider;
import app.provider.DatabaseProvider;
import app.provider.DraftDaoProvider;
import app.provider.EffectDaoProvider;
import app.provider.BaseVideoEndingDaoProvider;
import app.provider.WorkManagerProvider;
import startup.PollInitializer;
import startup.StartInitializer;
import videoeditor.effect.videomaker.VideoEditorApplication;
import videoeditor.effect.videomaker.repository.SettingRepository;
import videoeditor.effect.videomaker.ui.draft.DraftsActivity;
import videoeditor.effect.videomaker.ui.main.MainActivity;
import videoeditor.effect.videomaker.ui.settings.SettingsActivity;
import videoeditor.effect.videomaker.ui.shop.EffectCategoryFragment;
import videoeditor.effect.videomaker.ui.shop.EffectShopFragment;
import videoeditor.effect.videomaker.ui.shop.ShopActivity;
import videoeditor.effect.videomaker.ui.shop.ShopEffectDetailsActivity;
import videoeditor.effect.videomaker.viewmodel.MainViewModel;
import videoeditor.effect.videomaker.viewmodel.MainViewModelProvider;
import videoeditor.effect.videomaker.viewmodel.SettingViewModel;
import videoeditor.effect.videomaker.viewmodel.SettingViewModelProvider;
import videoeditor.effect.videomaker.widget.WidgetFragment;

/**
 * Serves only as a container for the component classes and their builders. The graph is created
 * through builder() and then reached through the nested implementations.
 */
public abstract class AppComponent {
  /**
   * Returns a new, empty Builder on each call, so separate calls never share a graph.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required module before the application component is built.
   */
  public static final class Builder {
    public ApplicationContextModule appModule;

    public Builder() {
    }

    public Builder setAppModule(ApplicationContextModule appModule) {
      // Rejects null at once, so a missing module surfaces here rather than later at build time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public ApplicationComponent build() {
      // Throws if setAppModule was never called. Each successful build creates a separate
      // ApplicationComponentImpl with its own cached singletons, so two builds do not share a
      // database or DAOs.
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      return new ApplicationComponentImpl(appModule);
    }
  }

  /**
   * Holds the application-scoped bindings. Its provider fields are null until initialize runs from
   * the constructor, and later components reach these bindings through their
   * applicationComponentImpl reference.
   */
  public static final class ApplicationComponentImpl extends ApplicationComponent {
    public final ApplicationContextModule appModule;

    /**
     * Set by a field initializer, which runs before the constructor body, so initialize can
     * already pass a non-null component to every SwitchingProvider.
     */
    public final ApplicationComponentImpl applicationComponentImpl = this;

    public Provider<AppDatabase> appDatabaseProvider;

    public Provider<CoService> coServiceProvider;

    public Provider<AudioDao> audioDaoProvider;

    /**
     * Like the other three WorkerAssistedFactory providers, this is read only through the worker
     * map built in mapOfStringAndProviderOfAssistedWorkerFactoryOf.
     */
    public Provider<WorkerAssistedFactory> audioDownloadWorkProvider;

    public Provider<BaseVideoEndingDao> endingDaoProvider;

    public Provider<WorkerAssistedFactory> coVideoBackgroundDownloadWorkProvider;

    public Provider<BackgroundDao> backgroundDaoProvider;

    public Provider<WorkerAssistedFactory> coVideoEndingDownloadWorkProvider;

    /**
     * Supplies the DraftDao used by SettingRepository and VideoStateViewModule.
     */
    public Provider<DraftDao> projectDaoProvider;

    public Provider<EditorRepository> repositoryProvider;

    public Provider<EffectDao> effectDaoProvider;

    public Provider<WorkerAssistedFactory> coVideoEffectDownloadWorkProvider;


    public Provider<VideoEditorCallback> videoEditorCallbackProvider;

    public Provider<TemplateListRemoteDataSource> remoteDataSourceProvider;

    public Provider<TemplateListLocalDataSource> localDataSourceProvider;

    public Provider<TemplateListRepository> templateListRepositoryProvider;




    public Provider<WorkManager> workManagerProvider;

    /**
     * Supplies the LogUtilCallback that logInitializer passes to LogInitializer.
     */
    public Provider<LogUtilCallback> taskProvider;

    /**
     * The module is stored before initialize, but the providers read appModule only when get is
     * called, so the two steps could not conflict in either order.
     */
    public ApplicationComponentImpl(ApplicationContextModule appModuleParam) {
      this.appModule = appModuleParam;

      initialize(appModuleParam);

    }

    /**
     * Maps a worker class name to the factory provider for that worker. A new ImmutableMap with
     * four entries is built on each call.
     */
    public final Map mapOfStringAndProviderOfAssistedWorkerFactoryOf(
        ) {
      // Each key must equal the class name of its worker as WorkManager reports it. If a worker
      // class is renamed and its string is not updated, HiltWorkerFactory finds no entry for that
      // worker.
      return ImmutableMap.of("com.fenvaro.video.editor.base.tasks.AudioDownloadWork", audioDownloadWorkProvider, "com.fenvaro.video.editor.base.tasks.CoVideoBackgroundDownloadWork", coVideoBackgroundDownloadWorkProvider, "com.fenvaro.video.editor.base.tasks.CoVideoEffectDownloadWork", coVideoEffectDownloadWorkProvider, "com.fenvaro.video.editor.base.tasks.CoVideoEndingDownloadWork", coVideoEndingDownloadWorkProvider);
    }

    /**
     * Builds a new HiltWorkerFactory over a freshly built worker map on each call. The factories
     * inside the map come from cached providers.
     */
    public final HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfAssistedWorkerFactoryOf());
    }

    public final EditorDataUpdater editorDataUpdater() {
      // Creates a new EditorDataUpdater on every call. The context, service, DAOs and callback it
      // receives come from cached providers, so separate updaters share them.
      return new EditorDataUpdater(ApplicationContextModule_ProvideContextFactory.provideContext(appModule), coServiceProvider.get(), audioDaoProvider.get(), effectDaoProvider.get(), backgroundDaoProvider.get(), endingDaoProvider.get(), videoEditorCallbackProvider.get());
    }

    /**
     * The poll initializers in this block each call editorDataUpdater() separately, so
     * setOfCAppStartupListener produces four distinct updater instances over the same shared
     * dependencies.
     */
    public final RepositoryPollInitializer repositoryPollInitializer() {
      return new RepositoryPollInitializer(editorDataUpdater());
    }

    public final LogInitializer logInitializer() {
      return new LogInitializer(taskProvider.get());
    }

    public final CoverHelper coverHelper() {
      return new CoverHelper(videoEditorCallbackProvider.get());
    }

    /**
     * ImmutableSet keeps insertion order, so the nine initializers iterate in the order given
     * here. Elements that compare equal would be reduced to one.
     */
    public final Set<Initializable> setOfCAppStartupListener() {
      // StartInitializer, PollInitializer and AppInitializer are built with their no-argument
      // constructors and take nothing from the graph.
      return ImmutableSet.<Initializable>of(logInitializer(), repositoryPollInitializer(), statusPollInitializer(), dataPollInitializer(), workManagerPollInitializer(), coverHelper(), new StartInitializer(), new PollInitializer(), new AppInitializer());
    }

    public final WorkManagerPollInitializer workManagerPollInitializer() {
      // Besides its own updater, this initializer receives the single cached WorkManager instance
      // from provider id 12.
      return new WorkManagerPollInitializer(editorDataUpdater(), workManagerProvider.get());
    }

    public final DataPollInitializer dataPollInitializer() {
      return new DataPollInitializer(editorDataUpdater());
    }

    public final StatusPollInitializer statusPollInitializer() {
      return new StatusPollInitializer(editorDataUpdater());
    }

    /**
     * Hands the instance a freshly built HiltWorkerFactory and returns the same object, so the
     * caller keeps its reference.
     */
    public final CHiltWorkManagerInitializer injectCHiltWorkManagerInitializer(
        CHiltWorkManagerInitializer instance) {
      WorkManagerInitializerInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    public final VideoEditorInitializer injectVideoEditorInitializer(VideoEditorInitializer instance) {
      // Each call builds a new set of startup initializers, including four new EditorDataUpdater
      // instances, and stores it in the given instance.
      VideoEditorInitializerInjector.injectInitializers(instance, setOfCAppStartupListener());
      return instance;
    }

    /**
     * Only assigns providers and calls no get method. Each SwitchingProvider reads the component's
     * fields lazily, so the order of these assignments does not affect construction, as long as
     * nothing calls get before initialize returns.
     */
    public final void initialize(final ApplicationContextModule appModuleParam) {
      // DoubleCheck creates the wrapped value on the first get and returns the same instance
      // afterwards, including under concurrent calls.
      this.coServiceProvider = DoubleCheck.provider(new SwitchingProvider<CoService>(applicationComponentImpl, 1));
      // For example, the first audioDaoProvider.get() runs id 2, which calls
      // appDatabaseProvider.get() and so builds the database through id 3. A later
      // backgroundDaoProvider.get() (id 5) reuses that same cached database.
      this.appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(applicationComponentImpl, 3));
      this.audioDaoProvider = DoubleCheck.provider(new SwitchingProvider<AudioDao>(applicationComponentImpl, 2));
      // The four worker providers are wrapped with SingleCheck.provider and all others with DoubleCheck.provider. Keep the
      // same wrapper when adding or moving a binding of the same kind.
      this.audioDownloadWorkProvider = SingleCheck.provider(new SwitchingProvider<WorkerAssistedFactory>(applicationComponentImpl, 0));
      this.backgroundDaoProvider = DoubleCheck.provider(new SwitchingProvider<BackgroundDao>(applicationComponentImpl, 5));
      // SingleCheck also caches after the first get, but without locking, so concurrent first
      // calls may each build a factory.
      this.coVideoBackgroundDownloadWorkProvider = SingleCheck.provider(new SwitchingProvider<WorkerAssistedFactory>(applicationComponentImpl, 4));
      this.effectDaoProvider = DoubleCheck.provider(new SwitchingProvider<EffectDao>(applicationComponentImpl, 7));
      this.coVideoEffectDownloadWorkProvider = SingleCheck.provider(new SwitchingProvider<WorkerAssistedFactory>(applicationComponentImpl, 6));
      this.endingDaoProvider = DoubleCheck.provider(new SwitchingProvider<BaseVideoEndingDao>(applicationComponentImpl, 9));
      // The callback is shared by EditorDataUpdater, CoverHelper, EditorRepository and the ending
      // download worker, so all of them see one instance.
      this.videoEditorCallbackProvider = DoubleCheck.provider(new SwitchingProvider<VideoEditorCallback>(applicationComponentImpl, 10));
      this.coVideoEndingDownloadWorkProvider = SingleCheck.provider(new SwitchingProvider<WorkerAssistedFactory>(applicationComponentImpl, 8));
      this.taskProvider = DoubleCheck.provider(new SwitchingProvider<LogUtilCallback>(applicationComponentImpl, 11));
      this.workManagerProvider = DoubleCheck.provider(new SwitchingProvider<WorkManager>(applicationComponentImpl, 12));
      // A single EditorRepository per application component, shared by EndingViewModel and
      // VideoBackgroundViewModel.
      this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<EditorRepository>(applicationComponentImpl, 13));
      this.projectDaoProvider = DoubleCheck.provider(new SwitchingProvider<DraftDao>(applicationComponentImpl, 14));
      this.remoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<TemplateListRemoteDataSource>(applicationComponentImpl, 16));
      this.localDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<TemplateListLocalDataSource>(applicationComponentImpl, 17));
      // The repository (id 15) pulls in its remote and local sources (ids 16 and 17) the first
      // time it is requested.
      this.templateListRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TemplateListRepository>(applicationComponentImpl, 15));
    }

    /**
     * The body is empty, so VideoEditorApplication receives no fields from this component.
     */
    @Override
    public void injectApplication(VideoEditorApplication arg0) {
    }

    @Override
    public void inject(CHiltWorkManagerInitializer workManagerInitializer) {
      injectCHiltWorkManagerInitializer(workManagerInitializer);
    }

    @Override
    public void inject(VideoEditorInitializer videoEditorInitializer) {
      injectVideoEditorInitializer(videoEditorInitializer);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new builder on each call. Each retained component it builds has its own editor
      // cache, so separate retained components never share a MementoEditorImpl.
      return new ActivityRetainedCBuilder(applicationComponentImpl);
    }

    /**
     * Builds application-scoped objects by id. The caching comes from the DoubleCheck or
     * SingleCheck wrapper that initialize puts around it, not from this class.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final ApplicationComponentImpl applicationComponentImpl;

      /**
       * Must match a case in get; the cast in get assumes that initialize paired each id with the
       * matching type argument.
       */
      public final int id;

      public SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // An id paired with the wrong type argument in initialize would fail with
        // ClassCastException at the caller, not here.
        switch (id) {
          case 0: // AudioDownloadWork factory
          // The returned factory builds a new worker on each create call, passing the
          // WorkManager-supplied context and parameters along with the cached service and
          // AudioDao.
          return (T) new WorkerAssistedFactory() {
            @Override
             public AudioDownloadWork create(Context appContext, WorkerParameters workerParams) {
              return new AudioDownloadWork(appContext,workerParams,applicationComponentImpl.coServiceProvider.get(),applicationComponentImpl.audioDaoProvider.get());
            }
          };

          case 1: // CoService
          // Obtained from a static provider method; DoubleCheck ensures that method is called once
          // per component.
          return (T) CoServiceProvider.getCoService();

          case 2: // AudioDao
          return (T) AudioDaoProvider.getAudioDao(applicationComponentImpl.appDatabaseProvider.get());

          case 3: // AppDatabase
          // Uses the application context from the module, so the database is not tied to any
          // activity's lifetime.
          return (T) DatabaseProvider.getDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule));

          case 4: // CoVideoBackgroundDownloadWork factory
          // Creates a new background worker on each call, with the cached service and
          // BackgroundDao.
          return (T) new WorkerAssistedFactory() {
            @Override
             public CoVideoBackgroundDownloadWork create(Context appContext, WorkerParameters workerParams) {
              return new CoVideoBackgroundDownloadWork(appContext,workerParams,applicationComponentImpl.coServiceProvider.get(),applicationComponentImpl.backgroundDaoProvider.get());
            }
          };

          case 5: // BackgroundDao
          return (T) BackgroundDaoProvider.getBackgroundDao(applicationComponentImpl.appDatabaseProvider.get());

          case 6: // CoVideoEffectDownloadWork factory
          // Creates a new effect worker on each call, with the cached service and EffectDao.
          return (T) new WorkerAssistedFactory() {
            @Override
             public CoVideoEffectDownloadWork create(Context appContext, WorkerParameters workerParams) {
              return new CoVideoEffectDownloadWork(appContext,workerParams,applicationComponentImpl.coServiceProvider.get(),applicationComponentImpl.effectDaoProvider.get());
            }
          };

          case 7: // EffectDao
          return (T) EffectDaoProvider.getEffectDao(applicationComponentImpl.appDatabaseProvider.get());

          case 8: // CoVideoEndingDownloadWork factory
          // Unlike the other three workers, the ending worker also receives the shared
          // VideoEditorCallback.
          return (T) new WorkerAssistedFactory() {
            @Override
             public CoVideoEndingDownloadWork create(Context appContext, WorkerParameters workerParams) {
              return new CoVideoEndingDownloadWork(appContext,workerParams,applicationComponentImpl.coServiceProvider.get(),applicationComponentImpl.endingDaoProvider.get(),applicationComponentImpl.videoEditorCallbackProvider.get());
            }
          };

          case 9: // BaseVideoEndingDao
          return (T) BaseVideoEndingDaoProvider.getBaseVideoEndingDao(applicationComponentImpl.appDatabaseProvider.get());

          case 10: // VideoEditorCallback
          return (T) VideoEditorCallbackProvider.provide();

          case 11: // LogUtilCallback
          return (T) LogUtilCallbackProvider.provide();

          case 12:
          // Builds WorkManager from the application context. DoubleCheck keeps the first instance
          // for later callers, such as WorkManagerPollInitializer.
          return (T) WorkManagerProvider.getWorkManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule));

          case 13: // EditorRepository
          // Combines the application context, shared callback and cached database into one
          // repository; id 13 is cached by DoubleCheck in initialize.
          return (T) new EditorRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule), applicationComponentImpl.videoEditorCallbackProvider.get(), applicationComponentImpl.appDatabaseProvider.get());

          case 14: // DraftDao
          return (T) DraftDaoProvider.getDraftDao(applicationComponentImpl.appDatabaseProvider.get());

          case 15: // TemplateListRepository
          // Triggers creation of ids 16 and 17 if they have not been requested yet.
          return (T) TemplateRepositoryProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule), applicationComponentImpl.remoteDataSourceProvider.get(), applicationComponentImpl.localDataSourceProvider.get());

          case 16: // TemplateListRemoteDataSource
          return (T) RemoteDataSourceProvider.provide();

          case 17: // TemplateListLocalDataSource
          return (T) LocalDataSourceProvider.provide();

          // Reached only for an id that initialize never assigns; the error carries the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Needs no input beyond the parent component, so build has no preconditions.
   */
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    public final ApplicationComponentImpl applicationComponentImpl;

    public ActivityRetainedCBuilder(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ActivityRetainedComponent build() {
      // Each build produces a separate retained component with its own cached lifecycle, editor
      // and VideoEditorApi.
      return new ActivityRetainedComponentImpl(applicationComponentImpl);
    }
  }

  /**
   * Caches objects that live as long as one activity-retained scope, across the activities and
   * ViewModels built from it.
   */
  public static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    public final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Passed to the nested providers and builders so they can reach this component's editor cache.
     */
    public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    public Provider<VideoEditorApi> serviceProvider;

    /**
     * Cached per retained component, so MainFragment instances and VideoStateViewModule in the
     * same scope receive the same MementoEditorImpl.
     */
    public Provider<MementoEditorImpl> editorProvider;


    public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize();

    }

    /**
     * The editor (id 1) depends on serviceProvider (id 2). That works regardless of assignment
     * order because the dependency is read only when get is called.
     */
    public final void initialize() {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(applicationComponentImpl, activityRetainedComponentImpl, 0));
      this.serviceProvider = DoubleCheck.provider(new SwitchingProvider<VideoEditorApi>(applicationComponentImpl, activityRetainedComponentImpl, 2));
      this.editorProvider = DoubleCheck.provider(new SwitchingProvider<MementoEditorImpl>(applicationComponentImpl, activityRetainedComponentImpl, 1));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the same lifecycle object on every call within this retained component.
      return provideActivityRetainedLifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity gets its own builder, sharing this retained component and its editor.
      return new ActivityCBuilder(applicationComponentImpl, activityRetainedComponentImpl);
    }

    /**
     * Builds retained-scope objects by id; the DoubleCheck wrappers from initialize provide the
     * caching.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final ApplicationComponentImpl applicationComponentImpl;

      public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      public final int id;

      public SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          case 1: // MementoEditorImpl
          // Receives the application context and the VideoEditorApi cached in this retained
          // component, so a second editor request in this scope reuses both.
          return (T) new MementoEditorImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule), activityRetainedComponentImpl.serviceProvider.get());

          case 2: // VideoEditorApi
          // The VideoEditorApi binding is satisfied by an EditorFragment built with the
          // application context. It is cached once per retained component.
          return (T) new EditorFragment(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule));

          // Only ids 0 to 2 are assigned in initialize, so any other id ends here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Requires the activity to be set before build; it links the new activity component to the
   * current retained component.
   */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public Activity activity;

    public ActivityCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Fails immediately on null, so build never sees a half-filled builder.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Throws if activity(...) was not called before build.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  /**
   * Holds no cached bindings of its own. It exposes the ViewModel keys and factory, and creates
   * fragment components that share its parents.
   */
  public static final class ActivityComponentImpl extends ActivityComponent {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl = this;

    public ActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        Activity activityParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    }

    /**
     * One key for each ViewModel binding in ViewModelComponentImpl. Adding a ViewModel means adding
     * its key here and its entry in getHiltViewModelMap.
     */
    public Set<String> getViewModelKeys() {
      // EndingViewModel's key comes from its Class object both here and in getHiltViewModelMap, so
      // it follows a rename. The other four keys come from helper methods whose results must equal
      // the literal keys in the map.
      return ImmutableSet.<String>of(MainViewModelProvider.mainViewModelKey(), SettingViewModelProvider.settingViewModelKey(), VideoBackgroundViewModelKey.provideClassName(), ChangeListener.resolveVideoStateModule(), EndingViewModel.class.getName());
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Returns a new builder on each call; every fragment component built from it shares this
      // activity's retained editor.
      return new FragmentCBuilder(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    /**
     * This method and the five activity injections after it have empty bodies, so those activities
     * receive no fields from this component.
     */
    @Override
    public void injectMainActivity(MainActivity arg0) {
    }

    @Override
    public void injectSettingsActivity(SettingsActivity arg0) {
    }

    @Override
    public void injectDraftsActivity(DraftsActivity arg0) {
    }

    @Override
    public void applyToActivity(ThirdVideoEditorActivity arg0) {
    }

    @Override
    public void inject(ShopActivity arg0) {
    }

    @Override
    public void inject(ShopEffectDetailsActivity arg0) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the key set with a new ViewModelCBuilder. Hilt's factory builds a ViewModel
      // component through it when a ViewModel with one of these keys is requested.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(applicationComponentImpl, activityRetainedComponentImpl));
    }
  }

  /**
   * Collects the owner and the ViewModelLifecycle value before build(). Both are passed to
   * ViewModelComponentImpl, which receives them in initialize but does not store them.
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ViewModelLifecycle viewModelModule;

    public SavedStateHandle owner;

    public ViewModelCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelModule) {
      // A null lifecycle is rejected here instead of at build.
      this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
      return this;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle owner) {
      // A null handle is rejected here instead of at build.
      this.owner = Preconditions.checkNotNull(owner);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Both values are required; build throws if either setter was skipped. The handle is checked
      // first.
      Preconditions.checkBuilderRequirement(owner, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelModule, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, owner, viewModelModule);
    }
  }

  /**
   * Holds unscoped ViewModel providers, so each get builds a new ViewModel. Any sharing comes from
   * the application and retained components it references.
   */
  public static final class ViewModelComponentImpl extends ViewModelComponent {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ViewModelComponentImpl viewModelComponentImpl = this;

    /**
     * These five providers are plain SwitchingProviders without a caching wrapper.
     */
    public Provider<MainViewModel> mainViewModelProvider;

    public Provider<SettingViewModel> settingViewModelProvider;

    public Provider<VideoBackgroundViewModel> videoBackgroundViewModelProvider;

    public Provider<VideoStateViewModule> videoStateViewModuleProvider;

    public Provider<EndingViewModel> endingViewModelProvider;

    public ViewModelComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle ownerParam, ViewModelLifecycle viewModelModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;

      initialize(ownerParam, viewModelModuleParam);

    }

    /**
     * Builds a new SettingRepository on every call. MainViewModel and SettingViewModel therefore
     * each get their own repository, while sharing the cached DAOs and TemplateListRepository.
     */
    public final SettingRepository settingRepository() {
      return new SettingRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.appModule), applicationComponentImpl.projectDaoProvider.get(), applicationComponentImpl.effectDaoProvider.get(), applicationComponentImpl.endingDaoProvider.get(), applicationComponentImpl.templateListRepositoryProvider.get());
    }

    /**
     * The ids assigned here are 1, 2, 3, 4 and 6; no provider uses 0 or 5.
     */
    public final void initialize(final SavedStateHandle ownerParam, final ViewModelLifecycle viewModelModuleParam) {
      this.mainViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.settingViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
      this.videoBackgroundViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
      this.videoStateViewModuleProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
      this.endingViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
    }

    /**
     * Hilt looks up the requested ViewModel's class name in this map to choose its provider. The
     * map and its key set in getViewModelKeys must list the same five classes.
     */
    @Override
    public Map getHiltViewModelMap() {
      // Keys are fully qualified ViewModel class names; renaming or moving a class requires
      // updating its string. ImmutableMap throws IllegalArgumentException on duplicate keys.
      return ImmutableMap.<String, Provider>of("videoeditor.effect.videomaker.viewmodel.MainViewModel", mainViewModelProvider, "videoeditor.effect.videomaker.viewmodel.SettingViewModel", settingViewModelProvider, "com.fenvaro.video.editor.ui.ui.viewmodels.VideoBackgroundViewModel", videoBackgroundViewModelProvider, "com.fenvaro.video.editor.ui.state.VideoStateViewModule", videoStateViewModuleProvider, EndingViewModel.class.getName(), endingViewModelProvider);
    }

    /**
     * Builds ViewModels by id; since these providers are not wrapped, each get returns a new
     * instance.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final ApplicationComponentImpl applicationComponentImpl;

      public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      public final ViewModelComponentImpl viewModelComponentImpl;

      public final int id;

      public SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // An id with no case, such as 0 or 5, reaches the AssertionError.
        switch (id) {
          case 1: // videoeditor.effect.videomaker.viewmodel.MainViewModel 
          // The repository comes from settingRepository(), so this ViewModel's repository is
          // separate from the one SettingViewModel receives.
          return (T) new MainViewModel(viewModelComponentImpl.settingRepository());

          case 2: // videoeditor.effect.videomaker.viewmodel.SettingViewModel 
          // Built the same way as MainViewModel, but with its own SettingRepository instance.
          return (T) new SettingViewModel(viewModelComponentImpl.settingRepository());

          case 3: // com.fenvaro.video.editor.ui.ui.viewmodels.EndingViewModel
          // Uses the application rather than an activity context, together with the
          // application-wide EditorRepository.
          return (T) new EndingViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.appModule), applicationComponentImpl.repositoryProvider.get());

          case 4: // com.fenvaro.video.editor.ui.ui.viewmodels.VideoBackgroundViewModel
          // Shares the same cached EditorRepository as EndingViewModel.
          return (T) new VideoBackgroundViewModel(applicationComponentImpl.repositoryProvider.get());

          case 6: // com.fenvaro.video.editor.ui.state.VideoStateViewModule
          // The editor comes from the retained component, so this ViewModel and any MainFragment
          // injected in the same retained scope work on one MementoEditorImpl.
          return (T) new VideoStateViewModule(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.appModule), applicationComponentImpl.projectDaoProvider.get(), activityRetainedComponentImpl.editorProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Requires the fragment to be set before build; it ties the fragment component to the current
   * activity, retained and application components.
   */
  public static final class FragmentCBuilder implements FragmentComponentBuilder {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public Fragment fragment;

    public FragmentCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Fails immediately on null.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      // Throws if fragment(...) was not called before build.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  /**
   * Holds no bindings of its own. Its injections and ViewModel factory come from its parent
   * components.
   */
  public static final class FragmentComponentImpl extends FragmentComponent {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public final FragmentComponentImpl fragmentComponentImpl = this;

    public FragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;


    }

    /**
     * This method and the next two have empty bodies, so those fragments receive no fields from
     * this component.
     */
    @Override
    public void inject(WidgetFragment arg0) {
    }

    @Override
    public void inject(EffectCategoryFragment arg0) {
    }

    @Override
    public void inject(EffectShopFragment arg0) {
    }

    /**
     * The editor's panels (MainFragment and its subclasses) get the activity's retained editor.
     */
    @Override
    public void injectFragment(BaseFragment fragment) {
      // Any other BaseFragment passes through unchanged. Because the editor is cached, injecting
      // the same fragment again sets the same instance.
      if (fragment instanceof MainFragment) {
        ((MainFragment) fragment).setEditor(activityRetainedComponentImpl.editorProvider.get());
      }
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so a fragment uses the same ViewModel keys and the
      // same retained component as its activity.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }
  }
}
