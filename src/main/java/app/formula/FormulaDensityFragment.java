/*
 * Hosts a calculator for the density relation ρ = m / V that solves for density, mass or volume,
 * picked by `mode`. `applyMode` hides the unknown's input row and retargets the answer spinner,
 * and `calculate` parses the two visible inputs, converts them through `UnitConverter` and writes
 * the answer via `showResult`. Any error goes to `showError`, which blanks the answer. The
 * lifecycle order matters: `onAttach` stores the host context, `onCreateView` binds the views and
 * `onViewCreated` installs labels, adapters and listeners. Only then can `onActivityCreated` build
 * the calculator and run `applyMode` and `reset`, which dereference those views. Edits, spinner
 * changes, IME Done and the calc button all route back into `calculate`.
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
import app.units.UnitConverter;
import app.util.AppUtils;
import app.util.FormulaCalculator;
import app.listener.FormulaSelectListener;
import app.listener.ValueChangedListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class FormulaDensityFragment extends BaseFormulaFragment implements ValueChangedListener, View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemSelectedListener, TextWatcher {
    /**
     * Selects the unknown: 0 solves for density, 1 for mass, 2 for volume. It indexes the four
     * arrays below and is switched on by applyMode, calculate and reset.
     */
    public int mode = 0;

    /**
     * The four arrays are parallel and ordered density, mass, volume, so index i always belongs to
     * mode i. Reordering one without the others mismatches images, titles, symbols and unit lists.
     */
    public final int[] imageResIds = new int[] {
            R.drawable.img_formula_density_rho,
            R.drawable.img_formula_density_m,
            R.drawable.img_formula_density_v,
    };
    public final int[] titleResIds = new int[] {
            R.string.formula_density,
            R.string.formula_mass,
            R.string.formula_volume,
    };
    public final int[] symbolResIds = new int[] {
            R.string.formula_density_symbol,
            R.string.formula_mass_symbol,
            R.string.formula_volume_symbol,
    };
    /**
     * Unit list resources. applyMode gives the unknown's list to the answer spinner, and
     * onViewCreated gives each quantity's list to that quantity's input spinner.
     */
    public final int[] unitsResIds = new int[] {
            R.array.units_density,
            R.array.units_mass,
            R.array.units_volume,
    };

    // Calculator helper
    public FormulaCalculator calculator;
    /**
     * The host activity, cast in onAttach. It receives the formula choices when the equation
     * button is pressed.
     */
    public FormulaSelectListener choiceListener;
    /**
     * Context captured in onAttach. applyMode, calculate and showResult read it, so they must not
     * run before attach.
     */
    public Context activityContext;

    // UI Components
    public ImageButton equationButton, copyButton;
    public TextView unknownLabel, answerView;
    public TextView densityLabel, massLabel, volumeLabel;
    public LinearLayout densityRow, massRow, volumeRow;
    public TextInputEditText densityInput, massInput, volumeInput;
    public TextInputLayout densityLayout, massLayout, volumeLayout;
    public Spinner densityUnitSpinner, massUnitSpinner, volumeUnitSpinner, answerUnitSpinner;
    public Button calcButton;

    // Values
    public Double densityValue, massValue, volumeValue, answerValue;
    /**
     * Adapter rebuilt by applyMode for the current unknown and set on answerUnitSpinner.
     */
    public SpinnerAdapter unitAdapter;
    /**
     * Symbol of the unknown, stored by applyMode and used by showResult to label the answer text.
     */
    public String answerSymbol;

    /**
     * Fails fast with a RuntimeException if the host does not implement FormulaSelectListener,
     * turning the ClassCastException into a message that names the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            choiceListener = (FormulaSelectListener) context;
            activityContext = context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString() + " Must implements OnFormulaChoiceListener()!");
        }
    }

    // ============================================================ //

    @Override
    public void onValueChanged(int mode) {
        // Called with the chosen mode. applyMode reconfigures the rows before reset clears values,
        // so reset's focus choice uses the new mode.
        this.mode = mode;
        applyMode();
        reset();
    }

    /**
     * Reconfigures the screen for the current mode. In each case the unknown's row is GONE, the
     * first visible input gets IME NEXT, the last gets DONE and the hidden one NONE. That way Done
     * on the last visible field triggers calculate through onEditorAction. The first visible input
     * takes focus.
     */
    public final void applyMode() {
        Resources res = activityContext.getResources();

        switch (mode) {
            // Density unknown: the inputs are mass then volume.
            case 0: {
                equationButton.setImageResource(imageResIds[0]);
                unknownLabel.setText(res.getString(titleResIds[0]));
                answerSymbol = res.getString(symbolResIds[0]);
                unitAdapter = createSpinnerAdapter(unitsResIds[0]);

                // Views
                densityRow.setVisibility(View.GONE);
                massRow.setVisibility(View.VISIBLE);
                volumeRow.setVisibility(View.VISIBLE);

                // Ime options
                densityInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
                massInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                // Focus
                massInput.requestFocus();

                break;
            }
            // Mass unknown: the inputs are density then volume.
            case 1: {
                equationButton.setImageResource(imageResIds[1]);
                unknownLabel.setText(res.getString(titleResIds[1]));
                answerSymbol = res.getString(symbolResIds[1]);
                unitAdapter = createSpinnerAdapter(unitsResIds[1]);

                // Views
                densityRow.setVisibility(View.VISIBLE);
                massRow.setVisibility(View.GONE);
                volumeRow.setVisibility(View.VISIBLE);

                // Ime options
                densityInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                massInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                // Focus
                densityInput.requestFocus();
                break;
            }
            // Volume unknown: the inputs are density then mass.
            case 2: {
                equationButton.setImageResource(imageResIds[2]);
                unknownLabel.setText(res.getString(titleResIds[2]));
                answerSymbol = res.getString(symbolResIds[2]);
                unitAdapter = createSpinnerAdapter(unitsResIds[2]);

                // Views
                densityRow.setVisibility(View.VISIBLE);
                massRow.setVisibility(View.VISIBLE);
                volumeRow.setVisibility(View.GONE);

                // Ime options
                densityInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                massInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                volumeInput.setImeOptions(EditorInfo.IME_ACTION_NONE);

                // Focus
                densityInput.requestFocus();
                break;
            }
        }

        // The answer spinner always lists units of the unknown quantity; it gets a fresh adapter
        // on every mode change.
        answerUnitSpinner.setAdapter(unitAdapter);

        // Animate equation button
        animateButtonPress(equationButton);
    }

    /**
     * Each case parses both known inputs, and each try block reports failure on its own field's
     * layout and stops early. Values are converted from the spinner's unit position to position 0,
     * so the arithmetic runs in one common unit. The result is then converted from position 0 to
     * the answer spinner's selection. Example, mode 0: mass 10 and volume 2 in the position-0
     * units give density 5 before answer conversion.
     */
    public final void calculate() {
        switch (mode) {
            case 0: {
                try {
                    // A parse failure surfaces as NumberFormatException or NullPointerException,
                    // and its message is shown under the field.
                    massValue = UnitConverter.parseInput(activityContext, massInput);
                    massValue = UnitConverter.convertMass(
                            massValue,
                            massUnitSpinner.getSelectedItemPosition(),
                            0
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(activityContext, massLayout, e.getMessage());
                    return;
                }
                try {
                    volumeValue = UnitConverter.parseInput(activityContext, volumeInput);
                    volumeValue = UnitConverter.convertVolume(
                            volumeValue,
                            volumeUnitSpinner.getSelectedItemPosition(),
                            0
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(activityContext, volumeLayout, e.getMessage());
                    return;
                }
                try {
                    // Guard against division by (near) zero volume
                    if (volumeValue < 1e-10) {
                        // Any volume below 1e-10, including zero and negatives, is rejected. For
                        // example, volume 0 shows the divide-by-zero string under volumeLayout.
                        // This reads calculator.context, so calculator must already exist from
                        // onActivityCreated.
                        throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
                    }
                    // Both operands are already in the position-0 units here, so the quotient is
                    // in the density unit at position 0.
                    densityValue = massValue / volumeValue;
                    answerValue = UnitConverter.convertDensity(
                            densityValue,
                            0,
                            answerUnitSpinner.getSelectedItemPosition()
                    );
                } catch (ArithmeticException e) {
                    showError(activityContext, volumeLayout, e.getMessage());
                    return;
                }

                showResult(answerValue);
                break;
            }
            case 1: {
                try {
                    densityValue = UnitConverter.parseInput(activityContext, densityInput);
                    densityValue = UnitConverter.convertDensity(
                            densityValue,
                            densityUnitSpinner.getSelectedItemPosition(),
                            0
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(activityContext, densityLayout, e.getMessage());
                    return;
                }
                try {
                    volumeValue = UnitConverter.parseInput(activityContext, volumeInput);
                    volumeValue = UnitConverter.convertVolume(
                            volumeValue,
                            volumeUnitSpinner.getSelectedItemPosition(),
                            0
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(activityContext, volumeLayout, e.getMessage());
                    return;
                }

                // Multiplication needs no guard. For example, density 2 times volume 3 gives mass
                // 6 in the position-0 mass unit.
                massValue = volumeValue * densityValue;
                answerValue = UnitConverter.convertMass(
                        massValue,
                        0,
                        answerUnitSpinner.getSelectedItemPosition()
                );

                showResult(answerValue);
                break;
            }
            case 2: {
                try {
                    densityValue = UnitConverter.parseInput(activityContext, densityInput);
                    densityValue = UnitConverter.convertDensity(
                            densityValue,
                            densityUnitSpinner.getSelectedItemPosition(),
                            0
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(activityContext, densityLayout, e.getMessage());
                    return;
                }
                try {
                    massValue = UnitConverter.parseInput(activityContext, massInput);
                    massValue = UnitConverter.convertMass(
                            massValue,
                            massUnitSpinner.getSelectedItemPosition(),
                            0
                    );
                } catch (NumberFormatException | NullPointerException e) {
                    showError(activityContext, massLayout, e.getMessage());
                    return;
                }
                try {
                    // Guard against division by (near) zero density
                    if (densityValue < 1e-10) {
                        // Same guard as mode 0, applied to the divisor density. A density of 1e-11
                        // or less is rejected and reported under densityLayout, not massLayout.
                        throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
                    }
                    // Example: mass 6 over density 2 gives volume 3 in the position-0 volume unit.
                    volumeValue = massValue / densityValue;
                    answerValue = UnitConverter.convertVolume(
                            volumeValue,
                            0,
                            answerUnitSpinner.getSelectedItemPosition()
                    );
                } catch (ArithmeticException e) {
                    showError(activityContext, densityLayout, e.getMessage());
                    return;
                }

                showResult(answerValue);
                break;
            }
        }
    }

    /**
     * Null means there is no result: the answer shows "-". A real value is formatted with the
     * symbol and the answer spinner's current unit label, and the formatted text is rendered as
     * HTML.
     */
    public final void showResult(Double answer) {
        if (answer != null) {
            answerView.setText(Html.fromHtml(
                formatAndSaveAnswer(answerSymbol, getSelectedItemText(answerUnitSpinner), answer))
            );

            // The keyboard is hidden via volumeInput whatever the mode; the window token is
            // shared, so any bound input works.
            hideKeyboard(activityContext, volumeInput);

            ((FormulaActivity) activityContext).appBar.setExpanded(false);

            // A successful result clears stale error messages on all three fields.
            clearErrors();
        }
        else {
            // "-" is the empty-answer marker that afterTextChanged checks before clearing.
            answerView.setText("-");
        }
    }

    /**
     * Puts the message on the given layout, moves focus and keyboard there, then blanks the answer
     * so a previous result is not shown beside an error.
     */
    public final void showError(Context context, TextInputLayout layout, String message) {
        layout.setError(message);
        layout.requestFocus();
        showKeyboard(context, layout);

        showResult(null);
    }

    // ============================================================ //

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the views are bound. It sets the host toolbar title and header image, which
        // assumes the host is a FormulaActivity.
        super.onActivityCreated(savedInstanceState);

        ((FormulaActivity) activityContext).collapsingToolbar.setTitle(getResources().getString(R.string.formula_list_density));
        ((FormulaActivity) activityContext).headerImage.setImageResource(R.drawable.img_formula_density);

        // Must be created before any calculate call, since the division guards read
        // calculator.context.
        calculator = new FormulaCalculator(activityContext);

        // Apply the selected formula mode
        applyMode();

        // Reset inputs/outputs
        reset();
    }

    /**
     * Zeroes all values and resets every spinner to position 0. It empties the three inputs, shows
     * "-" and clears errors. Focus then goes to the first visible input: mass when density is
     * hidden in mode 0, density otherwise.
     */
    public final void reset() {
        this.densityValue = 0d;
        this.massValue = 0d;
        this.volumeValue = 0d;
        this.answerValue = 0d;

        // Position 0 is the common unit calculate converts through, so after reset no conversion
        // change applies until the user picks another unit.
        this.densityUnitSpinner.setSelection(0);
        this.massUnitSpinner.setSelection(0);
        this.volumeUnitSpinner.setSelection(0);
        this.answerUnitSpinner.setSelection(0);

        densityInput.setText("");
        massInput.setText("");
        volumeInput.setText("");

        // Called before clearErrors, so the answer reads "-" even if the emptied inputs raised
        // focus or error changes.
        showResult(null);
        clearErrors();

        (this.mode == 0 ? massInput : densityInput).requestFocus();
    }

    /**
     * Clearing the text alone leaves the error area allocated. Disabling error mode also removes
     * the space reserved below each field.
     */
    public final void clearErrors() {
        densityLayout.setError(null);
        massLayout.setError(null);
        volumeLayout.setError(null);

        densityLayout.setErrorEnabled(false);
        massLayout.setErrorEnabled(false);
        volumeLayout.setErrorEnabled(false);
    }

    // ============================================================ //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the erase action.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view reference once. The later callbacks rely on these fields being
        // non-null.
        View v = inflater.inflate(R.layout.fragment_formula_density, container, false);

        equationButton = v.findViewById(R.id.imb_equation);
        copyButton = v.findViewById(R.id.imb_copy);
        unknownLabel = v.findViewById(R.id.txv_unknown);
        answerView = v.findViewById(R.id.txv_answer);
        densityLabel = v.findViewById(R.id.txv_density);
        massLabel = v.findViewById(R.id.txv_mass);
        volumeLabel = v.findViewById(R.id.txv_volume);
        densityRow = v.findViewById(R.id.lnl_density);
        massRow = v.findViewById(R.id.lnl_mass);
        volumeRow = v.findViewById(R.id.lnl_volume);
        densityInput = v.findViewById(R.id.tie_density);
        massInput = v.findViewById(R.id.tie_mass);
        volumeInput = v.findViewById(R.id.tie_volume);
        densityLayout = v.findViewById(R.id.til_density);
        massLayout = v.findViewById(R.id.til_mass);
        volumeLayout = v.findViewById(R.id.til_volume);
        densityUnitSpinner = v.findViewById(R.id.spn_density);
        massUnitSpinner = v.findViewById(R.id.spn_mass);
        volumeUnitSpinner = v.findViewById(R.id.spn_volume);
        answerUnitSpinner = v.findViewById(R.id.spn_answer);
        calcButton = v.findViewById(R.id.btn_calc);

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu holds the erase action handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_formula_erase, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_erase) {
            // Erase runs the same reset as a mode change. Returning true marks the item as
            // handled, and other items fall through with false.
            reset();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Input labels and hints come from the same parallel arrays, using indices 0, 1 and 2 for
        // density, mass and volume regardless of mode.
        densityLabel.setText(Html.fromHtml(getResources().getString(symbolResIds[0])));
        massLabel.setText(Html.fromHtml(getResources().getString(symbolResIds[1])));
        volumeLabel.setText(Html.fromHtml(getResources().getString(symbolResIds[2])));

        densityLayout.setHint(Html.fromHtml(getResources().getString(titleResIds[0])));
        massLayout.setHint(Html.fromHtml(getResources().getString(titleResIds[1])));
        volumeLayout.setHint(Html.fromHtml(getResources().getString(titleResIds[2])));

        // Input spinners get fixed unit lists here; only answerUnitSpinner's adapter changes with
        // the mode.
        densityUnitSpinner.setAdapter(createSpinnerAdapter(unitsResIds[0]));
        massUnitSpinner.setAdapter(createSpinnerAdapter(unitsResIds[1]));
        volumeUnitSpinner.setAdapter(createSpinnerAdapter(unitsResIds[2]));

        equationButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        // The copy button also has a long-press handler, copyLongClickListener, from outside this
        // class.
        copyButton.setOnLongClickListener(copyLongClickListener);
        densityInput.setOnEditorActionListener(this);
        massInput.setOnEditorActionListener(this);
        volumeInput.setOnEditorActionListener(this);

        // This class is the TextWatcher for all three inputs. afterTextChanged tells them apart by
        // comparing the Editable instance.
        densityInput.addTextChangedListener(this);
        massInput.addTextChangedListener(this);
        volumeInput.addTextChangedListener(this);

        // Any unit change, including on the answer spinner, routes to onItemSelected and may
        // recalculate.
        densityUnitSpinner.setOnItemSelectedListener(this);
        massUnitSpinner.setOnItemSelectedListener(this);
        volumeUnitSpinner.setOnItemSelectedListener(this);
        answerUnitSpinner.setOnItemSelectedListener(this);

        calcButton.setOnClickListener(this);
    }

    // ============================================================ //

    @Override
    public void onClick(View view) {
        // The first switch maps the clicked id to the view to animate; unknown ids return before
        // anything runs. The second switch picks the action, which fires in onAnimationEnd after
        // the press animation.
        View v;

        switch (view.getId()) {
            case R.id.imb_equation: {
                v = equationButton;
                break;
            }
            case R.id.imb_copy: {
                v = copyButton;
                break;
            }
            case R.id.btn_calc: {
                v = calcButton;
                break;
            }
            default: {
                return;
            }
        }

        // Stays null only for ids the first switch already rejected, so each animated press here
        // has an action.
        AnimatorListenerAdapter listener = null;

        switch (view.getId()) {
            case R.id.btn_calc: {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Calculation waits for the animation end, so results appear after the
                        // press feedback.
                        calculate();
                    }
                };
                break;
            }
            case R.id.imb_equation: {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Resources res = activityContext.getResources();
                        ArrayList<FormulaSelect> formulas = new ArrayList<>();
                        // Builds one entry per mode in index order, so the position of a choice in
                        // the list equals the mode value applyMode expects.
                        for (int i = 0; i < imageResIds.length; i++) {
                            formulas.add(new FormulaSelect(imageResIds[i], res.getString(titleResIds[i])));
                        }
                        choiceListener.onFormulasSelected(formulas);
                    }
                };
                break;
            }
            case R.id.imb_copy: {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Copies the last answerValue; after reset or an emptied field this is 0.
                        copyCalculatorResult(activityContext, answerView, answerValue);
                    }
                };
                break;
            }
        }

        // AppUtils.animatePress receives both the view and the end-of-animation action.
        AppUtils.animatePress(v, listener);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME Done calculates, and applyMode gives Done only to the last visible input. NEXT
        // actions return false so the system moves focus.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            calculate();
            return true;
        }

        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Three outcomes: a field at or over the max length gets the error at index 2, a shorter
        // non-empty edit clears every field's errors, and an emptied field gets focus and drops
        // the answer.
        if (s.length() > 0) {
            // The length limit comes from getTieMaxLength. The check uses >=, so reaching exactly
            // the limit already shows the error.
            if (s.length() >= getTieMaxLength()) {
                if (s == massInput.getEditableText()) {
                    massLayout.setError(getErrorMessage(2));
                }
                else if (s == densityInput.getEditableText()) {
                    densityLayout.setError(getErrorMessage(2));
                }
                else if (s == volumeInput.getEditableText()) {
                    volumeLayout.setError(getErrorMessage(2));
                }
            }
            else {
                // This clears all three layouts, not just the edited one, so one valid edit hides
                // errors on the other fields too.
                clearErrors();
            }
        }
        else {
            // Focus goes to the layout of whichever input was emptied.
            if (s == massInput.getEditableText()) {
                massLayout.requestFocus();
            }
            else if (s == densityInput.getEditableText()) {
                densityLayout.requestFocus();
            }
            else if (s == volumeInput.getEditableText()) {
                volumeLayout.requestFocus();
            }

            clearErrors();

            // Resets answerValue to 0 so a later copy cannot use a result whose inputs were
            // erased.
            if (!answerView.getText().toString().isEmpty() && !answerView.getText().equals("-")) {
                this.answerValue = 0d;
                showResult(null);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // Recalculates on any unit change when the base-class check on the three inputs passes.
        // The hidden row's input is left empty by reset, so in practice both visible inputs must
        // be filled. Otherwise the answer is blanked.
        if (this.hasAtMostOneEmptyField(new EditText[]{densityInput, massInput, volumeInput})) {
            calculate();
        }
        else {
            // An incomplete input set shows "-" instead of keeping an answer computed under the
            // previous units.
            this.showResult(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * No action is needed when a spinner loses its selection; the last result stays as shown.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
