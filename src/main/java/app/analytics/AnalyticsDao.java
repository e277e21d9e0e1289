/*
 * Declares storage for users and events: inserts that return row ids, batch deletes, upload-time
 * updates and events grouped by name.
 */
package app.analytics;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.statistics.Event;
import app.statistics.User;

public interface AnalyticsDao {
    long insertUser(User user);

    long insertEvent(Event event);

    Map<String, List<Event>> getEventsByName();

    List<User> getAllUsers();

    void deleteEvents(Collection<Event> events);

    void updateUploadTime(String userId, long uploadTime);
}
