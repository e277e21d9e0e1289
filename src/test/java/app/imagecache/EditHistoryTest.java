/*
 * Tests the editor's undo history. Steps are appended with addStep, undo and redo move a current
 * position, and a step added after undoing replaces the undone ones. Position 0 holds an empty
 * step with no type. The effective-step and last-step lookups are checked against a fixed sequence
 * of step types.
 */
package app.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.imagecache.EditHistory.StepType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditHistoryTest {

    private static HistoryStep step(StepType type) {
        HistoryStep step = new HistoryStep();
        step.setType(type);
        return step;
    }

    @Test
    public void undoAndRedoWalkTheStepsAndANewStepDropsTheUndoneOnes() {
        EditHistory history = new EditHistory();
        HistoryStep a = step(StepType.TUNE);
        HistoryStep b = step(StepType.FILTERS);
        HistoryStep c = step(StepType.CROP);
        history.addStep(a);
        history.addStep(b);
        history.addStep(c);

        // After three adds the position is on c; two undos move back to a, and one redo moves
        // forward to b.
        history.undo();
        history.undo();
        assertEquals(a, history.getCurrentStep());
        history.redo();
        assertEquals(b, history.getCurrentStep());

        HistoryStep d = step(StepType.TEXT);
        // Adding d while on b drops c, leaving a, b, d; the count of 3 leaves out the empty start
        // step. A redo at the end stays on d.
        history.addStep(d);
        assertEquals(3, history.getStepCount());
        history.redo();
        assertEquals(d, history.getCurrentStep());
        history.undo();
        assertEquals(b, history.getCurrentStep());
    }

    @Test
    public void undoStopsAtTheStartAndTheStartHasAnEmptyStep() {
        EditHistory history = new EditHistory();
        history.addStep(step(StepType.TUNE));
        // With one step, the second undo is expected to stay at position 0, and the second redo at
        // position 1.
        history.undo();
        history.undo();
        assertEquals(0, history.getCurrentPosition());
        assertNull(history.getCurrentStep().getType());
        history.redo();
        history.redo();
        assertEquals(1, history.getCurrentPosition());
    }

    @Test
    public void effectiveStepsStartAfterTheLastBaseStep() {
        EditHistory history = new EditHistory();
        for (StepType type : new StepType[]{StepType.ORIGIN, StepType.TUNE, StepType.CUTOUT, StepType.CROP, StepType.BLUR}) {
            history.addStep(step(type));
        }
        // With ORIGIN, TUNE, CUTOUT, CROP and BLUR added, the effective steps are expected to be
        // CROP and BLUR, the ones after CUTOUT. findLastStepNotBase is expected to return that
        // CUTOUT step.
        assertEquals(Arrays.asList(StepType.CROP, StepType.BLUR),
                Arrays.asList(history.getEffectiveSteps().get(0).getType(), history.getEffectiveSteps().get(1).getType()));
        assertEquals(StepType.CUTOUT, history.findLastStepNotBase().getType());
        assertEquals(StepType.TUNE, history.findLastStep(StepType.TUNE).getType());
    }
}
