/*
 * Runs swipe-to-remove on a RecyclerView through ItemTouchHelper: rows can be swiped left only,
 * never dragged, and a finished swipe hands the row's adapter position to the SwipeActionListener.
 * While a row slides, it is lifted above its siblings. A colorPrimaryDark strip with a remove icon
 * is drawn in the space the row uncovers.
 */
package brisalor.com.tbnpacificlive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import listeners.SwipeActionListener;

public final class SwipeDecorationCallback extends ItemTouchHelper.Callback
{
    public final ColorDrawable background;
    public final SwipeActionListener swipeListener;
    public final Drawable deleteIcon;

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
    {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
        // getAdapterPosition can return NO_POSITION (-1) if the data changed since the last
        // layout, and that value is passed on as is.
        swipeListener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        final View itemView = viewHolder.itemView;

        if (isCurrentlyActive)
        {
            // The tag both stores the original elevation and marks the row as already raised. This
            // way the sibling scan runs once per row instead of on every frame.
            if (itemView.getTag(2131362061) == null)
            {
                // Get the highest elevation among all other siblings and raise this view above it

                float originalElevation = ViewCompat.getElevation(itemView);
                float newElevation = 0.0f;

                for (int i = 0, childCount = recyclerView.getChildCount(); i < childCount; ++i)
                {
                    View child = recyclerView.getChildAt(i);

                    if (child != itemView)
                    {
                        float currentElevation = ViewCompat.getElevation(child);

                        if (currentElevation > newElevation)
                            newElevation = currentElevation;
                    }
                }

                // Sets the row one above the highest sibling: siblings at 0 and 4 give 5, so the
                // row draws over them.
                ViewCompat.setElevation(itemView, newElevation + 1);
                itemView.setTag(2131362061, originalElevation);
            }
        }

        // super.onChildDraw is not called, so this method moves the row itself.
        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);


        // Centres the icon vertically and reuses that gap as its right margin: a 200-pixel row and
        // a 72-pixel icon give a 64-pixel margin.
        int iconMargin = (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconTop = itemView.getTop() + (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();

        if (dX < 0)
        {
            deleteIcon.setBounds(
                itemView.getRight() - iconMargin - deleteIcon.getIntrinsicWidth(),
                iconTop,
                itemView.getRight() - iconMargin,
                iconBottom);

            // The strip starts 25 pixels left of the row's moved edge and ends at its right edge,
            // so a dX of -300 gives a strip 325 pixels wide.
            background.setBounds(
                itemView.getRight() + ((int) dX) - 25,
                itemView.getTop(),
                itemView.getRight(),
                itemView.getBottom());

        }
        else
        {
            // At a dX of 0, or any rightward offset, both drawables get empty bounds, so the draws
            // below paint nothing.
            background.setBounds(0, 0, 0, 0);
            deleteIcon.setBounds(0, 0, 0, 0);
        }

        background.draw(canvas);
        deleteIcon.draw(canvas);
    }

    public SwipeDecorationCallback(Context context, SwipeActionListener listener)
    {
        swipeListener = listener;
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_favorite_remove);
        background = new ColorDrawable(context.getResources().getColor(R.color.colorPrimaryDark));
    }
}
