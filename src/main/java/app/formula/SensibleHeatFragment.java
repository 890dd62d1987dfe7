/*
 * Works out sensible heat with Q = m · c · (T2 − T1), solving for whichever of the five quantities
 * the current mode marks as unknown (0 = Q, 1 = m, 2 = c, 3 = T1, 4 = T2). onCreateView binds the
 * views, onViewCreated fills labels, hints and unit spinners and registers this fragment as every
 * listener, and onActivityCreated creates the calculator and then applies the mode through
 * updateMode followed by reset. The calculate button, the keyboard's Done action and any unit
 * spinner change all lead to calculate. calculate parses each visible input, converts it to the
 * index-0 unit of its list, solves, converts the answer into the answer spinner's unit and hands
 * it to showResult. A new mode arrives through onValueChanged, which repeats updateMode and reset.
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
import app.util.AppUtils;
import app.util.DivisionCalculator;
import app.listener.FormulaSelectListener;
import app.listener.ValueChangedListener;
import app.units.UnitConverter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Calculator for Sensible Heat
 *
 * @see FormulaActivity
 */
public class SensibleHeatFragment extends BaseFormulaFragment implements ValueChangedListener,
        View.OnClickListener,
        TextView.OnEditorActionListener,
        AdapterView.OnItemSelectedListener,
        TextWatcher {
  /****************************************************************************
   * Variables
   ***************************************************************************/
  /**
   * -- Calculator core and context
   */
  // Factor calculator instance
  public DivisionCalculator calculator;
  // Activity context for easy access
  public Context activityContext;
  // Listener for formula selection
  public FormulaSelectListener choiceListener;
  /**
   * -- Image buttons
   */
  // Equation button
  public ImageButton equationButton;
  // Copy button
  public ImageButton copyButton;
  /**
   * -- Text views
   */
  // Unknown label
  public TextView unknownLabel, answerView;
  // Static labels
  public TextView amountHeatLabel, massLabel, specificHeatLabel, temperature1Label,
      temperature2Label;
  /**
   * -- Linear layouts
   */
  // Input layouts
  public LinearLayout amountHeatLayout,
      massLayout,
      specificHeatLayout,
      temperature1Layout,
      temperature2Layout;
  /**
   * -- Text input edit texts
   */
  // Inputs
  public TextInputEditText
      amountHeatInput,
      massInput,
      specificHeatInput,
      temperature1Input,
      temperature2Input;
  /**
   * -- Text input layouts
   */
  // Input layouts
  public TextInputLayout
      amountHeatInputLayout,
      massInputLayout,
      specificHeatInputLayout,
      temperature1InputLayout,
      temperature2InputLayout;
  /**
   * -- Spinner
   */
  // Unit spinners
  public Spinner
      amountHeatUnitSpinner,
      massUnitSpinner,
      specificHeatUnitSpinner,
      temperature1UnitSpinner,
      temperature2UnitSpinner,
      // Answer spinner
      answerUnitSpinner;
  // Button
  public Button calcButton;

  /***********************************************************************
   * Unknown Variable modes
   ***********************************************************************/
  /*
      0 : Sensible Heat ( Q ) (DEFAULT MODE)
      1 : Mass ( m )
      2 : Specific Heat ( c )
      3 : Temperature 1 ( T1 )
      4 : Temperature 2 ( T2 )
   */
  public int mode = 0;
  /**
   * -- Arrays
   * Images and names to display:
   */
  public final int formulaImages[] = {
      R.drawable.img_formula_sensible_heat_q,
      R.drawable.img_formula_sensible_heat_m,
      R.drawable.img_formula_sensible_heat_c,
      R.drawable.img_formula_sensible_heat_t1,
      R.drawable.img_formula_sensible_heat_t2
  };
  /**
   * formulaImages, formulaNames, symbolIds and unitArrays are parallel arrays indexed by mode, in
   * the order Q, m, c, T1, T2. Each input row uses the entry at its own index, and the answer row
   * uses the entry at the current mode. Both temperature entries in unitArrays point at the same
   * unit list, so T1 and T2 offer the same choices.
   */
  public final int formulaNames[] = {
      R.string.formula_amount_heat,
      R.string.formula_mass,
      R.string.formula_specific_heat,
      R.string.formula_temperature_1,
      R.string.formula_temperature_2
  };
  // Symbols
  public final
  int symbolIds[] = {
      R.string.formula_amount_heat_symbol,
      R.string.formula_mass_symbol,
      R.string.formula_specific_heat_symbol,
      R.string.formula_temperature_1_symbol,
      R.string.formula_temperature_2_symbol
  };
  // Unit arrays
  public final int unitArrays[] = {
      R.array.units_amount_heat,
      R.array.units_mass,
      R.array.units_specific_heat,
      R.array.units_temperature,
      R.array.units_temperature
  };
  // Spinner adapter
  public SpinnerAdapter unitAdapter;
  // Symbol of the unknown
  public String formulaSymbol;
  /**
   * -- Fixed value to calculate with
   */
  // Variables
  public Double amountHeat, mass, specificHeat, temperature1, temperature2;
  // Result
  public Double result;

  /****************************************************************************
   * Private methods
   * Reset parameters, display, set mode etc.
   ***************************************************************************/

  /**
   * Reset/initialize values and display
   */
  public final void reset() {
    // Set fixed values to zero
    amountHeat = mass = specificHeat = temperature1 = temperature2 = result = 0.0;
    // Every unit spinner returns to position 0, the same index that calculate converts inputs into
    // and converts answers from.
    amountHeatUnitSpinner.setSelection(0);
    massUnitSpinner.setSelection(0);
    specificHeatUnitSpinner.setSelection(0);
    temperature1UnitSpinner.setSelection(0);
    temperature2UnitSpinner.setSelection(0);
    answerUnitSpinner.setSelection(0);
    // Reset spinner
    answerUnitSpinner.setSelection(0);
    // Set text views
    amountHeatInput.setText("");
    // This fragment is the TextWatcher of each input, so clearing the text can run
    // afterTextChanged. With empty text, that handler moves focus to the cleared field and clears
    // errors. The focus request at the end of reset therefore has to come after these calls.
    massInput.setText("");
    specificHeatInput.setText("");
    temperature1Input.setText("");
    temperature2Input.setText("");
    // Reset result
    showResult(null);
    // Clear errors
    clearErrors();
    // Focus for input
    if (mode == 0) massInput.requestFocus();
    else amountHeatInput.requestFocus();
  }

  /**
   * Update the UI for the current mode
   */
  public final void updateMode() {
    // To change between modes, we need certain information:
    // - The layouts visibilities
    // - The corresponding image for the mode
    // - The TextView (label) to set corresponding title
    // - The Spinner to change unit (with corresponding Adapter)
    Resources resources = activityContext.getResources();
    // Switch on modes
    switch (mode) {
      // Amount of Heat
      case 0:
        // Each case reads its own mode index from the parallel arrays. formulaSymbol is kept
        // because showResult later writes it in front of the answer.
        equationButton.setImageResource(formulaImages[0]);
        unknownLabel.setText(resources.getString(formulaNames[0]));
        formulaSymbol = resources.getString(symbolIds[0]);
        // Unit spinner/adapter
        unitAdapter = createSpinnerAdapter(unitArrays[0]);
        // Show/hide layouts
        amountHeatLayout.setVisibility(View.GONE);
        // The row of the unknown is GONE, so it takes no space and cannot be typed into; the other
        // four rows are visible.
        massLayout.setVisibility(View.VISIBLE);
        specificHeatLayout.setVisibility(View.VISIBLE);
        temperature1Layout.setVisibility(View.VISIBLE);
        temperature2Layout.setVisibility(View.VISIBLE);
        // Set IME button (ID: 1 for none, 5 for "Next" and 6 for "Done")
        amountHeatInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
        // The last visible input gets DONE, which onEditorAction turns into a calculation. The
        // hidden input gets NONE, and the inputs in between get NEXT.
        massInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        specificHeatInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        temperature2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Request focus for the first editable input
        massInput.requestFocus();
        break;
      // Mass
      case 1:
        // In mode 1 the answer spinner is given mass units, because the mass is what gets
        // computed.
        equationButton.setImageResource(formulaImages[1]);
        unknownLabel.setText(resources.getString(formulaNames[1]));
        formulaSymbol = resources.getString(symbolIds[1]);
        // Unit spinner/adapter
        unitAdapter = createSpinnerAdapter(unitArrays[1]);
        // Show/hide layouts
        amountHeatLayout.setVisibility(View.VISIBLE);
        // The mass row is hidden because mass is the result here.
        massLayout.setVisibility(View.GONE);
        specificHeatLayout.setVisibility(View.VISIBLE);
        temperature1Layout.setVisibility(View.VISIBLE);
        temperature2Layout.setVisibility(View.VISIBLE);
        // Set IME button (ID: 1 for none, 5 for "Next" and 6 for "Done")
        amountHeatInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The mass input is hidden in this mode, so its IME action is unused; T2 stays last and
        // gets DONE.
        massInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
        specificHeatInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        temperature2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Request focus for the first editable input
        amountHeatInput.requestFocus();
        break;
      // Specific Heat
      case 2:
        // In mode 2 the answer spinner lists specific heat units.
        equationButton.setImageResource(formulaImages[2]);
        unknownLabel.setText(resources.getString(formulaNames[2]));
        formulaSymbol = resources.getString(symbolIds[2]);
        // Unit spinner/adapter
        unitAdapter = createSpinnerAdapter(unitArrays[2]);
        // Show/hide layouts
        amountHeatLayout.setVisibility(View.VISIBLE);
        massLayout.setVisibility(View.VISIBLE);
        // The specific heat row is hidden because that value is computed.
        specificHeatLayout.setVisibility(View.GONE);
        temperature1Layout.setVisibility(View.VISIBLE);
        temperature2Layout.setVisibility(View.VISIBLE);
        // Set IME button (ID: 1 for none, 5 for "Next" and 6 for "Done")
        amountHeatInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        massInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        specificHeatInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
        temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        temperature2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Request focus for the first editable input
        amountHeatInput.requestFocus();
        break;
      // Temperature 1
      case 3:
        // unitArrays[3] and unitArrays[4] are the same temperature list, so modes 3 and 4 give the
        // answer spinner the same choices.
        equationButton.setImageResource(formulaImages[3]);
        unknownLabel.setText(resources.getString(formulaNames[3]));
        formulaSymbol = resources.getString(symbolIds[3]);
        // Unit spinner/adapter
        unitAdapter = createSpinnerAdapter(unitArrays[3]);
        // Show/hide layouts
        amountHeatLayout.setVisibility(View.VISIBLE);
        massLayout.setVisibility(View.VISIBLE);
        specificHeatLayout.setVisibility(View.VISIBLE);
        // T1 is hidden because it is the unknown, while T2 stays visible as the last input.
        temperature1Layout.setVisibility(View.GONE);
        temperature2Layout.setVisibility(View.VISIBLE);
        // Set IME button (ID: 1 for none, 5 for "Next" and 6 for "Done")
        amountHeatInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        massInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        specificHeatInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
        temperature2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Request focus for the first editable input
        amountHeatInput.requestFocus();
        break;
      // Temperature 2
      case 4:
        // In mode 4 T2 is the unknown, so its row, image and label take over the answer area.
        equationButton.setImageResource(formulaImages[4]);
        unknownLabel.setText(resources.getString(formulaNames[4]));
        formulaSymbol = resources.getString(symbolIds[4]);
        // Unit spinner/adapter
        unitAdapter = createSpinnerAdapter(unitArrays[4]);
        // Show/hide layouts
        amountHeatLayout.setVisibility(View.VISIBLE);
        massLayout.setVisibility(View.VISIBLE);
        specificHeatLayout.setVisibility(View.VISIBLE);
        temperature1Layout.setVisibility(View.VISIBLE);
        // With T2 hidden, T1 becomes the last visible input in the form.
        temperature2Layout.setVisibility(View.GONE);
        // Set IME button (ID: 1 for none, 5 for "Next" and 6 for "Done")
        amountHeatInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        massInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        specificHeatInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // T1 gets DONE instead of NEXT because it is now the last visible input. For example,
        // pressing the action key on T1 in mode 4 calculates, while in mode 3 it moves on to T2.
        temperature1Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        temperature2Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
        // Request focus for the first editable input
        amountHeatInput.requestFocus();
        break;
    }
    // Refresh
    answerUnitSpinner.setAdapter(unitAdapter);
    // The switch has no default case. For a mode outside 0–4 nothing above changes, and the
    // setAdapter call re-applies whatever unitAdapter already held, which is null if no case has
    // ever run.
    animateButtonPress(equationButton);
  }

  /**
   * Each case follows the same steps. It parses and converts the known inputs in order, stops at
   * the first failing field, solves for the unknown in index-0 units, converts the value into the
   * answer spinner's unit and shows it. Any error return leaves the answer text at "-".
   */
  public final void calculate() {
    // Run calculation according to selected mode
    switch (mode) {
      // Computes Q from m, c, T1 and T2; the hidden heat input is not read.
      case 0: // Sensible Heat Q
      {
        // Required fixed variables
        TextInputLayout fieldLayout = massInputLayout;
        // The Double fields are assigned one by one. If a later field fails, the fields parsed
        // before it keep their new values.
        try {
          // Mass
          mass = UnitConverter.parseInput(activityContext, massInput);
          // Each value is converted from the unit picked in its spinner to index 0, so the formula
          // below always works in one consistent set of units.
          mass = UnitConverter.convertMass(mass, massUnitSpinner.getSelectedItemPosition(), 0);
          // fieldLayout always points at the field being parsed. It moves forward only after the
          // previous field has parsed and converted, so the catch below marks the input that
          // failed.
          fieldLayout = specificHeatInputLayout;
          // Specific Heat
          specificHeat = UnitConverter.parseInput(activityContext, specificHeatInput);
          specificHeat = UnitConverter.convertSpecificHeat(specificHeat, specificHeatUnitSpinner.getSelectedItemPosition(), 0);
          fieldLayout = temperature1InputLayout;
          // The first temperature
          temperature1 = UnitConverter.parseInput(activityContext, temperature1Input);
          temperature1 = UnitConverter.convertTemperature(temperature1, temperature1UnitSpinner.getSelectedItemPosition(), 0);
          fieldLayout = temperature2InputLayout;
          // The second temperature
          temperature2 = UnitConverter.parseInput(activityContext, temperature2Input);
          temperature2 = UnitConverter.convertTemperature(temperature2, temperature2UnitSpinner.getSelectedItemPosition(), 0);
        } catch (NumberFormatException | NullPointerException e) {
          // showError marks the field that fieldLayout pointed at when the exception was thrown,
          // then resets the answer text to "-".
          showError(activityContext, fieldLayout, e.getMessage());
          return;
        }
        // Q = m * c * (T2 - T1)
        amountHeat = (temperature2 - temperature1) * (mass * specificHeat);
        // Both temperatures were converted to the same index-0 unit first, so their spinners may
        // differ. Example in index-0 units: m = 2, c = 4186, T1 = 20, T2 = 30 gives Q = 10 · 8372
        // = 83720. That value is then converted from energy index 0 into the answer unit.
        result = UnitConverter.convertEnergy(amountHeat, 0, answerUnitSpinner.getSelectedItemPosition());
        // Set it!
        showResult(result);
        break;
      }
      // Solves for mass from Q, c, T1 and T2; the mass input is hidden and not read.
      case 1: // Mass m
      {
        // Required fixed variables
        TextInputLayout fieldLayout = amountHeatInputLayout;
        // Same fieldLayout tracking as in case 0: it advances only after the previous field has
        // parsed and converted.
        try {
          // Amount of heat
          amountHeat = UnitConverter.parseInput(activityContext, amountHeatInput);
          // Q is brought to energy index 0 so the division works with the same base units that
          // case 0 produces.
          amountHeat = UnitConverter.convertEnergy(amountHeat, amountHeatUnitSpinner.getSelectedItemPosition(), 0);
          fieldLayout = specificHeatInputLayout;
          // Specific Heat
          specificHeat = UnitConverter.parseInput(activityContext, specificHeatInput);
          specificHeat = UnitConverter.convertSpecificHeat(specificHeat, specificHeatUnitSpinner.getSelectedItemPosition(), 0);
          fieldLayout = temperature1InputLayout;
          // The first temperature
          temperature1 = UnitConverter.parseInput(activityContext, temperature1Input);
          temperature1 = UnitConverter.convertTemperature(temperature1, temperature1UnitSpinner.getSelectedItemPosition(), 0);
          fieldLayout = temperature2InputLayout;
          // The second temperature
          temperature2 = UnitConverter.parseInput(activityContext, temperature2Input);
          temperature2 = UnitConverter.convertTemperature(temperature2, temperature2UnitSpinner.getSelectedItemPosition(), 0);
        } catch (NumberFormatException | NullPointerException e) {
          showError(activityContext, fieldLayout, e.getMessage());
          return;
        }
        try {
          // Result factor from calculator (will be called only if no exception occurred)
          mass = calculator.divideByScaledSpan(amountHeat, specificHeat, temperature1, temperature2);
          // The mass comes back in index-0 units and is converted to the unit chosen in the answer
          // spinner.
          result = UnitConverter.convertMass(mass, 0, answerUnitSpinner.getSelectedItemPosition());
        } catch (ArithmeticException e) {
          // The failure is pinned on c when c is below 1e-10, which includes zero and every
          // negative value. Otherwise it is shown on both temperature fields. For example, c = 0
          // marks the specific heat input, while c = 4186 marks T1 and T2.
          if (specificHeat < 1e-10) {
            showError(activityContext, specificHeatInputLayout, e.getMessage());
          } else {
            // showError is called twice, so both temperature layouts show the message and focus
            // ends on T2, the second call.
            showError(activityContext, temperature1InputLayout, e.getMessage());
            showError(activityContext, temperature2InputLayout, e.getMessage());
          }
          return;
        } catch (IllegalArgumentException e) {
          // Any IllegalArgumentException from the division or from the answer conversion is shown
          // on the temperature pair.
          showError(activityContext, temperature1InputLayout, e.getMessage());
          showError(activityContext, temperature2InputLayout, e.getMessage());
          return;
        }
        // Set it!
        showResult(result);
        break;
      }
      // Solves for specific heat from Q, m, T1 and T2; the specific heat input is hidden.
      case 2: // Specific Heat
      {
        // Required fixed variables
        TextInputLayout fieldLayout = amountHeatInputLayout;
        try {
          // Amount of heat
          amountHeat = UnitConverter.parseInput(activityContext, amountHeatInput);
          amountHeat = UnitConverter.convertEnergy(amountHeat, amountHeatUnitSpinner.getSelectedItemPosition(), 0);
          fieldLayout = massInputLayout;
          // Mass
          mass = UnitConverter.parseInput(activityContext, massInput);
          mass = UnitConverter.convertMass(mass, massUnitSpinner.getSelectedItemPosition(), 0);
          fieldLayout = temperature1InputLayout;
          // The first temperature
          temperature1 = UnitConverter.parseInput(activityContext, temperature1Input);
          temperature1 = UnitConverter.convertTemperature(temperature1, temperature1UnitSpinner.getSelectedItemPosition(), 0);
          fieldLayout = temperature2InputLayout;
          // The second temperature
          temperature2 = UnitConverter.parseInput(activityContext, temperature2Input);
          temperature2 = UnitConverter.convertTemperature(temperature2, temperature2UnitSpinner.getSelectedItemPosition(), 0);
        } catch (NumberFormatException | NullPointerException e) {
          showError(activityContext, fieldLayout, e.getMessage());
          return;
        }
        try {
          // Result factor from calculator (will be called only if no exception occurred)
          specificHeat = calculator.divideByScaledSpanChecked(amountHeat, mass, temperature1, temperature2);
          // The computed c is in index-0 units and is converted into the answer spinner's unit.
          result = UnitConverter.convertSpecificHeat(specificHeat, 0, answerUnitSpinner.getSelectedItemPosition());
        } catch (ArithmeticException e) {
          // Same attribution rule as case 1, with mass in place of specific heat. A mass below
          // 1e-10, including zero or a negative value, marks the mass field; otherwise both
          // temperatures are marked.
          if (mass < 1e-10) {
            showError(activityContext, massInputLayout, e.getMessage());
          } else {
            showError(activityContext, temperature1InputLayout, e.getMessage());
            showError(activityContext, temperature2InputLayout, e.getMessage());
          }
          return;
        } catch (IllegalArgumentException e) {
          // Argument errors from the division or the conversion are shown on T1 and T2.
          showError(activityContext, temperature1InputLayout, e.getMessage());
          showError(activityContext, temperature2InputLayout, e.getMessage());
          return;
        }
        // Set it!
        showResult(result);
        break;
      }
      // Solves for T1 from Q, m, c and T2; the T1 input is hidden.
      case 3: // Temperature 1
      {
        // Required fixed variables
        TextInputLayout fieldLayout = amountHeatInputLayout;
        try {
          // Amount of heat
          amountHeat = UnitConverter.parseInput(activityContext, amountHeatInput);
          amountHeat = UnitConverter.convertEnergy(amountHeat, amountHeatUnitSpinner.getSelectedItemPosition(), 0);
          fieldLayout = massInputLayout;
          // Mass
          mass = UnitConverter.parseInput(activityContext, massInput);
          mass = UnitConverter.convertMass(mass, massUnitSpinner.getSelectedItemPosition(), 0);
          fieldLayout = specificHeatInputLayout;
          // Specific Heat
          specificHeat = UnitConverter.parseInput(activityContext, specificHeatInput);
          specificHeat = UnitConverter.convertSpecificHeat(specificHeat, specificHeatUnitSpinner.getSelectedItemPosition(), 0);
          // T2 is the only temperature read here, because T1 is the value being solved for.
          fieldLayout = temperature2InputLayout;
          // The second temperature
          temperature2 = UnitConverter.parseInput(activityContext, temperature2Input);
          temperature2 = UnitConverter.convertTemperature(temperature2, temperature2UnitSpinner.getSelectedItemPosition(), 0);
        } catch (NumberFormatException | NullPointerException e) {
          showError(activityContext, fieldLayout, e.getMessage());
          return;
        }
        // This mode divides directly instead of using the calculator, guarding the divisor itself.
        try {
          // Heat capacity must not be zero
          double heatCapacity = mass * specificHeat;
          // m · c must be at least 1e-10. Zero, tiny and negative capacities all raise the error.
          // For example, m = 1e-6 and c = 1e-5 give 1e-11, which is rejected.
          if (heatCapacity < 1e-10) {
            // The message is read through calculator.context, so this path needs the calculator
            // that onActivityCreated creates.
            throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
          }
          // T1 = T2 - Q / (m * c)
          temperature1 = temperature2 - amountHeat / heatCapacity;
          // Example in index-0 units: T2 = 30, Q = 83720, m · c = 8372 gives T1 = 30 − 10 = 20.
          // The result is then converted into the answer unit.
          result = UnitConverter.convertTemperature(temperature1, 0, answerUnitSpinner.getSelectedItemPosition());
        } catch (ArithmeticException e) {
          // Mass is blamed only when it alone is below 1e-10; otherwise specific heat is marked.
          // In the 1e-6 · 1e-5 example, mass is not below the limit, so the specific heat field
          // gets the error.
          showError(activityContext, mass < 1e-10 ? massInputLayout : specificHeatInputLayout, e.getMessage());
          return;
        }
        // Set it!
        showResult(result);
        break;
      }
      // Solves for T2 from Q, m, c and T1; the T2 input is hidden.
      case 4: // Temperature 2
      {
        // Required fixed variables
        TextInputLayout fieldLayout = amountHeatInputLayout;
        try {
          // Amount of heat
          amountHeat = UnitConverter.parseInput(activityContext, amountHeatInput);
          amountHeat = UnitConverter.convertEnergy(amountHeat, amountHeatUnitSpinner.getSelectedItemPosition(), 0);
          fieldLayout = massInputLayout;
          // Mass
          mass = UnitConverter.parseInput(activityContext, massInput);
          mass = UnitConverter.convertMass(mass, massUnitSpinner.getSelectedItemPosition(), 0);
          fieldLayout = specificHeatInputLayout;
          // Specific Heat
          specificHeat = UnitConverter.parseInput(activityContext, specificHeatInput);
          specificHeat = UnitConverter.convertSpecificHeat(specificHeat, specificHeatUnitSpinner.getSelectedItemPosition(), 0);
          // T1 is the last known field here, so fieldLayout ends on temperature1InputLayout.
          fieldLayout = temperature1InputLayout;
          // The first temperature
          temperature1 = UnitConverter.parseInput(activityContext, temperature1Input);
          temperature1 = UnitConverter.convertTemperature(temperature1, temperature1UnitSpinner.getSelectedItemPosition(), 0);
        } catch (NumberFormatException | NullPointerException e) {
          showError(activityContext, fieldLayout, e.getMessage());
          return;
        }
        try {
          // Heat capacity must not be zero
          double heatCapacity = mass * specificHeat;
          // Same capacity guard as in case 3: m · c below 1e-10, including negative products, is
          // rejected.
          if (heatCapacity < 1e-10) {
            throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
          }
          // T2 = Q / (m * c) + T1
          temperature2 = amountHeat / heatCapacity + temperature1;
          // Example in index-0 units: Q = 83720, m · c = 8372, T1 = 20 gives T2 = 10 + 20 = 30,
          // which is then converted into the answer unit.
          result = UnitConverter.convertTemperature(temperature2, 0, answerUnitSpinner.getSelectedItemPosition());
        } catch (ArithmeticException e) {
          // Same attribution as in case 3: mass below 1e-10 marks mass, anything else marks
          // specific heat.
          showError(activityContext, mass < 1e-10 ? massInputLayout : specificHeatInputLayout, e.getMessage());
          return;
        }
        // Set it!
        showResult(result);
        break;
      }
      // An unknown mode computes nothing and leaves the answer as it was.
      default:
    }
  }

  /**
   * Removes the error state from all five input layouts at once, whichever field raised it.
   */
  public final void clearErrors() {
    amountHeatInputLayout.setError(null);
    massInputLayout.setError(null);
    specificHeatInputLayout.setError(null);
    temperature1InputLayout.setError(null);
    temperature2InputLayout.setError(null);

    // After the message is set to null, error display is turned off as well, so the layouts drop
    // their error area.
    amountHeatInputLayout.setErrorEnabled(false);
    massInputLayout.setErrorEnabled(false);
    specificHeatInputLayout.setErrorEnabled(false);
    temperature1InputLayout.setErrorEnabled(false);
    temperature2InputLayout.setErrorEnabled(false);
  }

  /**
   * Used for every input failure: it marks one layout, moves focus and the keyboard to it, and
   * blanks the answer.
   */
  public final void showError(Context ctx, TextInputLayout layout, String error) {
    layout.setError(error);
    // Focus and the keyboard go to the failing field so the user can correct it straight away.
    layout.requestFocus();
    showKeyboard(ctx, layout);
    // Passing null only sets the answer text to "-"; the result field is not changed here.
    showResult(null);
  }

  /**
   * A null argument means "no answer"; any other value is formatted and shown.
   */
  public final void showResult(Double result) {
    if(result != null) {
      // The text combines formulaSymbol from updateMode, the label of the selected answer unit and
      // the numeric value.
      String answerText = formatAndSaveAnswer(formulaSymbol, getSelectedItemText(answerUnitSpinner), result.doubleValue());
      // The formatted answer is parsed as HTML, so markup in the symbol or unit strings is styled
      // rather than shown as text.
      answerView.setText(Html.fromHtml(answerText));
      // temperature2Input serves as the view through which the keyboard is hidden, whichever field
      // was focused.
      hideKeyboard(activityContext, temperature2Input);
      ((FormulaActivity) activityContext).appBar.setExpanded(false);
      // A successful answer removes error marks left by earlier failed attempts.
      clearErrors();
    } else {
      // "-" is the empty-answer marker that afterTextChanged checks before clearing a shown
      // result.
      answerView.setText("-");
    }
  }

  /****************************************************************************
   * Overridden class methods
   * Fragment, text view and other listener overrides
   ***************************************************************************/

  @Override
  public void onAttach(Context context) {
    // The host must implement FormulaSelectListener, or attaching fails with a RuntimeException.
    // The same context is stored for later, where it is also cast to FormulaActivity.
    super.onAttach(context);
    if (!(context instanceof FormulaSelectListener))
      throw new RuntimeException(context.toString() + " Must implements OnFormulaChoiceListener()!");
    choiceListener = ((FormulaSelectListener) context);
    // activityContext serves as the Context for parsing, conversions and messages, and is the
    // object cast to FormulaActivity for the app bar and header.
    activityContext = context;
  }

  /**
   * Only inflates the layout and looks up views. Labels, adapters and listeners are set in
   * onViewCreated, which runs after this returns. The layout is not attached here, because the
   * fragment framework adds the returned view itself.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate layout
    View v = inflater.inflate(R.layout.fragment_formula_sensible_heat, container, false);
    // Init buttons
    equationButton = v.findViewById(R.id.imb_equation);
    copyButton = v.findViewById(R.id.imb_copy);
    // Init texts views
    unknownLabel = v.findViewById(R.id.txv_unknown);
    answerView = v.findViewById(R.id.txv_answer);
    amountHeatLabel = v.findViewById(R.id.txv_amount_heat_1);
    massLabel = v.findViewById(R.id.txv_mass);
    specificHeatLabel = v.findViewById(R.id.txv_specific_heat);
    temperature1Label = v.findViewById(R.id.txv_temperature_1);
    temperature2Label = v.findViewById(R.id.txv_temperature_2);
    // Init layouts
    amountHeatLayout = v.findViewById(R.id.lnl_amount_heat_1);
    massLayout = v.findViewById(R.id.lnl_mass);
    specificHeatLayout = v.findViewById(R.id.lnl_specific_heat);
    temperature1Layout = v.findViewById(R.id.lnl_temperature_1);
    temperature2Layout = v.findViewById(R.id.lnl_temperature_2);
    // Inputs
    amountHeatInput = v.findViewById(R.id.tie_amount_heat_1);
    massInput = v.findViewById(R.id.tie_mass);
    specificHeatInput = v.findViewById(R.id.tie_specific_heat);
    temperature1Input = v.findViewById(R.id.tie_temperature_1);
    temperature2Input = v.findViewById(R.id.tie_temperature_2);
    // Input layouts
    amountHeatInputLayout = v.findViewById(R.id.til_amount_heat_1);
    massInputLayout = v.findViewById(R.id.til_mass);
    specificHeatInputLayout = v.findViewById(R.id.til_specific_heat);
    temperature1InputLayout = v.findViewById(R.id.til_temperature_1);
    temperature2InputLayout = v.findViewById(R.id.til_temperature_2);
    // Init all spinners
    amountHeatUnitSpinner = v.findViewById(R.id.spn_amount_heat_1);
    massUnitSpinner = v.findViewById(R.id.spn_mass);
    specificHeatUnitSpinner = v.findViewById(R.id.spn_specific_heat);
    temperature1UnitSpinner = v.findViewById(R.id.spn_temperature_1);
    temperature2UnitSpinner = v.findViewById(R.id.spn_temperature_2);
    answerUnitSpinner = v.findViewById(R.id.spn_answer);
    // Init button
    calcButton = v.findViewById(R.id.btn_calc);

    // Every view field is set before this return, which onViewCreated and later callbacks rely on.
    return v;
  }

  /**
   * Runs after onViewCreated, so views and listeners already exist. The calculator is created
   * before updateMode and reset. reset runs last, so its focus choice and cleared fields win over
   * those of updateMode.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Set header
    ((FormulaActivity) activityContext).collapsingToolbar.setTitle(getResources().getString(R.string.formula_list_sensible_heat));
    // Set image
    ((FormulaActivity) activityContext).headerImage.setImageResource(R.drawable.img_formula_sensible_heat);
    // Init divisionCalculator
    calculator = new DivisionCalculator(activityContext);
    // Set up the current mode
    updateMode();
    // Reset values
    reset();
  }

  /**
   * The row labels and hints use the fixed indices 0–4, so each row always shows its own quantity
   * whatever the mode.
   */
  @Override
  public void onViewCreated(View v, Bundle savedState) {
    // Set up text views/labels
    amountHeatLabel.setText(Html.fromHtml(getResources().getString(symbolIds[0])));
    massLabel.setText(Html.fromHtml(getResources().getString(symbolIds[1])));
    specificHeatLabel.setText(Html.fromHtml(getResources().getString(symbolIds[2])));
    temperature1Label.setText(Html.fromHtml(getResources().getString(symbolIds[3])));
    temperature2Label.setText(Html.fromHtml(getResources().getString(symbolIds[4])));
    // Set up hints
    amountHeatInputLayout.setHint(Html.fromHtml(getResources().getString(formulaNames[0])));
    massInputLayout.setHint(Html.fromHtml(getResources().getString(formulaNames[1])));
    specificHeatInputLayout.setHint(Html.fromHtml(getResources().getString(formulaNames[2])));
    temperature1InputLayout.setHint(Html.fromHtml(getResources().getString(formulaNames[3])));
    temperature2InputLayout.setHint(Html.fromHtml(getResources().getString(formulaNames[4])));
    // Initialize adapter for spinners
    amountHeatUnitSpinner.setAdapter(createSpinnerAdapter(unitArrays[0]));
    // The answer spinner gets no adapter here; updateMode gives it one that matches the mode.
    massUnitSpinner.setAdapter(createSpinnerAdapter(unitArrays[1]));
    specificHeatUnitSpinner.setAdapter(createSpinnerAdapter(unitArrays[2]));
    temperature1UnitSpinner.setAdapter(createSpinnerAdapter(unitArrays[3]));
    temperature2UnitSpinner.setAdapter(createSpinnerAdapter(unitArrays[4]));
    // Set click listener to buttons
    equationButton.setOnClickListener(this);
    copyButton.setOnClickListener(this);
    // A long press on the copy button is handled by copyLongClickListener, separately from the
    // short click handled in onClick.
    copyButton.setOnLongClickListener(copyLongClickListener);
    // -- TextView / Edit text listeners
    // Sensible Heat
    amountHeatInput.setOnEditorActionListener(this);
    // The same fragment watches all five inputs, so afterTextChanged finds out which one changed
    // by comparing Editable references.
    amountHeatInput.addTextChangedListener(this);
    // Mass
    massInput.setOnEditorActionListener(this);
    massInput.addTextChangedListener(this);
    // Specific Heat
    specificHeatInput.setOnEditorActionListener(this);
    specificHeatInput.addTextChangedListener(this);
    // The first Temperature
    temperature1Input.setOnEditorActionListener(this);
    temperature1Input.addTextChangedListener(this);
    // The second Temperature
    temperature2Input.setOnEditorActionListener(this);
    temperature2Input.addTextChangedListener(this);
    // -- Set spinner item selection listener
    amountHeatUnitSpinner.setOnItemSelectedListener(this);
    // Both the input unit spinners and the answer spinner share onItemSelected, so any unit change
    // can trigger a recalculation.
    massUnitSpinner.setOnItemSelectedListener(this);
    specificHeatUnitSpinner.setOnItemSelectedListener(this);
    temperature1UnitSpinner.setOnItemSelectedListener(this);
    temperature2UnitSpinner.setOnItemSelectedListener(this);
    // -- Set answer spinner listener
    answerUnitSpinner.setOnItemSelectedListener(this);
    // Set calculation button listener
    calcButton.setOnClickListener(this);
  }

  /**
   * Without setHasOptionsMenu(true), onCreateOptionsMenu would not be called and the erase item
   * would not appear.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Tell the Activity that we want a call to onCreateOptionsMenu
    setHasOptionsMenu(true);
  }

  /**
   * The formula list built in onClick follows the same 0–4 order as the modes. The mode is applied
   * first so that reset focuses the right input for it.
   */
  @Override
  public void onValueChanged(int newMode) {
    // Change current mode
    mode = newMode;
    // Run update mode method
    updateMode();
    // Reset values
    reset();
  }

  /**
   * Left empty; the TextWatcher interface requires this method, and only afterTextChanged is used.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Handles three cases: an input that became empty, an input that reached the length limit, and
   * any other edit.
   */
  @Override
  public void afterTextChanged(Editable s) {
    if (s.length() <= 0) {
      // Focus the layout of the emptied input
      TextInputLayout layout = null;
      // Editables are compared by reference to find the input that changed. If none matches,
      // layout stays null and nothing gets focus.
      if (s == specificHeatInput.getEditableText())
        layout = specificHeatInputLayout;
      else if (s == amountHeatInput.getEditableText())
        layout = amountHeatInputLayout;
      else if (s == massInput.getEditableText())
        layout = massInputLayout;
      else if (s == temperature1Input.getEditableText())
        layout = temperature1InputLayout;
      else if (s == temperature2Input.getEditableText())
        layout = temperature2InputLayout;
      if (layout != null) layout.requestFocus();
      // Clear
      clearErrors();
      // Reset result if one is shown
      if (!answerView.getText().toString().isEmpty() && !answerView.getText().equals("-")) {
        // The answer is cleared only when it shows a real value, meaning neither empty nor the "-"
        // marker.
        result = 0.0;
        showResult(null);
      }
    } else if (s.length() >= getTieMaxLength()) {
      // Show the length error on the layout of the edited input
      TextInputLayout layout = null;
      // The same reference lookup as above, this time to place the length error.
      if (s == specificHeatInput.getEditableText())
        layout = specificHeatInputLayout;
      else if (s == amountHeatInput.getEditableText())
        layout = amountHeatInputLayout;
      else if (s == massInput.getEditableText())
        layout = massInputLayout;
      else if (s == temperature1Input.getEditableText())
        layout = temperature1InputLayout;
      else if (s == temperature2Input.getEditableText())
        layout = temperature2InputLayout;
      // At or above getTieMaxLength characters, the edited field shows the length message from
      // getErrorMessage(2), and the answer is kept.
      if (layout != null) layout.setError(getErrorMessage(2));
    } else {
      // Any other edit clears the errors on all five fields. For example, typing in mass also
      // removes an error shown on T1.
      clearErrors();
    }

  }

  /**
   * Each button first plays its press animation; its action runs from onAnimationEnd, after the
   * animation finishes.
   */
  @Override
  public void onClick(View v) {
    // Declare view, and animation listener
    View view = null;
    // The view and listener stay null only for unknown IDs, which return before the animation
    // call.
    AnimatorListenerAdapter animationListener = null;
    // Distinguish between caller
    switch (v.getId()) {
      // The calculation waits for the press animation to end.
      case R.id.btn_calc:
        view = calcButton;
        animationListener = new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            calculate();
          }
        };
        break;
      // The equation button asks the host to show a formula choice. The selection comes back later
      // through onValueChanged.
      case R.id.imb_equation:
        // Set listener and view
        view = equationButton;
        animationListener = new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // Build the list of formulas to choose from
            Resources resources = activityContext.getResources();
            // The list is rebuilt on every press, with one entry per mode in mode order, pairing
            // each image with its name.
            ArrayList<FormulaSelect> formulas = new ArrayList<>();
            for (int i = 0; i < formulaImages.length; i++) {
              formulas.add(new FormulaSelect(formulaImages[i], resources.getString(formulaNames[i])));
            }
            choiceListener.onFormulasSelected(formulas);
          }
        };
        break;
      case R.id.imb_copy:
        // Set listener and view
        view = copyButton;
        animationListener = new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // The result field is passed along with answerView, so the copy uses the value stored
            // by the last calculation.
            copyCalculatorResult(activityContext, answerView, result);
          }
        };
        break;
      default:
        // Clicks from other views are ignored, with no animation.
        return;
    }
    // Start the animation
    AppUtils.animatePress(view, animationListener);
  }

  /**
   * Returning true marks the action as handled; returning false leaves it to the default
   * behaviour.
   */
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Calculate on the "Done" action
    switch (actionId) {
      // NEXT returns false so that the keyboard's default handling can move focus to the next
      // input.
      case EditorInfo.IME_ACTION_NEXT:
        break;
      // DONE is set only on the last visible input, so a calculation starts from there.
      case EditorInfo.IME_ACTION_DONE:
        calculate();
        return true;
      default:
        return false;
    }
    return false;
  }

  /**
   * The five inputs include the hidden one for the unknown, which reset leaves empty. When the
   * check fails, the answer is blanked instead of computed.
   */
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Recalculate if the inputs allow it, else clear the answer
    if (hasAtMostOneEmptyField(
        new EditText[]{
            specificHeatInput,
            amountHeatInput,
            massInput,
            temperature1Input,
            temperature2Input
        }
    )) calculate();
    else showResult(null);
  }

  /**
   * Left empty; no selection needs no action.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

  /**
   * Adds the erase action handled in onOptionsItemSelected.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_formula_erase, menu);
  }

  /**
   * Only the erase item is handled here; false lets other handlers receive the other items.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Switch over all menu items
    switch (item.getItemId()) {
      // Erase
      case R.id.action_erase:
        // Erase clears the inputs, units and answer but keeps the current mode.
        reset();
        return true;
      default:
        return false;
    }
  }
}
