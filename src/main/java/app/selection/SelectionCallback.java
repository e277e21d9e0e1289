/*
 * Selection queries and updates for items addressed by int position.
 */
package app.selection;

public interface SelectionCallback {
    boolean isSelected(int position);
    
	void setSelected(int position, boolean selected);
   
    boolean canSelect(int position);
}
