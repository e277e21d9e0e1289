package app.di;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.m0_2;
import androidx.work.WorkerParameters;
import androidx.work.z_2;

import com.fenvaro.covideoeditor.common.util.main.BaseFragment;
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
import com.fenvaro.video.editor.ui.MementoEditorImpl;
import com.fenvaro.video.editor.ui.ThirdVideoEditorActivity;
import com.fenvaro.video.editor.ui.editor.VideoEditorApi;
import com.fenvaro.video.editor.ui.repository.EditorRepository;
import com.fenvaro.video.editor.ui.state.VideoStateModuleLoader;
import com.fenvaro.video.editor.ui.state.VideoStateViewModule;
import com.fenvaro.video.editor.ui.ui.dialog.DialogFragmentBase;
import com.fenvaro.video.editor.ui.ui.dialog.DialogMementoInjector;
import com.fenvaro.video.editor.ui.ui.dialog.EditorDialogFragment;
import com.fenvaro.video.editor.ui.ui.main.HomeBottomFragment;
import com.fenvaro.video.editor.ui.ui.main.MainFragment;
import com.fenvaro.video.editor.ui.ui.main.MainFragmentInjector;
import com.fenvaro.video.editor.ui.ui.main.RepositoryInjector;
import com.fenvaro.video.editor.ui.ui.main.TransitionBottomFragment;
import com.fenvaro.video.editor.ui.ui.main.VideoEditorFragment;
import com.fenvaro.video.editor.ui.ui.main.music.MusicBottomFragment;
import com.fenvaro.video.editor.ui.ui.main.music.MusicClipDialog;
import com.fenvaro.video.editor.ui.ui.main.music.MusicListFragment;
import com.fenvaro.video.editor.ui.ui.main.music.MusicListInjector;
import com.fenvaro.video.editor.ui.ui.main.music.MusicPanelInjector;
import com.fenvaro.video.editor.ui.ui.main.music.MusicRecordFragment;
import com.fenvaro.video.editor.ui.ui.main.music.OnlineMusicFragment;
import com.fenvaro.video.editor.ui.ui.main.music.OnlineMusicInjector;
import com.fenvaro.video.editor.ui.ui.viewmodels.BaseViewModel;
import com.fenvaro.video.editor.ui.ui.viewmodels.BaseViewModelKey;
import com.fenvaro.video.editor.ui.ui.viewmodels.SharedViewModel;
import com.fenvaro.video.editor.ui.ui.viewmodels.SharedViewModelKey;
import com.fenvaro.video.editor.ui.ui.viewmodels.VideoBackgroundViewModel;
import com.fenvaro.video.editor.ui.ui.viewmodels.VideoBackgroundViewModelKey;
import com.fenvaro.video.editor.ui.ui.viewmodels.VideoEditorViewModel;
import com.fenvaro.video.editor.ui.ui.viewmodels.VideoEditorViewModelKey;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

import appmodule.LocalDataSourceProvider;
import appmodule.LogUtilCallbackProvider;
import appmodule.RemoteDataSourceProvider;
import appmodule.TemplateRepositoryProvider;
import appmodule.VideoEditorCallbackProvider;
import app.startup.AppInitializer;
import callback.CoverHelper;
import callback.VideoEditorCallback;
import listener.CAppStartupListener;
import app.log.LogInitializer;
import log.LogUtilCallback;
import provider.AudioDaoProvider;
import provider.BackgroundDaoProvider;
import app.provider.CoServiceProvider;
import app.provider.DatabaseProvider;
import provider.DraftDaoProvider;
import provider.EffectDaoProvider;
import provider.EndingDaoProvider;
import app.provider.WorkManagerProvider;
import startup.PollInitializer;
import startup.StartInitializer;
import uimodule.EditorProvider;
import uimodule.EditorRepositoryProvider;
import uimodule.ServiceProvider;
import videoeditor.effect.videomaker.VideoEditorApplication;
import videoeditor.effect.videomaker.repository.SettingRepository;
import videoeditor.effect.videomaker.ui.draft.DraftsActivity;
import videoeditor.effect.videomaker.ui.main.MainActivity;
import videoeditor.effect.videomaker.ui.settings.SettingsActivity;
import videoeditor.effect.videomaker.ui.settings.SettingsFragment;
import videoeditor.effect.videomaker.ui.shop.EffectCategoryFragment;
import videoeditor.effect.videomaker.ui.shop.EffectShopFragment;
import videoeditor.effect.videomaker.ui.shop.ShopActivity;
import videoeditor.effect.videomaker.ui.shop.ShopEffectDetailsActivity;
import videoeditor.effect.videomaker.viewmodel.MainViewModel;
import videoeditor.effect.videomaker.viewmodel.MainViewModelProvider;
import videoeditor.effect.videomaker.viewmodel.SettingViewModel;
import videoeditor.effect.videomaker.viewmodel.SettingViewModelProvider;
import videoeditor.effect.videomaker.widget.WidgetBase;

public abstract class AppComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public kj.a_2 appModule;

    public Builder() {
    }

    public Builder setAppModule(kj.a_2 appModule) {
      this.appModule = mj.b_2.b(appModule);
      return this;
    }

    public ApplicationComponent build() {
      mj.b_2.a(appModule, kj.a_2.class);
      return new ApplicationComponentImpl(appModule);
    }
  }

  public static final class ApplicationComponentImpl extends ApplicationComponent {
    public final kj.a_2 appModule;

    public final ApplicationComponentImpl applicationComponentImpl = this;

    public xj.a_2<AppDatabase> appDatabaseProvider;

    public xj.a_2<CoService> coServiceProvider;

    public xj.a_2<AudioDao> audioDaoProvider;

    public xj.a_2<e1.b_2> audioDownloadWorkProvider;

    public xj.a_2<BaseVideoEndingDao> endingDaoProvider;

    public xj.a_2<e1.b_2> coVideoBackgroundDownloadWorkProvider;

    public xj.a_2<BackgroundDao> backgroundDaoProvider;

    public xj.a_2<e1.b_2> coVideoEndingDownloadWorkProvider;

    public xj.a_2<DraftDao> projectDaoProvider;

    public xj.a_2<EffectDao> effectDaoProvider;

    public xj.a_2<e1.b_2> coVideoEffectDownloadWorkProvider;

    public xj.a_2<EditorRepository> repositoryProvider;

    public xj.a_2<VideoEditorCallback> videoEditorCallbackProvider;

    public xj.a_2<TemplateListRemoteDataSource> remoteDataSourceProvider;

    public xj.a_2<TemplateListLocalDataSource> localDataSourceProvider;

    public xj.a_2<TemplateListRepository> templateListRepositoryProvider;

    public xj.a_2<z_2> workManagerProvider;

    public xj.a_2<LogUtilCallback> taskProvider;

    public ApplicationComponentImpl(kj.a_2 appModuleParam) {
      this.appModule = appModuleParam;

      initialize(appModuleParam);

    }

    public final Map mapOfStringAndProviderOfAssistedWorkerFactoryOf(
        ) {
      // Keys are the fully qualified names of the worker classes each provider builds. Moving or
      // renaming a worker class without changing its string leaves the entry under the old name.
      // ImmutableMap.of throws IllegalArgumentException if two keys are equal, so each worker
      // needs a distinct key.
      return ImmutableMap.of("com.fenvaro.video.editor.base.tasks.AudioDownloadWork", audioDownloadWorkProvider, "com.fenvaro.video.editor.base.tasks.CoVideoBackgroundDownloadWork", coVideoBackgroundDownloadWorkProvider, "com.fenvaro.video.editor.base.tasks.CoVideoEffectDownloadWork", coVideoEffectDownloadWorkProvider, "com.fenvaro.video.editor.base.tasks.CoVideoEndingDownloadWork", coVideoEndingDownloadWorkProvider);
    }

    /**
     * Builds a new factory over a new map on every call. The providers inside the map are the
     * shared fields, so the workers they create still draw on the component's providers.
     */
    public final e1.a_2 hiltWorkerFactory() {
      return e1.d_2.a(mapOfStringAndProviderOfAssistedWorkerFactoryOf());
    }

    /**
     * Each call constructs a new EditorDataUpdater. The four poll initializers below each call
     * this, so every listener set holds four separate updaters. Their arguments come from the same
     * provider fields.
     */
    public final EditorDataUpdater editorDataUpdater() {
      return new EditorDataUpdater(kj.c_2.a(appModule), coServiceProvider.get(), audioDaoProvider.get(), effectDaoProvider.get(), backgroundDaoProvider.get(), endingDaoProvider.get(), videoEditorCallbackProvider.get());
    }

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
     * ImmutableSet keeps the order given here as its iteration order. If consumers run the
     * listeners in iteration order, moving an entry changes startup order. Every call builds all
     * nine listeners anew, including four EditorDataUpdater instances. Equal elements would
     * collapse silently rather than fail.
     */
    public final Set<CAppStartupListener> setOfCAppStartupListener() {
      return ImmutableSet.<CAppStartupListener>of(logInitializer(), repositoryPollInitializer(), statusPollInitializer(), dataPollInitializer(), workManagerPollInitializer(), coverHelper(), new StartInitializer(), new PollInitializer(), new AppInitializer());
    }

    public final WorkManagerPollInitializer workManagerPollInitializer() {
      return new WorkManagerPollInitializer(editorDataUpdater(), workManagerProvider.get());
    }

    public final DataPollInitializer dataPollInitializer() {
      return new DataPollInitializer(editorDataUpdater());
    }

    public final StatusPollInitializer statusPollInitializer() {
      return new StatusPollInitializer(editorDataUpdater());
    }

    /**
     * The worker factory passed in is built on demand from the four worker providers, which must
     * already be assigned by initialize.
     */
    public final CHiltWorkManagerInitializer injectCHiltWorkManagerInitializer(
        CHiltWorkManagerInitializer instance) {
      WorkManagerInitializerInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    /**
     * Each injection hands the initializer a freshly built listener set, not one shared across
     * calls.
     */
    public final VideoEditorInitializer injectVideoEditorInitializer(VideoEditorInitializer instance) {
      VideoEditorInitializerInjector.injectMInitializers(instance, setOfCAppStartupListener());
      return instance;
    }

    /**
     * Every SwitchingProvider reads its dependencies from this component's fields only when get()
     * runs. That makes assignment order here irrelevant, even where a provider depends on one
     * assigned later (the AudioDao provider on appDatabaseProvider). Any get() before this method
     * returns would read a null field. Each id must match its case in SwitchingProvider.get; the
     * ids do not follow field order.
     */
    public final void initialize(final kj.a_2 appModuleParam) {
      this.coServiceProvider = mj.a_2.a(new SwitchingProvider<CoService>(applicationComponentImpl, 1));
      this.appDatabaseProvider = mj.a_2.a(new SwitchingProvider<AppDatabase>(applicationComponentImpl, 3));
      this.audioDaoProvider = mj.a_2.a(new SwitchingProvider<AudioDao>(applicationComponentImpl, 2));
      // The four worker providers are wrapped with mj.c_2.a and all others with mj.a_2.a. Keep the
      // same wrapper when adding or moving a binding of the same kind.
      this.audioDownloadWorkProvider = mj.c_2.a(new SwitchingProvider<e1.b_2>(applicationComponentImpl, 0));
      this.backgroundDaoProvider = mj.a_2.a(new SwitchingProvider<BackgroundDao>(applicationComponentImpl, 5));
      this.coVideoBackgroundDownloadWorkProvider = mj.c_2.a(new SwitchingProvider<e1.b_2>(applicationComponentImpl, 4));
      this.effectDaoProvider = mj.a_2.a(new SwitchingProvider<EffectDao>(applicationComponentImpl, 7));
      this.coVideoEffectDownloadWorkProvider = mj.c_2.a(new SwitchingProvider<e1.b_2>(applicationComponentImpl, 6));
      this.endingDaoProvider = mj.a_2.a(new SwitchingProvider<BaseVideoEndingDao>(applicationComponentImpl, 9));
      this.videoEditorCallbackProvider = mj.a_2.a(new SwitchingProvider<VideoEditorCallback>(applicationComponentImpl, 10));
      this.coVideoEndingDownloadWorkProvider = mj.c_2.a(new SwitchingProvider<e1.b_2>(applicationComponentImpl, 8));
      this.taskProvider = mj.a_2.a(new SwitchingProvider<LogUtilCallback>(applicationComponentImpl, 11));
      this.workManagerProvider = mj.a_2.a(new SwitchingProvider<z_2>(applicationComponentImpl, 12));
      this.repositoryProvider = mj.a_2.a(new SwitchingProvider<EditorRepository>(applicationComponentImpl, 13));
      this.projectDaoProvider = mj.a_2.a(new SwitchingProvider<DraftDao>(applicationComponentImpl, 14));
      this.remoteDataSourceProvider = mj.a_2.a(new SwitchingProvider<TemplateListRemoteDataSource>(applicationComponentImpl, 16));
      this.localDataSourceProvider = mj.a_2.a(new SwitchingProvider<TemplateListLocalDataSource>(applicationComponentImpl, 17));
      this.templateListRepositoryProvider = mj.a_2.a(new SwitchingProvider<TemplateListRepository>(applicationComponentImpl, 15));
    }

    @Override
    public void injectApplication(VideoEditorApplication arg0) {
    }

    @Override
    public void injectWorkManagerInitializer(CHiltWorkManagerInitializer injectWorkManagerInitializer) {
      injectCHiltWorkManagerInitializer(injectWorkManagerInitializer);
    }

    @Override
    public void injectVideoEditor(VideoEditorInitializer videoEditor) {
      injectVideoEditorInitializer(videoEditor);
    }

    @Override
    public Set<Boolean> getMInitializers() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ij.b_2 retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(applicationComponentImpl);
    }

    /**
     * One class serves every application-level binding, choosing what to build by the integer id.
     * The instance holds no value of its own, so any reuse of a result comes from the wrapper
     * applied in initialize.
     */
    public static final class SwitchingProvider<T> implements xj.a_2<T> {
      public final ApplicationComponentImpl applicationComponentImpl;

      public final int id;

      public SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id comes from initialize. An id with no case fails only when get() is called, not at
        // construction.
        switch (id) {
          case 0: // AudioDownloadWork factory
          // The returned factory pulls CoService and AudioDao from the providers each time a
          // worker is created, not when the factory itself is made.
          return (T) new e1.b_2() {
            @Override
             public AudioDownloadWork a(Context appContext, WorkerParameters workerParams) {
              return new AudioDownloadWork(appContext,workerParams,applicationComponentImpl.coServiceProvider.get(),applicationComponentImpl.audioDaoProvider.get());
            }
          };

          case 1: // CoService
          return (T) CoServiceProvider.getCoService();

          case 2: // AudioDao
          // All DAO bindings (AudioDao, BackgroundDao, EffectDao, BaseVideoEndingDao, DraftDao)
          // are derived from the object that appDatabaseProvider returns.
          return (T) AudioDaoProvider.getAudioDao(applicationComponentImpl.appDatabaseProvider.get());

          case 3: // AppDatabase
          return (T) DatabaseProvider.getDatabase(kj.c_2.a(applicationComponentImpl.appModule));

          case 4: // CoVideoBackgroundDownloadWork factory
          return (T) new e1.b_2() {
            @Override
             public CoVideoBackgroundDownloadWork a(Context appContext, WorkerParameters workerParams) {
              return new CoVideoBackgroundDownloadWork(appContext,workerParams,applicationComponentImpl.coServiceProvider.get(),applicationComponentImpl.backgroundDaoProvider.get());
            }
          };

          case 5: // BackgroundDao
          return (T) BackgroundDaoProvider.getBackgroundDao(applicationComponentImpl.appDatabaseProvider.get());

          case 6: // CoVideoEffectDownloadWork factory
          return (T) new e1.b_2() {
            @Override
             public CoVideoEffectDownloadWork a(Context appContext, WorkerParameters workerParams) {
              return new CoVideoEffectDownloadWork(appContext,workerParams,applicationComponentImpl.coServiceProvider.get(),applicationComponentImpl.effectDaoProvider.get());
            }
          };

          case 7: // EffectDao
          return (T) EffectDaoProvider.getEffectDao(applicationComponentImpl.appDatabaseProvider.get());

          case 8: // CoVideoEndingDownloadWork factory
          // Unlike the other three worker factories, this one also needs the VideoEditorCallback
          // binding, taken from the application provider.
          return (T) new e1.b_2() {
            @Override
             public CoVideoEndingDownloadWork a(Context appContext, WorkerParameters workerParams) {
              return new CoVideoEndingDownloadWork(appContext,workerParams,applicationComponentImpl.coServiceProvider.get(),applicationComponentImpl.endingDaoProvider.get(),applicationComponentImpl.videoEditorCallbackProvider.get());
            }
          };

          case 9: // BaseVideoEndingDao
          return (T) EndingDaoProvider.getEndingDao(applicationComponentImpl.appDatabaseProvider.get());

          case 10: // VideoEditorCallback
          return (T) VideoEditorCallbackProvider.provide();

          case 11: // LogUtilCallback
          return (T) LogUtilCallbackProvider.provide();

          case 12:
          return (T) WorkManagerProvider.getWorkManager(kj.c_2.a(applicationComponentImpl.appModule));

          case 13: // EditorRepository
          return (T) EditorRepositoryProvider.provide(kj.c_2.a(applicationComponentImpl.appModule), applicationComponentImpl.videoEditorCallbackProvider.get(), applicationComponentImpl.appDatabaseProvider.get());

          case 14: // DraftDao
          return (T) DraftDaoProvider.getDraftDao(applicationComponentImpl.appDatabaseProvider.get());

          case 15: // TemplateListRepository
          // Depends on the remote and local data source providers (ids 16 and 17). Both must be
          // assigned in initialize before this case runs.
          return (T) TemplateRepositoryProvider.provide(kj.c_2.a(applicationComponentImpl.appModule), applicationComponentImpl.remoteDataSourceProvider.get(), applicationComponentImpl.localDataSourceProvider.get());

          case 16: // TemplateListRemoteDataSource
          return (T) RemoteDataSourceProvider.provide();

          case 17: // TemplateListLocalDataSource
          return (T) LocalDataSourceProvider.provide();

          // Reached only when an id given in initialize has no case above. The id is carried in
          // the error.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Each build() makes a new retained component holding a reference to this application component,
   * so retained-scope bindings are per retained component.
   */
  public static final class ActivityRetainedCBuilder implements ij.b_2 {
    public final ApplicationComponentImpl applicationComponentImpl;

    public ActivityRetainedCBuilder(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(applicationComponentImpl);
    }
  }

  /**
   * Holds bindings scoped to one retained component: its lifecycle, the VideoEditorApi and the
   * MementoEditorImpl that fragments and VideoStateViewModule receive.
   */
  public static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    public xj.a_2<ej.a_2> provideActivityRetainedLifecycleProvider;

    public xj.a_2<VideoEditorApi> serviceProvider;

    public xj.a_2<MementoEditorImpl> editorProvider;

    public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize();

    }

    /**
     * editorProvider (id 1) reads serviceProvider during get(), not here. The only requirement is
     * that both fields are set before the first get().
     */
    public final void initialize() {
      this.provideActivityRetainedLifecycleProvider = mj.a_2.a(new SwitchingProvider<ej.a_2>(applicationComponentImpl, activityRetainedComponentImpl, 0));
      this.serviceProvider = mj.a_2.a(new SwitchingProvider<VideoEditorApi>(applicationComponentImpl, activityRetainedComponentImpl, 2));
      this.editorProvider = mj.a_2.a(new SwitchingProvider<MementoEditorImpl>(applicationComponentImpl, activityRetainedComponentImpl, 1));
    }

    @Override
    public ej.a_2 getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    @Override
    public ij.a_2 activityComponentBuilder() {
      return new ActivityCBuilder(applicationComponentImpl, activityRetainedComponentImpl);
    }

    public static final class SwitchingProvider<T> implements xj.a_2<T> {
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
          return (T) dagger.hilt.android.internal.managers.c_2.a();

          case 1: // MementoEditorImpl
          // Gets VideoEditorApi through this retained component's serviceProvider field, so the
          // editor uses whatever that field yields.
          return (T) EditorProvider.provide(kj.c_2.a(applicationComponentImpl.appModule), activityRetainedComponentImpl.serviceProvider.get());

          case 2: // VideoEditorApi
          return (T) ServiceProvider.provide(kj.c_2.a(applicationComponentImpl.appModule));

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Requires an Activity before build(). Every component it builds shares the same application and
   * retained components.
   */
  public static final class ActivityCBuilder implements ij.a_2 {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public Activity activity;

    public ActivityCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityCBuilder a(Activity activity) {
      this.activity = mj.b_2.b(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      mj.b_2.a(activity, Activity.class);
      return new ActivityComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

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
     * Seven keys, one for each ViewModel binding in ViewModelComponentImpl. Adding a ViewModel
     * means adding its key here and its entry in getHiltViewModelMap.
     */
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(BaseViewModelKey.getName(), MainViewModelProvider.getMainViewModel(), SettingViewModelProvider.getSettingViewModel(), SharedViewModelKey.getName(), VideoBackgroundViewModelKey.getName(), VideoEditorViewModelKey.getName(), VideoStateModuleLoader.getVideoStateViewModule());
    }

    @Override
    public ij.c_2 fragmentComponentBuilder() {
      return new FragmentCBuilder(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public void injectThirdVideoEditorActivity(ThirdVideoEditorActivity arg0) {
    }

    @Override
    public void injectMainActivity(MainActivity arg0) {
    }

    @Override
    public void injectShopEffectDetailsActivity(ShopEffectDetailsActivity arg0) {
    }

    @Override
    public void injectShopActivity(ShopActivity arg0) {
    }

    @Override
    public void injectSettingsActivity(SettingsActivity arg0) {
    }

    @Override
    public void injectDraftsActivity(DraftsActivity arg0) {
    }

    /**
     * Builds a new key set and a new ViewModelCBuilder on every call. Fragments reach the same
     * factory through getViewModelComponentBuilder.
     */
    @Override
    public jj.a_2.c_2 getHiltViewModelFactory() {
      return jj.b_2.a(getViewModelKeys(), new ViewModelCBuilder(applicationComponentImpl, activityRetainedComponentImpl));
    }
  }

  /**
   * Collects the owner and the ej.c_2 value before build(). Both are passed to
   * ViewModelComponentImpl, which receives them in initialize but does not store them.
   */
  public static final class ViewModelCBuilder implements ij.d_2 {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ej.c_2 viewModelModule;

    public m0_2 owner;

    public ViewModelCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelCBuilder a(
        ej.c_2 viewModelModule) {
      this.viewModelModule = mj.b_2.b(viewModelModule);
      return this;
    }

    @Override
    public ViewModelCBuilder b(m0_2 owner) {
      this.owner = mj.b_2.b(owner);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      mj.b_2.a(owner, m0_2.class);
      mj.b_2.a(viewModelModule, ej.c_2.class);
      return new ViewModelComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, owner, viewModelModule);
    }
  }

  /**
   * Holds one unwrapped SwitchingProvider per ViewModel. Each get() on these builds a new
   * ViewModel instance.
   */
  public static final class ViewModelComponentImpl extends ViewModelComponent {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ViewModelComponentImpl viewModelComponentImpl = this;

    public xj.a_2<BaseViewModel> baseViewModelProvider;

    public xj.a_2<MainViewModel> mainViewModelProvider;

    public xj.a_2<SettingViewModel> settingViewModelProvider;

    public xj.a_2<SharedViewModel> sharedViewModelProvider;

    public xj.a_2<VideoBackgroundViewModel> videoBackgroundViewModelProvider;

    public xj.a_2<VideoEditorViewModel> videoEditorViewModelProvider;

    public xj.a_2<VideoStateViewModule> videoStateViewModuleProvider;

    public ViewModelComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        m0_2 ownerParam, ej.c_2 viewModelModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;

      initialize(ownerParam, viewModelModuleParam);

    }

    /**
     * Returns a new SettingRepository on every call, so MainViewModel and SettingViewModel never
     * share one. The DAOs and TemplateListRepository inside come from the application providers.
     */
    public final SettingRepository settingRepository() {
      return new SettingRepository(kj.b_2.a(applicationComponentImpl.appModule), applicationComponentImpl.projectDaoProvider.get(), applicationComponentImpl.effectDaoProvider.get(), applicationComponentImpl.endingDaoProvider.get(), applicationComponentImpl.templateListRepositoryProvider.get());
    }

    /**
     * Unlike the application and retained providers, these are stored without a wrapper, so
     * nothing here reuses a built ViewModel.
     */
    public final void initialize(final m0_2 ownerParam, final ej.c_2 viewModelModuleParam) {
      this.baseViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.mainViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.settingViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
      this.sharedViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
      this.videoBackgroundViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
      this.videoEditorViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
      this.videoStateViewModuleProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
    }

    @Override
    public Map getHiltViewModelMap() {
      // Keys are fully qualified ViewModel class names; renaming or moving a class requires
      // updating its string. Seven entries match the expected size of 7, which is only a sizing
      // hint. ImmutableMap.Builder.build throws IllegalArgumentException on duplicate keys.
      return ImmutableMap.<String, xj.a_2>builderWithExpectedSize(7).put("com.fenvaro.video.editor.ui.ui.viewmodels.BaseViewModel", baseViewModelProvider).put("videoeditor.effect.videomaker.viewmodel.MainViewModel", mainViewModelProvider).put("videoeditor.effect.videomaker.viewmodel.SettingViewModel", settingViewModelProvider).put("com.fenvaro.video.editor.ui.ui.viewmodels.SharedViewModel", sharedViewModelProvider).put("com.fenvaro.video.editor.ui.ui.viewmodels.VideoBackgroundViewModel", videoBackgroundViewModelProvider).put("com.fenvaro.video.editor.ui.ui.viewmodels.VideoEditorViewModel", videoEditorViewModelProvider).put("com.fenvaro.video.editor.ui.state.VideoStateViewModule", videoStateViewModuleProvider).build();
    }

    public static final class SwitchingProvider<T> implements xj.a_2<T> {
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
        // Each case constructs a new ViewModel. Dependencies come from the application or retained
        // providers at call time.
        switch (id) {
          case 0: // com.fenvaro.video.editor.ui.ui.viewmodels.BaseViewModel 
          return (T) new BaseViewModel(kj.b_2.a(applicationComponentImpl.appModule), applicationComponentImpl.appDatabaseProvider.get());

          case 1: // videoeditor.effect.videomaker.viewmodel.MainViewModel 
          // MainViewModel and SettingViewModel (case 2) each receive their own SettingRepository
          // built by settingRepository().
          return (T) new MainViewModel(viewModelComponentImpl.settingRepository());

          case 2: // videoeditor.effect.videomaker.viewmodel.SettingViewModel 
          return (T) new SettingViewModel(viewModelComponentImpl.settingRepository());

          case 3: // com.fenvaro.video.editor.ui.ui.viewmodels.SharedViewModel 
          // SharedViewModel, VideoBackgroundViewModel and VideoEditorViewModel all take their
          // EditorRepository from the same application provider.
          return (T) new SharedViewModel(applicationComponentImpl.repositoryProvider.get());

          case 4: // com.fenvaro.video.editor.ui.ui.viewmodels.VideoBackgroundViewModel 
          return (T) new VideoBackgroundViewModel(applicationComponentImpl.repositoryProvider.get());

          case 5: // com.fenvaro.video.editor.ui.ui.viewmodels.VideoEditorViewModel 
          return (T) new VideoEditorViewModel(applicationComponentImpl.repositoryProvider.get());

          case 6: // com.fenvaro.video.editor.ui.state.VideoStateViewModule 
          // Takes its MementoEditorImpl from the retained component's editorProvider, the same
          // field the fragment injections use.
          return (T) new VideoStateViewModule(kj.b_2.a(applicationComponentImpl.appModule), applicationComponentImpl.projectDaoProvider.get(), activityRetainedComponentImpl.editorProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Requires a Fragment before build(). Components it builds share the application, retained and
   * activity components given here.
   */
  public static final class FragmentCBuilder implements ij.c_2 {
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
    public FragmentCBuilder a(Fragment fragment) {
      this.fragment = mj.b_2.b(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      mj.b_2.a(fragment, Fragment.class);
      return new FragmentComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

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
     * VideoEditorFragment gets the MainFragment set (editor and application) plus
     * EditorRepository. Those three values come from the retained and application providers, not
     * from this component.
     */
    public final VideoEditorFragment injectVideoEditorFragmentMembers(VideoEditorFragment fragment) {
      // MainFragmentInjector is applied to several fragment types; each receives the editor from
      // the retained component's editorProvider.
      MainFragmentInjector.injectMementoEditor(fragment, activityRetainedComponentImpl.editorProvider.get());
      MainFragmentInjector.injectApplication(fragment, kj.b_2.a(applicationComponentImpl.appModule));
      RepositoryInjector.injectRepository(fragment, applicationComponentImpl.repositoryProvider.get());
      return fragment;
    }

    public final MainFragment injectMainFragmentMembers(MainFragment fragment) {
      MainFragmentInjector.injectMementoEditor(fragment, activityRetainedComponentImpl.editorProvider.get());
      MainFragmentInjector.injectApplication(fragment, kj.b_2.a(applicationComponentImpl.appModule));
      return fragment;
    }

    /**
     * Dialog types use their own injectors and receive only the editor, with no application value.
     */
    public final EditorDialogFragment injectEditorDialogFragmentMembers(EditorDialogFragment dialog) {
      DialogMementoInjector.injectMementoEditor(dialog, activityRetainedComponentImpl.editorProvider.get());
      return dialog;
    }

    public final HomeBottomFragment injectHomeBottomFragmentMembers(HomeBottomFragment fragment) {
      MainFragmentInjector.injectMementoEditor(fragment, activityRetainedComponentImpl.editorProvider.get());
      MainFragmentInjector.injectApplication(fragment, kj.b_2.a(applicationComponentImpl.appModule));
      return fragment;
    }

    public final MusicBottomFragment injectMusicBottomFragmentMembers(MusicBottomFragment fragment) {
      MainFragmentInjector.injectMementoEditor(fragment, activityRetainedComponentImpl.editorProvider.get());
      MainFragmentInjector.injectApplication(fragment, kj.b_2.a(applicationComponentImpl.appModule));
      return fragment;
    }

    public final MusicClipDialog injectMusicClipDialogMembers(MusicClipDialog dialog) {
      MusicPanelInjector.injectMementoEditor(dialog, activityRetainedComponentImpl.editorProvider.get());
      return dialog;
    }

    /**
     * OnlineMusicFragment receives only AudioDao, with no editor or application value.
     */
    public final OnlineMusicFragment injectOnlineMusicFragmentMembers(OnlineMusicFragment fragment) {
      OnlineMusicInjector.injectAudioDao(fragment, applicationComponentImpl.audioDaoProvider.get());
      return fragment;
    }

    public final MusicRecordFragment injectMusicRecordFragmentMembers(MusicRecordFragment fragment) {
      MainFragmentInjector.injectMementoEditor(fragment, activityRetainedComponentImpl.editorProvider.get());
      MainFragmentInjector.injectApplication(fragment, kj.b_2.a(applicationComponentImpl.appModule));
      return fragment;
    }

    /**
     * MusicListFragment gets the MainFragment set and also AudioDao, through MusicListInjector.
     */
    public final MusicListFragment injectMusicListFragmentMembers(MusicListFragment fragment) {
      MainFragmentInjector.injectMementoEditor(fragment, activityRetainedComponentImpl.editorProvider.get());
      MainFragmentInjector.injectApplication(fragment, kj.b_2.a(applicationComponentImpl.appModule));
      MusicListInjector.injectAudioDao(fragment, applicationComponentImpl.audioDaoProvider.get());
      return fragment;
    }

    public final TransitionBottomFragment injectTransitionBottomFragmentMembers(TransitionBottomFragment fragment) {
      MainFragmentInjector.injectMementoEditor(fragment, activityRetainedComponentImpl.editorProvider.get());
      MainFragmentInjector.injectApplication(fragment, kj.b_2.a(applicationComponentImpl.appModule));
      return fragment;
    }

    @Override
    public void injectHomeBottomFragment(HomeBottomFragment arg0) {
      injectHomeBottomFragmentMembers(arg0);
    }

    @Override
    public void injectShopFragmentDialog(EffectCategoryFragment arg0) {
    }

    @Override
    public void injectBaseMainFragment(MainFragment arg0) {
      injectMainFragmentMembers(arg0);
    }

    @Override
    public void injectEmptyDialog(WidgetBase arg0) {
    }

    @Override
    public void injectShopFragment(EffectShopFragment arg0) {
    }

    @Override
    public void injectDialogWithRepo(EditorDialogFragment arg0) {
      injectEditorDialogFragmentMembers(arg0);
    }

    @Override
    public void injectAppPrefs(BaseFragment arg0) {
    }

    @Override
    public void injectDialogFragment(DialogFragmentBase arg0) {
    }

    @Override
    public void injectVideoEditorFragment(VideoEditorFragment arg0) {
      injectVideoEditorFragmentMembers(arg0);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment arg0) {
    }

    @Override
    public void injectMusicPanelBase(MusicClipDialog arg0) {
      injectMusicClipDialogMembers(arg0);
    }

    @Override
    public void injectTransitionBottomFragment(TransitionBottomFragment arg0) {
      injectTransitionBottomFragmentMembers(arg0);
    }

    @Override
    public void injectMusicRecordFragment(MusicRecordFragment arg0) {
      injectMusicRecordFragmentMembers(arg0);
    }

    @Override
    public void injectMusicBottomFragment(MusicBottomFragment arg0) {
      injectMusicBottomFragmentMembers(arg0);
    }

    @Override
    public void injectMusicPanel(MusicListFragment arg0) {
      injectMusicListFragmentMembers(arg0);
    }

    @Override
    public void injectMusicEditFragment(OnlineMusicFragment arg0) {
      injectOnlineMusicFragmentMembers(arg0);
    }

    /**
     * Returns the activity's ViewModel factory, so fragments resolve ViewModels with the
     * activity's key set and component chain.
     */
    @Override
    public jj.a_2.c_2 getViewModelComponentBuilder() {
      return activityComponentImpl.getHiltViewModelFactory();
    }
  }
}
