/*
 * Ordered undo list for one image, with the newest entry at index 0 and cursor marking the current
 * entry. insert discards the entries before the cursor, recycling them into the shared recycler,
 * then places the new item and moves the cursor to it. forward steps toward older entries. Pooled
 * items come from the recycler and share the BitmapPool. serialize writes preset requests from the
 * oldest entry down to the cursor and then drops preview items.
 */
package app.imagecache;

import android.net.Uri;
import android.util.JsonWriter;

import app.editor.RequestTarget;
import app.editor.LayerSource;
import app.json.JsonSerializable;
import app.pipeline.PipelineRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class UndoHistory implements JsonSerializable
{

	public final HistoryManager.Recycler recycler;
	public final BitmapPool pool;
	public int cursor;
	public final String name = "History";
	public List entries;

	public UndoHistory(BitmapPool pool, HistoryManager.Recycler recycler)
	{
		this.entries = new ArrayList();
		this.cursor = 0;
		this.pool = pool;
		this.recycler = recycler;
	}

	public final void releaseAll()
	{
		for (int i = 0; i < size(); i++)
		{
			final HistoryItem element = get(i);
			if (element != null)
				element.recycle();
		}
		clear();
	}
	
    public int forward()
    {
        cursor++;
        
        // e.g. with 3 entries and cursor 2, cursor becomes 3 and is clamped back to 2; on an empty
        // list it becomes -1.
        if (cursor >= size())
			cursor = size() - 1;
		notifyCurrentChanged();
        return cursor;
    }
    
    public void dispatch(RequestTarget layer)
    {
    	for (HistoryItem p : (List<HistoryItem>)entries)
    	{
    		p.getOwner().setResult(layer);
    	}
    }

	public HistoryItem createTemp(PipelineRequest owner, Uri uri)
	{
		// Temporary items get no pool, so recycle does nothing for them.
		HistoryItem item = new HistoryItem(owner, uri);
		item.setPreview(true);
		return item;
	}
	
	public HistoryItem createPooled(PipelineRequest owner, Uri uri)
	{
		HistoryItem item = recycler.obtain(owner, uri);
		item.setPool(pool);
		return item;
	}
	
	public final void addFirst(HistoryItem item)
	{
		insert(item, 0);
	}
	
	public void add(HistoryItem item)
	{
		if (!item.isLoading())
			addFirst(item);
	}
	
	public void clear()
	{
		this.entries.clear();
	}
	
	public int size()
	{
		return entries.size();
	}
	
	public HistoryItem current()
	{
		return get(cursor);
	}
	
	public List getEntries()
	{
		return this.entries;
	}

	public HistoryItem get(int index)
	{
		if(index >= entries.size()) return null;
		return (HistoryItem) this.entries.get(index);
	}

	// Drops the entries before the cursor, handing them back to the recycler, then inserts the item.
	public final void insert(HistoryItem item, int pos)
	{

		// e.g. entries [A, B, C, D] with cursor 2 and pos 0: C and D are kept, A and B are
		// recycled and handed to the recycler, and the list becomes [X, C, D] with cursor 0.
		if (cursor != 0)
		{
			Vector shiftedItems = new Vector();
			for (int i = cursor; i < size(); ++i)
			{
				shiftedItems.add (get(i));
			}

			for (int i = 0; i < cursor; ++i)
			{
				HistoryItem p = get(i);
				if (p != null)
				{
					p.recycle();
					this.recycler.add(p);
				}
			}

			this.clear();
			this.entries.addAll(0, shiftedItems);
			this.cursor = pos;
		}
		// Marked loading so recycle leaves its bitmap alone, and dropped from the recycler's
		// in-use table.
		item.setLoading(true);
		this.entries.add(pos, item);
		recycler.remove(item);
		this.cursor = pos;
	}
	
	@Override
	public void serialize(JsonWriter json) throws IOException
	{
		json.name("PRESETS");
		json.beginArray();
		int i = size() - 1;

        List list = new ArrayList();
        for (; i >= cursor; i--)
        {
           
            final HistoryItem historyItem = get(i);
            if (historyItem != null)
            {
            	PipelineRequest req = historyItem.getOwner();
            	if (  req.getKey() == LayerSource.Preview )
            		req.serialize(json);

            	if (historyItem.isPreview())
                   list.add(historyItem);
            }
        }

        // Preview items are removed after the loop so the indexes walked above do not shift.
        for (HistoryItem temp : (List<HistoryItem>)list)
        {
            this.entries.remove(temp);
        }

        json.endArray();
	}

	public final void notifyCurrentChanged()
	{
		HistoryItem current = current();
		if (current != null)
		{
			PipelineRequest request = current.getOwner();
			if (request != null)
			{
				RequestTarget result = request.getResult();
				if (result != null)
				{
					result.onCurrentChanged(current);
				}

			}
		}
	}
	
}
