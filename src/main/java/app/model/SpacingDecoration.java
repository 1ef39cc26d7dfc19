/*
 * Gives every RecyclerView item the same inset on all four sides, sized once from a dimension
 * resource.
 */
package app.model;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingDecoration(@NonNull Context context, @DimenRes int spacingDimenRes) {
        // The dimension is turned into whole pixels once here, so a later change of resources or
        // density needs a new decoration.
        spacing = context.getResources().getDimensionPixelSize(spacingDimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever the superclass set, so two neighbouring items end up two spacings
        // apart.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
