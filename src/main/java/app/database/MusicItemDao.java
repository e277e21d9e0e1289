/*
 * Declares storing a single music item and reading back every stored item.
 */
package app.database;

import com.fenvaro.music.selector.data.MusicItem;

import java.util.List;

public interface MusicItemDao {
    void insert(MusicItem bean);

    List<MusicItem> getAllRecord();
}
