/*
 * Keeps one UndoHistory per uri, created on first request, and every history shares a single
 * BitmapPool and Recycler. The Recycler tracks the items it has handed out in a table keyed by
 * hash code. It keeps recycled items in a weak free list, so obtain can reset and reuse an item
 * instead of allocating one. releaseAll empties every history, recycles the free items and then
 * clears the pool.
 */
package app.imagecache;

import android.net.Uri;
import android.util.SparseArray;

import app.pipeline.PipelineRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HistoryManager
{
	
	public final BitmapPool pool;
	public final Recycler recycler;

	public final Map histories;

	public HistoryManager()
	{
		this.histories = new HashMap();
		this.pool = new BitmapPool();
		this.recycler = new Recycler();
	}
	
	public UndoHistory getHistory(Uri uri)
	{
		UndoHistory history = (UndoHistory) histories.get(uri);
		if (history == null)
		{
			history = new UndoHistory (pool, recycler);
			histories.put(uri, history);
		}
		return history;
	}
	
	public final void releaseAll()
	{
		final Set<Map.Entry<Uri, UndoHistory>> entries = histories.entrySet();

		for (Map.Entry<Uri, UndoHistory> e : entries)
		{
			final UndoHistory set = e.getValue();
			set.releaseAll();
		}
		// The pool is cleared last so the bitmaps just handed back by recycling items are recycled
		// as well.
		recycler.recycleAll();
		this.pool.clear();
	}
	
 	//pool of history items
	public final class Recycler
	{
		public final ArrayList refs;
		public final SparseArray byHash;

		public Recycler()
		{
			this.refs = new ArrayList();
			this.byHash = new SparseArray();
		}

		public final synchronized HistoryItem obtain(PipelineRequest req, Uri uri)
		{
			// Evicting first turns recycled items in the in-use table into free ones, so this call
			// can reuse them.
			evictUnused();
			pruneRefs();

			HistoryItem newOne = null;
			if (refs.size() > 0)
			{
				newOne = (HistoryItem) ((WeakReference)refs.remove(0)).get();
			}
			if (newOne == null)
			{
				newOne = new HistoryItem(req, uri);
			}
			else
				newOne.reset(req, uri);

			WeakReference ref = new WeakReference(newOne);
			// Records the item as in use; an item with the same hash code replaces the earlier
			// entry.
			byHash.put(newOne.hashCode(), ref);
			return newOne;
		}

		// Moves recycled or collected items out of the in-use table, keeping the recycled ones for reuse.
		public final synchronized void evictUnused()
		{
			// The index advances only when no entry is removed, since removal shifts the following
			// ones down.
			for (int i = 0; i < byHash.size();)
			{
				HistoryItem item = (HistoryItem) ((WeakReference)byHash.valueAt(i)).get();
				if (item == null || item.isRecycled())
				{
					int key = byHash.keyAt(i);
					byHash.remove(key);
					if (item != null)
						add(item);
				}
				else
					++i;
			}
		}

		public final synchronized void pruneRefs()
		{
			for (int i = 0; i < refs.size();)
			{
				if (((WeakReference)refs.get(i)).get() == null)
				{
					refs.remove(i);
				}
				else i++;
			}
		}

		public void remove(HistoryItem item)
		{
			byHash.remove(item.hashCode());
		}

		public final void recycleAll()
		{
			for (int i = 0; i < refs.size(); ++i)
			{
				final HistoryItem item = (HistoryItem) ((WeakReference)refs.get(i)).get();
				if (item != null)
				{
					item.recycle();
				}
			}
		}

		// Returns true if the item is already held.
		public synchronized boolean add(HistoryItem item)
		{
			for (int i = 0; i < refs.size(); ++i)
			{
				if (((WeakReference)refs.get(i)).get() == item)
					return true;
			}

			refs.add(new WeakReference(item));

			return false;
		}

	}

}
