/*
 * Runs a four-choice quiz in which each round shows an image and a prompt. A tapped answer is
 * timed and recorded, then a chain of animation listeners decides the next step:
 * answerAnimationListener either animates the image out to nextQuestionListener, which loads and
 * animates in the next question, or plays the finish animation into finishListener. finishListener
 * hands the game type and the recorded history to the host's ParcelableListListener. Questions
 * come from QuestionBuilder and are refilled when used up. Sound, vibration and question count are
 * read once from SettingsPrefs when the view is created.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import app.element.data.QuestionBuilder;
import app.element.data.SettingsPrefs;
import app.listener.ParcelableListListener;
import app.model.Interval;
import app.units.SoundPlayer;
import app.util.TextHelper;
import app.util.AppUtils;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricImage;
import br.com.seldemex.android.apps.modernpte.jclass.GameQuestionImage;

import java.util.ArrayList;

public class GameImageFragment extends Fragment {

	/**
	 * One listener serves all four answer buttons, and the tapped button's text is taken as the
	 * chosen answer.
	 */
	public final View.OnClickListener answerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Buttons are disabled first, so a further tap cannot record a second answer while the
			// animations run. loadNextQuestion enables them again.
			setAnswersEnabled(false);
			// The end time is set at the tap. Its start was set at the end of loadNextQuestion, so
			// the recorded duration covers only the time spent answering.
			gameTimer.end = SystemClock.elapsedRealtime();
			String answer = ((Button) v).getText().toString();
			AppUtils.animatePress(v, null);
			GameHistoricImage historic = new GameHistoricImage(questionIndex, currentQuestion.imageId, currentQuestion.prompt,
					answer, currentQuestion.answer, gameTimer.roundedDuration());
			GameImageFragment.this.historic.add(historic);
			// The answer counts as right only if the button text equals currentQuestion.answer
			// exactly.
			if (answer.equals(currentQuestion.answer)) {
				if (soundEnabled) {
					soundPlayer.playXylophone();
				}
				// Right and wrong answers both continue through answerAnimationListener. Only the
				// sound and the vibration differ.
				AppUtils.animateRightAnswer(imageView, answerAnimationListener);
			} else {
				AppUtils.animateWrongAnswer(imageView, answerAnimationListener);
				if (soundEnabled) {
					soundPlayer.playBreakVase();
				}
				// Vibrates for 300 ms. API 26 and later use a VibrationEffect, and older versions
				// use the plain duration overload.
				if (vibrator != null && vibrateEnabled && vibrator.hasVibrator()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
					} else {
						vibrator.vibrate(300);
					}
				}
			}
		}
	};

	public final AnimatorListenerAdapter answerAnimationListener = new AnimatorListenerAdapter() {
		@Override
		public void onAnimationEnd(Animator animation) {
			// questionIndex counts from 1. Example: with questionCount 10, answering question 10
			// finishes the game, while answering question 3 moves the status to 4 of 10.
			if (questionIndex >= questionCount) {
				AppUtils.animateFinished(finishedView, finishListener);
			} else {
				questionIndex++;
				statusView.setText(getResources().getString(R.string.game_status, questionIndex, questionCount));
				AppUtils.animateQuestionOut(imageView, nextQuestionListener);
			}
		}
	};

	public final AnimatorListenerAdapter nextQuestionListener = new AnimatorListenerAdapter() {
		@Override
		public void onAnimationEnd(Animator animation) {
			// The content is swapped when the out animation ends, then the in animation runs with
			// no follow-up listener.
			loadNextQuestion();
			AppUtils.animateQuestionIn(imageView, null);
		}
	};

	public final AnimatorListenerAdapter finishListener = new AnimatorListenerAdapter() {
		@Override
		public void onAnimationEnd(Animator animation) {
			// Delivers the game type and every answered question, in order, to the host.
			resultListener.onItemsChanged(gameType, historic);
		}
	};

	public TextView statusView;
	public TextView finishedView;
	public ImageView imageView;
	public TextView questionView;
	public Button buttonA;
	public Button buttonB;
	public Button buttonC;
	public Button buttonD;
	public SoundPlayer soundPlayer;
	/**
	 * One entry is added per answered question, in answer order.
	 */
	public ArrayList<GameHistoricImage> historic;
	public boolean soundEnabled;
	public int questionCount;
	public int questionIndex;
	public GameQuestionImage currentQuestion;
	public ArrayList<GameQuestionImage> questions;
	public Interval gameTimer;
	public Context context;
	public ParcelableListListener resultListener;
	public Vibrator vibrator;
	public int gameType;
	public boolean vibrateEnabled;

	/**
	 * The host must implement ParcelableListListener. Otherwise attaching throws, and context is
	 * stored only on success.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof ParcelableListListener) {
			resultListener = (ParcelableListListener) context;
			this.context = context;
		} else {
			throw new RuntimeException(TextHelper.appendContext(context, new StringBuilder(), " implement OnGameResultListener()!"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_game_image, container, false);
		statusView = layout.findViewById(R.id.txv_status);
		imageView = layout.findViewById(R.id.imv_item_image);
		finishedView = layout.findViewById(R.id.txv_finished);
		questionView = layout.findViewById(R.id.txv_question);
		buttonA = layout.findViewById(R.id.btn_a);
		buttonB = layout.findViewById(R.id.btn_b);
		buttonC = layout.findViewById(R.id.btn_c);
		buttonD = layout.findViewById(R.id.btn_d);
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// default game type when no arguments are given
		gameType = 8;
		Bundle args = getArguments();
		if (args != null) {
			// When arguments exist but lack the key, the type is 0 rather than the default 8.
			gameType = args.getInt("param_game_type", 0);
		}
		buttonA.setOnClickListener(answerClickListener);
		buttonB.setOnClickListener(answerClickListener);
		buttonC.setOnClickListener(answerClickListener);
		buttonD.setOnClickListener(answerClickListener);
		// Questions, history, settings, timer and index must all be ready before loadNextQuestion
		// runs, so it is called last.
		soundPlayer = new SoundPlayer(context);
		QuestionBuilder questionBuilder = new QuestionBuilder(context);
		questions = questionBuilder.imageQuestions(gameType);
		historic = new ArrayList<>();
		SettingsPrefs settings = new SettingsPrefs(context);
		soundEnabled = settings.isSoundEnabled();
		vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
		vibrateEnabled = settings.isVibratorEnabled();
		gameTimer = new Interval();
		questionCount = settings.getQuestionCount();
		questionIndex = 1;
		loadNextQuestion();
	}

	/**
	 * Refilling an empty list lets a game run longer than one batch of questions. The first
	 * question is taken and removed, and its choices must have at least four entries.
	 */
	public final void loadNextQuestion() {
		if (questions.isEmpty()) {
			QuestionBuilder questionBuilder = new QuestionBuilder(context);
			questions = questionBuilder.imageQuestions(gameType);
		}
		currentQuestion = questions.get(0);
		questions.remove(currentQuestion);
		statusView.setText(getResources().getString(R.string.game_status, questionIndex, questionCount));
		imageView.setImageDrawable(AppCompatResources.getDrawable(context, currentQuestion.imageId));
		questionView.setText(currentQuestion.prompt);
		String[] choices = currentQuestion.choices;
		buttonA.setText(choices[0]);
		buttonB.setText(choices[1]);
		buttonC.setText(choices[2]);
		buttonD.setText(choices[3]);
		setAnswersEnabled(true);
		// The timer starts only after the question is fully shown and the buttons are enabled.
		gameTimer.start = SystemClock.elapsedRealtime();
	}

	/**
	 * Enabled and focusable are set together, so disabled buttons also cannot take focus.
	 */
	public final void setAnswersEnabled(boolean enabled) {
		buttonA.setEnabled(enabled);
		buttonB.setEnabled(enabled);
		buttonC.setEnabled(enabled);
		buttonD.setEnabled(enabled);
		buttonA.setFocusable(enabled);
		buttonB.setFocusable(enabled);
		buttonC.setFocusable(enabled);
		buttonD.setFocusable(enabled);
	}

	// resumes the sound player
	@Override
	public void onResume() {
		super.onResume();
		soundPlayer.resume();
	}

	// pauses the sound player and stops any vibration
	@Override
	public void onPause() {
		super.onPause();
		soundPlayer.pause();
		vibrator.cancel();
	}

	// stops the sound player
	@Override
	public void onStop() {
		super.onStop();
		soundPlayer.stop();
	}

	// releases the sound pool and drops the context
	@Override
	public void onDestroy() {
		super.onDestroy();
		soundPlayer.pool.release();
		context = null;
	}
}
