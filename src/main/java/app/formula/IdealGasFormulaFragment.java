/*
 * Runs an ideal-gas (PV = nRT) calculator screen that solves for one of pressure, volume, moles or
 * temperature, chosen by formulaType. refreshForFormula hides the unknown's input row and fills
 * the answer spinner with the unknown's units, and reset clears values and picks default units.
 * calculate then parses the visible inputs, converts pressure and volume to unit index 0 and
 * temperature to index 2, and applies R before converting the result to the answer unit. Text
 * edits, spinner changes, the keyboard Done action and the calculate button all lead into
 * calculate or showResult, and they share the boxed value fields, formulaType and resultValue. The
 * host must be a FormulaActivity that also implements FormulaSelectListener, because the fragment
 * casts its context to both.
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

import app.units.UnitConverter;
import app.util.IdealGasCalculator;
import app.util.TextHelper;

import app.util.AppUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Calculator fragment for the Ideal Gas Equation.
 * Displays only the selected variant's input fields and solves for the unknown.
 */
public class IdealGasFormulaFragment extends BaseFormulaFragment
        implements ValueChangedListener, View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemSelectedListener, TextWatcher {

    /**
     * Host activity, stored in onAttach. The equation button hands it the list of variants to
     * choose from.
     */
    public FormulaSelectListener choiceListener;
    /**
     * Created in onActivityCreated. calculate reads its context only to load the divide-by-zero
     * message, so calculate must not run before this is set.
     */
    public IdealGasCalculator calcHelper;

    public ImageButton equationButton;
    public ImageButton copyButton;

    public TextView unknownLabel;
    public TextView answerView;

    // Input rows (hidden/shown depending on variant)
    public LinearLayout pressureRow, volumeRow, molsRow, temperatureRow;

    // Labels
    public TextView pressureLabel, volumeLabel, molsLabel, temperatureLabel;

    // Input views
    public TextInputEditText pressureInput, volumeInput, molsInput, temperatureInput;
    /**
     * TextInputLayouts that receive the error messages from calculate, showError and
     * afterTextChanged, one per input row.
     */
    public TextInputLayout pressureLayout, volumeLayout, molsLayout, temperatureLayout;

    // Unit spinners
    public Spinner pressureUnit, volumeUnit, molsUnit, temperatureUnit;
    /**
     * Has no adapter of its own from onViewCreated. refreshForFormula gives it the unknown's unit
     * list, so its positions mean different units for each formulaType.
     */
    public Spinner answerUnit;

    public Button calcButton;

    // Gas constant in L·atm/(mol·K)
    private static final double GAS_CONSTANT = 0.0820574587;

    // Input values
    public Double pressure, volume, molsNumber, temperature;
    /**
     * Last computed answer, already in the chosen answer unit except for moles, which are never
     * converted. It is reset to 0.0 when inputs are cleared and is what the copy button passes on.
     */
    public Double resultValue;
    /**
     * Symbol of the current unknown, set by refreshForFormula and shown in front of the answer by
     * showResult.
     */
    public String formulaSymbol;

    /**
     * Same object as choiceListener. It is later cast to FormulaActivity for the toolbar, header
     * image and app bar.
     */
    public Context activityContext;

    /**
     * Formula variant:
     * 0 = Solve for Pressure
     * 1 = Solve for Volume
     * 2 = Solve for Moles
     * 3 = Solve for Temperature
     */
    public int formulaType = 0;

    // Variant metadata arrays (index matches formulaType)
    public final int[] imageIds = {
        R.drawable.img_formula_ideal_gas_p,
        R.drawable.img_formula_ideal_gas_v,
        R.drawable.img_formula_ideal_gas_n,
        R.drawable.img_formula_ideal_gas_t
    };

    /**
     * Each of these arrays is indexed in two ways: by formulaType, and by input row in the fixed
     * order pressure, volume, moles, temperature (see onViewCreated). Reordering one array without
     * the others would mismatch images, labels, symbols and units.
     */
    public final int[] labelIds = {
        R.string.formula_pressure,
        R.string.formula_volume,
        R.string.formula_mols_number,
        R.string.formula_temperature
    };

    public final int[] symbolIds = {
        R.string.formula_pressure_symbol,
        R.string.formula_volume_symbol,
        R.string.formula_mols_number_symbol,
        R.string.formula_temperature_symbol
    };

    /**
     * Unit lists for the spinners. The positions used in calculate (0 for pressure and volume, 2
     * for temperature) refer to entries in these arrays.
     */
    public final int[] unitArrayIds = {
        R.array.units_pressure,
        R.array.units_volume,
        R.array.units_mols_number,
        R.array.units_temperature
    };

    /**
     * Rebuilt on each refreshForFormula call and installed only on answerUnit.
     */
    public SpinnerAdapter unitsAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views from onCreateView already exist here, so the header can be set and
        // refreshForFormula can touch the rows.
        super.onActivityCreated(savedInstanceState);

        ((FormulaActivity) activityContext).collapsingToolbar
                .setTitle(getResources().getString(R.string.formula_list_ideal_gas));
        ((FormulaActivity) activityContext).headerImage
                .setImageResource(R.drawable.img_formula_ideal_gas);

        calcHelper = new IdealGasCalculator(activityContext);

        // refreshForFormula must come before reset, because reset selects a position in
        // answerUnit, which only gets an adapter inside refreshForFormula.
        refreshForFormula();
        reset();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a FormulaSelectListener is checked here. Nothing checks for FormulaActivity, so a
        // host that is not one would fail later at the casts.
        if (context instanceof FormulaSelectListener) {
            choiceListener = (FormulaSelectListener) context;
            this.activityContext = context;
        } else {
            throw new RuntimeException(TextHelper.appendContext(context, new StringBuilder(),
                    " Must implements OnFormulaChoiceListener()!"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables onCreateOptionsMenu, whose erase item is routed to reset in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_formula_erase, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for any other item leaves it to the activity or other fragments.
        if (item.getItemId() == R.id.action_erase) {
            reset();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_formula_ideal_gas, container, false);

        equationButton = rootView.findViewById(R.id.imb_equation);
        copyButton = rootView.findViewById(R.id.imb_copy);

        unknownLabel = rootView.findViewById(R.id.txv_unknown);
        answerView = rootView.findViewById(R.id.txv_answer);

        pressureLabel = rootView.findViewById(R.id.txv_pressure);
        volumeLabel = rootView.findViewById(R.id.txv_volume);
        molsLabel = rootView.findViewById(R.id.txv_mols_number);
        temperatureLabel = rootView.findViewById(R.id.txv_temperature);

        pressureRow = rootView.findViewById(R.id.lnl_pressure);
        volumeRow = rootView.findViewById(R.id.lnl_volume);
        molsRow = rootView.findViewById(R.id.lnl_mols_number);
        temperatureRow = rootView.findViewById(R.id.lnl_temperature);

        pressureInput = rootView.findViewById(R.id.tie_pressure);
        volumeInput = rootView.findViewById(R.id.tie_volume);
        molsInput = rootView.findViewById(R.id.tie_mols_number);
        temperatureInput = rootView.findViewById(R.id.tie_temperature);

        pressureLayout = rootView.findViewById(R.id.til_pressure);
        volumeLayout = rootView.findViewById(R.id.til_volume);
        molsLayout = rootView.findViewById(R.id.til_mols_number);
        temperatureLayout = rootView.findViewById(R.id.til_temperature);

        pressureUnit = rootView.findViewById(R.id.spn_pressure);
        volumeUnit = rootView.findViewById(R.id.spn_volume);
        molsUnit = rootView.findViewById(R.id.spn_mols_number);
        temperatureUnit = rootView.findViewById(R.id.spn_temperature);
        answerUnit = rootView.findViewById(R.id.spn_answer);

        calcButton = rootView.findViewById(R.id.btn_calc);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Labels show the short symbol and hints show the full name, both loaded as HTML so the
        // markup in the string resources is rendered.
        TextHelper.setHtmlText(getResources(), symbolIds[0], pressureLabel);
        TextHelper.setHtmlText(getResources(), symbolIds[1], volumeLabel);
        TextHelper.setHtmlText(getResources(), symbolIds[2], molsLabel);
        TextHelper.setHtmlText(getResources(), symbolIds[3], temperatureLabel);

        TextHelper.setHtmlHint(getResources(), labelIds[0], pressureLayout);
        TextHelper.setHtmlHint(getResources(), labelIds[1], volumeLayout);
        TextHelper.setHtmlHint(getResources(), labelIds[2], molsLayout);
        TextHelper.setHtmlHint(getResources(), labelIds[3], temperatureLayout);

        // The four input spinners keep one unit list each for the whole lifetime of the view. Only
        // answerUnit changes with the variant.
        pressureUnit.setAdapter(createSpinnerAdapter(unitArrayIds[0]));
        volumeUnit.setAdapter(createSpinnerAdapter(unitArrayIds[1]));
        molsUnit.setAdapter(createSpinnerAdapter(unitArrayIds[2]));
        temperatureUnit.setAdapter(createSpinnerAdapter(unitArrayIds[3]));

        equationButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        // The copy button also has a long-click handler, inherited from the base fragment.
        copyButton.setOnLongClickListener(copyLongClickListener);
        pressureInput.setOnEditorActionListener(this);
        volumeInput.setOnEditorActionListener(this);
        molsInput.setOnEditorActionListener(this);
        temperatureInput.setOnEditorActionListener(this);

        // One watcher serves all four inputs. afterTextChanged finds the source field by comparing
        // the Editable it receives with each input's own Editable.
        pressureInput.addTextChangedListener(this);
        volumeInput.addTextChangedListener(this);
        molsInput.addTextChangedListener(this);
        temperatureInput.addTextChangedListener(this);

        // Every spinner, answerUnit included, recalculates or clears the result when its selection
        // changes.
        pressureUnit.setOnItemSelectedListener(this);
        volumeUnit.setOnItemSelectedListener(this);
        molsUnit.setOnItemSelectedListener(this);
        temperatureUnit.setOnItemSelectedListener(this);
        answerUnit.setOnItemSelectedListener(this);

        calcButton.setOnClickListener(this);
    }

    /**
     * Clears all inputs and resets result display.
     */
    public final void reset() {
        // The values are boxed Doubles. They are set to 0.0 rather than null, so later reads
        // cannot fail on unboxing.
        pressure = 0.0;
        volume = 0.0;
        molsNumber = 0.0;
        temperature = 0.0;
        resultValue = 0.0;

        // Temperature starts at position 2, the same index calculate converts temperatures to, so
        // the default input needs no real conversion.
        pressureUnit.setSelection(0);
        volumeUnit.setSelection(0);
        molsUnit.setSelection(0);
        temperatureUnit.setSelection(2);

        // Default answer unit depends on variant
        if (formulaType == 3) {
            answerUnit.setSelection(2);
        } else {
            answerUnit.setSelection(0);
        }

        pressureInput.setText("");
        volumeInput.setText("");
        molsInput.setText("");
        temperatureInput.setText("");

        showResult(null);
        clearErrors();

        // The first visible field gets focus. In variant 0 the pressure row is hidden, so volume
        // is chosen instead.
        View focusTarget = (formulaType == 0) ? volumeInput : pressureInput;
        focusTarget.requestFocus();
    }

    /**
     * Clears all error messages.
     */
    public final void clearErrors() {
        pressureLayout.setError(null);
        volumeLayout.setError(null);
        molsLayout.setError(null);
        temperatureLayout.setError(null);

        // Turning error mode off, not just clearing the text, also removes the space the layouts
        // reserve for the message.
        pressureLayout.setErrorEnabled(false);
        volumeLayout.setErrorEnabled(false);
        molsLayout.setErrorEnabled(false);
        temperatureLayout.setErrorEnabled(false);
    }

    /**
     * Updates layout, symbols, and answer unit based on selected formula variant.
     */
    public final void refreshForFormula() {
        Resources res = activityContext.getResources();

        // Each case hides the row of the unknown, shows the other three and gives the unknown's
        // symbol, label and unit list to the answer area. An unknown formulaType matches no case
        // and leaves the previous layout in place.
        switch (formulaType) {
            case 0: {
                // Solve for Pressure: P = nRT/V
                equationButton.setImageResource(imageIds[0]);
                unknownLabel.setText(res.getString(labelIds[0]));
                formulaSymbol = res.getString(symbolIds[0]);

                // A new adapter is built for the unknown's unit list and installed on answerUnit
                // after the switch.
                unitsAdapter = createSpinnerAdapter(unitArrayIds[0]);

                pressureRow.setVisibility(View.GONE);
                volumeRow.setVisibility(View.VISIBLE);
                molsRow.setVisibility(View.VISIBLE);
                temperatureRow.setVisibility(View.VISIBLE);

                // The hidden field gets no IME action, the visible fields move Next, and the last
                // visible field gets Done, which onEditorAction turns into calculate. In variant 3
                // temperature is hidden, so moles is the field that gets Done.
                pressureInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                molsInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperatureInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                volumeInput.requestFocus();
                break;
            }
            case 1: {
                // Solve for Volume: V = nRT/P
                equationButton.setImageResource(imageIds[1]);
                unknownLabel.setText(res.getString(labelIds[1]));
                formulaSymbol = res.getString(symbolIds[1]);

                unitsAdapter = createSpinnerAdapter(unitArrayIds[1]);

                pressureRow.setVisibility(View.VISIBLE);
                volumeRow.setVisibility(View.GONE);
                molsRow.setVisibility(View.VISIBLE);
                temperatureRow.setVisibility(View.VISIBLE);

                pressureInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
                molsInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperatureInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                pressureInput.requestFocus();
                break;
            }
            case 2: {
                // Solve for Moles: n = PV/(RT)
                equationButton.setImageResource(imageIds[2]);
                unknownLabel.setText(res.getString(labelIds[2]));
                formulaSymbol = res.getString(symbolIds[2]);

                unitsAdapter = createSpinnerAdapter(unitArrayIds[2]);

                pressureRow.setVisibility(View.VISIBLE);
                volumeRow.setVisibility(View.VISIBLE);
                molsRow.setVisibility(View.GONE);
                temperatureRow.setVisibility(View.VISIBLE);

                pressureInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                molsInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
                temperatureInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                pressureInput.requestFocus();
                break;
            }
            case 3: {
                // Solve for Temperature: T = PV/(nR)
                equationButton.setImageResource(imageIds[3]);
                unknownLabel.setText(res.getString(labelIds[3]));
                formulaSymbol = res.getString(symbolIds[3]);

                unitsAdapter = createSpinnerAdapter(unitArrayIds[3]);

                pressureRow.setVisibility(View.VISIBLE);
                volumeRow.setVisibility(View.VISIBLE);
                molsRow.setVisibility(View.VISIBLE);
                temperatureRow.setVisibility(View.GONE);

                pressureInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                molsInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                temperatureInput.setImeOptions(EditorInfo.IME_ACTION_NONE);

                pressureInput.requestFocus();
                break;
            }
        }

        // Replacing the adapter clears answerUnit's selection in effect, which is why reset
        // (called after this in both callers) picks a default again.
        answerUnit.setAdapter(unitsAdapter);

        // Plays the press animation on the equation button to show that the variant changed.
        animateButtonPress(equationButton);
    }

    /**
     * Performs the calculation based on the selected variant.
     * Converts the inputs, solves for the unknown and converts the result to the chosen answer unit.
     * An invalid input or a division by (nearly) zero shows the error on the matching field.
     */
    public final void calculate() {
        // The steps run in order and each failure returns at once, so only the first bad field
        // shows an error. Each try block parses a field and converts it to the base unit, and the
        // parse exception's message is shown on that field's layout.
        switch (formulaType) {
            case 0: {
                // Solve for P = nRT/V
                // pressure is unknown; must convert V, n, T
                try {
                    volume = UnitConverter.parseInput(activityContext, volumeInput);
                    // Volume is brought to unit index 0 and temperature to index 2 before use,
                    // because R is fixed in L·atm/(mol·K).
                    volume = UnitConverter.convertVolume(volume, volumeUnit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException nfe) {
                    showError(activityContext, volumeLayout, nfe.getMessage());
                    return;
                }
                try {
                    // Moles are only parsed, never unit-converted, in every variant.
                    molsNumber = UnitConverter.parseInput(activityContext, molsInput);
                } catch (NumberFormatException | NullPointerException nfe) {
                    showError(activityContext, molsLayout, nfe.getMessage());
                    return;
                }
                try {
                    temperature = UnitConverter.parseInput(activityContext, temperatureInput);
                    temperature = UnitConverter.convertTemperature(temperature, temperatureUnit.getSelectedItemPosition(), 2);
                } catch (NumberFormatException | NullPointerException nfe) {
                    showError(activityContext, temperatureLayout, nfe.getMessage());
                    return;
                }
                try {
                    // The guard uses < 1e-10 rather than == 0, so zero, tiny and negative divisors
                    // all throw. The message then lands on the divisor's own field.
                    if (volume < 1e-10) {
                        throw new ArithmeticException(calcHelper.context.getResources().getString(R.string.error_div_0));
                    }
                    // Example with base-unit inputs n = 1, T = 273.15 and V = 22.4: P = 1 ×
                    // 0.0820574587 × 273.15 / 22.4 ≈ 1.0006.
                    pressure = molsNumber * GAS_CONSTANT * temperature / volume;
                    // The result goes from base index 0 to the unit selected in answerUnit, which
                    // holds pressure units in this variant.
                    resultValue = UnitConverter.convertPressure(pressure, 0, answerUnit.getSelectedItemPosition()); // → chosen answer unit
                } catch (ArithmeticException ae) {
                    showError(activityContext, volumeLayout, ae.getMessage());
                    return;
                }
                showResult(resultValue);
                break;
            }
            case 1: {
                // Solve for V = nRT/P
                // volume is unknown; must convert P, n, T
                try {
                    pressure = UnitConverter.parseInput(activityContext, pressureInput);
                    pressure = UnitConverter.convertPressure(pressure, pressureUnit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException nfe) {
                    showError(activityContext, pressureLayout, nfe.getMessage());
                    return;
                }
                try {
                    molsNumber = UnitConverter.parseInput(activityContext, molsInput);
                } catch (NumberFormatException | NullPointerException nfe) {
                    showError(activityContext, molsLayout, nfe.getMessage());
                    return;
                }
                try {
                    temperature = UnitConverter.parseInput(activityContext, temperatureInput);
                    temperature = UnitConverter.convertTemperature(temperature, temperatureUnit.getSelectedItemPosition(), 2);
                } catch (NumberFormatException | NullPointerException nfe) {
                    showError(activityContext, temperatureLayout, nfe.getMessage());
                    return;
                }
                try {
                    // Here pressure is the divisor. A pressure that is zero or negative after
                    // conversion puts the error on the pressure field.
                    if (pressure < 1e-10) {
                        throw new ArithmeticException(calcHelper.context.getResources().getString(R.string.error_div_0));
                    }
                    // Example: n = 2, T = 300 and P = 1 give V = 2 × 0.0820574587 × 300 / 1 ≈
                    // 49.23 in base volume units.
                    volume = molsNumber * GAS_CONSTANT * temperature / pressure;
                    resultValue = UnitConverter.convertVolume(volume, 0, answerUnit.getSelectedItemPosition()); // → chosen answer unit
                } catch (ArithmeticException ae) {
                    showError(activityContext, pressureLayout, ae.getMessage());
                    return;
                }
                showResult(resultValue);
                break;
            }
            case 2: {
                // Solve for n = PV/(RT)
                // molsNumber is unknown; must convert P, V, T
                try {
                    pressure = UnitConverter.parseInput(activityContext, pressureInput);
                    pressure = UnitConverter.convertPressure(pressure, pressureUnit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException nfe) {
                    showError(activityContext, pressureLayout, nfe.getMessage());
                    return;
                }
                try {
                    volume = UnitConverter.parseInput(activityContext, volumeInput);
                    volume = UnitConverter.convertVolume(volume, volumeUnit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException nfe) {
                    showError(activityContext, volumeLayout, nfe.getMessage());
                    return;
                }
                try {
                    temperature = UnitConverter.parseInput(activityContext, temperatureInput);
                    temperature = UnitConverter.convertTemperature(temperature, temperatureUnit.getSelectedItemPosition(), 2);
                } catch (NumberFormatException | NullPointerException nfe) {
                    showError(activityContext, temperatureLayout, nfe.getMessage());
                    return;
                }
                try {
                    // The check applies to the temperature after conversion to index 2, so an
                    // input that converts to zero or below is rejected here.
                    if (temperature < 1e-10) {
                        throw new ArithmeticException(calcHelper.context.getResources().getString(R.string.error_div_0));
                    }
                    // Example: P = 2, V = 10 and T = 300 give n = 20 / (300 × 0.0820574587) ≈
                    // 0.8124.
                    molsNumber = pressure * volume / (temperature * GAS_CONSTANT);
                    // Unlike the other variants, the answer unit is ignored here and the raw mole
                    // count is shown.
                    resultValue = molsNumber;
                } catch (ArithmeticException ae) {
                    showError(activityContext, temperatureLayout, ae.getMessage());
                    return;
                }
                showResult(resultValue);
                break;
            }
            case 3: {
                // Solve for T = PV/(nR)
                // temperature is unknown; must convert P, V, n
                try {
                    pressure = UnitConverter.parseInput(activityContext, pressureInput);
                    pressure = UnitConverter.convertPressure(pressure, pressureUnit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException nfe) {
                    showError(activityContext, pressureLayout, nfe.getMessage());
                    return;
                }
                try {
                    volume = UnitConverter.parseInput(activityContext, volumeInput);
                    volume = UnitConverter.convertVolume(volume, volumeUnit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException nfe) {
                    showError(activityContext, volumeLayout, nfe.getMessage());
                    return;
                }
                try {
                    molsNumber = UnitConverter.parseInput(activityContext, molsInput);
                } catch (NumberFormatException | NullPointerException nfe) {
                    showError(activityContext, molsLayout, nfe.getMessage());
                    return;
                }
                try {
                    // A mole count of zero or below is rejected before dividing, with the message
                    // on the moles field.
                    if (molsNumber < 1e-10) {
                        throw new ArithmeticException(calcHelper.context.getResources().getString(R.string.error_div_0));
                    }
                    // Example: P = 1, V = 22.414 and n = 1 give T = 22.414 / 0.0820574587 ≈
                    // 273.15.
                    temperature = pressure * volume / (molsNumber * GAS_CONSTANT);
                    // Converts from base index 2 into the unit selected in answerUnit.
                    resultValue = UnitConverter.convertTemperature(temperature, 2, answerUnit.getSelectedItemPosition()); // → chosen answer unit
                } catch (ArithmeticException ae) {
                    showError(activityContext, molsLayout, ae.getMessage());
                    return;
                }
                showResult(resultValue);
                break;
            }
        }
    }

    /**
     * Shows the result in the selected answer unit and hides the keyboard.
     */
    public final void showResult(Double result) {
        // A null result is how callers clear the display. A number is formatted with the current
        // symbol and the answer unit's text.
        if (result != null) {
            // formatAndSaveAnswer comes from the base fragment and returns HTML, which
            // Html.fromHtml turns into styled text.
            String formattedAnswer = formatAndSaveAnswer(formulaSymbol, getSelectedItemText(answerUnit), result);
            answerView.setText(Html.fromHtml(formattedAnswer));
            // Any view in the window can be passed here. The temperature input is used whether or
            // not its row is visible.
            hideKeyboard(activityContext, temperatureInput);
            ((FormulaActivity) activityContext).appBar.setExpanded(false);
            // A successful result removes the error messages left from earlier failed attempts.
            clearErrors();
        } else {
            // "-" is the empty-result marker that afterTextChanged tests for before clearing
            // again.
            answerView.setText("-");
        }
    }

    public final void showError(Context ctx, TextInputLayout layout, String error) {
        // Only this layout gets an error. Errors on the other fields stay until clearErrors runs.
        layout.setError(error);
        layout.requestFocus();
        showKeyboard(ctx, layout);
        // Any earlier answer is replaced by "-" so a stale value is not shown next to an error.
        showResult(null);
    }

    // ── Interface Overrides ────────────────────────────────────────────────

    @Override
    public void onValueChanged(int formulaTypeId) {
        // The order matters: formulaType must be set before refreshForFormula reads it, and reset
        // must follow so its defaults match the new variant.
        formulaType = formulaTypeId;
        refreshForFormula();
        reset();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_calc:
                // Each button's action runs in onAnimationEnd, so it happens only after the press
                // animation has finished.
                AppUtils.animatePress(calcButton, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        calculate();
                    }
                });
                break;

            case R.id.imb_equation:
                AppUtils.animatePress(equationButton, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Resources res = activityContext.getResources();

                        // Builds one entry per variant in formulaType order, pairing imageIds[i]
                        // with labelIds[i] for the host to show as choices.
                        ArrayList<FormulaSelect> unknownArray = new ArrayList<>();

                        for (int i = 0; i < imageIds.length; i++) {
                            unknownArray.add(new FormulaSelect(imageIds[i], res.getString(labelIds[i])));
                        }

                        // The host receives the list. Any choice comes back through onValueChanged
                        // with the variant index.
                        choiceListener.onFormulasSelected(unknownArray);
                    }
                });
                break;

            case R.id.imb_copy:
                AppUtils.animatePress(copyButton, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Passes the current resultValue, which after reset or after clearing an
                        // input is 0.0.
                        copyCalculatorResult(activityContext, answerView, resultValue);
                    }
                });
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field moves focus to its layout, clears every error and, if an answer is
        // showing, replaces it with "-" and zeroes resultValue.
        if (s.length() <= 0) {
            if (s == volumeInput.getEditableText()) {
                volumeLayout.requestFocus();
            } else if (s == pressureInput.getEditableText()) {
                pressureLayout.requestFocus();
            } else if (s == molsInput.getEditableText()) {
                molsLayout.requestFocus();
            } else if (s == temperatureInput.getEditableText()) {
                temperatureLayout.requestFocus();
            }

            clearErrors();

            // The check skips the reset when the display is already empty or already "-".
            if (!answerView.getText().toString().isEmpty()
                    && !answerView.getText().equals("-")) {
                resultValue = 0.0;
                showResult(null);
            }

        } else if (s.length() >= getTieMaxLength()) {
            // At or above getTieMaxLength, the field that was edited gets the length error. An
            // Editable that matches none of the four inputs is ignored.
            TextInputLayout errorLayout;

            if (s == volumeInput.getEditableText()) {
                errorLayout = volumeLayout;
            } else if (s == pressureInput.getEditableText()) {
                errorLayout = pressureLayout;
            } else if (s == molsInput.getEditableText()) {
                errorLayout = molsLayout;
            } else if (s == temperatureInput.getEditableText()) {
                errorLayout = temperatureLayout;
            } else {
                // Returning early avoids dereferencing an unassigned layout.
                return;
            }

            // Only the edited field gets this error. clearErrors is not called first, so other
            // fields keep their errors.
            errorLayout.setError(getErrorMessage(2));

        } else {
            // Any ordinary edit clears every field's error, including those set by calculate.
            clearErrors();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done is assigned only to the last visible field in refreshForFormula, so finishing that
        // field triggers calculate directly.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            calculate();
            return true;
        }
        // Returning false for Next lets the system move focus to the next field.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The unknown's input is hidden and stays empty, so one empty field is the normal state
        // once the visible fields are filled. A unit change then recalculates at once.
        if (hasAtMostOneEmptyField(new EditText[]{
                pressureInput, volumeInput, molsInput, temperatureInput})) {
            calculate();
        } else {
            // With more than one empty field, no full set of inputs exists and any shown answer is
            // replaced by "-".
            showResult(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
