/*
 * Runs a multiple-choice quiz about one or two isotopes, each shown as mass, proton and neutron
 * values with a coloured symbol, and records every answer. onViewCreated reads the settings,
 * builds the question pool and calls loadQuestion, which shows the first pooled question and
 * starts the response timer. A button tap stores a GameHistoricSimilarity entry and plays right or
 * wrong feedback. The animation callbacks then chain: nextQuestionListener either advances
 * currentIndex and animates the container out, after which loadNextListener loads and animates in
 * the next question, or, after the last question, animates the finish text so that finishListener
 * hands timeLimit and the entries to the host activity.
 */
package app.game.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricSimilarity;
import br.com.seldemex.android.apps.modernpte.jclass.GameQuestionSimilarity;

import app.listener.ParcelableListListener;
import app.model.Interval;
import app.units.SoundPlayer;
import app.element.data.QuestionBuilder;
import app.element.data.SettingsPrefs;

import app.util.AppUtils;

import java.util.ArrayList;

public class SimilarityGameFragment extends Fragment {

    public Context context;
    public RelativeLayout isotopeLayout;
    public LinearLayout answerContainer;

    public TextView statusText, finishedText, questionText;
    public TextView symbolXText, symbolYText;
    public TextView protonXText, neutronXText, massXText;
    public TextView protonYText, neutronYText, massYText;
    public Button buttonA, buttonB, buttonC, buttonD;

    /**
     * Values of the question on screen, kept so that the answer entry stores the same values the
     * user saw.
     */
    public String[] currentRowValues;

    public GameQuestionSimilarity currentQuestion;
    public ArrayList<GameQuestionSimilarity> questions;
    public ArrayList<GameHistoricSimilarity> historyEntries;
    /**
     * The host activity, which receives the results when the game ends.
     */
    public ParcelableListListener listener;
    public SoundPlayer soundPlayer;
    /**
     * start is set when a question is shown and end when an answer is tapped; together they give
     * the response time stored with each answer.
     */
    public Interval responseTimer;

    public Vibrator vibrator;
    public boolean vibrateEnabled;
    public boolean soundEnabled;

    /**
     * Fixed at 10 in onViewCreated and only passed on to the listener with the results.
     */
    public int timeLimit;
    public int totalQuestions;
    /**
     * One-based number of the question on screen, running from 1 up to totalQuestions.
     */
    public int currentIndex;

    public final View.OnClickListener answerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View button) {
            // All four buttons are disabled first so a second tap cannot add another entry for the
            // same question; loadQuestion turns them back on.
            setButtonsEnabled(false);
            responseTimer.end = SystemClock.elapsedRealtime();

            final String selectedAnswer = ((Button) button).getText().toString();
            AppUtils.animatePress(button, null);
            final GameHistoricSimilarity gameHistoric = new GameHistoricSimilarity(currentIndex,
                    currentRowValues, currentQuestion.prompt, selectedAnswer, currentQuestion.answer,
                    responseTimer.roundedDuration(), currentQuestion.symbolXColor, currentQuestion.symbolYColor);

            historyEntries.add(gameHistoric);

            // An answer counts as correct only when its label exactly equals currentQuestion.answer.
            if (selectedAnswer.equals(currentQuestion.answer)) {
                if (soundEnabled) {
                    soundPlayer.playXylophone();
                }
                AppUtils.animateRightAnswer(answerContainer, nextQuestionListener);

            } else {
                // Wrong answers pass the same next-question callback, so the game moves on
                // whatever the answer.
                AppUtils.animateWrongAnswer(answerContainer, nextQuestionListener);
                if (soundEnabled) {
                    soundPlayer.playBreakVase();
                }
                if (vibrator != null && vibrateEnabled && vibrator.hasVibrator()) {
                    // Vibrates for 300 ms. API 26 and above take a VibrationEffect; older versions
                    // use the plain duration call.
                    final int vibrateTime = 300;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(vibrateTime, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(vibrateTime);
                    }
                }
            }
        }
    };

    public final AnimatorListenerAdapter nextQuestionListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(final Animator animation) {
            // currentIndex is checked before it is raised. With totalQuestions 5 the game ends
            // after the answer to question 5, and a count of 0 or less ends it after the first
            // answer.
            if (currentIndex >= totalQuestions) {
                AppUtils.animateFinished(finishedText, finishListener);
            } else {
                currentIndex += 1;
                // The status is set here before the out animation, and loadQuestion then sets it
                // again with the same values.
                statusText.setText(getResources().getString(R.string.game_status, currentIndex, totalQuestions));
                AppUtils.animateQuestionOut(answerContainer, loadNextListener);
            }
        }
    };

    public final AnimatorListenerAdapter loadNextListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(final Animator animation) {
            loadQuestion();
            AppUtils.animateQuestionIn(answerContainer, null);
        }
    };

    public final AnimatorListenerAdapter finishListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(final Animator animation) {
            // Passes timeLimit first, together with every recorded answer in the order the answers
            // were given.
            listener.onItemsChanged(timeLimit, historyEntries);
        }
    };

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must implement ParcelableListListener because finishListener reports the
        // results to it; any other host fails at attach time.
        if (!(context instanceof ParcelableListListener)) {
            throw new RuntimeException(context + " implement OnGameResultListener()!");
        }
        listener = (ParcelableListListener) context;
        this.context = context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_game_similarity, parent, false);
        isotopeLayout = view.findViewById(R.id.rll_isotope_y);
        answerContainer = view.findViewById(R.id.lnl_game_similarity);
        statusText = view.findViewById(R.id.txv_status);
        questionText = view.findViewById(R.id.txv_question);
        finishedText = view.findViewById(R.id.txv_finished);
        symbolXText = view.findViewById(R.id.txv_symbol_x);
        symbolYText = view.findViewById(R.id.txv_symbol);
        protonXText = view.findViewById(R.id.txv_proton_x);
        neutronXText = view.findViewById(R.id.txv_neutron_x);
        massXText = view.findViewById(R.id.txv_mass_x);
        protonYText = view.findViewById(R.id.txv_proton_y);
        neutronYText = view.findViewById(R.id.txv_neutron_y);
        massYText = view.findViewById(R.id.txv_mass_y);
        buttonA = view.findViewById(R.id.btn_a);
        buttonB = view.findViewById(R.id.btn_b);
        buttonC = view.findViewById(R.id.btn_c);
        buttonD = view.findViewById(R.id.btn_d);
        // Uses the context stored in onAttach, which runs before onCreateView.
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        timeLimit = 10;

        buttonA.setOnClickListener(answerClickListener);
        buttonB.setOnClickListener(answerClickListener);
        buttonC.setOnClickListener(answerClickListener);
        buttonD.setOnClickListener(answerClickListener);

        soundPlayer = new SoundPlayer(context);
        questions = new QuestionBuilder(context).similarityQuestions();
        historyEntries = new ArrayList<>();

        SettingsPrefs prefs = new SettingsPrefs(context);
        soundEnabled = prefs.isSoundEnabled();
        vibrateEnabled = prefs.isVibratorEnabled();
        totalQuestions = prefs.getQuestionCount();
        responseTimer = new Interval();
        // Starts at 1 because the status text shows this value directly as the question number.
        currentIndex = 1;

        loadQuestion();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sound pool and clears the context so the fragment no longer holds it after
        // destroy.
        soundPlayer.pool.release();
        context = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        soundPlayer.pause();
        // Stops any vibration still running from a wrong answer when the fragment leaves the
        // foreground.
        vibrator.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        soundPlayer.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        soundPlayer.stop();
    }

    public final void loadQuestion() {

        // Loading.
        if (questions.isEmpty()) {
            // When the pool runs out a fresh set is built, so a game can ask more questions than
            // one set holds.
            questions = new QuestionBuilder(this.context).similarityQuestions();
        }

        // Question and answers.
        currentQuestion = questions.get(0);
        // Because each shown question is removed, questions do not repeat until the pool is
        // rebuilt.
        questions.remove(currentQuestion);

        // Status.
        statusText.setText(getResources().getString(R.string.game_status, currentIndex, totalQuestions));

        // Prompt.
        questionText.setText(currentQuestion.prompt);

        // Isotope values.
        currentRowValues = currentQuestion.rowValues;

        // First isotope.
        massXText.setText(currentRowValues[0]);
        // rowValues holds mass, proton and neutron of the first isotope at indices 0 to 2, so it
        // needs at least three entries.
        protonXText.setText(currentRowValues[1]);
        neutronXText.setText(currentRowValues[2]);
        symbolXText.setTextColor(currentQuestion.symbolXColor);

        // Second isotope, shown only when present.
        if (currentRowValues.length == 6) {
            massYText.setText(currentRowValues[3]);
            protonYText.setText(currentRowValues[4]);
            neutronYText.setText(currentRowValues[5]);
            isotopeLayout.setVisibility(View.VISIBLE);
            symbolYText.setTextColor(currentQuestion.symbolYColor);
        } else {
            isotopeLayout.setVisibility(View.GONE);
        }

        // Options.
        final String[] options = currentQuestion.options;
        // options needs at least four labels, one per button. The label text is exactly what the
        // click handler compares with the answer.
        buttonA.setText(options[0]);
        buttonB.setText(options[1]);
        buttonC.setText(options[2]);
        buttonD.setText(options[3]);
        setButtonsEnabled(true);
        // The timer starts only after the question and buttons are in place, so the stored time
        // counts from when the question is visible.
        responseTimer.start = SystemClock.elapsedRealtime();
    }

    public final void setButtonsEnabled(final boolean enabled) {
        buttonA.setEnabled(enabled);
        buttonB.setEnabled(enabled);
        buttonC.setEnabled(enabled);
        buttonD.setEnabled(enabled);
        // Focusability follows the enabled state, so disabled buttons cannot take focus either.
        buttonA.setFocusable(enabled);
        buttonB.setFocusable(enabled);
        buttonC.setFocusable(enabled);
        buttonD.setFocusable(enabled);
    }
}
