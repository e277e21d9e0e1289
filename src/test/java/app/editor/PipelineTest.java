/*
 * Checks two parts of the request pipeline under Robolectric. A registered stage should build its
 * payload on a worker thread, then hand the first result to deliver and later results to onResult
 * on the main looper. A request should report start and finish to its listener in the order they
 * are called.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.pipeline.PipelineHandler;
import app.pipeline.PipelineRequest;
import app.pipeline.PipelineStage;
import app.pipeline.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PipelineTest {

    @Test
    public void requestIsBuiltOnTheWorkerAndItsFirstResultDeliveredOnTheMainThread() throws Exception {
        PipelineHandler pipeline = new PipelineHandler();
        List<String> seen = new ArrayList<>();
        PipelineStage stage = new PipelineStage(pipeline) {
            @Override
            public Object buildPayload(PipelineRequest request) {
                // The payload is the name of the thread that builds it, so the asserts can tell
                // which thread ran this step; they expect a thread named Pipeline.
                return Thread.currentThread().getName();
            }

            @Override
            public void deliver(Object result) {
                seen.add("first from " + result);
            }

            @Override
            public void onResult(Object result) {
                seen.add("next from " + result);
            }

            @Override
            public StageKey getKey() {
                return LayerSource.Preview;
            }
        };
        pipeline.registerStage(stage);
        // Both requests carry the stage's own key, Preview; the first result is expected at
        // deliver and the second at onResult.
        pipeline.dispatch(new ParseResult(LayerSource.Preview, null));
        pipeline.dispatch(new ParseResult(LayerSource.Preview, null));
        // The worker runs on its own thread while Robolectric's main looper stays paused, so the
        // loop sleeps and drains main-looper tasks until both results arrive, giving up after 500
        // rounds of 10 ms (about five seconds).
        for (int i = 0; i < 500 && seen.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // quit runs before the asserts, so the worker is stopped even when an assert fails.
        pipeline.quit();
        assertEquals("first from Pipeline", seen.get(0));
        assertEquals("next from Pipeline", seen.get(1));
    }

    @Test
    public void requestTellsItsListenerWhenItStartsAndFinishes() {
        List<String> events = new ArrayList<>();
        PipelineRequest request = new ParseResult(LayerSource.Extend, null);
        request.setCallback(new RequestListener() {
            public void onStart(PipelineRequest r) { events.add("start"); }
            public void onFinish(PipelineRequest r) { events.add("finish"); }
        });
        request.notifyStarted();
        request.notifyFinished();
        assertEquals(List.of("start", "finish"), events);
    }
}
