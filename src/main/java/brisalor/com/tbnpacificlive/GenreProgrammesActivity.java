/*
 * Lists the programmes of the static currentGenre in a two-column grid under the genre's name, so
 * that field must be set before this activity starts. Tablets are switched to landscape.
 */
package brisalor.com.tbnpacificlive;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callbacks.ItemCallback;

public class GenreProgrammesActivity extends AppCompatActivity {
    /**
     * The default is an empty genre with a blank name and count 0, so opening without setting it
     * shows no title text and no tiles.
     */
    public static Genre currentGenre = new Genre("", 0, new ArrayList<>(), R.drawable.banner_police_interpreters);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_genre_programmes);

        if (AppUtils.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        final TextView textView = this.findViewById(2131362350);
        textView.setText(currentGenre.name);

        // The adapter receives currentGenre's own programme list.
        final GenreAdapter adapter = new GenreAdapter(currentGenre.programmes, this,
                new ItemCallback(16, this), 2);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        RecyclerView recyclerView = this.findViewById(2131362026);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

}
