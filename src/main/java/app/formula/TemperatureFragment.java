/*
 * Converts a temperature typed into one input from the unit chosen in the source spinner to the
 * unit chosen in the target spinner, and shows the formatted result. onCreateView binds the views,
 * onViewCreated gives the source spinner its adapter and registers every listener, and
 * onActivityCreated gives the target spinner its adapter before calling reset. A conversion is
 * started by the calculate button (after its press animation), by the keyboard Done action, or by
 * a change in either spinner. Each path runs through calculate and then showResult. inputValue and
 * resultValue hold the last parsed input and result. The attached context must be a
 * FormulaActivity, because it is cast to one.
 */
package app.formula;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.adapter.SpinnerAdapter;
import app.units.UnitConverter;
import app.util.TextHelper;
import app.util.AppUtils;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.FormulaActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class TemperatureFragment extends BaseFormulaFragment implements View.OnClickListener, TextView.OnEditorActionListener,
		AdapterView.OnItemSelectedListener, TextWatcher {

	public ImageButton equationButton;
	public ImageButton copyButton;
	public TextView unknownView;
	public TextView answerView;
	public TextView temperatureView;
	public LinearLayout conversionLayout;
	public TextInputEditText temperatureInput;
	public TextInputLayout temperatureInputLayout;
	public Spinner sourceSpinner;
	public Spinner targetSpinner;
	public Button calcButton;
	public Double inputValue;
	public Double resultValue;
	public SpinnerAdapter unitAdapter;
	/**
	 * Equation images are indexed [source position][target position], so each spinner may offer at
	 * most five units. Example: source 0 and target 1 gives the image at row 0, column 1.
	 */
	public final int[][] scaleImages = {
			{R.drawable.img_calc_f2_thermal_scales_c_c, R.drawable.img_calc_f2_thermal_scales_c_f, R.drawable.img_calc_f2_thermal_scales_c_k,
					R.drawable.img_calc_f2_thermal_scales_c_r, R.drawable.img_calc_f2_thermal_scales_c_re},

			{R.drawable.img_calc_f2_thermal_scales_f_c, R.drawable.img_calc_f2_thermal_scales_f_f, R.drawable.img_calc_f2_thermal_scales_f_k,
					R.drawable.img_calc_f2_thermal_scales_f_r, R.drawable.img_calc_f2_thermal_scales_f_re},

			{R.drawable.img_calc_f2_thermal_scales_k_c, R.drawable.img_calc_f2_thermal_scales_k_f, R.drawable.img_calc_f2_thermal_scales_k_k,
					R.drawable.img_calc_f2_thermal_scales_k_r, R.drawable.img_calc_f2_thermal_scales_k_re},

			{R.drawable.img_calc_f2_thermal_scales_r_c, R.drawable.img_calc_f2_thermal_scales_r_f, R.drawable.img_calc_f2_thermal_scales_r_k,
					R.drawable.img_calc_f2_thermal_scales_r_r, R.drawable.img_calc_f2_thermal_scales_r_re},

			{R.drawable.img_calc_f2_thermal_scales_re_c, R.drawable.img_calc_f2_thermal_scales_re_f, R.drawable.img_calc_f2_thermal_scales_re_k,
					R.drawable.img_calc_f2_thermal_scales_re_r, R.drawable.img_calc_f2_thermal_scales_re_re}
	};
	/**
	 * Label, symbol and unit arrays each have one entry and are always read at index 0.
	 */
	public final int[] labelIds = { R.string.formula_temperature };
	public final int[] symbolIds = { R.string.formula_temperature_symbol };
	public final int[] unitIds = { R.array.units_temperature };
	/**
	 * Set in onActivityCreated and passed to formatAndSaveAnswer every time a result is shown.
	 */
	public String unitSymbol;
	public Context context;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_formula_erase, menu);
	}

	/**
	 * Clears the form when the erase action is selected.
	 * @param menuItem the selected menu item
	 * @return {@code true} for the erase action, else {@code false}.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if ( menuItem.getItemId() == R.id.action_erase) {
			reset(); return true;
		}
		return false;
	}

	/**
	 * Restores the fields to their defaults and focuses the input.
	 */
	public final void reset() {
		// Clears both stored numbers, so a copy after reset reads 0.
		inputValue = resultValue = 0.0d;
		sourceSpinner.setSelection(0);
		// Target defaults to position 1 so that it differs from the source. This pair matches
		// scaleImages[0][1], which onActivityCreated shows first.
		targetSpinner.setSelection(1);
		// Emptying the text goes through afterTextChanged's empty branch, which resets the answer
		// and the error.
		temperatureInput.setText("");
		showResult(null);
		clearError();
		temperatureInput.requestFocus();
	}

	/**
	 * Keeps the context the fragment is attached to.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Without this call, onCreateOptionsMenu is never invoked and the erase action does not
		// appear.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_formula_thermal_conversion, container, false);
		equationButton = view.findViewById(R.id.imb_equation);
		copyButton = view.findViewById(R.id.imb_copy);
		unknownView = view.findViewById(R.id.txv_unknown);
		answerView = view.findViewById(R.id.txv_answer);
		temperatureView = view.findViewById(R.id.txv_temperature);
		conversionLayout = view.findViewById(R.id.lnl_temperature);
		temperatureInput = view.findViewById(R.id.tie_temperature);
		temperatureInputLayout = view.findViewById(R.id.til_temperature);
		sourceSpinner = view.findViewById(R.id.spn_temperature);
		targetSpinner = view.findViewById(R.id.spn_answer);
		calcButton = view.findViewById(R.id.btn_calc);
		return view;
	}

	/**
	 * Called immediately after onCreateView() has returned, but before any saved state has been restored in to the view.
	 * @param view this Fragment's view including all widgets and layout defined in XML
	 * @param bundle a reference to a mapping from String keys to values.
	 */
	@Override
	public void onViewCreated(View view, Bundle bundle) {
		// update these text views from the resources
		TextHelper.setHtmlText(getResources(), symbolIds[0], temperatureView);
		temperatureInputLayout.setHint(getResources().getString(labelIds[0]));
		// The source spinner gets its own adapter here. The target spinner gets a separate
		// adapter, built from the same unit array, only in onActivityCreated.
		sourceSpinner.setAdapter(createSpinnerAdapter(unitIds[0]));
		// setup these event listeners
		equationButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		copyButton.setOnLongClickListener(copyLongClickListener);
		temperatureInput.setOnEditorActionListener(this);
		temperatureInput.addTextChangedListener(this);
		sourceSpinner.setOnItemSelectedListener(this);
		targetSpinner.setOnItemSelectedListener(this);
		calcButton.setOnClickListener(this);
	}

	/**
	 * Sets the toolbar title and header image, then puts the form in its default state.
	 * @param bundle the saved state, unused.
	 */
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		String title = getResources().getString(R.string.formula_list_temperature_scales);
		((FormulaActivity) context).collapsingToolbar.setTitle(title);
		((FormulaActivity) context).headerImage.setImageResource(R.drawable.img_learn_thermal_scales);
		Resources res = context.getResources();
		// The initial image matches the default pair that reset selects (source 0, target 1).
		equationButton.setImageResource(scaleImages[0][1]);
		unknownView.setText(res.getString(labelIds[0]));
		unitSymbol = res.getString(symbolIds[0]);
		unitAdapter = createSpinnerAdapter(unitIds[0]);
		conversionLayout.setVisibility(View.VISIBLE);
		temperatureInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		temperatureInput.requestFocus();
		targetSpinner.setAdapter(unitAdapter);
		// Runs last because it calls targetSpinner.setSelection(1), which needs the target adapter
		// set just above.
		reset();
	}

	/**
	 * Parses the input, converts it between the two selected spinner positions, and shows the
	 * result or an error. On a parse failure it returns early and leaves inputValue and
	 * resultValue unchanged.
	 */
	public final void calculate() {
		// parse user input
		try {
			inputValue = UnitConverter.parseInput(context, temperatureInput);
		} catch (NumberFormatException | NullPointerException e) {
			// The exception message from UnitConverter.parseInput becomes the field's error text.
			temperatureInputLayout.setError(e.getMessage());
			temperatureInputLayout.requestFocus();
			showKeyboard(context, temperatureInputLayout);
			showResult(null);
			return;
		}
		// calculate result value
		resultValue = UnitConverter.convertTemperature(inputValue,
				sourceSpinner.getSelectedItemPosition(),
				targetSpinner.getSelectedItemPosition()
		);
		// show error when negative kelvin happen
		if (resultValue < 0.0d && targetSpinner.getSelectedItemPosition() == 2) {
			// A negative result is rejected only when the target is position 2, the unit this
			// error message refers to. Negative results in other target units are shown normally.
			temperatureInputLayout.setError(getResources().getString(R.string.error_negative_kelvin));
			temperatureInputLayout.requestFocus();
			showKeyboard(context, temperatureInputLayout);
			showResult(null);
		} else {
			// show correct result
			showResult(resultValue);
		}
	}

	/**
	 * A non-null value is formatted by formatAndSaveAnswer as HTML, rendered with Html.fromHtml,
	 * then the keyboard is hidden, the app bar collapsed and the error cleared. Null shows the "-"
	 * placeholder that afterTextChanged checks for.
	 */
	public final void showResult(Double value) {
		if (value != null) {
			answerView.setText(Html.fromHtml(formatAndSaveAnswer(unitSymbol, getSelectedItemText(targetSpinner), value)));
			hideKeyboard(context, temperatureInput);
			((FormulaActivity) context).appBar.setExpanded(false);
			clearError();
		} else {
			answerView.setText("-");
		}
	}

	public final void clearError() {
		temperatureInputLayout.setError(null);
		// setError(null) alone leaves error mode enabled. Disabling it as well removes the error
		// state from the layout.
		temperatureInputLayout.setErrorEnabled(false);
	}

	@Override
	public void onClick(final View v) {
		AnimatorListenerAdapter listenerAdapter;
		final View view;
		// Each action is deferred to the end listener handed to AppUtils.animatePress. The copy action reads
		// resultValue then, not at click time.
		switch (v.getId()) {
			case R.id.imb_equation:
				view = equationButton;
				listenerAdapter = new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator anim) {
						AppUtils.showToast(context, getResources().getString(R.string.temperature_thermal_scales_message));
					}
				};
				break;
			case R.id.imb_copy:
				view = copyButton;
				listenerAdapter = new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator anim) {
						copyCalculatorResult(context, answerView, resultValue);
					}
				};
				break;
			case R.id.btn_calc:
				view = calcButton;
				listenerAdapter = new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator anim) {
						calculate();
					}
				};
				break;
			// Other ids return here, so view and listenerAdapter are always assigned before
			// animatePress.
			default:
				return;
		}
		AppUtils.animatePress(view, listenerAdapter);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
			// Done is the action set through setImeOptions in onActivityCreated. Returning true
			// consumes it, so no further handling takes place.
			case EditorInfo.IME_ACTION_DONE:
				calculate();
				return true;
			default:
				return false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	/**
	 * Chooses one of three outcomes by text length: empty, at or above getTieMaxLength, or in
	 * between.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() <= 0) {
			// shift focus to proper input view only when the target is temperatureInput edit text
			if (s == temperatureInput.getEditableText()) {
				temperatureInputLayout.requestFocus();
			}
			clearError();
			// The answer is reset only when it shows a real value, not when it is blank or already
			// "-".
			if (!answerView.getText().toString().isEmpty()
					&& !answerView.getText().equals("-")) {
				// Zeroes the stored result, so a later copy does not read a value that is no
				// longer displayed.
				resultValue = 0.0d;
				showResult(null);
			}
		} else if (s.length() >= getTieMaxLength()){
			// show error when the target is temperatureInput edit text
			if (s == temperatureInput.getEditableText()) {
				temperatureInputLayout.setError(getErrorMessage(2));
			}
		} else {
			clearError();
		}
	}

	/**
	 * Called for either spinner. The image and the recalculation use the current positions of both
	 * spinners, not only the one that changed.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		equationButton.setImageResource(scaleImages[sourceSpinner.getSelectedItemPosition()][
				targetSpinner.getSelectedItemPosition()
				]);
		// With the single input passed in, this check decides between recalculating and showing
		// the "-" placeholder.
		if (hasAtMostOneEmptyField(new EditText[]{temperatureInput})) {
			calculate();
		} else {
			showResult(null);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
