package app.viewmodel2;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.e0_2;

import app.layout.LayoutLoader;
import app.layout.free.FreeLayoutLoader;
import app.poster.PosterLoader;
import editor.splicing.SplicingJsonParser;

import l.c_2;

import model.EdgeList;

import nj.e_2;
import nj.g_2;

import pj.d_2;

import wj.a_2;

/**
 * 在后台线程加载数据，并通过 LiveData 返回结果
 */
public class ResourceViewModel extends AndroidViewModel {

    public ResourceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns at once with an empty holder, and the EdgeList from FreeLayoutLoader is delivered
     * into it later through accept. Every call builds its own holder and its own load, so repeated
     * calls with the same id share nothing.
     */
    public LiveData loadThumbnail(final int id) {
        final e0_2 liveData = new e0_2();
        e_2.c(new g_2<EdgeList>() {
            @Override
            public void a(nj.f_2<EdgeList> emitter) {
                final Application application = getApplication();
                if (application != null) {
                    final EdgeList item = FreeLayoutLoader.loadLayout(application, id);
                    // Only a non-null item is passed on, which is what lets accept below take its
                    // argument as @NonNull. When the application or the item is null, nothing is
                    // passed to onNext and this id yields no value.
                    if (emitter != null && item != null) {
                        emitter.onNext(item);
                    }
                }
            }
        }).i(a_2.b()).d(a_2.a(c_2.i())).f(
                new d_2<EdgeList>() {
                    @Override
                    public void accept(@NonNull EdgeList value) {
                        //noinspection unchecked
                        liveData.l(value);
                    }
                }
        );
        return liveData;
    }

    /**
     * Same flow as loadThumbnail, but the layout comes from LayoutLoader.
     */
    public LiveData loadIcon(final int id) {
        final e0_2 liveData = new e0_2();
        e_2.c(new g_2<EdgeList>() {
            @Override
            public void a(nj.f_2<EdgeList> emitter) {
                final Application application = getApplication();
                if (application != null) {
                    final EdgeList item = LayoutLoader.loadLayout(application, id);
                    if (emitter != null && item != null) {
                        emitter.onNext(item);
                    }
                }
            }
        }).i(a_2.b()).d(a_2.a(c_2.i())).f(
                new d_2<EdgeList>() {
                    @Override
                    public void accept(@NonNull EdgeList value) {
                        //noinspection unchecked
                        liveData.l(value);
                    }
                }
        );
        return liveData;
    }

    /**
     * Same flow with PosterLoader. from is handed to loadPoster unchanged and is used nowhere
     * else.
     */
    public LiveData loadPreview(final int id, final boolean from) {
        final e0_2 liveData = new e0_2();
        e_2.c(new g_2<EdgeList>() {
            @Override
            public void a(nj.f_2<EdgeList> emitter) {
                final Application application = getApplication();
                if (application != null) {
                    final EdgeList item = PosterLoader.loadPoster(application, id, from);
                    if (emitter != null && item != null) {
                        emitter.onNext(item);
                    }
                }
            }
        }).i(a_2.b()).d(a_2.a(c_2.i())).f(
                new d_2<EdgeList>() {
                    @Override
                    public void accept(@NonNull EdgeList value) {
                        //noinspection unchecked
                        liveData.l(value);
                    }
                }
        );
        return liveData;
    }

    /**
     * Same flow with SplicingJsonParser as the source. id is not checked here, so an unknown id is
     * left to the parser.
     */
    public LiveData loadBanner(final int id) {
        final e0_2 liveData = new e0_2();
        e_2.c(new g_2<EdgeList>() {
            @Override
            public void a(nj.f_2<EdgeList> emitter) {
                final Application application = getApplication();
                if (application != null) {
                    final EdgeList item = SplicingJsonParser.loadLayout(application, id);
                    if (emitter != null && item != null) {
                        emitter.onNext(item);
                    }
                }
            }
        }).i(a_2.b()).d(a_2.a(c_2.i())).f(
                new d_2<EdgeList>() {
                    @Override
                    public void accept(@NonNull EdgeList value) {
                        //noinspection unchecked
                        liveData.l(value);
                    }
                }
        );
        return liveData;
    }
}
