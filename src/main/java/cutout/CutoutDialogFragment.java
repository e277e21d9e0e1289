package cutout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvaro.cutout.model.CutoutParameter;
import com.fenvaro.cutout.view.DetailView;
import com.fenvaro.lib.photos.editor.R;
import com.fenvaro.lib.photos.editor.view.CutoutFragment;
import com.fenvaro.lib.photos.editor.widget.EditorCutoutView;

/**
 * The cutout panel in a full-screen dialog, on the picture at the path it is given. OK saves the
 * cut-out picture the way the arguments ask ("SaveType", "SaveName": the folder under the app's
 * pictures) and hands it to the callback; cancel closes it.
 */
public class CutoutDialogFragment extends DialogFragment implements DetailView.OnCutoutViewListener {
    public static final int MAX_SIZE = 2048;
    public String imagePath;
    public CutoutCallback cutoutCallback;
    public CutoutFragment panel;

    public interface CutoutCallback {
        void onStart(Bitmap bitmap, String path, CutoutParameter parameter);

        void onSaved(Bitmap bitmap, String path, CutoutParameter parameter);

        void onCutoutDone(Bitmap bitmap, Bitmap result, CutoutParameter parameter);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setCutoutCallback(CutoutCallback cutoutCallback) {
        this.cutoutCallback = cutoutCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.cutout_dialog_container);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        panel = new CutoutFragment();
        panel.setSourceBitmap(decode(imagePath));
        panel.setSaveType(args != null ? args.getInt("SaveType", 3) : 3);
        getChildFragmentManager().beginTransaction().replace(R.id.cutout_dialog_container, panel).commitNow();
        // The panel's view reports here; the steps and the end of a save go on to the panel.
        EditorCutoutView cutoutView = panel.cutoutView;
        cutoutView.setCutoutViewListener(this);
        cutoutView.setSaveName(args != null ? args.getString("SaveName") : null);
        panel.requireView().findViewById(R.id.cutout_cancel).setOnClickListener(v -> dismiss());
        if (cutoutCallback != null) {
            cutoutCallback.onStart(panel.getSourceBitmap(), imagePath, parameter());
        }
    }

    private CutoutParameter parameter() {
        return panel.cutoutView.buildParameter(imagePath, null, false, false);
    }

    /** The picture at path, halved until its longest side fits MAX_SIZE; null when it can't be read. */
    public static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onStepChanged(int type, int index, int nextSize) {
        panel.onStepChanged(type, index, nextSize);
    }

    @Override
    public void onScaleChanged(float scale) {
    }

    @Override
    public void onSaveFinished(boolean saving) {
        panel.onSaveFinished(saving);
    }

    @Override
    public void onCutoutSaved(Bitmap bitmap, String path) {
        if (cutoutCallback != null) {
            cutoutCallback.onSaved(bitmap, path, parameter());
        }
        dismiss();
    }

    @Override
    public void onCutoutReturned(Bitmap bitmap, Bitmap result) {
        if (cutoutCallback != null) {
            cutoutCallback.onCutoutDone(bitmap, result, parameter());
        }
        dismiss();
    }

    @Override
    public void onPreviewSaved(Bitmap bitmap, String path) {
        onCutoutSaved(bitmap, path);
    }
}
