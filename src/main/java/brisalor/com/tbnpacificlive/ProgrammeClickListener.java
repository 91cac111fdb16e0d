/*
 * Opens the programme for a tapped banner. It strips "_tv_banner" from the banner's drawable name,
 * for example "abc_tv_banner" becomes "abc", then compares the result with the logo name built
 * from each show's title, category and tags in AppConstants.slotB.allShows. A match becomes
 * InfoActivity.selectedShow and starts InfoActivity.
 */
package brisalor.com.tbnpacificlive;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class ProgrammeClickListener implements View.OnClickListener {
    public final BannerPagerAdapter pagerAdapter;
    public final int position;

    public ProgrammeClickListener(BannerPagerAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        final Context context = this.pagerAdapter.context;
        String imgResName = (String) this.pagerAdapter.imageNames.get(position);

        imgResName = imgResName.replace("_tv_banner", "");

        // Find the programme whose logo name matches the banner's drawable name
        Program matched = null;
        // The break makes the first matching show win when several produce the same logo name.
        for (int i = 0; i < AppConstants.slotB.allShows.size(); i++) {
            final String imgURI_ = AppUtils.toLogoResourceName(AppConstants.slotB.allShows.get(i).title,
                    AppConstants.slotB.allShows.get(i).category, AppConstants.slotB.allShows.get(i).tags);
            if (imgURI_.equals(imgResName)) {
                InfoActivity.selectedShow = AppConstants.slotB.allShows.get(i);
                matched = InfoActivity.selectedShow;
                break;
            }
        }

        // The list is assigned even when nothing matches.
        InfoActivity.showList = AppConstants.slotB.allShows;
        // With no match there is no show to open: the previous one would show in its place.
        if (matched == null) return;
        final Intent intent = new Intent(context, InfoActivity.class);
        context.startActivity(intent);
    }
}
