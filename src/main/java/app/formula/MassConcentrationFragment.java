/*
 * Calculator screen for mass concentration that solves for one of concentration, mass or volume
 * from the other two, as mass / volume, volume × concentration or mass / concentration. The mode
 * index picks the unknown: updateMode hides that unknown's input row, chains the keyboard actions
 * over the two visible inputs and loads the answer spinner with the unknown's units. calculate
 * parses both visible inputs, converts each to unit position 0, computes the unknown, converts it
 * to the answer spinner's unit and passes it to showResult, or marks the first bad input through
 * showError. The host must implement FormulaSelectListener and be a FormulaActivity, and
 * onActivityCreated runs updateMode before reset so formulaSymbol and the answer adapter are set.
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
import app.units.UnitConverter;
import app.util.TextHelper;
import app.listener.FormulaSelectListener;
import app.listener.ValueChangedListener;
import app.util.AppUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Acts as its own listener for clicks, keyboard actions, spinner selections and text changes of
 * every input, so each handler below tells its source apart by view id or by comparing Editables.
 */
public class MassConcentrationFragment extends BaseFormulaFragment implements
        ValueChangedListener,
        View.OnClickListener,
        TextView.OnEditorActionListener,
        AdapterView.OnItemSelectedListener,
        TextWatcher {
    /**
     * Host activity stored in onAttach; it is cast to FormulaActivity for the toolbar, header and
     * app bar, and passed to the parsing and keyboard helpers.
     */
    public Context context;
    /**
     * Created in onActivityCreated; calculate reads its context for the division-by-zero message.
     */
    public FormulaCalculator calculator;
    public ImageButton equationButton;
    public ImageButton copyButton;
    public TextView answerLabel;
    public TextView unknownLabel;

    public TextView concentrationLabel;
    public TextView mass1Label;
    public TextView volumeLabel;

    public TextInputEditText mass1Input;
    public TextInputEditText volumeInput;
    public TextInputEditText concentrationInput;

    public Spinner mass1UnitSpinner;
    public Spinner volumeUnitSpinner;
    public Spinner answerUnitSpinner;
    public Spinner concentrationUnitSpinner;
    public Button calcButton;
    /**
     * Rebuilt by updateMode from the unknown's unit array and installed on answerUnitSpinner, so
     * answer positions refer to the current mode's units.
     */
    public SpinnerAdapter unitAdapter;
    /**
     * Host cast in onAttach; receives the list of selectable formulas when the equation button is
     * pressed.
     */
    public FormulaSelectListener listener;

    public LinearLayout concentrationRow;
    public LinearLayout mass1Row;
    public LinearLayout volumeRow;

    public TextInputLayout mass1Layout;
    public TextInputLayout volumeLayout;
    public TextInputLayout concentrationLayout;

    // For calculation
    public Double mass1Value;
    /**
     * mass1Value, volumeValue and concentrationValue hold values converted to unit position 0 of
     * their kind, while answerValue is in the answer spinner's unit; reset sets all four to 0.0.
     */
    public Double volumeValue;
    public Double answerValue;
    public Double concentrationValue;

    // Mode
    public int mode = 0;
    /**
     * The four arrays below are parallel and indexed by mode: 0 is concentration, 1 is mass, 2 is
     * volume, each naming the quantity solved for. mode must stay within 0..2, since any other
     * value takes no branch in the switches of updateMode and calculate.
     */
    public final int[] modeImages = {
            R.drawable.img_formula_mass_concentration_c,
            R.drawable.img_formula_mass_concentration_m1,
            R.drawable.img_formula_mass_concentration_v
    };
    public final int[] modeTitles = {
            R.string.formula_mass_concentration,
            R.string.formula_mass_1,
            R.string.formula_volume
    };
    public final int[] modeSymbols = {
            R.string.formula_mass_concentration_symbol,
            R.string.formula_mass_1_symbol,
            R.string.formula_volume_symbol,
    };
    /**
     * Unit array per quantity; the spinner position chosen from these is what UnitConverter
     * receives, with position 0 used as the common unit for computing.
     */
    public final int[] modeUnits = {
            R.array.units_mass_concentration,
            R.array.units_mass,
            R.array.units_volume,
    };
    /**
     * Symbol of the current unknown, set by updateMode and shown next to the answer by showResult.
     */
    public String formulaSymbol;

    @Override
    public void onClick(View view) {
        // Each button plays its press animation first and acts only when the animation ends, so
        // the action follows the visual feedback.
        switch (view.getId()) {
            case R.id.btn_calc:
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
                        Resources resources = context.getResources();
                        // Builds one entry per mode from the parallel image and title arrays in
                        // mode order, so entry i matches mode i.
                        ArrayList<FormulaSelect> formulas = new ArrayList<>();
                        for (int i = 0; i < modeImages.length; i++) {
                            formulas.add(new FormulaSelect(modeImages[i], resources.getString(modeTitles[i])));
                        }
                        listener.onFormulasSelected(formulas);
                    }
                });
                break;

            case R.id.imb_copy:
                AppUtils.animatePress(copyButton, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hands the answer label and the last answerValue to the copy helper.
                        copyCalculatorResult(context, answerLabel, answerValue);
                    }
                });
                break;

            // Other ids are ignored.
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the erase action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement FormulaSelectListener fails at once with a
        // RuntimeException; the context is stored only when the check passes.
        if (context instanceof FormulaSelectListener) {
            this.listener = (FormulaSelectListener) context;
            this.context = context;
        } else {
            throw new RuntimeException(context.toString() +
                    " Must implements OnFormulaChoiceListener()!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get main view
        View view = inflater.inflate(R.layout.fragment_formula_mass_concentration, container, false);

        // Get views
        equationButton = view.findViewById(R.id.imb_equation);
        copyButton = view.findViewById(R.id.imb_copy);

        unknownLabel = view.findViewById(R.id.txv_unknown);
        answerLabel = view.findViewById(R.id.txv_answer);

        concentrationLabel = view.findViewById(R.id.txv_concentration);
        mass1Label = view.findViewById(R.id.txv_mass_1);
        volumeLabel = view.findViewById(R.id.txv_volume);

        concentrationRow = view.findViewById(R.id.lnl_concentration);
        mass1Row = view.findViewById(R.id.lnl_mass_1);
        volumeRow = view.findViewById(R.id.lnl_volume);

        concentrationInput = view.findViewById(R.id.tie_concentration);
        mass1Input = view.findViewById(R.id.tie_mass_1);
        volumeInput = view.findViewById(R.id.tie_volume);

        concentrationLayout = view.findViewById(R.id.til_concentration);
        mass1Layout = view.findViewById(R.id.til_mass_1);
        volumeLayout = view.findViewById(R.id.til_volume);

        concentrationUnitSpinner = view.findViewById(R.id.spn_concentration);
        mass1UnitSpinner = view.findViewById(R.id.spn_mass_1);
        volumeUnitSpinner = view.findViewById(R.id.spn_volume);
        answerUnitSpinner = view.findViewById(R.id.spn_answer);

        calcButton = view.findViewById(R.id.btn_calc);

        // Only binds views here; labels, adapters and listeners are set in onViewCreated, once
        // every field above is assigned.
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set text
        TextHelper.setHtmlText(getResources(), modeSymbols[0], concentrationLabel);
        TextHelper.setHtmlText(getResources(), modeSymbols[1], mass1Label);
        TextHelper.setHtmlText(getResources(), modeSymbols[2], volumeLabel);

        // Hints take the full quantity title while the labels above take the short symbol, both
        // rendered as HTML.
        TextHelper.setHtmlHint(getResources(), modeTitles[0], concentrationLayout);
        TextHelper.setHtmlHint(getResources(), modeTitles[1], mass1Layout);
        TextHelper.setHtmlHint(getResources(), modeTitles[2], volumeLayout);

        // Set adapters
        concentrationUnitSpinner.setAdapter(createSpinnerAdapter(modeUnits[0]));
        mass1UnitSpinner.setAdapter(createSpinnerAdapter(modeUnits[1]));
        volumeUnitSpinner.setAdapter(createSpinnerAdapter(modeUnits[2]));

        // Set listeners
        equationButton.setOnClickListener(this);

        // A short press copies via onClick; a long press goes to the inherited
        // copyLongClickListener.
        copyButton.setOnClickListener(this);
        copyButton.setOnLongClickListener(copyLongClickListener);

        // Editor actions let the DONE key on the last visible input run calculate.
        concentrationInput.setOnEditorActionListener(this);
        mass1Input.setOnEditorActionListener(this);
        volumeInput.setOnEditorActionListener(this);

        // One watcher serves all three inputs; afterTextChanged tells them apart by comparing
        // Editables.
        concentrationInput.addTextChangedListener(this);
        mass1Input.addTextChangedListener(this);
        volumeInput.addTextChangedListener(this);

        concentrationUnitSpinner.setOnItemSelectedListener(this);
        mass1UnitSpinner.setOnItemSelectedListener(this);
        volumeUnitSpinner.setOnItemSelectedListener(this);
        // The answer spinner is watched too, so changing the answer unit recalculates when the
        // inputs allow it.
        answerUnitSpinner.setOnItemSelectedListener(this);

        calcButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((FormulaActivity) context).collapsingToolbar.setTitle(
                getResources().getString(R.string.formula_list_mass_concentration)
        );
        ((FormulaActivity) context).headerImage.setImageResource(R.drawable.img_formula_mass_concentration);

        calculator = new FormulaCalculator(context);

        // updateMode runs before reset because reset picks the input to focus from mode, and
        // updateMode sets formulaSymbol and the answer adapter that later results depend on. reset
        // empties the inputs after the text watchers were attached in onViewCreated, so those
        // watchers run on the emptied inputs.
        updateMode();
        reset();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the erase action handled by onOptionsItemSelected.
        inflater.inflate(R.menu.menu_formula_erase, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Erase clears every input, unit and result; other items return false so the host can
        // handle them.
        if (item.getItemId() == R.id.action_erase) {
            reset();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Check if input is empty
        if (editable.length() <= 0) {

            // The emptied input's layout takes focus, matched by identity against each input's
            // Editable.
            if (editable == mass1Input.getEditableText()) {
                mass1Layout.requestFocus();
            } else if (editable == concentrationInput.getEditableText()) {
                concentrationLayout.requestFocus();
            } else if (editable == volumeInput.getEditableText()) {
                volumeLayout.requestFocus();
            }

            // An empty field cannot still hold a length error.
            clearErrors();

            // Only when a result is shown, the label being neither blank nor the dash that
            // showResult(null) writes, does the stored answer drop to 0.0 and the label return to
            // the dash, so no result outlives the input it came from.
            if (!answerLabel.getText().toString().isEmpty() &&
                    !answerLabel.getText().equals("-")) {
                answerValue = 0.0;
                showResult(null);
            }

        } else if (editable.length() >= getTieMaxLength()) {

            // Reaching the length limit from getTieMaxLength puts error message 2 on that input's
            // layout; an Editable that matches no input leaves errors untouched.
            if (editable == mass1Input.getEditableText()) {
                mass1Layout.setError(getErrorMessage(2));
            } else if (editable == concentrationInput.getEditableText()) {
                concentrationLayout.setError(getErrorMessage(2));
            } else if (editable == volumeInput.getEditableText()) {
                volumeLayout.setError(getErrorMessage(2));
            } else {
                return;
            }

        } else {

            // Any length between empty and the limit clears all three errors, including ones shown
            // on other inputs.
            clearErrors();

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A unit change on any spinner recalculates when hasAtMostOneEmptyField accepts the three
        // inputs, otherwise the result goes back to the dash. The hidden unknown's input is
        // emptied by reset on each mode change, so one empty field is tolerated.
        if (hasAtMostOneEmptyField(new EditText[]{concentrationInput, mass1Input, volumeInput})) {
            calculate();
        } else {
            showResult(null);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only DONE, which updateMode gives to the last visible input, runs calculate and consumes
        // the action; NEXT and others return false so the system moves focus.
        if (i == EditorInfo.IME_ACTION_DONE) {
            calculate();
            return true;
        }

        return false;
    }

    @Override
    public void onValueChanged(final int selection) {
        // The selection is used directly as the mode index, so it must be 0, 1 or 2 in the order
        // of the equation list; the screen is then reconfigured and every input cleared.
        mode = selection;

        updateMode();
        reset();
    }

    public final void updateMode() {
        Resources res = context.getResources();
        EditText editText;

        // Each case hides the unknown's row, gives NEXT to the first visible input, DONE to the
        // second and NONE to the hidden one, and focuses the first visible input. For example mode
        // 2 solves for volume: concentration then mass are shown, and DONE on mass calculates.
        switch (mode) {

            case 0:
                equationButton.setImageResource(modeImages[0]);
                unknownLabel.setText(res.getString(modeTitles[0]));
                formulaSymbol = res.getString(modeSymbols[0]);

                // The answer adapter is built from the unknown's units, here concentration units.
                unitAdapter = createSpinnerAdapter(modeUnits[0]);

                concentrationRow.setVisibility(View.GONE);
                mass1Row.setVisibility(View.VISIBLE);
                volumeRow.setVisibility(View.VISIBLE);

                concentrationInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
                mass1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                editText = mass1Input;
                editText.requestFocus();
                break;

            case 1:
                equationButton.setImageResource(modeImages[1]);
                unknownLabel.setText(res.getString(modeTitles[1]));
                formulaSymbol = res.getString(modeSymbols[1]);

                unitAdapter = createSpinnerAdapter(modeUnits[1]);

                concentrationRow.setVisibility(View.VISIBLE);
                mass1Row.setVisibility(View.GONE);
                volumeRow.setVisibility(View.VISIBLE);

                concentrationInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                mass1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                editText = this.concentrationInput;
                editText.requestFocus();
                break;

            case 2:
                equationButton.setImageResource(modeImages[2]);
                unknownLabel.setText(res.getString(modeTitles[2]));
                formulaSymbol = res.getString(modeSymbols[2]);

                unitAdapter = createSpinnerAdapter(modeUnits[2]);

                concentrationRow.setVisibility(View.VISIBLE);
                mass1Row.setVisibility(View.VISIBLE);
                volumeRow.setVisibility(View.GONE);

                concentrationInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                mass1Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_NONE);

                editText = this.concentrationInput;
                editText.requestFocus();
                break;

            default:
        }

        // Replacing the adapter means answer positions now index the new mode's unit array; reset
        // then sets position 0.
        answerUnitSpinner.setAdapter(unitAdapter);

        animateButtonPress(equationButton);
    }

    public final void clearErrors() {
        concentrationLayout.setError(null);
        mass1Layout.setError(null);
        volumeLayout.setError(null);

        // Besides nulling the text, this turns off the error display on each layout.
        concentrationLayout.setErrorEnabled(false);
        mass1Layout.setErrorEnabled(false);
        volumeLayout.setErrorEnabled(false);
    }

    public final void reset() {
        // Values return to 0.0 and every spinner to position 0 before the inputs are emptied;
        // emptying fires afterTextChanged for each input.
        mass1Value = volumeValue = answerValue = concentrationValue = 0.0;

        concentrationUnitSpinner.setSelection(0);
        mass1UnitSpinner.setSelection(0);
        volumeUnitSpinner.setSelection(0);
        answerUnitSpinner.setSelection(0);

        concentrationInput.setText("");
        mass1Input.setText("");
        volumeInput.setText("");

        // The result label goes to the dash and errors are cleared after those watchers ran.
        showResult(null);
        clearErrors();

        // Mode 0 hides concentration so mass is the first visible input; modes 1 and 2 start at
        // concentration.
        if (mode == 0) {
            mass1Input.requestFocus();
        } else {
            concentrationInput.requestFocus();
        }
    }

    /**
     * Puts the message on the layout, focuses it, opens the keyboard for it and replaces any shown
     * result with the dash, so a stale answer never sits beside an error.
     */
    public final void showError(Context context, TextInputLayout layout, String errorMessage) {
        layout.setError(errorMessage);
        layout.requestFocus();
        showKeyboard(context, layout);
        showResult(null);
    }

    /**
     * Parses the two visible inputs in a fixed order and stops at the first failure, whose
     * exception message becomes the error on that input's layout. Each parsed value is converted
     * from its spinner position to position 0, so the formula combines values in the common units,
     * and the result is converted from position 0 to the answer spinner's position.
     */
    public final void calculate() {
        Context context;
        TextInputLayout layout;
        String errorMessage;

        switch (mode) {

            case 0:
                try {
                    // Mode 0 solves concentration = mass / volume. Example: mass 5 and volume 2
                    // after conversion give 2.5, which is then converted to the chosen answer
                    // unit.
                    mass1Value = UnitConverter.parseInput(this.context, mass1Input);
                    mass1Value = UnitConverter.convertMass(
                            mass1Value,
                            mass1UnitSpinner.getSelectedItemPosition(),
                            0
                    );
                } catch (NumberFormatException | NullPointerException exception) {
                    errorMessage = exception.getMessage();
                    layout = mass1Layout;
                    context = MassConcentrationFragment.this.context;
                    showError(context, layout, errorMessage);
                    return;
                }

                try {
                    volumeValue = UnitConverter.parseInput(this.context, volumeInput);
                    volumeValue = UnitConverter.convertVolume(
                            volumeValue,
                            volumeUnitSpinner.getSelectedItemPosition(),
                            0
                    );
                } catch (NumberFormatException | NullPointerException exception) {
                    errorMessage = exception.getMessage();
                    layout = volumeLayout;
                    context = MassConcentrationFragment.this.context;
                    showError(context, layout, errorMessage);
                    return;
                }

                try {
                    double mass = mass1Value;
                    double volume = volumeValue;
                    // Refuse division by a (near) zero volume
                    if (volume < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    }
                    concentrationValue = mass / volume;
                    answerValue = UnitConverter.convertMassConcentration(
                            concentrationValue,
                            0,
                            answerUnitSpinner.getSelectedItemPosition()
                    );
                } catch (ArithmeticException exception) {
                    errorMessage = exception.getMessage();
                    layout = volumeLayout;
                    context = MassConcentrationFragment.this.context;
                    showError(context, layout, errorMessage);
                    return;
                }

                showResult(answerValue);
                break;

            case 1:
                // Mode 1 solves mass = volume × concentration. Example: concentration 3 and volume
                // 4 give 12, converted to the answer unit.
                try {
                    concentrationValue = UnitConverter.parseInput(this.context, concentrationInput);
                    concentrationValue = UnitConverter.convertMassConcentration(
                            concentrationValue,
                            concentrationUnitSpinner.getSelectedItemPosition(),
                            0
                    );
                } catch (NumberFormatException | NullPointerException exception) {
                    errorMessage = exception.getMessage();
                    layout = concentrationLayout;
                    context = MassConcentrationFragment.this.context;
                    showError(context, layout, errorMessage);
                    return;
                }

                try {
                    volumeValue = UnitConverter.parseInput(this.context, volumeInput);
                    volumeValue = UnitConverter.convertVolume(
                            volumeValue,
                            volumeUnitSpinner.getSelectedItemPosition(),
                            0
                    );
                } catch (NumberFormatException | NullPointerException exception) {
                    errorMessage = exception.getMessage();
                    layout = volumeLayout;
                    context = MassConcentrationFragment.this.context;
                    showError(context, layout, errorMessage);
                    return;
                }

                // Multiplication needs no divisor guard; a zero input simply gives a mass of 0.
                double concentration = concentrationValue;
                double volume = volumeValue;
                mass1Value = volume * concentration;
                answerValue = UnitConverter.convertMass(
                        mass1Value,
                        0,
                        answerUnitSpinner.getSelectedItemPosition()
                );

                showResult(answerValue);
                break;

            case 2:
                // Mode 2 solves volume = mass / concentration. Example: mass 10 and concentration
                // 4 give 2.5.
                try {
                    concentrationValue = UnitConverter.parseInput(this.context, concentrationInput);
                    concentrationValue = UnitConverter.convertMassConcentration(
                            concentrationValue,
                            concentrationUnitSpinner.getSelectedItemPosition(),
                            0
                    );
                } catch (NumberFormatException | NullPointerException exception) {
                    errorMessage = exception.getMessage();
                    layout = concentrationLayout;
                    context = MassConcentrationFragment.this.context;
                    showError(context, layout, errorMessage);
                    return;
                }

                try {
                    mass1Value = UnitConverter.parseInput(this.context, mass1Input);
                    mass1Value = UnitConverter.convertMass(
                            mass1Value,
                            mass1UnitSpinner.getSelectedItemPosition(),
                            0
                    );
                } catch (NumberFormatException | NullPointerException exception) {
                    errorMessage = exception.getMessage();
                    layout = mass1Layout;
                    context = MassConcentrationFragment.this.context;
                    showError(context, layout, errorMessage);
                    return;
                }

                try {
                    double mass = mass1Value;
                    double concentrationDivisor = concentrationValue;
                    // Refuse division by a (near) zero concentration
                    if (concentrationDivisor < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    }
                    volumeValue = mass / concentrationDivisor;
                    answerValue = UnitConverter.convertVolume(
                            volumeValue,
                            0,
                            answerUnitSpinner.getSelectedItemPosition()
                    );
                } catch (ArithmeticException exception) {
                    errorMessage = exception.getMessage();
                    layout = concentrationLayout;
                    context = MassConcentrationFragment.this.context;
                    showError(context, layout, errorMessage);
                    return;
                }

                showResult(answerValue);
                break;

            // An out-of-range mode computes nothing and leaves the shown result unchanged.
            default:
        }
    }

    public final void showResult(Double answerValue) {
        // A non-null answer is shown as HTML built by formatAndSaveAnswer from the unknown's
        // symbol, the answer unit's text and the value; null shows the dash that afterTextChanged
        // checks for.
        if (answerValue != null) {
            answerLabel.setText(Html.fromHtml(
                    formatAndSaveAnswer(
                            formulaSymbol,
                            getSelectedItemText(answerUnitSpinner),
                            answerValue)
                    )
            );

            // Hides the keyboard using volumeInput as the view, collapses the host's app bar and
            // clears errors left from earlier attempts.
            hideKeyboard(context, volumeInput);

            ((FormulaActivity) context).appBar.setExpanded(false);

            clearErrors();
        } else {
            answerLabel.setText("-");
        }
    }

    /**
     * No action; only a new selection triggers recalculation.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Text handling happens only once an edit is done, in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Left empty for the same reason; the TextWatcher interface requires it.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
