/*
 * Runs a multiple-choice quiz in which a coloured text is shown with a prompt and four answer
 * buttons, recording each answer as a GameHistoricText. The "param_game_type" argument selects the
 * question pool, and loadQuestion shows the first pooled question and starts the response timer. A
 * tap stores the entry and plays right or wrong feedback on elementText. Then nextQuestionListener
 * either leads to loadNextListener, which loads and animates in the next question, or, after the
 * last question, lets finishListener pass gameType and all entries to the host activity.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricText;
import br.com.seldemex.android.apps.modernpte.jclass.GameQuestionText;

import app.listener.ParcelableListListener;
import app.model.Interval;
import app.units.SoundPlayer;
import app.element.data.QuestionBuilder;
import app.element.data.SettingsPrefs;

import app.util.AppUtils;

import java.util.ArrayList;

public class TextGameFragment extends Fragment {

    public Context context;
    public SoundPlayer soundPlayer;

    public ParcelableListListener listener;
    /**
     * The question on screen. The click handler copies its text, colour, prompt and answer into
     * the history entry.
     */
    public GameQuestionText currentQuestion;

    public ArrayList<GameQuestionText> questions;
    /**
     * Entries kept in answer order and handed to the listener when the game ends.
     */
    public ArrayList<GameHistoricText> historyEntries;

    public Interval responseTimer;
    public Vibrator vibrator;
    public boolean vibrateEnabled;
    public boolean soundEnabled;

    /**
     * currentIndex is the one-based number of the question on screen; gameType picks the question
     * set and is reported with the results.
     */
    public int totalQuestions, currentIndex, gameType;
    public TextView elementText, questionText, statusText, finishedText;
    public Button buttonA, buttonB, buttonC, buttonD;

    public final View.OnClickListener answerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View button) {
            // Disabling the buttons at once keeps a double tap from storing two entries for one
            // question; loadQuestion enables them again.
            setButtonsEnabled(false);
            responseTimer.end = SystemClock.elapsedRealtime();

            final String selectedAnswer = ((Button) button).getText().toString();
            AppUtils.animatePress(button, null);
            final GameHistoricText gameHistoric = new GameHistoricText(currentIndex,
                    currentQuestion.text, currentQuestion.textColor, currentQuestion.prompt,
                    selectedAnswer, currentQuestion.answer, responseTimer.roundedDuration());

            historyEntries.add(gameHistoric);

            // Correct only when the clicked label exactly equals currentQuestion.answer. The entry
            // was already stored either way.
            if (selectedAnswer.equals(currentQuestion.answer)) {
                if (soundEnabled) {
                    soundPlayer.playXylophone();
                }
                // Both branches hand nextQuestionListener to the animation, so the game moves on
                // whatever the answer.
                AppUtils.animateRightAnswer(elementText, nextQuestionListener);

            } else {
                AppUtils.animateWrongAnswer(elementText, nextQuestionListener);
                if (soundEnabled) {
                    soundPlayer.playBreakVase();
                }
                if (vibrator != null && vibrateEnabled && vibrator.hasVibrator()) {
                    // Vibrates for 300 ms. From API 26 the VibrationEffect form is used, and below
                    // that the older duration call.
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
            // The check comes before the increment. With totalQuestions 3, the answers to
            // questions 1 and 2 advance the game, and the answer to question 3 finishes it.
            if (currentIndex >= totalQuestions) {
                AppUtils.animateFinished(finishedText, finishListener);

            } else {
                currentIndex += 1;
                statusText.setText(getResources().getString(R.string.game_status, currentIndex, totalQuestions));
                AppUtils.animateQuestionOut(elementText, loadNextListener);
            }
        }
    };

    public final AnimatorListenerAdapter loadNextListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(final Animator animation) {
            loadQuestion();
            AppUtils.animateQuestionIn(elementText, null);
        }
    };

    public final AnimatorListenerAdapter finishListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(final Animator animation) {
            // Reports gameType, not a time limit, together with the answers.
            listener.onItemsChanged(gameType, historyEntries);
        }
    };

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement ParcelableListListener throws, since
        // finishListener needs that listener.
        if (!(context instanceof ParcelableListListener)) {
            throw new RuntimeException(context + " implement OnGameResultListener()!");
        }
        this.listener = (ParcelableListListener) context;
        this.context = context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_game_text, parent, false);
        statusText = view.findViewById(R.id.txv_status);
        finishedText = view.findViewById(R.id.txv_finished);
        elementText = view.findViewById(R.id.txv_element);
        questionText = view.findViewById(R.id.txv_question);
        buttonA = view.findViewById(R.id.btn_a);
        buttonB = view.findViewById(R.id.btn_b);
        buttonC = view.findViewById(R.id.btn_c);
        buttonD = view.findViewById(R.id.btn_d);
        // this.context is already set here because onAttach runs before onCreateView.
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        // Defaults to 0 when there are no arguments or the key is absent.
        gameType = 0;
        if (bundle != null) {
            gameType = bundle.getInt("param_game_type", 0);
        }

        buttonA.setOnClickListener(answerClickListener);
        buttonB.setOnClickListener(answerClickListener);
        buttonC.setOnClickListener(answerClickListener);
        buttonD.setOnClickListener(answerClickListener);

        soundPlayer = new SoundPlayer(context);
        questions = new QuestionBuilder(context).questionsByType(gameType);
        historyEntries = new ArrayList<>();

        SettingsPrefs prefs = new SettingsPrefs(context);
        soundEnabled = prefs.isSoundEnabled();
        vibrateEnabled = prefs.isVibratorEnabled();
        responseTimer = new Interval();
        totalQuestions = prefs.getQuestionCount();
        currentIndex = 1;

        loadQuestion();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPlayer.pool.release();
        context = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        soundPlayer.pause();
        // Cancels any vibration from a wrong answer when the fragment pauses.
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
            // An empty pool is rebuilt for the same gameType, so more questions than one set holds
            // can be asked, and questions may repeat after a rebuild.
            questions = new QuestionBuilder(this.context).questionsByType(gameType);
        }

        // Question and answers.
        currentQuestion = questions.get(0);
        // Removing the shown question keeps it from coming up again before the next rebuild.
        questions.remove(currentQuestion);

        // Status.
        statusText.setText(getResources().getString(R.string.game_status, currentIndex, totalQuestions));

        // Prompt.
        elementText.setText(currentQuestion.text);
        elementText.setTextColor(currentQuestion.textColor);
        questionText.setText(currentQuestion.prompt);

        // Options.
        final String[] choices = currentQuestion.choices;
        // choices needs at least four entries. The clicked label is what gets compared with the
        // answer.
        buttonA.setText(choices[0]);
        buttonB.setText(choices[1]);
        buttonC.setText(choices[2]);
        buttonD.setText(choices[3]);

        setButtonsEnabled(true);
        // The timer starts after everything is shown, so the stored time counts from when the
        // question is on screen.
        responseTimer.start = SystemClock.elapsedRealtime();
    }

    public final void setButtonsEnabled(final boolean enabled) {
        buttonA.setEnabled(enabled);
        buttonB.setEnabled(enabled);
        buttonC.setEnabled(enabled);
        buttonD.setEnabled(enabled);
        buttonA.setFocusable(enabled);
        buttonB.setFocusable(enabled);
        buttonC.setFocusable(enabled);
        buttonD.setFocusable(enabled);
    }
}
