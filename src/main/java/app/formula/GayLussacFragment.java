/*
 * Solves Gay-Lussac's law (P1/T1 = P2/T2) for one of four quantities, chosen by the mode field,
 * and takes the other three from text inputs that each have a unit spinner. The lifecycle
 * callbacks first bind the widgets and wire them. Then applyMode hides the unknown's row and
 * installs the answer unit list, and resetForm clears values, inputs and errors. A calculation
 * starts from the calc button, the keyboard Done action or any spinner change. calculate converts
 * each input into one common unit per quantity, applies the rearranged formula, converts the
 * result into the answer spinner's unit and passes it to showResult. The host must implement
 * FormulaSelectListener and must also be a FormulaActivity, because the fragment casts its context
 * to both.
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

import app.util.FormulaCalculator;

import app.listener.FormulaSelectListener;
import app.listener.ValueChangedListener;

import app.units.UnitConverter;

import app.util.TextHelper;

import app.util.AppUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * The fragment is the single handler for clicks, editor actions, spinner selections, text changes
 * and mode changes. Each shared callback tells its sources apart by view id or by the identity of
 * the Editable it receives.
 */
public class GayLussacFragment extends BaseFormulaFragment
        implements ValueChangedListener, View.OnClickListener, TextView.OnEditorActionListener,
        AdapterView.OnItemSelectedListener, TextWatcher {

    // Activity context;
    public Context context;
    // Calculation class
    public FormulaCalculator calculator;
    // FormulaSelect listener
    public FormulaSelectListener listener;

    // Layouts
    public LinearLayout pressure1Row;
    public LinearLayout pressure2Row;
    public LinearLayout temperature1Row;
    public LinearLayout temperature2Row;
    // EditTexts
    public TextInputEditText pressure1Input;
    public TextInputEditText pressure2Input;
    public TextInputEditText temperature1Input;
    public TextInputEditText temperature2Input;
    // TextInputLayouts (contain error messages)
    public TextInputLayout pressure1Layout;
    public TextInputLayout pressure2Layout;
    public TextInputLayout temperature1Layout;
    public TextInputLayout temperature2Layout;
    // TextViews
    public TextView unknownLabel;
    public TextView answerView;
    public TextView pressure1Label;
    public TextView pressure2Label;
    public TextView temperature1Label;
    public TextView temperature2Label;
    // Spinners (provide unit conversion)
    public Spinner pressure1Unit;
    public Spinner pressure2Unit;
    public Spinner temperature1Unit;
    public Spinner temperature2Unit;
    public Spinner answerUnit;
    // ImageButtons
    public ImageButton equationButton;
    public ImageButton copyButton;
    // Buttons
    public Button calcButton;
    // Unit adapter of the answer spinner
    public SpinnerAdapter unitAdapter;

    // instance state
    public int mode = 0;
    /**
     * mode (0 to 3) picks the unknown in the order P1, P2, T1, T2, the same order the formula
     * arrays use. formulaText holds the unknown's symbol string, which applyMode sets and
     * showResult passes to formatAndSaveAnswer.
     */
    public String formulaText;
    /**
     * Known and computed quantities are stored after conversion: pressures in the unit at spinner
     * position 0, temperatures in the unit at position 2. calculate overwrites them and resetForm
     * sets them to 0.0.
     */
    public Double pressure1Value;
    public Double pressure2Value;
    public Double temperature1Value;
    public Double temperature2Value;
    /**
     * resultValue is the answer in the answer spinner's unit and is what the copy button receives.
     * It becomes 0.0 after a reset or when an input is emptied while an answer is showing.
     */
    public Double resultValue;

    /**
     * setHasOptionsMenu must be called, or onCreateOptionsMenu is never invoked and the erase
     * action is never offered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Only looks up widgets. Adapters and listeners are attached in onViewCreated, so every widget
     * field stays null until this method has run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // reference XML layout
        View fragmentView = inflater.inflate(R.layout.fragment_formula_gay_lussac_law,
                container, false);
        // assign references to widgets
        equationButton = fragmentView.findViewById(R.id.imb_equation);
        copyButton = fragmentView.findViewById(R.id.imb_copy);
        unknownLabel = fragmentView.findViewById(R.id.txv_unknown);
        answerView = fragmentView.findViewById(R.id.txv_answer);
        pressure1Label = fragmentView.findViewById(R.id.txv_pressure_1);
        pressure2Label = fragmentView.findViewById(R.id.txv_pressure_2);
        temperature1Label = fragmentView.findViewById(R.id.txv_temperature_1);
        temperature2Label = fragmentView.findViewById(R.id.txv_temperature_2);
        pressure1Row = fragmentView.findViewById(R.id.lnl_pressure_1);
        pressure2Row = fragmentView.findViewById(R.id.lnl_pressure_2);
        temperature1Row = fragmentView.findViewById(R.id.lnl_temperature_1);
        temperature2Row = fragmentView.findViewById(R.id.lnl_temperature_2);
        pressure1Input = fragmentView.findViewById(R.id.tie_pressure_1);
        pressure2Input = fragmentView.findViewById(R.id.tie_pressure_2);
        temperature1Input = fragmentView.findViewById(R.id.tie_temperature_1);
        temperature2Input = fragmentView.findViewById(R.id.tie_temperature_2);
        pressure1Layout = fragmentView.findViewById(R.id.til_pressure_1);
        pressure2Layout = fragmentView.findViewById(R.id.til_pressure_2);
        temperature1Layout = fragmentView.findViewById(R.id.til_temperature_1);
        temperature2Layout = fragmentView.findViewById(R.id.til_temperature_2);
        pressure1Unit = fragmentView.findViewById(R.id.spn_pressure_1);
        pressure2Unit = fragmentView.findViewById(R.id.spn_pressure_2);
        temperature1Unit = fragmentView.findViewById(R.id.spn_temperature_1);
        temperature2Unit = fragmentView.findViewById(R.id.spn_temperature_2);
        answerUnit = fragmentView.findViewById(R.id.spn_answer);
        calcButton = fragmentView.findViewById(R.id.btn_calc);
        // return inflated view
        return fragmentView;
    }

    /**
     * Each label, hint and spinner adapter uses the same index into formulaSymbols, formulaNames
     * and formulaUnits, so index 0 is pressure 1 and index 3 is temperature 2. answerUnit gets no
     * adapter here; applyMode sets one that depends on the mode.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // apply xml settings to views
        TextHelper.setHtmlText(getResources(), formulaSymbols[0], pressure1Label);
        TextHelper.setHtmlText(getResources(), formulaSymbols[1], pressure2Label);
        TextHelper.setHtmlText(getResources(), formulaSymbols[2], temperature1Label);
        TextHelper.setHtmlText(getResources(), formulaSymbols[3], temperature2Label);
        TextHelper.setHtmlHint(getResources(), formulaNames[0], pressure1Layout);
        TextHelper.setHtmlHint(getResources(), formulaNames[1], pressure2Layout);
        TextHelper.setHtmlHint(getResources(), formulaNames[2], temperature1Layout);
        TextHelper.setHtmlHint(getResources(), formulaNames[3], temperature2Layout);
        pressure1Unit.setAdapter(createSpinnerAdapter(formulaUnits[0]));
        pressure2Unit.setAdapter(createSpinnerAdapter(formulaUnits[1]));
        temperature1Unit.setAdapter(createSpinnerAdapter(formulaUnits[2]));
        temperature2Unit.setAdapter(createSpinnerAdapter(formulaUnits[3]));
        // set listeners
        equationButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        // The copy button responds to both a tap and a long press. The long-press handler comes
        // from the base class.
        copyButton.setOnLongClickListener(copyLongClickListener);
        pressure1Input.setOnEditorActionListener(this);
        pressure2Input.setOnEditorActionListener(this);
        temperature1Input.setOnEditorActionListener(this);
        temperature2Input.setOnEditorActionListener(this);
        // One TextWatcher, this fragment, serves all four inputs. afterTextChanged therefore has
        // to find out which input changed.
        pressure1Input.addTextChangedListener(this);
        pressure2Input.addTextChangedListener(this);
        temperature1Input.addTextChangedListener(this);
        temperature2Input.addTextChangedListener(this);
        // All five spinners, including the answer spinner, send their selection changes to
        // onItemSelected, which may recalculate right away.
        pressure1Unit.setOnItemSelectedListener(this);
        pressure2Unit.setOnItemSelectedListener(this);
        temperature1Unit.setOnItemSelectedListener(this);
        temperature2Unit.setOnItemSelectedListener(this);
        answerUnit.setOnItemSelectedListener(this);
        calcButton.setOnClickListener(this);
    }

    /**
     * Uses the context stored by onAttach and casts it to FormulaActivity to set the toolbar title
     * and header image.
     */
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // define fragment settings
        ((FormulaActivity) context).collapsingToolbar.setTitle(
                getResources().getString(R.string.formula_list_gay_lussac_law)
        );
        ((FormulaActivity) context).headerImage
                .setImageResource(R.drawable.img_formula_gay_lussac_law);
        // calculate uses this calculator only to read its context, which loads the
        // division-by-zero message.
        calculator = new FormulaCalculator(context);
        // applyMode has to run before resetForm. In temperature modes resetForm selects answer
        // position 2, which relies on the answer adapter that applyMode installs.
        applyMode();
        resetForm();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_formula_erase, menu);
    }

    /**
     * Only the erase action is consumed here. It clears the form through resetForm. Any other item
     * returns false so that other handlers can process it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_erase) {
            resetForm();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Each button's action sits in the onAnimationEnd callback handed to AppUtils.animatePress along with the
        // button. It runs there, not directly on the click.
        switch (view.getId()) {
            // Builds one FormulaSelect for each entry of formulaImages and pairs the image with
            // the name string at the same index. formulaImages and formulaNames must therefore
            // keep the same length and order.
            case R.id.imb_equation:
                AppUtils.animatePress(equationButton, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Resources resources = context.getResources();
                        ArrayList<FormulaSelect> formulaList = new ArrayList<>();
                        for (int k = 0; k < formulaImages.length; k ++) {
                            formulaList.add(
                                    new FormulaSelect(
                                            formulaImages[k],
                                            resources.getString(formulaNames[k])
                                    )
                            );
                        }
                        // listener was set in onAttach, so it is the hosting activity that
                        // receives the list of all four formulas.
                        listener.onFormulasSelected(formulaList);
                    }
                });
                break;
            case R.id.btn_calc:
                AppUtils.animatePress(calcButton, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        calculate();
                    }
                });
                break;
            case R.id.imb_copy:
                AppUtils.animatePress(copyButton, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Passes resultValue together with the answer view. After a reset or a
                        // cleared input this value is 0.0, not null.
                        copyCalculatorResult(context, answerView, resultValue);
                    }
                });
                break;
        }
    }

    /**
     * Only the Done action triggers a calculation, and applyMode gives Done to the last visible
     * input. Next and other actions return false, so the system still moves focus to the next
     * field.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            calculate();
            return true;
        }
        return false;
    }

    /**
     * Runs for a change on any of the five spinners, including the programmatic setSelection calls
     * inside resetForm. The array also holds the hidden input of the unknown quantity, which
     * resetForm leaves empty.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        EditText[] inputs = {
                temperature1Input,
                temperature2Input,
                pressure1Input,
                pressure2Input
        };
        // hasAtMostOneEmptyField, a base-class method, decides whether to recalculate with the new
        // units or to blank the answer to "-".
        boolean calcAllowed = hasAtMostOneEmptyField(inputs);
        // perform calculations if it's possible
        if (calcAllowed) { this.calculate(); }
        else { this.showResult(null); }
    }

    /**
     * With no selection nothing changes, and the answer currently shown stays as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * beforeTextChanged and onTextChanged are left empty because all handling happens once the
     * edit is complete, in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Finds the input that changed by comparing the Editable reference with each input's
     * getEditableText(). At most one of the four flags can be true for a given edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field: focus moves to that field's layout and every error is cleared.
        // resetForm's setText("") calls also come through this branch.
        if (s.length() <= 0) {
            boolean isTem1 = s == temperature1Input.getEditableText();
            boolean isTem2 = s == temperature2Input.getEditableText();
            boolean isPre1 = s == pressure1Input.getEditableText();
            boolean isPre2 = s == pressure2Input.getEditableText();
            if (isTem1) { temperature1Layout.requestFocus(); }
            else if (isTem2) { temperature2Layout.requestFocus(); }
            else if (isPre1) { pressure1Layout.requestFocus(); }
            else if (isPre2) { pressure2Layout.requestFocus(); }
            // clearErrors clears all four layouts, not only the one that was emptied.
            clearErrors();
            // Runs only while an answer is displayed. Setting resultValue to 0.0 and showing "-"
            // keeps the copy button from receiving an answer that no longer matches the inputs.
            if (!answerView.getText().toString().isEmpty() &&
                    !answerView.getText().equals("-")) {
                resultValue = 0.0;
                showResult(null);
            }
        } else if (s.length() >= getTieMaxLength()) {
            boolean isTem1 = s == temperature1Input.getEditableText();
            boolean isTem2 = s == temperature2Input.getEditableText();
            boolean isPre1 = s == pressure1Input.getEditableText();
            boolean isPre2 = s == pressure2Input.getEditableText();
            if (isTem1) {
                temperature1Layout.setError(getErrorMessage(2));
            } else if (isTem2) {
                temperature2Layout.setError(getErrorMessage(2));
            } else if (isPre1) {
                pressure1Layout.setError(getErrorMessage(2));
            } else if (isPre2) {
                pressure2Layout.setError(getErrorMessage(2));
            }
        } else { clearErrors(); }
    }

    /**
     * Called with a new mode. applyMode and calculate only act on 0 to 3; any other value leaves
     * the views as they were, and calculate then does nothing.
     */
    @Override
    public void onValueChanged(int data) {
        mode = data;
        applyMode();
        resetForm();
    }

    /**
     * The context is stored only when it implements FormulaSelectListener. Any other host fails at
     * attach time with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FormulaSelectListener) {
            listener = (FormulaSelectListener) context;
            this.context = context;
        } else {
            throw new RuntimeException(context.toString()
                    + " Must implements OnFormulaChoiceListener()!");
        }
    }

    /**
     * Each mode parses its three known fields in a fixed order. If parsing fails, the exception
     * message goes to that field's layout and break leaves the switch. Later fields are then never
     * parsed, and value fields filled earlier in this call keep their new values. Pressures are
     * converted from the selected position to position 0 and temperatures to position 2. The
     * formula then works in one unit per quantity, and the result is converted from that position
     * to the answer spinner's position.
     */
    public final void calculate() {
        switch (mode) {
            case 0:
                try {
                    // The known values are P2, T1 and T2. A failure in parseInput or in the
                    // conversion shows up as NumberFormatException or NullPointerException.
                    pressure2Value = UnitConverter.convertPressure(
                            UnitConverter.parseInput(context, pressure2Input),
                            pressure2Unit.getSelectedItemPosition(), 0
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, pressure2Layout, e.getMessage());
                    break;
                }
                try {
                    temperature1Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(context, temperature1Input),
                            temperature1Unit.getSelectedItemPosition(), 2
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, temperature1Layout, e.getMessage());
                    break;
                }
                try {
                    temperature2Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(context, temperature2Input),
                            temperature2Unit.getSelectedItemPosition(), 2
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, temperature2Layout, e.getMessage());
                    break;
                }
                try {
                    // P1 = P2 * T1 / T2
                    if (temperature2Value < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    }
                    // Example: P2 = 100, T1 = 300, T2 = 150 gives P1 = 100 * 300 / 150 = 200. That
                    // value is in the pressure unit at position 0 before it is converted to the
                    // answer unit.
                    pressure1Value = pressure2Value * temperature1Value / temperature2Value;
                    resultValue = UnitConverter.convertPressure(pressure1Value, 0,
                            answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    showError(context, temperature2Layout, e.getMessage());
                    break;
                }
                // Reached only when all three parses and the division succeeded. Each failure path
                // above has already shown "-" through showError.
                showResult(resultValue);
            break;
            // Example: P1 = 200, T1 = 300, T2 = 150 gives P2 = 200 * 150 / 300 = 100. Here the
            // divisor is T1, so a near-zero T1 is reported on temperature 1.
            case 1:
                try {
                    pressure1Value = UnitConverter.convertPressure(
                            UnitConverter.parseInput(context, pressure1Input),
                            pressure1Unit.getSelectedItemPosition(), 0
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, pressure1Layout, e.getMessage());
                    break;
                }
                try {
                    temperature1Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(context, temperature1Input),
                            temperature1Unit.getSelectedItemPosition(), 2
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, temperature1Layout, e.getMessage());
                    break;
                }
                try {
                    temperature2Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(context, temperature2Input),
                            temperature2Unit.getSelectedItemPosition(), 2
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, temperature2Layout, e.getMessage());
                    break;
                }
                try {
                    // P2 = P1 * T2 / T1
                    if (temperature1Value < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    }
                    pressure2Value = pressure1Value * temperature2Value / temperature1Value;
                    resultValue = UnitConverter.convertPressure(pressure2Value, 0,
                            answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    showError(context, temperature1Layout, e.getMessage());
                    break;
                }
                showResult(resultValue);
            break;
            // The result is a temperature, so it is converted from position 2 to the answer
            // position. resetForm selects answer position 2 in this mode. Example: T2 = 300, P1 =
            // 50, P2 = 100 gives T1 = 300 * 50 / 100 = 150.
            case 2:
                try {
                    pressure1Value = UnitConverter.convertPressure(
                            UnitConverter.parseInput(context, pressure1Input),
                            pressure1Unit.getSelectedItemPosition(), 0
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, pressure1Layout, e.getMessage());
                    break;
                }
                try {
                    pressure2Value = UnitConverter.convertPressure(
                            UnitConverter.parseInput(context, pressure2Input),
                            pressure2Unit.getSelectedItemPosition(), 0
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, pressure2Layout, e.getMessage());
                    break;
                }
                try {
                    temperature2Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(context, temperature2Input),
                            temperature2Unit.getSelectedItemPosition(), 2
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, temperature2Layout, e.getMessage());
                    break;
                }
                try {
                    // T1 = T2 * P1 / P2
                    if (pressure2Value < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    }
                    temperature1Value = temperature2Value * pressure1Value / pressure2Value;
                    resultValue = UnitConverter.convertTemperature(temperature1Value, 2,
                            answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    showError(context, pressure2Layout, e.getMessage());
                    break;
                }
                showResult(resultValue);
            break;
            // Example: T1 = 150, P1 = 50, P2 = 100 gives T2 = 150 * 100 / 50 = 300. P1 is the
            // divisor and is checked against 1e-10.
            case 3:
                try {
                    pressure1Value = UnitConverter.convertPressure(
                            UnitConverter.parseInput(context, pressure1Input),
                            pressure1Unit.getSelectedItemPosition(), 0
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, pressure1Layout, e.getMessage());
                    break;
                }
                try {
                    pressure2Value = UnitConverter.convertPressure(
                            UnitConverter.parseInput(context, pressure2Input),
                            pressure2Unit.getSelectedItemPosition(), 0
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, pressure2Layout, e.getMessage());
                    break;
                }
                try {
                    temperature1Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(context, temperature1Input),
                            temperature1Unit.getSelectedItemPosition(), 2
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, temperature1Layout, e.getMessage());
                    break;
                }
                try {
                    // T2 = T1 * P2 / P1
                    if (pressure1Value < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    }
                    temperature2Value = temperature1Value * pressure2Value / pressure1Value;
                    resultValue = UnitConverter.convertTemperature(temperature2Value, 2,
                            answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    showError(context, pressure1Layout, e.getMessage());
                    break;
                }
                showResult(resultValue);
            break;
        }
    }

    /**
     * Puts the message on the layout, gives it focus and opens the keyboard for it.
     * showResult(null) then replaces any earlier answer with "-".
     */
    public final void showError(Context context, TextInputLayout layout, String error) {
        layout.setError(error);
        layout.requestFocus();
        showKeyboard(context, layout);
        showResult(null);
    }

    /**
     * A null result shows "-". A non-null result is formatted by formatAndSaveAnswer from the
     * unknown's symbol, the answer spinner's current label and the value, then rendered as HTML.
     */
    public final void showResult(Double result) {
        if (result != null) {
            answerView.setText(Html.fromHtml(formatAndSaveAnswer(
                    formulaText,
                    getSelectedItemText(answerUnit),
                    result))
            );
            // A successful result closes the keyboard through the temperature 2 input, collapses
            // the host's app bar and removes every field error.
            hideKeyboard(context, temperature2Input);
            ((FormulaActivity) context).appBar.setExpanded(false);
            clearErrors();
        } else { answerView.setText("-"); }
    }

    /**
     * setError(null) removes the message text. setErrorEnabled(false) also removes the space the
     * layout keeps for an error line.
     */
    public final void clearErrors() {
        pressure1Layout.setError(null);
        pressure2Layout.setError(null);
        temperature1Layout.setError(null);
        temperature2Layout.setError(null);
        pressure1Layout.setErrorEnabled(false);
        pressure2Layout.setErrorEnabled(false);
        temperature1Layout.setErrorEnabled(false);
        temperature2Layout.setErrorEnabled(false);
    }

    /**
     * setSelection and setText("") can fire onItemSelected and afterTextChanged while the reset
     * runs. The showResult(null) and clearErrors calls at the end override whatever those
     * callbacks displayed.
     */
    public final void resetForm() {
        pressure1Value = 0.0;
        pressure2Value = 0.0;
        temperature1Value = 0.0;
        temperature2Value = 0.0;
        resultValue = 0.0;
        // The defaults are the same positions calculate converts to: 0 for pressure and 2 for
        // temperature.
        pressure1Unit.setSelection(0);
        pressure2Unit.setSelection(0);
        temperature1Unit.setSelection(2);
        temperature2Unit.setSelection(2);
        // In modes 2 and 3 the answer adapter holds temperature units, so position 2 is selected.
        // The pressure modes use position 0.
        if (mode == 2 || mode == 3) {
            answerUnit.setSelection(2);
        } else { answerUnit.setSelection(0); }
        pressure1Input.setText("");
        pressure2Input.setText("");
        temperature1Input.setText("");
        temperature2Input.setText("");
        showResult(null);
        clearErrors();
        // Mode 0 hides the pressure 1 row, so focus goes to pressure 2. Modes 1 to 3 all show
        // pressure 1 and focus it.
        switch (mode) {
            case 0:
                pressure2Input.requestFocus();
            break;
            default:
                pressure1Input.requestFocus();
            break;
        }
    }

    /**
     * These four arrays share the order P1, P2, T1, T2, which is also the order of the mode
     * values. applyMode indexes each of them by mode.
     */
    public final int[] formulaImages = new int[] {
            R.drawable.img_formula_gay_lussac_p1,
            R.drawable.img_formula_gay_lussac_p2,
            R.drawable.img_formula_gay_lussac_t1,
            R.drawable.img_formula_gay_lussac_t2
    };

    public final int[] formulaNames = new int[] {
            R.string.formula_pressure_1,
            R.string.formula_pressure_2,
            R.string.formula_temperature_1,
            R.string.formula_temperature_2
    };

    public final int[] formulaSymbols = new int[] {
            R.string.formula_pressure_1_symbol,
            R.string.formula_pressure_2_symbol,
            R.string.formula_temperature_1_symbol,
            R.string.formula_temperature_2_symbol
    };

    /**
     * Positions 0 and 1 hold the pressure unit list and positions 2 and 3 the temperature list.
     * This decides which list the answer spinner gets in each mode.
     */
    public final int[] formulaUnits = new int[] {
            R.array.units_pressure,
            R.array.units_pressure,
            R.array.units_temperature,
            R.array.units_temperature
    };

    /**
     * For the current mode, sets the equation image, the unknown's name, formulaText and the
     * answer unit adapter, and hides the unknown's input row. It uses context, so it must not run
     * before onAttach.
     */
    public final void applyMode() {
        Resources res = context.getResources();
        // apply equation image, equation name and settings
        switch (mode) {
            case 0: // Gay-Lussac Pressure 1
                equationButton.setImageResource(formulaImages[0]);
                unknownLabel.setText(res.getString(formulaNames[0]));
                formulaText = res.getString(formulaSymbols[0]);
                unitAdapter = createSpinnerAdapter(formulaUnits[0]);
                pressure1Row.setVisibility(View.GONE);
                pressure2Row.setVisibility(View.VISIBLE);
                temperature1Row.setVisibility(View.VISIBLE);
                temperature2Row.setVisibility(View.VISIBLE);
                // The unknown's input gets IME_ACTION_NONE, the last visible input gets DONE and
                // the others get NEXT. Pressing Done therefore reaches onEditorAction and
                // calculates.
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperature2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                pressure2Input.requestFocus();
            break;
            case 1: // Gay-Lussac Pressure 2
                equationButton.setImageResource(formulaImages[1]);
                unknownLabel.setText(res.getString(formulaNames[1]));
                formulaText = res.getString(formulaSymbols[1]);
                unitAdapter = createSpinnerAdapter(formulaUnits[1]);
                pressure1Row.setVisibility(View.VISIBLE);
                pressure2Row.setVisibility(View.GONE);
                temperature1Row.setVisibility(View.VISIBLE);
                temperature2Row.setVisibility(View.VISIBLE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperature2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                pressure1Input.requestFocus();
            break;
            case 2: // Gay-Lussac Temperature 1
                equationButton.setImageResource(formulaImages[2]);
                unknownLabel.setText(res.getString(formulaNames[2]));
                formulaText = res.getString(formulaSymbols[2]);
                unitAdapter = createSpinnerAdapter(formulaUnits[2]);
                pressure1Row.setVisibility(View.VISIBLE);
                pressure2Row.setVisibility(View.VISIBLE);
                temperature1Row.setVisibility(View.GONE);
                temperature2Row.setVisibility(View.VISIBLE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                temperature2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                pressure1Input.requestFocus();
            break;
            case 3: // Gay-Lussac Temperature 2
                equationButton.setImageResource(formulaImages[3]);
                unknownLabel.setText(res.getString(formulaNames[3]));
                formulaText = res.getString(formulaSymbols[3]);
                unitAdapter = createSpinnerAdapter(formulaUnits[3]);
                pressure1Row.setVisibility(View.VISIBLE);
                pressure2Row.setVisibility(View.VISIBLE);
                temperature1Row.setVisibility(View.VISIBLE);
                temperature2Row.setVisibility(View.GONE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // In mode 3 the last visible field is temperature 1, so it receives DONE instead
                // of temperature 2.
                temperature1Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                temperature2Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                pressure1Input.requestFocus();
            break;
        }
        // The answer spinner's list is replaced on every mode change, so its positions now index
        // the unknown quantity's units. resetForm then chooses the default position.
        answerUnit.setAdapter(unitAdapter);
        // animateButtonPress is a base-class method that animates the equation button after its
        // image changes.
        animateButtonPress(equationButton);
    }
}
