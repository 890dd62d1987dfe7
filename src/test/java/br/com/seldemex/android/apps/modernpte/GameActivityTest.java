/*
 * Robolectric tests of the quiz screen and of QuestionBuilder. Before each test the question count
 * preference is set to 10. Quiz tests start GameActivity with an "arg_game_id" extra, read what
 * the screen asks, and work out the right answer from resource arrays or from expected. They tap
 * the matching button through answer and, after the tenth round, use resultList to inspect the
 * intent that opens GameResultActivity. The remaining tests call QuestionBuilder directly and
 * check every generated question against the resource columns.
 */
package br.com.seldemex.android.apps.modernpte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.element.data.QuestionBuilder;
import app.game.image.GameImageFragment;

import br.com.seldemex.android.apps.modernpte.activities.GameActivity;
import br.com.seldemex.android.apps.modernpte.activities.GameResultActivity;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricSimilarity;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricText;
import br.com.seldemex.android.apps.modernpte.jclass.GameQuestionImage;
import br.com.seldemex.android.apps.modernpte.jclass.GameQuestionSimilarity;
import br.com.seldemex.android.apps.modernpte.jclass.GameQuestionText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The four answer buttons that answer scans for the one showing the right text.
     */
    private static final int[] BUTTONS = {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d};
    private Context context;

    @Before
    public void tenQuestions() {
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the count of 10 is stored before any test builds an
        // activity.
        context.getSharedPreferences("sharedprefs_modern_pte", Context.MODE_PRIVATE).edit()
                .putInt("settings_questions", 10).commit();
    }

    @Test
    public void symbolQuizAsksTenQuestionsAndOpensTheResult() {
        // Game 1 shows an element name in txv_element and expects its symbol. The status line
        // counts rounds as "i/10".
        GameActivity activity = start(1);
        assertEquals("1/10", text(activity, R.id.txv_status));
        List<String> names = array(R.array.db_element_col_name);
        List<String> symbols = array(R.array.db_element_col_symbol);
        for (int i = 1; i <= 10; i++) {
            assertEquals(i + "/10", text(activity, R.id.txv_status));
            // The name and symbol arrays are parallel, so the symbol sits at the name's index. An
            // unknown name gives index -1, and get(-1) throws.
            String symbol = symbols.get(names.indexOf(text(activity, R.id.txv_element)));
            answer(activity, symbol);
        }
        // Once the tenth answer is given, the activity has already started the result screen.
        ArrayList<GameHistoricText> historic = resultList(activity, 1);
        assertEquals(10, historic.size());
        for (GameHistoricText entry : historic) {
            assertTrue(entry.isCorrect());
        }
    }

    @Test
    public void similarityQuizAnswersFollowTheNumbers() {
        GameActivity activity = start(10);
        int pairs = 0;
        for (int i = 1; i <= 10; i++) {
            String[] row = {text(activity, R.id.txv_mass_x), text(activity, R.id.txv_proton_x),
                    text(activity, R.id.txv_neutron_x), text(activity, R.id.txv_mass_y),
                    text(activity, R.id.txv_proton_y), text(activity, R.id.txv_neutron_y)};
            // A similarity round shows either one isotope (x) or two (x and y); the y group's
            // visibility tells which.
            boolean two = activity.findViewById(R.id.rll_isotope_y).getVisibility() == View.VISIBLE;
            pairs += two ? 1 : 0;
            // With one isotope only the first three cells, A, Z and N of x, feed expected.
            answer(activity, expected(two ? row : Arrays.copyOf(row, 3)));
        }
        ArrayList<GameHistoricSimilarity> historic = resultList(activity, 10);
        assertEquals(10, historic.size());
        for (GameHistoricSimilarity entry : historic) {
            assertTrue(entry.isCorrect());
        }
        // Fails if no round showed the second isotope, since then the relation branch of expected
        // was never exercised.
        assertTrue(pairs > 0);
    }

    @Test
    public void pictureQuizzesShowTheLearnPictureWithItsNameAmongTheButtons() {
        // One row per game, 8 then 9: {first image array, second image array, title array}.
        // Glassware repeats one array in both image slots, so its either-or check reduces to that
        // single array.
        int[][] learn = {{R.array.learn_glassware_image, R.array.learn_glassware_image, R.array.learn_glassware_title},
                {R.array.list_learn_organic_compounds_subgroups_image_1,
                        R.array.list_learn_organic_compounds_subgroups_image_2,
                        R.array.list_learn_organic_compounds_subgroups_nomenclature}};
        for (int gameId = 8; gameId <= 9; gameId++) {
            List<Integer> images1 = images(learn[gameId - 8][0]), images2 = images(learn[gameId - 8][1]);
            List<String> titles = array(learn[gameId - 8][2]);
            GameActivity activity = start(gameId);
            for (int i = 1; i <= 10; i++) {
                // The question is read from the fragment in R.id.container rather than from the
                // screen, to know its image id and answer.
                GameQuestionImage question = ((GameImageFragment) activity.getSupportFragmentManager()
                        .findFragmentById(R.id.container)).currentQuestion;
                ImageView picture = activity.findViewById(R.id.imv_item_image);
                assertEquals(question.imageId, shadowOf(picture.getDrawable()).getCreatedFromResId());
                // The answer's title index links it to the image arrays; the shown picture must
                // come from one of the two at that index.
                int index = titles.indexOf(question.answer);
                assertTrue(images1.get(index) == question.imageId || images2.get(index) == question.imageId);
                answer(activity, question.answer);
            }
            assertEquals(10, resultList(activity, gameId).size());
        }
    }

    @Test
    public void backAsksBeforeLeavingTheGame() {
        // Game 0. The first back press opens a dialog whose negative button closes it and keeps
        // the game. The second back press is confirmed with the positive button, which finishes
        // the activity.
        GameActivity activity = start(0);
        activity.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyTextQuestionHasItsDataAnswerOnceAmongTheCards() {
        // The row index is the question type passed to questionsByType. The first column holds the
        // values shown as question.text, and the second holds the answers. For example, type 0
        // shows a symbol and expects its name.
        int[][] columns = {
                {R.array.db_element_col_symbol, R.array.db_element_col_name},
                {R.array.db_element_col_name, R.array.db_element_col_symbol},
                {R.array.db_element_col_name, R.array.db_element_col_atomic_number},
                {R.array.db_element_col_name, R.array.db_element_col_period},
                {R.array.db_element_col_name, R.array.db_element_col_group},
                {R.array.db_element_col_name, R.array.db_element_col_block},
                {R.array.db_element_col_name, R.array.db_element_col_classification}};
        QuestionBuilder builder = new QuestionBuilder(context);
        for (int type = 0; type < columns.length; type++) {
            List<String> subjects = array(columns[type][0]);
            List<String> answers = array(columns[type][1]);
            for (GameQuestionText question : builder.questionsByType(type)) {
                assertEquals(answers.get(subjects.indexOf(question.text)), question.answer);
                // The correct answer must appear exactly once among the cards, matching the
                // single-button check in answer.
                assertEquals(1, count(question.choices, question.answer));
            }
        }
    }

    @Test
    public void blockCardsAreAlwaysTheFourBlocks() {
        for (GameQuestionText question : new QuestionBuilder(context).questionsByType(5)) {
            // Compared as sets, so the order of the four cards does not matter.
            assertEquals(new HashSet<>(Arrays.asList("s", "p", "d", "f")),
                    new HashSet<>(Arrays.asList(question.choices)));
        }
    }

    @Test
    public void mixHasThirtySixQuestionsWithoutRepeats() {
        Set<String> seen = new HashSet<>();
        for (GameQuestionText question : new QuestionBuilder(context).questionsByType(7)) {
            // The prompt plus text is the key. Set.add returns false on a repeat, which fails the
            // assertion at once.
            assertTrue(seen.add(question.prompt + question.text));
        }
        assertEquals(36, seen.size());
    }

    @Test
    public void similarityAnswersFollowTheNumbersAndChoicesSurroundThem() {
        for (GameQuestionSimilarity question : new QuestionBuilder(context).similarityQuestions()) {
            assertEquals(expected(question.rowValues), question.answer);
            assertEquals(1, count(question.options, question.answer));
            // For single-isotope questions, every option must lie between answer - 5 and answer +
            // 10. With an answer of 12, for example, options 7 through 22 pass.
            if (question.rowValues.length == 3) {
                int answer = Integer.parseInt(question.answer);
                for (String option : question.options) {
                    int value = Integer.parseInt(option);
                    assertTrue(option + " near " + answer, value >= answer - 5 && value <= answer + 10);
                }
            }
        }
    }

    /** The right answer for rows of [A, Z, N]: the relation of two rows, or the number in place of "?". */
    private String expected(String[] row) {
        // One row means one of A, Z, N is "?", and its slot counts as 0. If A is missing the
        // answer is Z + N. Otherwise it is A - Z - N, which yields whichever of Z or N was zeroed.
        // For example, ["23", "11", "?"] gives 23 - 11 - 0 = 12, and ["?", "11", "12"] gives 23.
        if (row.length == 3) {
            List<String> r = Arrays.asList(row);
            int missing = r.indexOf("?");
            int a = missing == 0 ? 0 : Integer.parseInt(row[0]);
            int z = missing == 1 ? 0 : Integer.parseInt(row[1]);
            int n = missing == 2 ? 0 : Integer.parseInt(row[2]);
            return String.valueOf(missing == 0 ? z + n : a - z - n);
        }
        // Two rows are compared cell by cell as strings. Equal Z is tested before equal A, so two
        // rows with the same Z are isotopes even if another cell matches. For example, 14/6/8
        // against 12/6/6 gives isotopes.
        boolean sameA = row[0].equals(row[3]), sameZ = row[1].equals(row[4]), sameN = row[2].equals(row[5]);
        int id = sameA && sameZ && sameN ? R.string.game_similarity_identical
                : sameZ ? R.string.game_similarity_isotopes : sameA ? R.string.game_similarity_isobars
                : sameN ? R.string.game_similarity_isotones : R.string.game_similarity_different;
        // Returns the localized label, which is the text the buttons show.
        return context.getString(id);
    }

    private GameActivity start(int gameId) {
        Intent intent = new Intent(context, GameActivity.class).putExtra("arg_game_id", gameId);
        // setup drives the activity through create, start and resume. The idle that follows runs
        // work posted during those steps, so the first question is on screen.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the one button that reads the answer and lets the feedback animations run. */
    private void answer(Activity activity, String answer) {
        Button right = null;
        for (int id : BUTTONS) {
            Button button = activity.findViewById(id);
            // Finding a second matching button fails the null check. Finding none leaves right
            // null, and performClick then throws.
            if (button.getText().toString().equals(answer)) {
                assertEquals(null, right);
                right = button;
            }
        }
        right.performClick();
        // Advancing the main looper clock by one second lets delayed work after the tap run before
        // the next round is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private <T extends android.os.Parcelable> ArrayList<T> resultList(Activity activity, int gameId) {
        // Takes the intent the activity started last, checks it targets GameResultActivity with
        // the same game id, and checks the game screen is finishing. The element type T is not
        // verified.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameResultActivity.class.getName(), started.getComponent().getClassName());
        Bundle bundle = started.getBundleExtra("arg_game_historic_bundle");
        assertEquals(gameId, bundle.getInt("arg_game_id"));
        assertTrue(activity.isFinishing());
        return bundle.getParcelableArrayList("arg_game_historic_list");
    }

    private List<String> array(int id) {
        // Reads each entry as a string; recycle releases the TypedArray once it has been copied.
        TypedArray typed = context.getResources().obtainTypedArray(id);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < typed.length(); i++) {
            values.add(typed.getString(i));
        }
        typed.recycle();
        return values;
    }

    private List<Integer> images(int id) {
        TypedArray typed = context.getResources().obtainTypedArray(id);
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < typed.length(); i++) {
            // Entries that are not resource references come back as 0.
            values.add(typed.getResourceId(i, 0));
        }
        typed.recycle();
        return values;
    }

    private static int count(String[] values, String value) {
        int n = 0;
        for (String v : values) {
            // A null entry in values would throw here.
            n += v.equals(value) ? 1 : 0;
        }
        return n;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs only tasks already due, without moving the clock as idleFor in answer does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
