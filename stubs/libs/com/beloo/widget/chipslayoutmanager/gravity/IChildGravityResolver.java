// Stand-in replacement for ChipsLayoutManager (not served by any registry): gives the vertical
// gravity of an item inside its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
