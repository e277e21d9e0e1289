/*
 * onViewCreated takes the editor's current picture as the cut-out and builds three adapters:
 * titles, colour swatches and remote pictures. The remote list is fed by a database LiveData. A
 * colour tap calls applyBackground directly. A picture tap first downloads through WorkManager if
 * needed; showPicture then reads the file on the IO dispatcher and posts the decoded bitmap back
 * to the main thread. applyBackground always composes from the cutout field, not from the previous
 * result, so each pick replaces the last one rather than stacking on it.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;

import app.adapters.CutoutTitleAdapter;
import app.adapters.RemotePhotoAdapter;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.style.BackgroundItem;
import app.sticker.style.IndexedLabel;

import com.fenvaro.lib.photos.download.remote.DownLoadSingleFileWork;
import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.editor.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import model.CutoutBackground;

/**
 * The cutout's background page: the cut-out picture over a plain colour, or over a picture of the
 * server's cutout backgrounds (downloaded when first picked). Each pick shows at once on the
 * editor's picture; done closes the page.
 */
public class CutoutBackgroundFragment extends Fragment implements CutoutTitleAdapter.OnTitleClickListener,
        RemotePhotoAdapter.RemotePhotoListener {
    /** The kinds of the page's tabs: the plain colours and the pictures. */
    public enum PanelKind {
        /**
         * These index values fill titleTypes and are what setSelectedLabel compares a label's
         * count against: 0 is the colour list, 1 is the picture list.
         */
        DEFAULT(0), PHOTO(1);

        public final int index;

        PanelKind(int index) {
            this.index = index;
        }
    }

    public final String logTag = "CutoutBackgroundFragment";
    /**
     * titles and titleTypes pair up by position: the colour title goes with DEFAULT and the photo
     * title with PHOTO.
     */
    public final int[] titles = {R.string.part9_cutout_bg_color, R.string.part9_cutout_bg_photo};
    public final int[] titleTypes = {PanelKind.DEFAULT.index, PanelKind.PHOTO.index};
    /**
     * onTitleClicked looks up labels by the clicked title's position, so there must be an entry at
     * every position the title adapter shows.
     */
    public final List<IndexedLabel> labels = new ArrayList<>();
    public final List<BackgroundItem> backgroundItems = new ArrayList<>();
    public CutoutTitleAdapter cutoutTitleAdapter;
    public ColorAdapter backgroundAdapter;
    public RemotePhotoAdapter remotePhotoAdapter;
    /** The cut-out picture, as the page opened on it. */
    public Bitmap cutout;
    private long startTime;
    private IndexedLabel selectedLabel;
    private boolean downloading;
    private int downloadProgress;
    private RecyclerView colorList;
    private RecyclerView photoList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.part9_fragment_cutout_background, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The cast ties this page to PhotoEditorActivity; any other host throws ClassCastException
        // here.
        PhotoEditorActivity editor = (PhotoEditorActivity) requireActivity();
        // The cut-out is read once, here; every later composite in applyBackground is drawn from
        // this reference.
        cutout = editor.editorView.getBitmap();
        RecyclerView titleList = view.findViewById(R.id.cutout_background_titles);
        colorList = view.findViewById(R.id.cutout_background_colors);
        photoList = view.findViewById(R.id.cutout_background_photos);
        new InitEditorOptions(this).invoke();
        cutoutTitleAdapter = new CutoutTitleAdapter(requireContext(), editor.backgroundType);
        cutoutTitleAdapter.setOnTitleClickListener(this);
        backgroundAdapter = new ColorAdapter();
        remotePhotoAdapter = new RemotePhotoAdapter(requireContext(), null);
        // No picture is picked yet, so the first one takes a tap too.
        remotePhotoAdapter.selectedPosition = -1;
        remotePhotoAdapter.setListener(this);
        new RefreshEditorAdapters(this).invoke();
        titleList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        titleList.setAdapter(cutoutTitleAdapter);
        colorList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        colorList.setAdapter(backgroundAdapter);
        photoList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        photoList.setAdapter(remotePhotoAdapter);
        LiveData<List<CutoutBackground>> backgrounds =
                DownloadDatabaseHelper.getInstance(requireContext()).getDao().getCutoutBackgrounds();
        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed.
        // Each emission restamps every row, 0 when downloaded, before the whole list replaces the
        // adapter's items.
        backgrounds.observe(getViewLifecycleOwner(), items -> {
            // 1 marks a picture still to download.
            for (CutoutBackground item : items) {
                item.setStatus(item.isDownloaded() ? 0 : 1);
            }
            remotePhotoAdapter.setItems(items);
        });
        view.findViewById(R.id.cutout_background_done).setOnClickListener(v -> editor.attachFragment(this));
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** Shows the list of the label's kind. */
    public void setSelectedLabel(IndexedLabel label) {
        // colorList and photoList are only assigned in onViewCreated, so this must not run before
        // the view exists.
        selectedLabel = label;
        // The label's count picks the list, not its position. A count of 1 shows only the picture
        // list; any other value shows only the colours.
        boolean photos = label.getCount() == PanelKind.PHOTO.index;
        colorList.setVisibility(photos ? View.GONE : View.VISIBLE);
        photoList.setVisibility(photos ? View.VISIBLE : View.GONE);
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    @Override
    public void onTitleClicked(int position) {
        // The title highlight and the visible list change together; position must be a valid index
        // into labels.
        cutoutTitleAdapter.setSelectedPosition(position);
        setSelectedLabel(labels.get(position));
    }

    @Override
    public void onRemotePhotoSelected(int position, CutoutBackground background) {
        // A downloaded background is shown at once, with no work enqueued.
        if (background.isDownloaded()) {
            showPicture(background.getName());
            return;
        }
        // WorkProgressObserver gets every WorkInfo update for this download before the success
        // check below runs.
        LiveData<WorkInfo> work = DownLoadSingleFileWork.enqueueDownload(requireContext(), background);
        WorkProgressObserver observer = new WorkProgressObserver(background, this, position);
        work.observe(getViewLifecycleOwner(), info -> {
            observer.invoke(info);
            // Only SUCCEEDED loads the picture; failed or cancelled work still reaches the
            // observer but leaves the editor's picture as it was.
            if (info.getState() == WorkInfo.State.SUCCEEDED) {
                showPicture(background.getName());
            }
        });
    }

    /** Reads the downloaded picture of the background of that name, then puts it behind the cut-out. */
    public void showPicture(String name) {
        // The application context is captured up front because requireContext throws once the
        // fragment is detached, which can happen before the IO block runs.
        Context context = requireContext().getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        // The database read and the decode run on the IO dispatcher within the view's lifecycle
        // scope, so they are cancelled along with the view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                Dispatchers.getIO().plus(new CoroutineErrorHandler(this)), CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    CutoutBackground row = DownloadDatabaseHelper.getInstance(context).getDao().getCutoutByPath(name);
                    // A missing row, a row without a local path and a file BitmapFactory cannot
                    // decode all give null, and then nothing is shown.
                    Bitmap picture = row == null || row.getLocalPath() == null ? null : BitmapFactory.decodeFile(row.getLocalPath());
                    if (picture != null) {
                        // The composite reaches views, so it is posted to the main looper. isAdded
                        // guards the case where the fragment left its activity during the read,
                        // because applyBackground calls requireActivity.
                        main.post(() -> {
                            if (isAdded()) {
                                applyBackground(Color.TRANSPARENT, picture);
                            }
                        });
                    }
                    return Unit.INSTANCE;
                });
    }

    /** The editor's picture becomes the cut-out over the colour, and over the picture (when given) scaled to cover it. */
    public void applyBackground(int color, Bitmap picture) {
        // The result always has the cut-out's size, whatever size the chosen picture is.
        Bitmap result = Bitmap.createBitmap(cutout.getWidth(), cutout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The colour goes down first; the TRANSPARENT passed from showPicture leaves only the
        // picture beneath the cut-out.
        canvas.drawColor(color);
        if (picture != null) {
            // Scaling by the larger ratio makes the picture cover the whole result, and centring
            // crops the overflow equally on both sides. For example, a 1000×800 result over a
            // 500×500 picture gives scale max(2, 1.6) = 2, a 1000×1000 picture and a translation
            // of (0, −100).
            float scale = Math.max((float) result.getWidth() / picture.getWidth(), (float) result.getHeight() / picture.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((result.getWidth() - picture.getWidth() * scale) / 2, (result.getHeight() - picture.getHeight() * scale) / 2);
            canvas.drawBitmap(picture, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        // The cut-out is drawn last, unscaled at the origin, so the background shows only through
        // its transparent parts.
        canvas.drawBitmap(cutout, 0, 0, null);
        ((PhotoEditorActivity) requireActivity()).showPicture(result);
    }

    /** Swatches of the plain colours; a tap picks one. */
    public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<BackgroundItem> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A 48 dp square: at density 2.0 this is 96 px, with size / 6 = 16 px margins on every
            // side (integer division).
            int size = Math.round(48 * parent.getResources().getDisplayMetrics().density);
            View swatch = new View(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            swatch.setLayoutParams(params);
            return new RecyclerView.ViewHolder(swatch) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BackgroundItem item = items.get(position);
            // Each item's colour must be a string Color.parseColor accepts, such as #RRGGBB;
            // anything else makes it throw IllegalArgumentException while binding.
            holder.itemView.setBackgroundColor(Color.parseColor(item.getColor()));
            holder.itemView.setAlpha(item.isSelected ? 1f : 0.6f);
            holder.itemView.setOnClickListener(v -> {
                // Matching by identity leaves only the tapped item selected.
                for (BackgroundItem other : items) {
                    other.isSelected = other == item;
                }
                // Every swatch is rebound, so the old selection drops back to 60% alpha as well.
                notifyDataSetChanged();
                applyBackground(Color.parseColor(item.getColor()), null);
            });
        }
    }
}
