/*
 * Hosts a CutoutFragment inside a dialog and relays between that panel's EditorCutoutView and the
 * caller's CutoutCallback. onViewCreated decodes the picture at imagePath and adds the panel at
 * once. A child lifecycle callback then wires the cutout view as soon as the panel's view exists,
 * and reports onStart. The view's listener calls come back to this class: step and save-progress
 * calls go on to the panel, and a saved or returned result goes to the callback before the dialog
 * closes. imagePath and cutoutCallback are read when the view is created, so they must be set
 * before the dialog is shown.
 */
package cutout;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvaro.cutout.model.CutoutParameter;
import com.fenvaro.cutout.view.DetailView;
import com.fenvaro.lib.photos.editor.R;
import com.fenvaro.lib.photos.editor.view.CutoutFragment;
import com.fenvaro.lib.photos.editor.widget.EditorCutoutView;

import app.request.CutoutImageRequest;

/**
 * The cutout panel in a full-screen dialog, on the picture at the path it is given. OK saves the
 * cut-out picture the way the arguments ask ("SaveType", "SaveName": the folder under the app's
 * pictures) and hands it to the callback; cancel closes it.
 */
public class CutoutDialogFragment extends DialogFragment implements DetailView.OnCutoutViewListener {
    /**
     * The size limit passed to CutoutImageRequest.decode together with the picture's path.
     */
    public static final int MAX_SIZE = 2048;
    public String imagePath;
    public CutoutCallback cutoutCallback;
    /**
     * Created anew in each onViewCreated; it is null before the dialog's view first exists.
     */
    public CutoutFragment panel;

    /**
     * onStart fires once the panel's view is ready. onSaved fires after a save or a preview save.
     * onCutoutDone fires when the result is handed back without saving.
     */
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
        // setStyle has to run before the dialog itself is created, which is why it sits in
        // onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frame gets the container id so that the child transaction below can place the panel
        // in it.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.cutout_dialog_container);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        panel = new CutoutFragment();
        panel.setSourceBitmap(CutoutImageRequest.decode(imagePath, MAX_SIZE));
        // When there are no arguments, or no SaveType key, the save type is 3.
        panel.setSaveType(args != null ? args.getInt("SaveType", 3) : 3);
        // The callback is registered before the transaction, so it sees the panel's view being
        // created. Passing false limits it to direct children of this child manager.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment fragment, @NonNull View v, @Nullable Bundle state) {
                // The panel's view reports here; the steps and the end of a save go on to the panel.
                EditorCutoutView cutoutView = panel.cutoutView;
                cutoutView.setCutoutViewListener(CutoutDialogFragment.this);
                // SaveName is null when the dialog has no arguments.
                cutoutView.setSaveName(args != null ? args.getString("SaveName") : null);
                v.findViewById(R.id.cutout_cancel).setOnClickListener(cancel -> dismiss());
                if (cutoutCallback != null) {
                    cutoutCallback.onStart(panel.getSourceBitmap(), imagePath, parameter());
                }
            }
        }, false);
        // commitNow applies the replace straight away instead of queueing it.
        getChildFragmentManager().beginTransaction().replace(R.id.cutout_dialog_container, panel).commitNow();
    }

    /**
     * The parameter is rebuilt from the cutout view on each call, so every callback gets the
     * view's state at that moment.
     */
    private CutoutParameter parameter() {
        return panel.cutoutView.buildParameter(imagePath, null, false, false);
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
        // Without a callback, the dialog still closes.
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
        // A preview save is treated the same as a full save: onSaved goes to the callback and the
        // dialog closes.
        onCutoutSaved(bitmap, path);
    }
}
