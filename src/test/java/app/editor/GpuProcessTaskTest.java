/*
 * Sends one ImageLayer request through a PipelineHandler whose only stage is a GpuProcessTask. The
 * request holds an 800 by 400 bitmap and a single crop step straightened by 90 degrees. Results
 * are collected in a synchronized list, because they arrive while the test reads the list. The
 * test polls until two results arrive, then checks that the last one is a HistoryItem for the same
 * URI at the fitted size.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import app.crop.CropParameter;
import app.imagecache.EditHistory;
import app.imagecache.HistoryItem;
import app.imagecache.HistoryManager;
import app.imagecache.HistoryStep;
import app.pipeline.PipelineHandler;
import filter.EffectProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GpuProcessTaskTest {

    @Test
    public void straightenStepOnABitmapComesBackAsAHistoryItem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("file:///photo.jpg");
        PipelineHandler pipeline = new PipelineHandler();
        GpuProcessTask stage = new GpuProcessTask(context, new HistoryManager().getHistory(uri),
                new EffectProcessor(context, false), pipeline, 512, new EditHistory());
        pipeline.registerStage(stage);

        CropParameter turn = new CropParameter();
        turn.setStraighten(90f);
        HistoryStep step = new HistoryStep();
        step.setType(EditHistory.StepType.CROP);
        step.setParameter(turn);

        ImageLayer request = new ImageLayer(LayerSource.Preview, 3);
        request.setImageUri(uri);
        // The request carries its own source bitmap; the URI is only compared on the result.
        request.setSourceBitmap(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888));
        request.setSteps(Collections.singletonList(step));
        List<Object> results = Collections.synchronizedList(new ArrayList<>());
        request.setResult(new RequestTarget() {
            @Override
            public void onResult(Object result) {
                results.add(result);
            }
        });

        pipeline.dispatch(request);
        // Waits about three seconds at most, idling the main looper, for at least two results;
        // only the last one is checked.
        for (int i = 0; i < 300 && results.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stops the pipeline before the assertions, so a failed check leaves no stage running.
        pipeline.quit();

        HistoryItem item = (HistoryItem) results.get(results.size() - 1);
        assertEquals(uri, item.getUri());
        // Turned a quarter, the 800x400 image is fitted into its own frame at half size.
        assertEquals(400, item.getBitmap().getWidth());
        // Turned a quarter, the image is 400 by 800. Fitting that height into 400 scales it by
        // 0.5, giving 400 by 200.
        assertEquals(200, item.getBitmap().getHeight());
    }
}
