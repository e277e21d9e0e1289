// Stand-in for libpag's PAGMarker (see PAGLayer).
package org.libpag;

public class PAGMarker {
    public long mStartTime;
    public long mDuration;
    public String mComment = "";
}
