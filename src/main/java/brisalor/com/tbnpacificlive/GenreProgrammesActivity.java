package brisalor.com.tbnpacificlive;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GenreProgrammesActivity extends f.i_2 {
    /**
     * Static state: the caller assigns the genre before launching; until then an empty genre with
     * an empty list is shown.
     */
    public static Genre currentGenre = new Genre("", 0, new ArrayList<>(), R.drawable.banner_police_interpreters);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_genre_programmes);

        if (AppUtils.isTablet(this)) {
            // Tablets are locked to landscape, while phones keep their default orientation.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        final TextView textView = this.findViewById(2131362350);
        textView.setText(currentGenre.a);

        // The genre's own list is passed in, not a copy.
        final GenreAdapter adapter = new GenreAdapter(currentGenre.c, this,
                new D0.r_2(16, this), 2);
        final GridLayoutManager layoutManager = new GridLayoutManager(2);

        RecyclerView recyclerView = this.findViewById(2131362026);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

}
