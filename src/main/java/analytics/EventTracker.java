package analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.fenvaro.promotion.statistics.repository.StatisticsRepository;

public abstract class EventTracker  {
    /**
     * Tracks an event without parameters.
     */
    public static void trackEvent(Context context, String eventName){
        trackEventWithPair(context, eventName, null);
    }

    /**
     * If a pair with two non-empty values is provided, it is appended to the event name
     * as "name:first:second".
     */
    public static void trackEventWithPair(Context context, String eventName, Pair pair) {
        // A null or empty name fails here, before anything is sent.
        if (TextUtils.isEmpty(eventName)) {
            throw new IllegalArgumentException("Event name is not allowed to be empty!");
        }
        // Both pair values must be CharSequences, or these casts throw. The suffix is added only
        // when both are non-empty.
        if (pair == null || TextUtils.isEmpty((CharSequence) pair.first) || TextUtils.isEmpty((CharSequence) pair.second)) {
           //Do nothing
        } else {
            // For example, "export" with ("format", "mp4") is sent as "export:format:mp4".
            eventName += ":" + (String) pair.first + ":" + (String) pair.second;
        }
        StatisticsRepository.getInstance(context).trackEvent(eventName);
    }
}
