/*
 * Keeps a list of pending entries; dispatchLast finds an index with p_2.k and, when it is zero or
 * more, hands the entry there to e0_2.a.
 */
package app.ui.pending;

import androidx.appcompat.app.e0_2;

import java.util.ArrayList;

import kotlin.collections.p_2;

public final class PendingActions {
    public final ArrayList pending = new ArrayList();

    public final void dispatchLast() {
        int lastIndex = p_2.k(this.pending);
        if (0 <= lastIndex) {
            ArrayList actions = this.pending;
            e0_2.a(actions.get(lastIndex));
            throw null;
        }
    }

}
