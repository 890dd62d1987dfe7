/*
 * Hosts a form that solves the ideal-gas density relation for whichever one of density, pressure,
 * molar mass or temperature is selected as the unknown. formulaType (0 to 3) picks the unknown,
 * and updateForm uses it to hide that row and point the answer spinner at the unknown's units.
 * calculate reads the three visible inputs, converts each to a common unit and applies the
 * rearranged formula. It then converts the result into the chosen answer unit and passes it to
 * showResult. Text edits, spinner changes, the keyboard's Done action and the calculate button all
 * lead back into calculate or clear the answer.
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

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.FormulaActivity;
import br.com.seldemex.android.apps.modernpte.jclass.FormulaSelect;

import app.ui.adapter.SpinnerAdapter;
import app.listener.FormulaSelectListener;
import app.listener.ValueChangedListener;
import app.util.AppUtils;
import app.util.GasDensityCalculator;
import app.units.UnitConverter;
import app.util.TextHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Registers itself as the listener for every input, spinner and button, so each callback below
 * must tell apart which view fired.
 */
public class GasDensityFragment
	extends BaseFormulaFragment
	implements ValueChangedListener,
			   View.OnClickListener,
			   TextView.OnEditorActionListener,
			   AdapterView.OnItemSelectedListener,
			   TextWatcher {

	// XML
	public ImageButton equationButton;
	public ImageButton copyButton;
	public TextInputEditText densityInput;
	public TextInputEditText pressureInput;
	public TextInputEditText molarMassInput;
	public TextInputEditText temperatureInput;
	public TextInputLayout densityLayout;
	public TextInputLayout pressureLayout;
	public TextInputLayout molarMassLayout;
	public TextInputLayout temperatureLayout;
	public Spinner densitySpinner;
	public Spinner pressureSpinner;
	public Spinner molarMassSpinner;
	public Spinner temperatureSpinner;
	public Spinner answerSpinner;
	public Button calcButton;

	// VALUES
	public Double density;
	/**
	 * After calculate, density, pressure, molarMass and temperature hold values already converted
	 * to the units the formula uses, not the units the user typed.
	 */
	public Double pressure;
	public Double temperature;
	public Double molarMass;
	/**
	 * Held in the unit selected on the answer spinner, and this is the value the copy button hands
	 * to copyCalculatorResult.
	 */
	public Double calculatedValue;

	// CONTROL
	public int formulaType = 0;
	/**
	 * Symbol of the current unknown, set by updateForm and used by showResult to label the answer.
	 */
	public String formulaSymbol;

	/**
	 * Stored in onAttach and later cast to FormulaActivity to reach the toolbar, header image and
	 * app bar, so the host must be that activity.
	 */
	public Context context;
	public FormulaSelectListener listener;
	public LinearLayout densityRow;
	public LinearLayout pressureRow;
	public LinearLayout molarMassRow;
	public LinearLayout temperatureRow;
	/**
	 * Only its context is read, to load the divide-by-zero message, so calculate must not run
	 * before onActivityCreated creates it.
	 */
	public GasDensityCalculator calculator;

	public TextView unknownLabel;
	public TextView densityLabel;
	public TextView pressureLabel;
	public TextView temperatureLabel;
	public TextView molarMassLabel;
	public TextView answerView;
	/**
	 * Holds the unit list of the current unknown, which updateForm installs on answerSpinner.
	 */
	public SpinnerAdapter unitAdapter;

	/**
	 * imageIds, titleIds, symbolIds and unitArrayIds are parallel arrays indexed by formulaType: 0
	 * density, 1 pressure, 2 molar mass, 3 temperature.
	 */
	public final int[] imageIds = {
		R.drawable.img_formula_density_absolute_gases_ro,
		R.drawable.img_formula_density_absolute_gases_p,
		R.drawable.img_formula_density_absolute_gases_mm,
		R.drawable.img_formula_density_absolute_gases_t
	};

	public final int[] titleIds = {
		R.string.formula_density,
		R.string.formula_pressure,
		R.string.formula_molar_mass,
		R.string.formula_temperature
	};

	public final int[] symbolIds = {
		R.string.formula_density_symbol,
		R.string.formula_pressure_symbol,
		R.string.formula_molar_mass_symbol,
		R.string.formula_temperature_symbol
	};

	/**
	 * Fails fast with a RuntimeException when the host does not implement FormulaSelectListener,
	 * because the equation button reports through it.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (context instanceof FormulaSelectListener) {
			listener = (FormulaSelectListener) context;
		} else {
			throw new RuntimeException(context.toString() + " Must implements OnFormulaChoiceListener()!");
		}
		this.context = context;
	}

	/**
	 * Each entry is a string-array resource whose item order must match the position indexes
	 * UnitConverter expects, since spinner positions are passed straight to it.
	 */
	public final int[] unitArrayIds = {
		R.array.units_density,
		R.array.units_pressure,
		R.array.units_molar_mass,
		R.array.units_temperature
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onCreateOptionsMenu is called and the erase action appears.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only looks up views here; listeners and adapters are attached in onViewCreated, once
		// every reference is set.
		View view = inflater.inflate(R.layout.fragment_formula_density_absolute_gases, container, false);

		equationButton = view.findViewById(R.id.imb_equation);
		copyButton = view.findViewById(R.id.imb_copy);
		unknownLabel = view.findViewById(R.id.txv_unknown);
		answerView = view.findViewById(R.id.txv_answer);
		densityLabel = view.findViewById(R.id.txv_density);
		pressureLabel = view.findViewById(R.id.txv_pressure);
		molarMassLabel = view.findViewById(R.id.txv_molar_mass);
		temperatureLabel = view.findViewById(R.id.txv_temperature);
		densityRow = view.findViewById(R.id.lnl_density);
		pressureRow = view.findViewById(R.id.lnl_pressure);
		molarMassRow = view.findViewById(R.id.lnl_molar_mass);
		temperatureRow = view.findViewById(R.id.lnl_temperature);
		densityInput = view.findViewById(R.id.tie_density);
		pressureInput = view.findViewById(R.id.tie_pressure);
		molarMassInput = view.findViewById(R.id.tie_molar_mass);
		temperatureInput = view.findViewById(R.id.tie_temperature);
		densityLayout = view.findViewById(R.id.til_density);
		pressureLayout = view.findViewById(R.id.til_pressure);
		molarMassLayout = view.findViewById(R.id.til_molar_mass);
		temperatureLayout = view.findViewById(R.id.til_temperature);
		densitySpinner = view.findViewById(R.id.spn_density);
		pressureSpinner = view.findViewById(R.id.spn_pressure);
		molarMassSpinner = view.findViewById(R.id.spn_molar_mass);
		temperatureSpinner = view.findViewById(R.id.spn_temperature);
		answerSpinner = view.findViewById(R.id.spn_answer);
		calcButton = view.findViewById(R.id.btn_calc);

		return view;
	}

	/**
	 * Sets all four spinner adapters before registering the item-selected listener, so the adapter
	 * setup does not trigger calculate through this fragment.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		TextHelper.setHtmlText(getResources(), symbolIds[0], densityLabel);
		TextHelper.setHtmlText(getResources(), symbolIds[1], pressureLabel);
		TextHelper.setHtmlText(getResources(), symbolIds[2], molarMassLabel);
		TextHelper.setHtmlText(getResources(), symbolIds[3], temperatureLabel);

		TextHelper.setHtmlHint(getResources(), titleIds[0], densityLayout);
		TextHelper.setHtmlHint(getResources(), titleIds[1], pressureLayout);
		TextHelper.setHtmlHint(getResources(), titleIds[2], molarMassLayout);
		TextHelper.setHtmlHint(getResources(), titleIds[3], temperatureLayout);

		densitySpinner.setAdapter(createSpinnerAdapter(unitArrayIds[0]));
		pressureSpinner.setAdapter(createSpinnerAdapter(unitArrayIds[1]));
		molarMassSpinner.setAdapter(createSpinnerAdapter(unitArrayIds[2]));
		temperatureSpinner.setAdapter(createSpinnerAdapter(unitArrayIds[3]));

		equationButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		// A long press is handled by copyLongClickListener, while a plain click goes through
		// onClick.
		copyButton.setOnLongClickListener(copyLongClickListener);

		densityInput.setOnEditorActionListener(this);
		pressureInput.setOnEditorActionListener(this);
		molarMassInput.setOnEditorActionListener(this);
		temperatureInput.setOnEditorActionListener(this);

		densityInput.addTextChangedListener(this);
		pressureInput.addTextChangedListener(this);
		molarMassInput.addTextChangedListener(this);
		temperatureInput.addTextChangedListener(this);

		densitySpinner.setOnItemSelectedListener(this);
		pressureSpinner.setOnItemSelectedListener(this);
		molarMassSpinner.setOnItemSelectedListener(this);
		temperatureSpinner.setOnItemSelectedListener(this);
		answerSpinner.setOnItemSelectedListener(this);

		calcButton.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((FormulaActivity) context).collapsingToolbar.setTitle(getResources().getString(R.string.formula_list_density_absolute_gases));
		((FormulaActivity) context).headerImage.setImageResource(R.drawable.img_formula_density_absolute_gases);

		// updateForm must run before reset, because reset selects position 2 on answerSpinner, and
		// that spinner only gets its adapter in updateForm.
		calculator = new GasDensityCalculator(context);
		updateForm();
		reset();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_formula_erase, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Erase clears every value, selection and input and reports the item as handled; other
		// items fall through to false.
		if (item.getItemId() == R.id.action_erase) {
			reset();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each known button plays its press animation first, and its action runs in onAnimationEnd, so
	 * a calculation or copy starts only after the animation finishes.
	 */
	@Override
	public void onClick(View v) {
		final View view;
		final AnimatorListenerAdapter listener;

		if (v.getId() == R.id.btn_calc) {
			view = calcButton;
			listener = new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					calculate();
				}
			};
		} else if (v.getId() == R.id.imb_equation) {
			view = equationButton;
			listener = new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					Resources r = context.getResources();
					ArrayList<FormulaSelect> formulaList = new ArrayList<>();

					// Builds one FormulaSelect per formula variant in the same index order as
					// formulaType, so a picked entry i leads back to onValueChanged with i.
					for (int i=0; i<imageIds.length; i++) {
						formulaList.add(new FormulaSelect(imageIds[i], r.getString(titleIds[i])));
					}

					GasDensityFragment.this.listener.onFormulasSelected(formulaList);
				}
			};
		} else if (v.getId() == R.id.imb_copy) {
			view = copyButton;
			listener = new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					copyCalculatorResult(GasDensityFragment.this.context, answerView, calculatedValue);
				}
			};
		} else {
			return;
		}
		// Reached only for the three buttons; any other view returns earlier without animating.
		AppUtils.animatePress(view, listener);
	}

	/**
	 * Resets values to 0.0 and the spinners to their defaults, clears the texts and errors, then
	 * shows "-" as the answer.
	 */
	public final void reset() {
		density = 0.0D;
		pressure = 0.0D;
		molarMass = 0.0D;
		temperature = 0.0D;
		calculatedValue = 0.0D;

		densitySpinner.setSelection(0);
		pressureSpinner.setSelection(0);
		molarMassSpinner.setSelection(0);
		// Temperature defaults to position 2, the unit calculate converts temperatures into, so
		// the defaults need no conversion.
		temperatureSpinner.setSelection(2);
		// When temperature is the unknown, its answer spinner holds the temperature unit list, so
		// position 2 is selected to match; every other unknown starts at position 0.
		if (formulaType == 3) {
			answerSpinner.setSelection(2);

		} else {
			answerSpinner.setSelection(0);

		}
		// Clearing the text fires afterTextChanged with an empty Editable, which also clears
		// errors and the answer.
		densityInput.setText("");
		pressureInput.setText("");
		molarMassInput.setText("");
		temperatureInput.setText("");

		showResult(null);
		clearErrors();

		// Focuses the first visible input: pressure when density is the unknown (its row is
		// hidden), density otherwise.
		if (formulaType == 0) {
			pressureInput.requestFocus();

		} else {
			densityInput.requestFocus();

		}
	}

	/**
	 * Reconfigures the form for formulaType; a value outside 0 to 3 leaves the rows as they were
	 * but still reinstalls the previous unitAdapter.
	 */
	public final void updateForm() {
		Resources resources = context.getResources();
		switch (formulaType) {
			case 0:
				equationButton.setImageResource(imageIds[0]);
				unknownLabel.setText(resources.getString(titleIds[0]));
				formulaSymbol = resources.getString(symbolIds[0]);
				unitAdapter = createSpinnerAdapter(unitArrayIds[0]);
				densityRow.setVisibility(View.GONE);
				pressureRow.setVisibility(View.VISIBLE);
				molarMassRow.setVisibility(View.VISIBLE);
				temperatureRow.setVisibility(View.VISIBLE);
				// The hidden field gets IME_ACTION_NONE, middle fields NEXT, and the last visible
				// field DONE, which onEditorAction turns into a calculation.
				densityInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
				pressureInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				molarMassInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				temperatureInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
				pressureInput.requestFocus();
				break;
			case 1:
				equationButton.setImageResource(imageIds[1]);
				unknownLabel.setText(resources.getString(titleIds[1]));
				formulaSymbol = resources.getString(symbolIds[1]);
				unitAdapter = createSpinnerAdapter(unitArrayIds[1]);
				densityRow.setVisibility(View.VISIBLE);
				pressureRow.setVisibility(View.GONE);
				molarMassRow.setVisibility(View.VISIBLE);
				temperatureRow.setVisibility(View.VISIBLE);
				densityInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				pressureInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
				molarMassInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				temperatureInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
				densityInput.requestFocus();
				break;
			case 2:
				equationButton.setImageResource(imageIds[2]);
				unknownLabel.setText(resources.getString(titleIds[2]));
				formulaSymbol = resources.getString(symbolIds[2]);
				unitAdapter = createSpinnerAdapter(unitArrayIds[2]);
				densityRow.setVisibility(View.VISIBLE);
				pressureRow.setVisibility(View.VISIBLE);
				molarMassRow.setVisibility(View.GONE);
				temperatureRow.setVisibility(View.VISIBLE);
				densityInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				pressureInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				molarMassInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
				temperatureInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
				densityInput.requestFocus();
				break;
			case 3:
				equationButton.setImageResource(imageIds[3]);
				unknownLabel.setText(resources.getString(titleIds[3]));
				formulaSymbol = resources.getString(symbolIds[3]);
				unitAdapter = createSpinnerAdapter(unitArrayIds[3]);
				densityRow.setVisibility(View.VISIBLE);
				pressureRow.setVisibility(View.VISIBLE);
				molarMassRow.setVisibility(View.VISIBLE);
				temperatureRow.setVisibility(View.GONE);
				densityInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				pressureInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				molarMassInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
				temperatureInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
				densityInput.requestFocus();
				break;
		}
		// Swapping the adapter resets the answer unit list to the new unknown's units, so a stale
		// position from the previous unknown does not carry over.
		answerSpinner.setAdapter(unitAdapter);
		animateButtonPress(equationButton);
	}

	// Ideal gas law solved for the unknown; 0.0820574587 is the gas constant in L·atm/(mol·K)
	public final void calculate() {
		// Each case parses its three known inputs in order and stops at the first failure, showing
		// that field's error so only one error appears at a time.
		switch (formulaType) {
			case 0:
				try {
					// The inner assignment stores the raw parsed number, then the outer one
					// replaces it with the value converted from the selected unit to position 0.
					pressure = UnitConverter.convertPressure(pressure = UnitConverter.parseInput(context, pressureInput), pressureSpinner.getSelectedItemPosition(), 0);
				} catch (NumberFormatException | NullPointerException e) {
					showError(context, pressureLayout, e.getMessage());
					return;
				}
				try {
					molarMass = UnitConverter.convertMolarMass(molarMass = UnitConverter.parseInput(context, molarMassInput), molarMassSpinner.getSelectedItemPosition(), 0);
				} catch (NumberFormatException | NullPointerException e) {
					showError(context, molarMassLayout, e.getMessage());
					return;
				}
				try {
					// Temperature is converted to position 2 rather than 0, matching the default
					// spinner position set in reset.
					temperature = UnitConverter.convertTemperature(temperature = UnitConverter.parseInput(context, temperatureInput), temperatureSpinner.getSelectedItemPosition(), 2);
				} catch (NumberFormatException | NullPointerException e) {
					showError(context, temperatureLayout, e.getMessage());
					return;
				}
				try {
					// Any divisor below 1e-10, zero or negative, raises the divide-by-zero
					// message, and the error is shown on the input that forms the divisor.
					if (temperature < 1e-10) {
						throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
					}
					// Example: pressure 1, molar mass 28 and temperature 273.15 give 28 / (273.15
					// × 0.0820574587) ≈ 28 / 22.414 ≈ 1.249.
					density = pressure * molarMass / (temperature * 0.0820574587);
					// Converts from position 0, the unit the formula produced, into the unit
					// picked on the answer spinner.
					calculatedValue = UnitConverter.convertDensity(density, 0, answerSpinner.getSelectedItemPosition());
				} catch (ArithmeticException e) {
					showError(context, temperatureLayout, e.getMessage());
					return;
				}
				showResult(calculatedValue);
				break;
			case 1:
				try {
					density = UnitConverter.convertDensity(density = UnitConverter.parseInput(context, densityInput), densitySpinner.getSelectedItemPosition(), 0);
				} catch (NumberFormatException | NullPointerException e) {
					showError(context, densityLayout, e.getMessage());
					return;
				}
				try {
					molarMass = UnitConverter.convertMolarMass(molarMass = UnitConverter.parseInput(context, molarMassInput), molarMassSpinner.getSelectedItemPosition(), 0);
				} catch (NumberFormatException | NullPointerException e) {
					showError(context, molarMassLayout, e.getMessage());
					return;
				}
				try {
					temperature = UnitConverter.convertTemperature(temperature = UnitConverter.parseInput(context, temperatureInput), temperatureSpinner.getSelectedItemPosition(), 2);
				} catch (NumberFormatException | NullPointerException e) {
					showError(context, temperatureLayout, e.getMessage());
					return;
				}
				try {
					if (molarMass < 1e-10) {
						throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
					}
					// Same relation solved for pressure: density × R × temperature / molar mass,
					// guarded above on molar mass.
					pressure = density * 0.0820574587 * temperature / molarMass;
					calculatedValue = UnitConverter.convertPressure(pressure, 0, answerSpinner.getSelectedItemPosition());
				} catch (ArithmeticException e) {
					showError(context, molarMassLayout, e.getMessage());
					return;
				}
				showResult(calculatedValue);
				break;
			case 2:
				try {
					density = UnitConverter.convertDensity(density = UnitConverter.parseInput(context, densityInput), densitySpinner.getSelectedItemPosition(), 0);
				} catch (NumberFormatException | NullPointerException e) {
					showError(context, densityLayout, e.getMessage());
					return;
				}
				try {
					pressure = UnitConverter.convertPressure(pressure = UnitConverter.parseInput(context, pressureInput), pressureSpinner.getSelectedItemPosition(), 0);
				} catch (NumberFormatException | NullPointerException e) {
					showError(context, pressureLayout, e.getMessage());
					return;
				}
				try {
					temperature = UnitConverter.convertTemperature(temperature = UnitConverter.parseInput(context, temperatureInput), temperatureSpinner.getSelectedItemPosition(), 2);
				} catch (NumberFormatException | NullPointerException e) {
					showError(context, temperatureLayout, e.getMessage());
					return;
				}
				try {
					if (pressure < 1e-10) {
						throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
					}
					// Solved for molar mass: density × R × temperature / pressure, with pressure
					// as the guarded divisor.
					molarMass = density * 0.0820574587 * temperature / pressure;
					calculatedValue = UnitConverter.convertMolarMass(molarMass, 0, answerSpinner.getSelectedItemPosition());
				} catch (ArithmeticException e) {
					showError(context, pressureLayout, e.getMessage());
					return;
				}
				showResult(calculatedValue);
				break;
			case 3:
				try {
					density = UnitConverter.convertDensity(density = UnitConverter.parseInput(context, densityInput), densitySpinner.getSelectedItemPosition(), 0);
				} catch (NumberFormatException | NullPointerException e) {
					showError(context, densityLayout, e.getMessage());
					return;
				}
				try {
					pressure = UnitConverter.convertPressure(pressure = UnitConverter.parseInput(context, pressureInput), pressureSpinner.getSelectedItemPosition(), 0);
				} catch (NumberFormatException | NullPointerException e) {
					showError(context, pressureLayout, e.getMessage());
					return;
				}
				try {
					molarMass = UnitConverter.convertMolarMass(molarMass = UnitConverter.parseInput(context, molarMassInput), molarMassSpinner.getSelectedItemPosition(), 0);
				} catch (NumberFormatException | NullPointerException e) {
					showError(context, molarMassLayout, e.getMessage());
					return;
				}
				try {
					if (density < 1e-10) {
						throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
					}
					// Solved for temperature: pressure × molar mass / (density × R), with density
					// guarded as the divisor.
					temperature = pressure * molarMass / (density * 0.0820574587);
					// Converts from position 2, the unit the other branches convert temperature
					// into, to the selected answer unit.
					calculatedValue = UnitConverter.convertTemperature(temperature, 2, answerSpinner.getSelectedItemPosition());
				} catch (ArithmeticException e) {
					showError(context, densityLayout, e.getMessage());
					return;
				}
				showResult(calculatedValue);
				break;
		}
	}

	/**
	 * Marks the failing field, moves focus and the keyboard to it, and replaces any earlier answer
	 * with "-" so a stale result is never shown next to an error.
	 */
	public final void showError(Context context, TextInputLayout textInputLayout, String msg) {
		textInputLayout.setError(msg);
		textInputLayout.requestFocus();
		showKeyboard(context, textInputLayout);
		showResult(null);
	}

	/**
	 * A null result shows "-". Otherwise the answer is formatted with the symbol and selected unit
	 * text, the keyboard is hidden, the app bar collapses and errors are cleared.
	 */
	public final void showResult(Double result) {
		if (result != null) {
			String answerString = formatAndSaveAnswer(formulaSymbol, getSelectedItemText(answerSpinner), result);
			answerView.setText(Html.fromHtml(answerString));
			// temperatureInput is only the view whose window the keyboard is hidden from,
			// whichever field had focus.
			hideKeyboard(context, temperatureInput);
			((FormulaActivity) context).appBar.setExpanded(false);
			clearErrors();
		} else {
			answerView.setText("-");
		}
	}

	/**
	 * Only the Done action, given to the last visible field by updateForm, triggers a calculation;
	 * other actions return false so the default handling, such as moving to the next field, still
	 * happens.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			calculate();
			return true;
		}
		return false;
	}

	/**
	 * Runs for all five spinners, so changing the answer unit as well as an input unit
	 * recalculates immediately.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		EditText[] inputs = {densityInput, pressureInput, molarMassInput, temperatureInput};
		// The hidden unknown's field stays empty after reset, so it is among the four inputs
		// passed to hasAtMostOneEmptyField.
		if (hasAtMostOneEmptyField(inputs)) {
			calculate();

		} else {
			showResult(null);

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * afterTextChanged fires for all four inputs; the Editable is compared by identity with each
	 * input's text to find which field changed.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Emptying a field focuses its layout, clears all errors and, if an answer is shown,
		// zeroes calculatedValue and replaces the answer with "-".
		if (s.length() <= 0) {
			if (s == pressureInput.getEditableText()) {
				pressureLayout.requestFocus();

			} else if (s == densityInput.getEditableText()) {
				densityLayout.requestFocus();

			} else if (s == molarMassInput.getEditableText()) {
				molarMassLayout.requestFocus();

			} else if (s == temperatureInput.getEditableText()) {
				temperatureLayout.requestFocus();
			}
			clearErrors();
			// Both checks are needed because the answer view can hold "-" or an empty string, and
			// neither counts as a shown answer.
			if (!answerView.getText().toString().isEmpty() && !answerView.getText().equals("-")) {
				calculatedValue = 0.0D;
				showResult(null);
			}

		} else if (s.length() >= getTieMaxLength()) {
			// At or past getTieMaxLength characters, the error for code 2 is shown on that field's
			// layout, and the text itself is kept.
			if (s == pressureInput.getEditableText()) {
				pressureLayout.setError(getErrorMessage(2));
			} else if (s == densityInput.getEditableText()) {
				densityLayout.setError(getErrorMessage(2));
			} else if (s == molarMassInput.getEditableText()) {
				molarMassLayout.setError(getErrorMessage(2));
			} else if (s == temperatureInput.getEditableText()) {
				temperatureLayout.setError(getErrorMessage(2));
			}

		} else {
			clearErrors();

		}
	}

	/**
	 * Clears all four layouts, so a valid edit in one field also removes errors shown on the
	 * others.
	 */
	public final void clearErrors() {
		densityLayout.setError(null);
		pressureLayout.setError(null);
		molarMassLayout.setError(null);
		temperatureLayout.setError(null);
		densityLayout.setErrorEnabled(false);
		pressureLayout.setErrorEnabled(false);
		molarMassLayout.setErrorEnabled(false);
		temperatureLayout.setErrorEnabled(false);
	}

	/**
	 * Called when a formula variant is picked. It repeats the onActivityCreated order, updateForm
	 * then reset, so the answer spinner has the new unit list before reset selects a position on
	 * it.
	 */
	@Override
	public void onValueChanged(int formulaType) {
		this.formulaType = formulaType;
		updateForm();
		reset();
	}
}
