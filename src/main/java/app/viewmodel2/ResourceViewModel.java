/*
 * Runs one of four loaders off the main thread and hands the SparseArray it returns to a new
 * MutableLiveData. In every method, Observable.create calls the loader with getApplication() and
 * the arguments. subscribeOn(Schedulers.io()) moves that call to an IO thread, and observeOn with
 * ArchTaskExecutor's main-thread executor brings the result back for setValue. The class declares
 * no fields and keeps nothing between calls.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import android.util.SparseArray;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.layout.LayoutLoader;
import app.layout.free.FreeLayoutLoader;
import app.poster.PosterLoader;
import editor.splicing.SplicingJsonParser;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 在后台线程加载数据，并通过 LiveData 返回结果
 */
public class ResourceViewModel extends AndroidViewModel {

    public ResourceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns at once with an empty holder, and the SparseArray from FreeLayoutLoader is delivered
     * into it later through accept. Every call builds its own holder and its own load, so repeated
     * calls with the same id share nothing.
     */
    public LiveData loadFreeLayouts(final int id) {
        // Raw type, so the returned LiveData carries no element type and observers get the
        // SparseArray untyped.
        final MutableLiveData liveData = new MutableLiveData();
        // subscribe at the end of the chain runs before the method returns, so the load is already
        // scheduled when the caller gets the holder.
        Observable.create(new ObservableOnSubscribe<SparseArray>() {
            @Override
            public void subscribe(ObservableEmitter<SparseArray> emitter) {
                final Application application = getApplication();
                if (application != null) {
                    // If the loader throws, Observable.create passes the exception to onError.
                    // Because subscribe is given only an onNext Consumer, it goes to
                    // RxJavaPlugins' error handler and the holder stays empty.
                    final SparseArray item = FreeLayoutLoader.loadLayouts(application, id);
                    // A null result or a null Application emits nothing, so the holder never gets
                    // a value and its observers are never called. The emitter never signals
                    // completion.
                    if (emitter != null && item != null) {
                        emitter.onNext(item);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(ArchTaskExecutor.getMainThreadExecutor())).subscribe(
                new Consumer<SparseArray>() {
                    // Runs on the main thread through observeOn, as LiveData.setValue requires.
                    @Override
                    public void accept(@NonNull SparseArray value) {
                        //noinspection unchecked
                        liveData.setValue(value);
                    }
                }
        );
        return liveData;
    }

    /**
     * Same flow as loadFreeLayouts, but the layout comes from LayoutLoader.
     */
    public LiveData loadLayouts(final int id) {
        final MutableLiveData liveData = new MutableLiveData();
        Observable.create(new ObservableOnSubscribe<SparseArray>() {
            @Override
            public void subscribe(ObservableEmitter<SparseArray> emitter) {
                final Application application = getApplication();
                if (application != null) {
                    // Null results and exceptions from LayoutLoader.loadLayout behave as in
                    // loadFreeLayouts.
                    final SparseArray item = LayoutLoader.loadLayout(application, id);
                    if (emitter != null && item != null) {
                        emitter.onNext(item);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(ArchTaskExecutor.getMainThreadExecutor())).subscribe(
                new Consumer<SparseArray>() {
                    @Override
                    public void accept(@NonNull SparseArray value) {
                        //noinspection unchecked
                        liveData.setValue(value);
                    }
                }
        );
        return liveData;
    }

    /**
     * Same flow as loadFreeLayouts. id and from go unchanged to PosterLoader.loadPoster, and two
     * calls that differ only in from start two separate loads.
     */
    public LiveData loadPosters(final int id, final boolean from) {
        final MutableLiveData liveData = new MutableLiveData();
        Observable.create(new ObservableOnSubscribe<SparseArray>() {
            @Override
            public void subscribe(ObservableEmitter<SparseArray> emitter) {
                final Application application = getApplication();
                if (application != null) {
                    final SparseArray item = PosterLoader.loadPoster(application, id, from);
                    if (emitter != null && item != null) {
                        emitter.onNext(item);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(ArchTaskExecutor.getMainThreadExecutor())).subscribe(
                new Consumer<SparseArray>() {
                    @Override
                    public void accept(@NonNull SparseArray value) {
                        //noinspection unchecked
                        liveData.setValue(value);
                    }
                }
        );
        return liveData;
    }

    /**
     * Same flow, with SplicingJsonParser.loadLayout as the loader.
     */
    public LiveData loadSplicingLayouts(final int id) {
        final MutableLiveData liveData = new MutableLiveData();
        Observable.create(new ObservableOnSubscribe<SparseArray>() {
            @Override
            public void subscribe(ObservableEmitter<SparseArray> emitter) {
                final Application application = getApplication();
                if (application != null) {
                    final SparseArray item = SplicingJsonParser.loadLayout(application, id);
                    if (emitter != null && item != null) {
                        emitter.onNext(item);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(ArchTaskExecutor.getMainThreadExecutor())).subscribe(
                new Consumer<SparseArray>() {
                    @Override
                    public void accept(@NonNull SparseArray value) {
                        //noinspection unchecked
                        liveData.setValue(value);
                    }
                }
        );
        return liveData;
    }
}
