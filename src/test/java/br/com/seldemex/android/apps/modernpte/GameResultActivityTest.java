/*
 * Builds GameResultActivity from a hand-made history bundle of the shape the game screen sends,
 * and checks the summary texts. It then drives the filter menu items and checks how many rows the
 * list adapter holds after each. The second test leaves out the history list and replaces the
 * result fragment directly, to check that an empty result still filters.
 */
package br.com.seldemex.android.apps.modernpte;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.game.image.GameResultFragment;

import br.com.seldemex.android.apps.modernpte.activities.GameResultActivity;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameResultActivityTest {

    @Test
    public void showsScoreHitsErrorsTimeAndFiltersTheHistory() {
        ArrayList<GameHistoricText> historic = new ArrayList<>();
        // Rounds 1–7 answer "Na" against "Na" with 1000 each, and rounds 8–10 answer "K" with
        // 2500. That gives 7 hits, 3 errors and 70.0%, with 7×1000 + 3×2500 = 14500 shown as "14.5
        // s".
        for (int i = 1; i <= 10; i++) {
            String answer = i <= 7 ? "Na" : "K";
            historic.add(new GameHistoricText(i, "Sodium", 0, "Symbol?", answer, "Na", i <= 7 ? 1000 : 2500));
        }
        Bundle bundle = new Bundle();
        bundle.putInt("arg_game_id", 1);
        bundle.putParcelableArrayList("arg_game_historic_list", historic);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameResultActivity.class)
                .putExtra("arg_game_historic_bundle", bundle);
        GameResultActivity activity = Robolectric.buildActivity(GameResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();

        assertEquals("Symbol", text(screen, R.id.txv_type));
        assertEquals("Score: 70.0%", text(screen, R.id.txv_score));
        assertEquals("Hits: 7", text(screen, R.id.txv_hits));
        assertEquals("Errors: 3", text(screen, R.id.txv_error));
        assertEquals("Time: 14.5 s", text(screen, R.id.txv_time));
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(10, list.getAdapter().getItemCount());

        // Each filter item changes the adapter's item count in place, without a new adapter.
        shadowOf(activity).clickMenuItem(R.id.action_filter_answer_by_correct);
        assertEquals(7, list.getAdapter().getItemCount());
        shadowOf(activity).clickMenuItem(R.id.action_filter_answer_by_incorrect);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Showing incorrect answers", ShadowToast.getTextOfLatestToast());
        // Lets the RecyclerView lay out the filtered rows so that child 0 exists.
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong row shows the given answer with the correct one in parentheses on the next line.
        assertEquals("K\n(Na)", text(list.getChildAt(0), R.id.txv_answer));
        shadowOf(activity).clickMenuItem(R.id.action_filter_answer_by_all);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aHistoryBundleWithoutTheListShowsAnEmptyResultThatFilters() {
        // The bundle carries only the game id, so the list is absent and the summary must fall
        // back to zero hits.
        Bundle bundle = new Bundle();
        bundle.putInt("arg_game_id", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameResultActivity.class)
                .putExtra("arg_game_historic_bundle", bundle);
        GameResultActivity activity = Robolectric.buildActivity(GameResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hits: 0", text(activity.getWindow().getDecorView(), R.id.txv_hits));

        GameResultFragment fragment = new GameResultFragment();
        fragment.setArguments(new Bundle());
        // commitNow attaches the new fragment synchronously, so its menu handling and list exist
        // before the filter item is clicked.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        shadowOf(activity).clickMenuItem(R.id.action_filter_answer_by_correct);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // Filtering an empty result leaves zero rows and reveals the empty-list message.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txv_empty_list).getVisibility());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
