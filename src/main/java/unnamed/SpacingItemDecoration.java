/*
 * Converts the dp spacing to pixels once, then gives every row, including the last, the same
 * offset on one side.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves spacingDp after each row: below it in a vertical list (orientation 1), else to its right.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final int spacing;

    public SpacingItemDecoration(Context context, int orientation, int spacingDp) {
        this.orientation = orientation;
        // The cast truncates, so 5 dp at density 1.5 is 7.5 px and is stored as 7.
        this.spacing = (int) (spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView.VERTICAL is 1; any other value, including HORIZONTAL's 0, puts the gap on
        // the right.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = spacing;
        } else {
            outRect.right = spacing;
        }
    }
}
