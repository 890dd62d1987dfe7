/*
 * Solves C = m / (M · V) for whichever of molar concentration, mass, molar mass or volume the
 * current mode marks as unknown, inside a fragment hosted by FormulaActivity. The integer mode (0
 * to 3) indexes four parallel resource arrays. updateFormula uses it to hide the unknown's input
 * row, pick the answer unit list and set keyboard actions, and calculate uses it to choose which
 * three inputs to read. Inputs are parsed and converted to the unit at spinner position 0,
 * combined, then converted into the answer spinner's unit and shown by showResult, or flagged by
 * showError. The calculate button, the keyboard Done action or a unit change runs the computation,
 * and the host changes the mode through onValueChanged.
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
import app.util.MolarConcentrationCalculator;
import app.units.UnitConverter;
import app.util.TextHelper;

import app.util.AppUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * The fragment is its own listener for clicks, keyboard actions, spinner selections and text
 * edits, so callbacks that must know their source tell the inputs apart by view id or by comparing
 * Editables.
 */
public class MolarConcentrationFragment extends BaseFormulaFragment implements ValueChangedListener, View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemSelectedListener, TextWatcher {
    /**
     * Index of the unknown: 0 molar concentration, 1 mass, 2 molar mass, 3 volume. It selects the
     * entry of each array below and the branch taken in updateFormula and calculate, and stays 0
     * until onValueChanged sets it.
     */
    public int mode = 0;
    public LinearLayout molarConcentrationRow, mass1Row, molarMass1Row, volumeRow;
    public TextInputEditText molarConcentrationInput, mass1Input, molarMass1Input, volumeInput;
    public TextInputLayout molarConcentrationLayout, mass1Layout, molarMass1Layout, volumeLayout;
    public TextView unknownLabel, answerView, molarConcentrationLabel, mass1Label, molarMass1Label, volumeLabel;
    public ImageButton equationButton, copyButton;
    public Spinner molarConcentrationUnit, mass1Unit, molarMass1Unit, volumeUnit, answerUnit;
    public Button calcButton;
    public SpinnerAdapter unitsAdapter;
    /**
     * The four quantity fields hold the last converted inputs and the computed unknown in
     * position-0 units, while answer holds the unknown in the answer spinner's unit; reset sets
     * all five to 0.0 and the copy button reads answer.
     */
    public Double molarConcentrationValue, mass1Value, molarMass1Value, volumeValue, answer;
    /**
     * Symbol of the current unknown, set by updateFormula and passed to formatAndSaveAnswer
     * whenever a result is displayed.
     */
    public String symbol;
    public MolarConcentrationCalculator calculator;
    public FormulaSelectListener listener;
    /**
     * The host activity stored in onAttach, cast to FormulaActivity to reach its toolbar, header
     * image and app bar.
     */
    public Context context;
    /**
     * The four arrays are parallel and indexed by mode, so index 2 in each belongs to molar mass;
     * a new quantity would need an entry in every array plus a branch in updateFormula and
     * calculate.
     */
    public final int[] formulaImages = {R.drawable.img_formula_molar_concentration_cm,
            R.drawable.img_formula_molar_concentration_m1,
            R.drawable.img_formula_molar_concentration_mm1,
            R.drawable.img_formula_molar_concentration_v};
    public final int[] formulaTitles = {R.string.formula_molar_concentration,
            R.string.formula_mass_1,
            R.string.formula_molar_mass_1,
            R.string.formula_volume};
    public final int[] formulaSymbols = {R.string.formula_molar_concentration_symbol,
            R.string.formula_mass_1_symbol,
            R.string.formula_molar_mass_1_symbol,
            R.string.formula_volume_symbol};
    /**
     * Position 0 of each unit list is the unit that calculate converts inputs into and the answer
     * out of.
     */
    public final int[] unitArrays = {R.array.units_molar_concentration,
            R.array.units_mass,
            R.array.units_molar_mass,
            R.array.units_volume};

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((FormulaActivity) context).collapsingToolbar.setTitle(getResources().getString(R.string.formula_list_molar_concentration));
        ((FormulaActivity) context).headerImage.setImageResource(R.drawable.img_formula_molar_concentration);
        // Only the calculator's context is read in this class, to look up the division-by-zero
        // message in calculate.
        calculator = new MolarConcentrationCalculator(this.context);
        // Runs after onAttach and onCreateView, so context and every view are set; updateFormula
        // must come before reset because it installs the answer spinner's adapter that reset then
        // moves to position 0.
        updateFormula();
        reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the erase menu from onCreateOptionsMenu would not be added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FormulaSelectListener, which receives the formula list from the
        // equation button; any other host fails at once with a RuntimeException.
        if (context instanceof FormulaSelectListener) {
            listener = (FormulaSelectListener) context;
            this.context = context;
        } else
            throw new RuntimeException(context.toString() + " Must implements OnFormulaChoiceListener()!");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up and stores views; labels, hints, adapters and listeners are wired in
        // onViewCreated, and the mode-dependent layout is applied in updateFormula.
        View view = inflater.inflate(R.layout.fragment_formula_molar_concentration, container, false);

        equationButton = view.findViewById(R.id.imb_equation);
        copyButton = view.findViewById(R.id.imb_copy);

        unknownLabel = view.findViewById(R.id.txv_unknown);
        answerView = view.findViewById(R.id.txv_answer);
        molarConcentrationLabel = view.findViewById(R.id.txv_molar_concentration);
        mass1Label = view.findViewById(R.id.txv_mass_1);
        molarMass1Label = view.findViewById(R.id.txv_molar_mass_1);
        volumeLabel = view.findViewById(R.id.txv_volume);

        molarConcentrationRow = view.findViewById(R.id.lnl_molar_concentration);
        mass1Row = view.findViewById(R.id.lnl_mass_1);
        molarMass1Row = view.findViewById(R.id.lnl_molar_mass_1);
        volumeRow = view.findViewById(R.id.lnl_volume);

        molarConcentrationInput = view.findViewById(R.id.tie_molar_concentration);
        mass1Input = view.findViewById(R.id.tie_mass_1);
        molarMass1Input = view.findViewById(R.id.tie_molar_mass_1);
        volumeInput = view.findViewById(R.id.tie_volume);

        molarConcentrationLayout = view.findViewById(R.id.til_molar_concentration);
        mass1Layout = view.findViewById(R.id.til_mass_1);
        molarMass1Layout = view.findViewById(R.id.til_molar_mass_1);
        volumeLayout = view.findViewById(R.id.til_volume);

        molarConcentrationUnit = view.findViewById(R.id.spn_molar_concentration);
        mass1Unit = view.findViewById(R.id.spn_mass_1);
        molarMass1Unit = view.findViewById(R.id.spn_molar_mass_1);
        volumeUnit = view.findViewById(R.id.spn_volume);
        // The answer spinner gets no adapter here; updateFormula gives it the unit list of the
        // current unknown.
        answerUnit = view.findViewById(R.id.spn_answer);

        calcButton = view.findViewById(R.id.btn_calc);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each label gets the symbol and each input hint the full title from the same array index,
        // both read as HTML string resources.
        TextHelper.setHtmlText(getResources(), formulaSymbols[0], molarConcentrationLabel);
        TextHelper.setHtmlText(getResources(), formulaSymbols[1], mass1Label);
        TextHelper.setHtmlText(getResources(), formulaSymbols[2], molarMass1Label);
        TextHelper.setHtmlText(getResources(), formulaSymbols[3], volumeLabel);

        TextHelper.setHtmlHint(getResources(), formulaTitles[0], molarConcentrationLayout);
        TextHelper.setHtmlHint(getResources(), formulaTitles[1], mass1Layout);
        TextHelper.setHtmlHint(getResources(), formulaTitles[2], molarMass1Layout);
        TextHelper.setHtmlHint(getResources(), formulaTitles[3], volumeLayout);

        // Each input spinner gets a fixed unit list for its own quantity, unlike the answer
        // spinner whose list follows the mode.
        molarConcentrationUnit.setAdapter(createSpinnerAdapter(unitArrays[0]));
        mass1Unit.setAdapter(createSpinnerAdapter(unitArrays[1]));
        molarMass1Unit.setAdapter(createSpinnerAdapter(unitArrays[2]));
        volumeUnit.setAdapter(createSpinnerAdapter(unitArrays[3]));

        equationButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        // A long press on copy is handled by copyLongClickListener rather than by onClick.
        copyButton.setOnLongClickListener(copyLongClickListener);
        molarConcentrationInput.setOnEditorActionListener(this);
        mass1Input.setOnEditorActionListener(this);
        molarMass1Input.setOnEditorActionListener(this);
        volumeInput.setOnEditorActionListener(this);
        // The text watchers only reach afterTextChanged, which manages focus and length errors;
        // editing text never triggers a calculation by itself.
        molarConcentrationInput.addTextChangedListener(this);
        mass1Input.addTextChangedListener(this);
        molarMass1Input.addTextChangedListener(this);
        volumeInput.addTextChangedListener(this);
        // The answer spinner shares this listener, so choosing another answer unit re-runs
        // calculate as well.
        molarConcentrationUnit.setOnItemSelectedListener(this);
        mass1Unit.setOnItemSelectedListener(this);
        molarMass1Unit.setOnItemSelectedListener(this);
        volumeUnit.setOnItemSelectedListener(this);
        answerUnit.setOnItemSelectedListener(this);
        calcButton.setOnClickListener(this);
    }

    /**
     * Returns the screen to its blank state. Clearing the four texts fires afterTextChanged for
     * each field, which moves focus around, so the final requestFocus decides where the cursor
     * ends up.
     */
    private void reset() {
        molarConcentrationValue = mass1Value = molarMass1Value = volumeValue = answer = 0.0;
        molarConcentrationUnit.setSelection(0);
        mass1Unit.setSelection(0);
        molarMass1Unit.setSelection(0);
        volumeUnit.setSelection(0);
        answerUnit.setSelection(0);
        molarConcentrationInput.setText("");
        mass1Input.setText("");
        molarMass1Input.setText("");
        volumeInput.setText("");
        showResult(null);
        clearErrors();
        // Focus goes to the first visible input: mass when concentration is the unknown,
        // concentration in every other mode.
        if (mode == 0) {
            mass1Input.requestFocus();
        } else {
            molarConcentrationInput.requestFocus();
        }
    }

    /**
     * Runs for all four inputs; the Editable is compared by identity with each input's
     * getEditableText to find which field changed.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // An emptied field gets focus on its layout, the errors of all four fields are cleared,
        // and a displayed answer is replaced by "-" with answer set to 0.0 so the copy button no
        // longer returns a result from the old inputs.
        if (editable.length() <= 0) {
            if (editable == mass1Input.getEditableText()) {
                mass1Layout.requestFocus();
            } else if (editable == molarConcentrationInput.getEditableText()) {
                molarConcentrationLayout.requestFocus();
            } else if (editable == molarMass1Input.getEditableText()) {
                molarMass1Layout.requestFocus();
            } else if (editable == volumeInput.getEditableText()) {
                volumeLayout.requestFocus();
            }
            clearErrors();
            if (!answerView.getText().toString().isEmpty() && !answerView.getText().equals("-")) {
                answer = 0.0;
                showResult(null);
            }
        } else {
            // At getTieMaxLength characters or more the field shows error message 2; any shorter
            // text clears the errors of all four fields, including a parse error that showError
            // put on a different field.
            if (editable.length() >= getTieMaxLength()) {
                if (editable == mass1Input.getEditableText()) {
                    mass1Layout.setError(getErrorMessage(2));
                } else if (editable == molarConcentrationInput.getEditableText()) {
                    molarConcentrationLayout.setError(getErrorMessage(2));
                } else if (editable == molarMass1Input.getEditableText()) {
                    molarMass1Layout.setError(getErrorMessage(2));
                } else if (editable == volumeInput.getEditableText()) {
                    volumeLayout.setError(getErrorMessage(2));
                }
            } else {
                clearErrors();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Besides removing the messages, it disables each layout's error area; a later setError with a
     * message enables it again. Called from reset, afterTextChanged and every displayed result.
     */
    private void clearErrors() {
        molarConcentrationLayout.setError(null);
        mass1Layout.setError(null);
        molarMass1Layout.setError(null);
        volumeLayout.setError(null);
        molarConcentrationLayout.setErrorEnabled(false);
        mass1Layout.setErrorEnabled(false);
        molarMass1Layout.setErrorEnabled(false);
        volumeLayout.setErrorEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_formula_erase, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the erase item is handled here; returning false leaves any other item to other
        // handlers.
        int id = item.getItemId();
        if (id == R.id.action_erase) {
            reset();
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        // Each button first plays AppUtils.animatePress, and its action runs only in the adapter's
        // onAnimationEnd, so the work happens after the press animation; an unknown id returns
        // without animating.
        AnimatorListenerAdapter adapter;
        View btn;

        switch (view.getId()) {
            case R.id.imb_equation:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Resources res = context.getResources();
                        // Builds one FormulaSelect per mode in index order, so a list position
                        // matches the mode value used throughout this class.
                        ArrayList<FormulaSelect> formulas = new ArrayList<>();

                        for (int i = 0; i < formulaImages.length; i++) {
                            formulas.add(new FormulaSelect(formulaImages[i], res.getString(formulaTitles[i])));
                        }

                        // Hands the list to the host stored as listener in onAttach.
                        listener.onFormulasSelected(formulas);
                    }
                };

                btn = equationButton;
                break;
            case R.id.imb_copy:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Copies the value held in answer, which is 0.0 after reset or after any
                        // input is emptied.
                        copyCalculatorResult(context, answerView, answer);
                    }
                };

                btn = copyButton;
                break;
            case R.id.btn_calc:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        calculate();
                    }
                };

                btn = calcButton;
                break;
            default:
                return;
        }

        AppUtils.animatePress(btn, adapter);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE calculates. updateFormula gives Done to the last visible input and
        // Next or None to the others, so any other action returns false and keeps its default
        // behaviour.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            calculate();
            return true;
        }

        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        // All four inputs are checked, including the hidden field of the unknown. If
        // hasAtMostOneEmptyField accepts them, the result is recomputed with the newly selected
        // units; otherwise the answer shows "-".
        EditText[] fields = {molarConcentrationInput, mass1Input, molarMass1Input, volumeInput};

        if (hasAtMostOneEmptyField(fields)) {
            calculate();
        } else {
            showResult(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Switching the unknown rebuilds the layout for the new mode and then clears every input and
     * result, so no values from the previous mode remain.
     */
    @Override
    public void onValueChanged(int mode) {
        this.mode = mode;
        updateFormula();
        reset();
    }

    /**
     * Each case hides the unknown's row, shows the other three, points the answer spinner at the
     * unknown's unit list and gives Done to the last visible input so onEditorAction can start a
     * calculation from it. A mode outside 0 to 3 changes nothing here, and answerUnit then gets
     * whatever adapter unitsAdapter already held.
     */
    private void updateFormula() {
        Resources res = this.context.getResources();

        switch (mode) {
            case 0: // Molar concentration
                equationButton.setImageResource(formulaImages[0]);
                unknownLabel.setText(res.getString(formulaTitles[0]));
                symbol = res.getString(formulaSymbols[0]);
                // A fresh adapter is made on every mode change; reset later moves its selection to
                // position 0.
                unitsAdapter = createSpinnerAdapter(unitArrays[0]);

                molarConcentrationRow.setVisibility(View.GONE);
                mass1Row.setVisibility(View.VISIBLE);
                molarMass1Row.setVisibility(View.VISIBLE);
                volumeRow.setVisibility(View.VISIBLE);

                molarConcentrationInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
                mass1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                molarMass1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mass1Input.requestFocus();
                break;
            case 1: // Mass
                equationButton.setImageResource(formulaImages[1]);
                unknownLabel.setText(res.getString(formulaTitles[1]));
                symbol = res.getString(formulaSymbols[1]);
                unitsAdapter = createSpinnerAdapter(unitArrays[1]);

                molarConcentrationRow.setVisibility(View.VISIBLE);
                mass1Row.setVisibility(View.GONE);
                molarMass1Row.setVisibility(View.VISIBLE);
                volumeRow.setVisibility(View.VISIBLE);

                molarConcentrationInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                mass1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                molarMass1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                molarConcentrationInput.requestFocus();
                break;
            case 2: // Molar mass
                equationButton.setImageResource(formulaImages[2]);
                unknownLabel.setText(res.getString(formulaTitles[2]));
                symbol = res.getString(formulaSymbols[2]);
                unitsAdapter = createSpinnerAdapter(unitArrays[2]);

                molarConcentrationRow.setVisibility(View.VISIBLE);
                mass1Row.setVisibility(View.VISIBLE);
                molarMass1Row.setVisibility(View.GONE);
                volumeRow.setVisibility(View.VISIBLE);

                molarConcentrationInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                mass1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                molarMass1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                molarConcentrationInput.requestFocus();
                break;
            case 3: // Volume
                equationButton.setImageResource(formulaImages[3]);
                unknownLabel.setText(res.getString(formulaTitles[3]));
                symbol = res.getString(formulaSymbols[3]);
                unitsAdapter = createSpinnerAdapter(unitArrays[3]);

                molarConcentrationRow.setVisibility(View.VISIBLE);
                mass1Row.setVisibility(View.VISIBLE);
                molarMass1Row.setVisibility(View.VISIBLE);
                volumeRow.setVisibility(View.GONE);

                molarConcentrationInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                mass1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // Volume is the last row, so when it is hidden molar mass becomes the input that
                // carries Done.
                molarMass1Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
                molarConcentrationInput.requestFocus();
                break;
            default:
                break;
        }

        answerUnit.setAdapter(unitsAdapter);
        // Animates the equation button after every mode change, including the first one from
        // onActivityCreated.
        animateButtonPress(equationButton);
    }

    /**
     * Each branch reads the three known inputs in row order and stops at the first that fails to
     * parse, putting the exception message on that field through showError. Only when all three
     * parse is the unknown computed. Inputs convert from their selected unit to position 0, and
     * the result converts from position 0 to the answer unit.
     */
    private void calculate() {
        switch (mode) {
            case 0: // Molar concentration
                try {
                    mass1Value = UnitConverter.convertMass(UnitConverter.parseInput(context, mass1Input), mass1Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, mass1Layout, e.getMessage());
                    return;
                }

                try {
                    molarMass1Value = UnitConverter.convertMolarMass(UnitConverter.parseInput(context, molarMass1Input), molarMass1Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, molarMass1Layout, e.getMessage());
                    return;
                }

                try {
                    volumeValue = UnitConverter.convertVolume(UnitConverter.parseInput(context, volumeInput), volumeUnit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, volumeLayout, e.getMessage());
                    return;
                }

                try {
                    // With mass 5.85, molar mass 58.5 and volume 1 in position-0 units, the
                    // divisor is 58.5 and the concentration 0.1.
                    double divisor = molarMass1Value * volumeValue;
                    // A divisor this small is treated as a division by zero
                    if (divisor < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
                    }
                    molarConcentrationValue = mass1Value / divisor;
                    // Because the stored value is in position-0 units, changing the answer unit
                    // and recalculating shows the same quantity in the new unit.
                    answer = UnitConverter.convertMolarConcentration(molarConcentrationValue, 0, answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    // The threshold also catches zero, negative and very small products. The error
                    // goes to molar mass only when it is exactly zero, and to volume in every
                    // other case, even when the molar mass is tiny but not zero.
                    if (molarMass1Value == 0) {
                        showError(context, molarMass1Layout, e.getMessage());
                    } else {
                        showError(context, volumeLayout, e.getMessage());
                    }
                    return;
                }
                showResult(answer);

                break;
            case 1: // Mass
                try {
                    molarConcentrationValue = UnitConverter.convertMolarConcentration(UnitConverter.parseInput(context, molarConcentrationInput), molarConcentrationUnit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, molarConcentrationLayout, e.getMessage());
                    return;
                }

                try {
                    molarMass1Value = UnitConverter.convertMolarMass(UnitConverter.parseInput(context, molarMass1Input), molarMass1Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, molarMass1Layout, e.getMessage());
                    return;
                }

                try {
                    volumeValue = UnitConverter.convertVolume(UnitConverter.parseInput(context, volumeInput), volumeUnit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, volumeLayout, e.getMessage());
                    return;
                }

                // Mass is a plain product of the three inputs, so no division check is needed;
                // concentration 0.1, molar mass 58.5 and volume 2 give 11.7 in position-0 units.
                mass1Value = molarConcentrationValue * molarMass1Value * volumeValue;
                answer = UnitConverter.convertMass(mass1Value, 0, answerUnit.getSelectedItemPosition());
                showResult(answer);
                break;
            case 2: // Molar mass
                try {
                    molarConcentrationValue = UnitConverter.convertMolarConcentration(UnitConverter.parseInput(context, molarConcentrationInput), molarConcentrationUnit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, molarConcentrationLayout, e.getMessage());
                    return;
                }

                try {
                    mass1Value = UnitConverter.convertMass(UnitConverter.parseInput(context, mass1Input), mass1Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, mass1Layout, e.getMessage());
                    return;
                }

                try {
                    volumeValue = UnitConverter.convertVolume(UnitConverter.parseInput(context, volumeInput), volumeUnit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, volumeLayout, e.getMessage());
                    return;
                }

                try {
                    // Uses the same 1e-10 threshold as the other divisions; concentration 0.1 and
                    // volume 2 give a divisor of 0.2, so a mass of 11.7 yields a molar mass of
                    // 58.5.
                    double divisor = molarConcentrationValue * volumeValue;
                    if (divisor < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
                    }
                    molarMass1Value = mass1Value / divisor;
                    answer = UnitConverter.convertMolarMass(molarMass1Value, 0, answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    // The error goes to concentration only when it is exactly zero, and otherwise
                    // to volume.
                    if (molarConcentrationValue == 0) {
                        showError(context, molarConcentrationLayout, e.getMessage());
                    } else {
                        showError(context, volumeLayout, e.getMessage());
                    }
                    return;
                }
                showResult(answer);

                break;
            case 3: // Volume
                try {
                    molarConcentrationValue = UnitConverter.convertMolarConcentration(UnitConverter.parseInput(context, molarConcentrationInput), molarConcentrationUnit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, molarConcentrationLayout, e.getMessage());
                    return;
                }

                try {
                    mass1Value = UnitConverter.convertMass(UnitConverter.parseInput(context, mass1Input), mass1Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, mass1Layout, e.getMessage());
                    return;
                }

                try {
                    molarMass1Value = UnitConverter.convertMolarMass(UnitConverter.parseInput(context, molarMass1Input), molarMass1Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, molarMass1Layout, e.getMessage());
                    return;
                }

                try {
                    // Concentration 0.1 and molar mass 58.5 give a divisor of 5.85, so a mass of
                    // 11.7 yields a volume of 2.
                    double divisor = molarConcentrationValue * molarMass1Value;
                    if (divisor < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
                    }
                    volumeValue = mass1Value / divisor;
                    answer = UnitConverter.convertVolume(volumeValue, 0, answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    // The error goes to concentration only when it is exactly zero, and otherwise
                    // to molar mass.
                    if (molarConcentrationValue == 0) {
                        showError(context, molarConcentrationLayout, e.getMessage());
                    } else {
                        showError(context, molarMass1Layout, e.getMessage());
                    }
                    return;
                }
                showResult(answer);

                break;
            default:
        }
    }

    /**
     * The parameter shadows the answer field. A non-null value is formatted by formatAndSaveAnswer
     * with the unknown's symbol and the answer unit's text, then rendered as HTML, after which the
     * keyboard is hidden, the app bar collapsed and all errors cleared. Null only shows "-" and
     * does not touch the answer field.
     */
    private void showResult(Double answer) {
        if (answer != null) {
            String formattedAnswer = formatAndSaveAnswer(symbol, getSelectedItemText(answerUnit), answer);
            answerView.setText(Html.fromHtml(formattedAnswer));
            hideKeyboard(context, molarMass1Input);
            ((FormulaActivity) context).appBar.setExpanded(false);
            clearErrors();
        } else {
            answerView.setText("-");
        }
    }

    /**
     * Used for parse failures and division checks: it marks the given field, focuses it with the
     * keyboard open and replaces any displayed answer by "-", while the answer field itself is
     * left unchanged.
     */
    private void showError(Context context, TextInputLayout layout, String message) {
        layout.setError(message);
        layout.requestFocus();
        showKeyboard(context, layout);
        showResult(null);
    }
}
