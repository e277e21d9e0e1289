/*
 * Access contract for background groups and backgrounds: bulk list inserts, plus LiveData queries
 * for all groups or one group's backgrounds.
 */
package app.editor.background;

import androidx.lifecycle.LiveData;

import java.util.List;

import entity.BackgroundGroupItem;
import entity.BackgroundItem;

public interface BackgroundDao {
    void insertGroups(List<BackgroundGroupItem> list);

    LiveData<List<BackgroundGroupItem>> observeGroups();


    void insertBackgrounds(List<BackgroundItem> list);

    LiveData<List<BackgroundItem>> observeBackgroundsByGroup(String groupName);
}
