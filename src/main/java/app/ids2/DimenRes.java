package app.ids2;

import videoeditor.effect.videomaker.R;

/** The gallery home's grid spacings. */
public final class DimenRes {
    public static final int albumGridEdgeSpacing = R.dimen.gallery_album_grid_edge_spacing;
    public static final int albumGridSpacing = R.dimen.gallery_album_grid_spacing;
    public static final int albumGridTopSpacing = R.dimen.gallery_album_grid_top_spacing;
    public static final int grid_spacing_edge = R.dimen.gallery_album_grid_edge_spacing;
    public static final int grid_spacing_horizontal = R.dimen.gallery_album_grid_spacing;
    public static final int grid_spacing_vertical = R.dimen.gallery_album_grid_spacing;
}
