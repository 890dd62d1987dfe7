/*
 * Hosts a calculator that solves one of three quantities from the other two: molar mass (mass ÷
 * moles), mass (moles × molar mass) or number of moles (mass ÷ molar mass). The mode field, 0 to
 * 2, indexes four parallel arrays of images, titles, symbols and unit lists, and selects which
 * input row is hidden and which case of calculate runs. Lifecycle order matters: onAttach stores
 * the host context, onCreateView binds the views, onViewCreated wires adapters and listeners, and
 * onActivityCreated runs setupMode then reset. The fragment is its own listener for clicks, editor
 * actions, spinner selections and text changes. Each of these paths ends in calculate, showAnswer
 * or reset.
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

import app.listener.FormulaSelectListener;
import app.listener.ValueChangedListener;
import app.ui.adapter.SpinnerAdapter;
import app.units.UnitConverter;
import app.util.FormulaCalculator;
import app.util.TextHelper;

import app.util.AppUtils;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.FormulaActivity;
import br.com.seldemex.android.apps.modernpte.jclass.FormulaSelect;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * A single instance serves as the listener for every widget, so each callback tells its source
 * apart by view id or by comparing Editable instances.
 */
public class MolarMassFragment extends BaseFormulaFragment
        implements ValueChangedListener, View.OnClickListener,
        TextView.OnEditorActionListener, AdapterView.OnItemSelectedListener,
        TextWatcher {

    /**
     * Assigned only in onAttach once the host is known to implement FormulaSelectListener. Later
     * code also casts it to FormulaActivity, so the host must be both.
     */
    public Context context;
    public FormulaSelectListener formulaChoiceListener;

    public ImageButton equationButton;
    public TextView unknownLabel;
    public TextView answerLabel;
    public ImageButton copyButton;

    public LinearLayout massRow;
    public TextView massLabel;
    public TextInputEditText massInput;
    public TextInputLayout massLayout;
    public Spinner massSpinner;

    public LinearLayout molsNumberRow;
    public TextView molsNumberLabel;
    public TextInputEditText molsNumberInput;
    public TextInputLayout molsNumberLayout;
    public Spinner molsNumberSpinner;

    public LinearLayout molarMassRow;
    public TextView molarMassLabel;
    public TextInputEditText molarMassInput;
    public TextInputLayout molarMassLayout;
    public Spinner molarMassSpinner;

    public Spinner answerSpinner;
    public Button calcButton;

    public SpinnerAdapter unitAdapter;
    public FormulaCalculator calculator;

    /**
     * Boxed doubles holding the most recent inputs and results. Inputs are converted to the unit
     * at spinner position 0 before use. reset sets each to 0.0, so none is null once reset has
     * run.
     */
    public Double massValue, molsNumberValue, molarMassValue, answerValue;

    /**
     * 0 = molar mass unknown, 1 = mass unknown, 2 = moles unknown. The same value indexes every
     * mode array below and selects the switch cases in calculate and setupMode.
     */
    public int mode = 0;
    /**
     * Set by setupMode to the unknown quantity's symbol and passed by showAnswer into the
     * formatted result.
     */
    public String symbol;

    /**
     * Each of these arrays must keep the order molar mass, mass, moles, because index i is read as
     * mode i everywhere.
     */
    public final int[] modeImages = new int[]{
            R.drawable.img_formula_molar_mass_mm,
            R.drawable.img_formula_molar_mass_m,
            R.drawable.img_formula_molar_mass_n
    };

    public final int[] modeTitles = new int[]{
            R.string.formula_molar_mass,
            R.string.formula_mass,
            R.string.formula_mols_number
    };

    public final int[] modeSymbols = new int[]{
            R.string.formula_molar_mass_symbol,
            R.string.formula_mass_symbol,
            R.string.formula_mols_number_symbol
    };

    /**
     * calculate treats position 0 of each unit list as the common base unit. It converts inputs
     * from their selected position to 0, and results from 0 to the answer spinner's position.
     */
    public final int[] modeUnits = new int[]{
            R.array.units_molar_mass,
            R.array.units_mass,
            R.array.units_mols_number
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must be a FormulaActivity for this cast and for the toolbar and header
        // access that follows.
        FormulaActivity formulaActivity = (FormulaActivity) context;
        String name = getResources().getString(R.string.formula_list_molar_mass);

        formulaActivity.collapsingToolbar.setTitle(name);
        ((FormulaActivity) context).headerImage.setImageResource(R.drawable.img_formula_molar_mass);

        calculator = new FormulaCalculator(context);
        // setupMode must come before reset. It gives answerSpinner its adapter, which reset's
        // setSelection(0) relies on, and it fixes the mode that reset reads to choose the focused
        // input.
        setupMode();
        reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_formula_molar_mass, container, false);

        equationButton = view.findViewById(R.id.imb_equation);
        copyButton = view.findViewById(R.id.imb_copy);
        unknownLabel = view.findViewById(R.id.txv_unknown);
        answerLabel = view.findViewById(R.id.txv_answer);

        molarMassLabel = view.findViewById(R.id.txv_molar_mass);
        massLabel = view.findViewById(R.id.txv_mass);
        molsNumberLabel = view.findViewById(R.id.txv_mols_number);

        molarMassRow = view.findViewById(R.id.lnl_molar_mass);
        massRow = view.findViewById(R.id.lnl_mass);
        molsNumberRow = view.findViewById(R.id.lnl_mols_number);

        molarMassInput = view.findViewById(R.id.tie_molar_mass);
        massInput = view.findViewById(R.id.tie_mass);
        molsNumberInput = view.findViewById(R.id.tie_mols_number);

        molarMassLayout = view.findViewById(R.id.til_molar_mass);
        massLayout = view.findViewById(R.id.til_mass);
        molsNumberLayout = view.findViewById(R.id.til_mols_number);

        molarMassSpinner = view.findViewById(R.id.spn_molar_mass);
        massSpinner = view.findViewById(R.id.spn_mass);
        molsNumberSpinner = view.findViewById(R.id.spn_mols_number);
        answerSpinner = view.findViewById(R.id.spn_answer);
        calcButton = view.findViewById(R.id.btn_calc);

        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Labels in the equation
        TextHelper.setHtmlText(getResources(), modeSymbols[0], molarMassLabel);
        TextHelper.setHtmlText(getResources(), modeSymbols[1], massLabel);
        TextHelper.setHtmlText(getResources(), modeSymbols[2], molsNumberLabel);

        //TextInputLayout
        TextHelper.setHtmlHint(getResources(), modeTitles[0], molarMassLayout);
        TextHelper.setHtmlHint(getResources(), modeTitles[1], massLayout);
        TextHelper.setHtmlHint(getResources(), modeTitles[2], molsNumberLayout);

        // SpinnerAdapter
        molarMassSpinner.setAdapter(createSpinnerAdapter(modeUnits[0]));
        // Each input spinner gets its own quantity's units. answerSpinner has no adapter yet,
        // because setupMode assigns one for the unknown quantity.
        massSpinner.setAdapter(createSpinnerAdapter(modeUnits[1]));
        molsNumberSpinner.setAdapter(createSpinnerAdapter(modeUnits[2]));

        // Listeners
        equationButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        copyButton.setOnLongClickListener(copyLongClickListener);

        // Only IME_ACTION_DONE triggers a calculation (see onEditorAction). setupMode decides
        // which input carries DONE.
        molarMassInput.setOnEditorActionListener(this);
        massInput.setOnEditorActionListener(this);
        molsNumberInput.setOnEditorActionListener(this);

        // A single watcher covers all three inputs. afterTextChanged finds the field that changed
        // by identity comparison with each input's Editable.
        molarMassInput.addTextChangedListener(this);
        massInput.addTextChangedListener(this);
        molsNumberInput.addTextChangedListener(this);

        // Changing any unit, including the answer unit, recomputes or clears the answer through
        // onItemSelected.
        molarMassSpinner.setOnItemSelectedListener(this);
        massSpinner.setOnItemSelectedListener(this);
        molsNumberSpinner.setOnItemSelectedListener(this);
        answerSpinner.setOnItemSelectedListener(this);

        calcButton.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the listener, attachment fails with a RuntimeException
        // and context stays unset.
        if (context instanceof FormulaSelectListener) {
            formulaChoiceListener = (FormulaSelectListener) context;
            this.context = context;
        } else
            throw new RuntimeException(context.toString() + " Must implements OnFormulaChoiceListener()!");
    }

    @Override
    public void onClick(View v) {
        AnimatorListenerAdapter listener;
        View view;

        // Each case only chooses the view to animate and the work to do. The work runs in
        // onAnimationEnd, after AppUtils.animatePress completes the press animation.
        switch (v.getId()) {
            case R.id.btn_calc:
                view = calcButton;
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        calculate();
                    }
                };
                break;

            case R.id.imb_equation:
                view = equationButton;
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Resources resources = context.getResources();
                        ArrayList<FormulaSelect> formulas = new ArrayList<>();
                        // Builds one selectable entry per mode, in index order, so position i in
                        // the list corresponds to mode i when a choice comes back through
                        // onValueChanged.
                        for (int i = 0; i < modeImages.length; i++) {
                            formulas.add(new FormulaSelect(modeImages[i], resources.getString(modeTitles[i])));
                        }
                        formulaChoiceListener.onFormulasSelected(formulas);
                    }
                };
                break;

            case R.id.imb_copy:
                view = copyButton;
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        copyCalculatorResult(context, answerLabel, answerValue);
                    }
                };
                break;

            default:
                // Unhandled ids return before any animation starts.
                return;
        }

        AppUtils.animatePress(view, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the erase item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The erase item clears all inputs and the answer without changing the mode. Other items
        // are left to other handlers.
        if (menuItem.getItemId() == R.id.action_erase) {
            reset();
            return true;
        } else
            return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_formula_erase, menu);
    }

    @Override
    public void onValueChanged(int mode) {
        // The new mode must be stored before setupMode reads it. reset then clears values left
        // over from the previous layout.
        this.mode = mode;
        setupMode();
        reset();
    }

    // Calculates the unknown value of the selected mode
    public final void calculate() {
        // In each case, every known input is parsed and converted to base units in turn. The first
        // field that fails shows its error and stops the calculation, so later fields are not
        // checked.
        switch (mode) {
            // molar mass calculation
            case 0:
                try {
                    // A parse failure surfaces as NumberFormatException or NullPointerException.
                    // Its message is shown under that field's layout.
                    massValue = UnitConverter.parseInput(context, massInput);
                    massValue = UnitConverter.convertMass(massValue,
                            massSpinner.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, massLayout, e.getMessage());
                    return;
                }

                try {
                    // The mole count is used as parsed, with no conversion through
                    // molsNumberSpinner.
                    molsNumberValue = UnitConverter.parseInput(context, molsNumberInput);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, molsNumberLayout, e.getMessage());
                    return;
                }

                try {
                    // a divisor below 1e-10 counts as a division by zero
                    if (molsNumberValue < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    }
                    // Example: a mass of 18 and a count of 2 give 18 / 2 = 9 in base molar-mass
                    // units. That value is then converted from position 0 to the selected answer
                    // unit.
                    molarMassValue = massValue / molsNumberValue;
                    answerValue = UnitConverter.convertMolarMass(molarMassValue,
                            0, answerSpinner.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    showError(context, molsNumberLayout, e.getMessage());
                    return;
                }

                showAnswer(answerValue);

                break;
            // mass calculation
            case 1:
                try {
                    molarMassValue = UnitConverter.parseInput(context, molarMassInput);
                    molarMassValue = UnitConverter.convertMolarMass(molarMassValue,
                            molarMassSpinner.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, molarMassLayout, e.getMessage());
                    return;
                }

                try {
                    molsNumberValue = UnitConverter.parseInput(context, molsNumberInput);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, molsNumberLayout, e.getMessage());
                    return;
                }

                // Example: 2 mol × 18 gives 36 in base mass units before the conversion to the
                // answer unit.
                massValue = molsNumberValue * molarMassValue;

                answerValue = UnitConverter.convertMass(massValue,
                        0, answerSpinner.getSelectedItemPosition());
                showAnswer(answerValue);

                break;

            // mols number calculation
            case 2:
                try {
                    molarMassValue = UnitConverter.parseInput(context, molarMassInput);
                    molarMassValue = UnitConverter.convertMolarMass(molarMassValue,
                            molarMassSpinner.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, molarMassLayout, e.getMessage());
                    return;
                }

                try {
                    massValue = UnitConverter.parseInput(context, massInput);
                    massValue = UnitConverter.convertMass(massValue,
                            massSpinner.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(context, massLayout, e.getMessage());
                    return;
                }

                try {
                    // a divisor below 1e-10 counts as a division by zero
                    if (molarMassValue < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    }
                    // Example: a mass of 36 and a molar mass of 18 give 36 / 18 = 2. This value is
                    // shown as is, without conversion through answerSpinner.
                    molsNumberValue = massValue / molarMassValue;
                    answerValue = molsNumberValue;
                } catch (ArithmeticException e) {
                    showError(context, molarMassLayout, e.getMessage());
                    return;
                }

                showAnswer(answerValue);

                break;
        }
    }

    /**
     * Puts the message on the given layout, moves focus and the keyboard there, and replaces any
     * previous answer with "-".
     */
    public final void showError(Context context, TextInputLayout textInputLayout, String e) {
        textInputLayout.setError(e);
        textInputLayout.requestFocus();

        showKeyboard(context, textInputLayout);
        showAnswer(null);
    }

    public final void showAnswer(Double calculatedValue) {
        // null means no valid result. Callers pass it after errors, on reset, and when too many
        // inputs are empty.
        if (calculatedValue != null) {
            String formattedText = formatAndSaveAnswer(symbol,
                    getSelectedItemText(answerSpinner),
                    calculatedValue);

            answerLabel.setText(Html.fromHtml(formattedText));
            // molsNumberInput only serves as the view used to dismiss the keyboard. The keyboard
            // hides whichever field has focus.
            hideKeyboard(context, molsNumberInput);
            ((FormulaActivity) context).appBar.setExpanded(false);
            clearErrors();
        } else {
            answerLabel.setText("-");
        }
    }

    // Reset all fields
    public final void reset() {
        // Zero rather than null, so copyCalculatorResult and later formatting always receive a
        // number after a reset.
        massValue = molsNumberValue = molarMassValue = answerValue = 0.0;
        massSpinner.setSelection(0);
        molsNumberSpinner.setSelection(0);
        molarMassSpinner.setSelection(0);
        answerSpinner.setSelection(0);

        // Because this fragment watches these inputs, each setText("") runs afterTextChanged,
        // which moves focus to that field's layout and clears errors. That is why the final
        // requestFocus must come last.
        massInput.setText("");
        molsNumberInput.setText("");
        molarMassInput.setText("");
        showAnswer(null);
        clearErrors();

        (mode == 0 ? massInput : molarMassInput).requestFocus();
    }

    public final void setupMode() {
        Resources resources = context.getResources();

        // Each case hides the row of the unknown quantity. It gives the first visible input NEXT,
        // the last visible one DONE so the keyboard can trigger calculate, and the hidden one
        // NONE.
        switch (mode) {
            case 0:
                equationButton.setImageResource(modeImages[0]);
                unknownLabel.setText(resources.getString(modeTitles[0]));
                symbol = resources.getString(modeSymbols[0]);
                unitAdapter = createSpinnerAdapter(modeUnits[0]);

                // Hide the row of the unknown value
                molarMassRow.setVisibility(View.GONE);
                massRow.setVisibility(View.VISIBLE);
                molsNumberRow.setVisibility(View.VISIBLE);

                // Reset IME actions
                molarMassInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
                massInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                molsNumberInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                massInput.requestFocus();

                break;

            case 1:
                equationButton.setImageResource(modeImages[1]);
                unknownLabel.setText(resources.getString(modeTitles[1]));
                symbol = resources.getString(modeSymbols[1]);
                unitAdapter = createSpinnerAdapter(modeUnits[1]);

                // Hide the row of the unknown value
                molarMassRow.setVisibility(View.VISIBLE);
                massRow.setVisibility(View.GONE);
                molsNumberRow.setVisibility(View.VISIBLE);

                // Reset IME actions
                molarMassInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                massInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
                molsNumberInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                molarMassInput.requestFocus();
                break;

            case 2:
                equationButton.setImageResource(modeImages[2]);
                unknownLabel.setText(resources.getString(modeTitles[2]));
                symbol = resources.getString(modeSymbols[2]);
                unitAdapter = createSpinnerAdapter(modeUnits[2]);

                // Hide the row of the unknown value
                molarMassRow.setVisibility(View.VISIBLE);
                massRow.setVisibility(View.VISIBLE);
                molsNumberRow.setVisibility(View.GONE);

                // Reset IME actions
                molarMassInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                massInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                molsNumberInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
                molarMassInput.requestFocus();
                break;
        }

        // From here on, answerSpinner positions index the unit list of the unknown quantity,
        // modeUnits[mode].
        answerSpinner.setAdapter(unitAdapter);
        animateButtonPress(equationButton);
    }

    public final void clearErrors() {
        molarMassLayout.setError(null);
        massLayout.setError(null);
        molsNumberLayout.setError(null);

        // Besides clearing the messages, error display is disabled on all three layouts.
        molarMassLayout.setErrorEnabled(false);
        massLayout.setErrorEnabled(false);
        molsNumberLayout.setErrorEnabled(false);
    }

    // CALLBACKS
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes DONE. Other actions, such as NEXT, return false so the default
        // focus movement still happens.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            calculate();
            return true;
        } else
            return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // In every mode one input is hidden and empty, so this recomputes only when the visible
        // inputs are filled. Otherwise the answer is cleared to "-".
        if (hasAtMostOneEmptyField(new EditText[]{molarMassInput, massInput, molsNumberInput})) {
            calculate();
        } else {
            showAnswer(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field moves focus to its layout, clears all errors, and, if an answer is
        // currently shown, resets answerValue to 0.0 and the label to "-".
        if (s.length() <= 0) {
            if (s == massInput.getEditableText())
                massLayout.requestFocus();
            else if (s == molarMassInput.getEditableText())
                molarMassLayout.requestFocus();
            else if (s == molsNumberInput.getEditableText())
                molsNumberLayout.requestFocus();

            clearErrors();

            // The check skips the reset when the label is already empty or already shows the
            // placeholder.
            if (!answerLabel.getText().toString().isEmpty() && !answerLabel.getText().equals("-")) {
                answerValue = 0.0;
                showAnswer(null);
            }
        } else if (s.length() >= getTieMaxLength()) {
            if (s == massInput.getEditableText())
                massLayout.setError(getErrorMessage(2));
            else if (s == molarMassInput.getEditableText())
                molarMassLayout.setError(getErrorMessage(2));
            else if (s == molsNumberInput.getEditableText())
                molsNumberLayout.setError(getErrorMessage(2));
        } else
            clearErrors();
    }
}
