// Stand-in for libpag's PAGPlayer (see PAGLayer): holds its composition and surface; flush draws nothing.
package org.libpag;

public class PAGPlayer {
    private PAGComposition composition;
    private PAGSurface surface;

    public PAGComposition getComposition() { return composition; }
    public void setComposition(PAGComposition composition) { this.composition = composition; }
    public PAGSurface getSurface() { return surface; }
    public void setSurface(PAGSurface surface) { this.surface = surface; }
    public boolean flush() { return composition != null && surface != null; }
}
