package brisalor.com.tbnpacificlive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import n0.d0_2;
import p2.f_2;

/**
 * Draws a background strip and delete icon behind a row swiped left. For any other direction both
 * get empty bounds.
 */
public final class SwipeDecorationCallback extends n0.r_2
{
    public final ColorDrawable background;
    public final f_2 swipeListener;
    public final Drawable deleteIcon;

    public final void e(Canvas canvas, RecyclerView recyclerView, d0_2 viewHolder, float dX, float dY, boolean isCurrentlyActive)
    {
        final View itemView = viewHolder.a;

        // The tag marks that the elevation was already raised during this active drag, so the
        // sibling scan runs once, not every frame.
        if (isCurrentlyActive)
        {
            if (itemView.getTag(2131362061) == null)
            {
                // Get the highest elevation among all other siblings and raise this view above it

                float originalElevation = M.w_2.i(itemView);
                float newElevation = 0.0f;

                for (int i = 0, childCount = recyclerView.getChildCount(); i < childCount; ++i)
                {
                    View child = recyclerView.getChildAt(i);

                    if (child != itemView)
                    {
                        float currentElevation = M.w_2.i(child);

                        if (currentElevation > newElevation)
                            newElevation = currentElevation;
                    }
                }

                // One more than the highest sibling value found; if all siblings report 0 or less,
                // 1 is passed.
                M.w_2.s(itemView, newElevation - (-1));
                // The original value is kept under the tag.
                itemView.setTag(2131362061, originalElevation);
            }
        }

        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);

        d0_2 child = viewHolder;

        // The icon sits as far from the right edge as from the top and bottom. A 100 px row with a
        // 24 px icon gives a 38 px margin.
        int iconMargin = (child.a.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconTop = child.a.getTop() + (child.a.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();

        if (dX < 0)
        {
            deleteIcon.setBounds(
                child.a.getRight() - iconMargin - deleteIcon.getIntrinsicWidth(),
                iconTop,
                child.a.getRight() - iconMargin,
                iconBottom);

            // The strip starts 25 px beyond the swipe distance: dX -200 makes it begin 225 px left
            // of the row's right edge.
            background.setBounds(
                child.a.getRight() + ((int) dX) - 25,
                child.a.getTop(),
                child.a.getRight(),
                child.a.getBottom());

        }
        else
        {
            background.setBounds(0, 0, 0, 0);
            deleteIcon.setBounds(0, 0, 0, 0);
        }

        background.draw(canvas);
        deleteIcon.draw(canvas);
    }

    public SwipeDecorationCallback(Context context, f_2 listener)
    {
        a = -1;

        swipeListener = listener;
        deleteIcon = C.a_2.b(context, R.drawable.ic_favorite_remove);
        background = new ColorDrawable(context.getResources().getColor(R.color.colorPrimaryDark));
    }
}
