/*
 * Handles the info screen's buttons, with an action code choosing what to do: 0 adds the selected
 * show to the shared 'My List' or takes it out, 1 shares the show's image and title, 2 opens the
 * episodes tab and any other code opens the info tab. The toggle keeps its state in
 * activity.favoriteIndex, which is -1 while the show is absent and its list position otherwise.
 * The list is saved after each change.
 */
package brisalor.com.tbnpacificlive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.util.List;

public final class InfoActionListener implements View.OnClickListener
{
    public final int action;
    public final InfoActivity activity;

    @Override
    public final void onClick(View view)
    {
        switch(action)
        {
            case 0:
                // Add to or remove from 'My List'
                List list = AppConstants.myList;

                if (activity.favoriteIndex == -1)
                {
                    list.add(InfoActivity.selectedShow);
                    AppConstants.myList = list;
                    activity.favoriteButton.setImageResource(R.drawable.favorite_filled_icon);
                    AppUtils.saveProgrammes(activity);

                    // The new entry's position is found by title and the first match wins, so an
                    // earlier entry with the same title would be the one removed later.
                    for(int i = 0; i < AppConstants.myList.size(); i++)
                    {
                        if(((Program) AppConstants.myList.get(i)).title.equals(InfoActivity.selectedShow.title))
                        {
                            activity.favoriteIndex = i;
                            break;
                        }
                    }

                    AppUtils.showMessageDialog(activity, "Programmed Added", InfoActivity.selectedShow.title + " can now be found in 'My List'");
                }
                else
                {
                    // Removal relies on favoriteIndex still pointing at this show's entry.
                    // Resetting it to -1 makes the next press add the show again.
                    list.remove(activity.favoriteIndex);
                    AppConstants.myList = list;
                    activity.favoriteIndex = -1;
                    activity.favoriteButton.setImageResource(R.drawable.favorite_border_icon);
                    AppUtils.saveProgrammes(activity);
                    AppUtils.showMessageDialog(activity, "Programmed Removed", InfoActivity.selectedShow.title + " has been removed from 'My List'");
                }
                break;
            case 1:
                // Share
                // The show's own image: its logo, or the blank image when it has none.
                int resourceIdentifer = InfoActivity.selectedShow.imageResId;

                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resourceIdentifer);
                // Writes the bitmap into the shared MediaStore images and returns its content URI
                // as a string, or null when the store takes no image: then the text goes alone.
                String pathofBmp = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "Share app", null);
                Uri uri = pathofBmp == null ? null : Uri.parse(pathofBmp);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The chooser opens as a separate document task, and the read grant added below
                // lets the receiving app open the MediaStore URI.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // The intent is declared as an image type even when uri is null and only the text
                // is sent.
                shareIntent.setType("image/jpg");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Watch '" + InfoActivity.selectedShow.title + "' on Sample Stream TV!");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // createChooser makes the user pick a target each time rather than using a default
                // app.
                activity.startActivity(Intent.createChooser(shareIntent, "Share"));
                break;
            case 2:
                activity.showEpisodesTab();
                break;
            default:
                activity.showInfoTab();
                break;
        }
    }

    public InfoActionListener(InfoActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }
}
