// Stand-in for libpag (org.libpag, a PAG animation renderer with native code), which can't be had here:
// a layer marker holding its comment.
package org.libpag;

public class PAGMarker {
    public String mComment;
}
