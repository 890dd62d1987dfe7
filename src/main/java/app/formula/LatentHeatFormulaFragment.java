/*
 * Solves the latent-heat relation for one unknown: the amount of heat is mass times latent heat,
 * and mass or latent heat is the heat divided by the other. The `mode` field picks the unknown.
 * `updateMode` then hides that quantity's input row, sets the answer label, symbol and unit list,
 * and chains the keyboard actions. `calculate` parses the two visible inputs, converts each from
 * its spinner's unit to unit index 0, computes in those units and converts the result to the
 * answer spinner's unit. The host must implement `FormulaSelectListener` and be a
 * `FormulaActivity`. `onActivityCreated` must run `updateMode` before `reset` so the answer
 * spinner has an adapter before it is selected.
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
import app.util.DivisionCalculator;
import app.units.UnitConverter;
import app.util.TextHelper;

import app.util.AppUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * One instance handles clicks, keyboard actions, spinner selections and text edits for all of its
 * views, so each callback tells its source apart by view id or by comparing `Editable` identity.
 */
public class LatentHeatFormulaFragment extends BaseFormulaFragment implements ValueChangedListener,
        View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemSelectedListener, TextWatcher {

    /* ---------------------------------------------------------------------*
     * DECLARATION
     * ---------------------------------------------------------------------*/

    public Context hostContext;
    /**
     * Set in `onAttach`; it receives the list of formula choices after the equation button's press
     * animation ends.
     */
    public FormulaSelectListener formulaListener;
    /**
     * Created in `onActivityCreated`; in this class only its context is read, to load the
     * division-by-zero message.
     */
    public DivisionCalculator calculator;

    /**
     * Shows either the HTML-formatted answer or "-" when there is none; `afterTextChanged` reads
     * it to decide whether an answer is on screen.
     */
    public TextView answerView;
    public TextView unknownLabel;
    public TextView amountHeatLabel;
    public TextView massLabel;
    public TextView latentHeatLabel;

    public TextInputEditText amountHeatInput;
    public TextInputEditText massInput;
    public TextInputEditText latentHeatInput;

    /**
     * These layouts, not the edit texts, carry error messages and take focus when an input is
     * cleared or rejected.
     */
    public TextInputLayout amountHeatInputLayout;
    public TextInputLayout massInputLayout;
    public TextInputLayout latentHeatInputLayout;

    /**
     * Position 0 of every unit spinner is the base unit that `calculate` converts into and out of,
     * which is why `reset` selects position 0.
     */
    public Spinner amountHeatSpinner;
    public Spinner massSpinner;
    public Spinner latentHeatSpinner;
    /**
     * This spinner's adapter is swapped by `updateMode` to match the unit list of the current
     * unknown.
     */
    public Spinner answerSpinner;

    public ImageButton equationButton;
    public ImageButton copyButton;

    public LinearLayout amountHeatLayout;
    public LinearLayout massLayout;
    public LinearLayout latentHeatLayout;

    public Button calcButton;

    /**
     * Rebuilt by `updateMode` from the units array at index `mode` and then set on
     * `answerSpinner`.
     */
    public SpinnerAdapter unitAdapter;

    /**
     * Index of the unknown: 0 amount of heat, 1 mass, 2 latent heat. It indexes all four resource
     * arrays below and selects the branch in `updateMode` and `calculate`.
     */
    public int mode = 0;
    /**
     * Symbol of the current unknown, passed into the formatted answer text.
     */
    public String symbol;

    /**
     * The inputs hold base-unit values after parsing and conversion, while `answerValue` is in the
     * answer spinner's unit; `reset` sets all four to zero.
     */
    public Double amountHeatValue;
    public Double massValue;
    public Double latentHeatValue;
    public Double answerValue;

    /**
     * The four arrays are parallel and share the `mode` order: index 0 amount of heat, 1 mass, 2
     * latent heat.
     */
    public final int[] formulaImageIds = {
            R.drawable.img_formula_latent_heat_q,
            R.drawable.img_formula_latent_heat_m,
            R.drawable.img_formula_latent_heat_l,
    };

    public final int[] formulaLabelIds = {
            R.string.formula_amount_heat,
            R.string.formula_mass,
            R.string.formula_latent_heat,

    };

    public final int[] formulaSymbolIds = {
            R.string.formula_amount_heat_symbol,
            R.string.formula_mass_symbol,
            R.string.formula_latent_heat_symbol,
     };

    /**
     * Each entry is a string-array resource of unit names; the position in that array is the unit
     * index passed to `UnitConverter`.
     */
    public final int[] formulaUnitArrayIds = {
            R.array.units_amount_heat,
            R.array.units_mass,
            R.array.units_latent_heat,
    };

    /* ---------------------------------------------------------------------*
     * LIFECYCLE
     * ---------------------------------------------------------------------*/

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Fails fast with a `RuntimeException` when the host cannot receive formula choices,
        // before any listener is stored.
        if (!(context instanceof FormulaSelectListener)) {

            throw new RuntimeException(context.toString()+ " Must implements OnFormulaChoiceListener()!");
        }

        this.formulaListener = ((FormulaSelectListener)context);
        // Kept for later casts to `FormulaActivity` in `onActivityCreated` and `showAnswer`, so
        // the host must also be that activity.
        this.hostContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this, `onCreateOptionsMenu` is not called and the erase item never appears.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // `attachToRoot` is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_formula_latent_heat, container, false);

        // Only view lookups happen here; listeners and adapters are attached later in
        // `onViewCreated`.
        equationButton      = view.findViewById(R.id.imb_equation);
        copyButton          = view.findViewById(R.id.imb_copy);

        unknownLabel        = view.findViewById(R.id.txv_unknown);
        answerView          = view.findViewById(R.id.txv_answer);

        amountHeatLabel     = view.findViewById(R.id.txv_amount_heat_1);
        massLabel = view.findViewById(R.id.txv_mass);
        latentHeatLabel     = view.findViewById(R.id.txv_latent_heat);

        amountHeatLayout    = view.findViewById(R.id.lnl_amount_heat_1);
        massLayout          = view.findViewById(R.id.lnl_mass);
        latentHeatLayout    = view.findViewById(R.id.lnl_latent_heat);

        amountHeatInput     = view.findViewById(R.id.tie_amount_heat_1);
        massInput           = view.findViewById(R.id.tie_mass);
        latentHeatInput     = view.findViewById(R.id.tie_latent_heat);

        amountHeatInputLayout   = view.findViewById(R.id.til_amount_heat_1);
        massInputLayout         = view.findViewById(R.id.til_mass);
        latentHeatInputLayout   = view.findViewById(R.id.til_latent_heat);

        amountHeatSpinner   = view.findViewById(R.id.spn_amount_heat_1);
        massSpinner         = view.findViewById(R.id.spn_mass);
        latentHeatSpinner   = view.findViewById(R.id.spn_latent_heat);
        answerSpinner       = view.findViewById(R.id.spn_answer);

        calcButton          = view.findViewById(R.id.btn_calc);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_formula_erase, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Erase clears everything through `reset`; other items return false so they fall through
        // to other handlers.
        if(item.getItemId() == R.id.action_erase) {

            this.reset(); return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The symbol strings become the row labels, and the longer names become the floating
        // hints, both rendered as HTML.
        TextHelper.setHtmlText(this.getResources(), this.formulaSymbolIds[0], this.amountHeatLabel);
        TextHelper.setHtmlText(this.getResources(), this.formulaSymbolIds[1], this.massLabel);
        TextHelper.setHtmlText(this.getResources(), this.formulaSymbolIds[2], this.latentHeatLabel);

        TextHelper.setHtmlHint(this.getResources(), this.formulaLabelIds[0], this.amountHeatInputLayout);
        TextHelper.setHtmlHint(this.getResources(), this.formulaLabelIds[1], this.massInputLayout);
        TextHelper.setHtmlHint(this.getResources(), this.formulaLabelIds[2], this.latentHeatInputLayout);

        // Each input spinner gets its own quantity's units; `answerSpinner` is left without an
        // adapter until `updateMode` runs.
        amountHeatSpinner.setAdapter(createSpinnerAdapter(this.formulaUnitArrayIds[0]));
        massSpinner.setAdapter(createSpinnerAdapter(this.formulaUnitArrayIds[1]));
        latentHeatSpinner.setAdapter(createSpinnerAdapter(this.formulaUnitArrayIds[2]));

        this.equationButton.setOnClickListener(this);

        this.copyButton.setOnClickListener(this);
        // The long-click handler comes from the base fragment; a short click copies the answer
        // after the press animation.
        this.copyButton.setOnLongClickListener(this.copyLongClickListener);

        this.amountHeatInput.setOnEditorActionListener(this);
        this.massInput.setOnEditorActionListener(this);
        this.latentHeatInput.setOnEditorActionListener(this);

        // The same watcher is shared by all three fields, and `afterTextChanged` finds the source
        // by comparing the `Editable` with each field's.
        this.amountHeatInput.addTextChangedListener(this);
        this.massInput.addTextChangedListener(this);
        this.latentHeatInput.addTextChangedListener(this);

        // `answerSpinner` is included so that choosing a new answer unit recomputes the result.
        this.amountHeatSpinner.setOnItemSelectedListener(this);
        this.massSpinner.setOnItemSelectedListener(this);
        this.latentHeatSpinner.setOnItemSelectedListener(this);
        this.answerSpinner.setOnItemSelectedListener(this);

        this.calcButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        ((FormulaActivity)this.hostContext).collapsingToolbar.setTitle(this.getResources().getString(R.string.formula_list_latent_heat));
        ((FormulaActivity)this.hostContext).headerImage.setImageResource(R.drawable.img_formula_latent_heat);

        // Runs after the host activity is created so the casts above and the context are usable;
        // `updateMode` comes before `reset` because `reset` selects position 0 of `answerSpinner`,
        // whose adapter `updateMode` installs.
        this.calculator = new DivisionCalculator(this.hostContext);
        this.updateMode();
        this.reset();
    }

    /* ---------------------------------------------------------------------*
     * LISTENERS
     * ---------------------------------------------------------------------*/

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Three cases: an emptied field is refocused and clears errors and any shown answer. A field
     * at or over `getTieMaxLength()` gets the max-length error (message 2). Any other length
     * clears all errors.
     */
    @Override
    public void afterTextChanged(Editable s) {

        // Without input...
        if(s.length() <= 0) {

            // Check if is Mass field...
            if(s == massInput.getEditableText()) {

                // ...refocus Mass field.
                massInputLayout.requestFocus();

                // Check if is Amount Heat field...
            } else if(s == amountHeatInput.getEditableText()) {

                // ...refocus Amount Heat field.
                amountHeatInputLayout.requestFocus();

                // Check if is Latent Heat field...
            } else if(s == latentHeatInput.getEditableText()) {

                // ...refocus Latent Heat field.
                latentHeatInputLayout.requestFocus();
            }

            // All three layouts are cleared, not just the emptied one, because only one error
            // should remain relevant after an edit.
            this.clearErrors();

            // If has answer on-screen...
            if(!answerView.getText().toString().isEmpty() && !answerView.getText().equals("-")) {

                // ...reset answer.
                answerValue = 0D;
                // `answerValue` is zeroed first so a later copy does not pick up the stale result
                // that the "-" replaces.
                this.showAnswer(null);
            }

        // If field meet the max length for inserting value...
        } else if (s.length() >= this.getTieMaxLength()) {

            // Check if is Mass field...
            if(s == massInput.getEditableText()) {

                // ...set Max length error message.
                massInputLayout.setError(this.getErrorMessage(2));

                // Check if is Amount Heat field...
            } else if(s == amountHeatInput.getEditableText()) {

                // ...set Max length error message.
                amountHeatInputLayout.setError(this.getErrorMessage(2));

                // Check if is Latent Heat field...
            } else if(s == latentHeatInput.getEditableText()) {

                // ...set Max length error message.
                latentHeatInputLayout.setError(this.getErrorMessage(2));
            }

        } else {

            // If text has allowed length, clear errors.
            this.clearErrors();
        }
    }

    @Override
    public void onValueChanged(int mode) {

        // Updates calculator selected mode
        this.mode = mode;
        // `reset` follows `updateMode` so inputs typed for the previous unknown do not carry over
        // into the new layout.
        this.updateMode();
        this.reset();
    }

    @Override
    public void onClick(View view) {

        // Each branch picks the pressed view and an action; the action runs only when
        // `AppUtils.animatePress` finishes the press animation.
        View target = null;
        AnimatorListenerAdapter listener = null;

        if(view.getId() == R.id.imb_equation) {

            target = this.equationButton;
            listener = new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {

                    Resources res = hostContext.getResources();

                    ArrayList<FormulaSelect> formulas = new ArrayList<>();
                    for (int i = 0; i < formulaImageIds.length; i++) {
                        // One `FormulaSelect` per image, paired with the label at the same index,
                        // so the list order matches the `mode` order.
                        formulas.add(new FormulaSelect(formulaImageIds[i], res.getString(formulaLabelIds[i])));
                    }

                    LatentHeatFormulaFragment.this.formulaListener.onFormulasSelected(formulas);
                }
            };

        } else if(view.getId() == R.id.btn_calc) {

            target = this.calcButton;
            listener = new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {

                    // Deferring the calculation to the animation's end means the answer appears
                    // after the press feedback.
                    LatentHeatFormulaFragment.this.calculate();
                }
            };

        } else if(view.getId() == R.id.imb_copy) {

            target = this.copyButton;
            listener = new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {

                    // Copies from `answerView` and `answerValue`; after a reset `answerValue` is 0
                    // and the view shows "-".
                    BaseFormulaFragment.copyCalculatorResult(LatentHeatFormulaFragment.this.hostContext, answerView, answerValue);
                }
            };

        } else {

            // Unknown views return without animating, so `target` and `listener` are never null at
            // `animatePress`.
            return;
        }

        AppUtils.animatePress(target, listener);
    }

    /**
     * Runs for any of the four spinners. The check counts all three fields, including the hidden
     * one, which is empty after `reset`. Example: in mode 0 with mass "2" and latent heat empty,
     * two fields are empty and "-" is shown. With both visible fields filled, only the hidden one
     * is empty, so it calculates.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Checks all relevant fields for empty values...
        if (this.hasAtMostOneEmptyField(
                amountHeatInput,
                massInput,
                latentHeatInput)) {

            // ...At most, one field is empty so perform calculation.
            this.calculate();

        } else {

            // ...At least, two fields are empty, so cannot calculate.
            this.showAnswer(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Only DONE, which `updateMode` puts on the last visible field, triggers a calculation. Other
     * actions return false so the keyboard's default NEXT handling still moves focus.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if(actionId == EditorInfo.IME_ACTION_DONE) {

            this.calculate(); return true;
        }
        return false;
    }

    /* ---------------------------------------------------------------------*
     * METHODS
     * ---------------------------------------------------------------------*/

    public final void reset() {

        this.amountHeatValue = 0D;
        this.massValue = 0D;
        this.latentHeatValue = 0D;
        this.answerValue = 0D;

        // Selecting position 0 returns every spinner to its base unit.
        amountHeatSpinner.setSelection(0);
        massSpinner.setSelection(0);
        latentHeatSpinner.setSelection(0);

        answerSpinner.setSelection(0);

        // Clearing the text fires `afterTextChanged` with an empty `Editable`, which refocuses
        // that field and clears errors.
        amountHeatInput.setText("");
        massInput.setText("");
        latentHeatInput.setText("");

        this.showAnswer(null);
        this.clearErrors();

        // Focuses the first visible input: mass in mode 0, where the heat row is hidden, and the
        // heat field in modes 1 and 2.
        if(this.mode == 0) {

            massInput.requestFocus();

        } else {

            amountHeatInput.requestFocus();
        }
    }

    /**
     * A non-null answer is formatted with the current symbol and the answer spinner's unit text.
     * It is rendered as HTML, the keyboard is hidden, the app bar is collapsed and errors are
     * cleared. A null answer shows "-".
     */
    public final void showAnswer(Double answer) {

        if(answer != null) {

            // Format the answer
            String formattedAnswer = formatAndSaveAnswer(this.symbol,
                    this.getSelectedItemText(this.answerSpinner), answer);

            this.answerView.setText(Html.fromHtml(formattedAnswer));

            // Hide keyboard...
            hideKeyboard(this.hostContext, latentHeatInput);
            ((FormulaActivity)this.hostContext).appBar.setExpanded(false);

            this.clearErrors();

        } else {

            // This "-" is the placeholder that `afterTextChanged` treats as no answer on screen.
            this.answerView.setText("-");
        }
    }

    /**
     * Puts the message on the offending field, focuses it, opens the keyboard and clears any
     * previous answer so a stale result is not shown beside an error.
     */
    public final void showError(Context context, TextInputLayout layout, String message) {

        layout.setError(message);
        layout.requestFocus();
        showKeyboard(context, layout);
        this.showAnswer(null);
    }

    public final void updateMode() {

        Resources res = hostContext.getResources();

        // Each case hides the unknown's row and chains the IME actions over the two visible
        // fields: the first gets NEXT, the last gets DONE, and the hidden one gets NONE.
        switch(this.mode) {

            // Mode 0 = Mass & Latent Heat to find Amount Heat
            case 0:
                // Update image
                this.equationButton.setImageResource(this.formulaImageIds[0]);

                // Update typed unknow value text
                this.unknownLabel.setText(res.getString(this.formulaLabelIds[0]));

                // Update symbol expressed in formula
                this.symbol = res.getString(this.formulaSymbolIds[0]);

                // Update answer units adapter
                this.unitAdapter = createSpinnerAdapter(this.formulaUnitArrayIds[0]);

                // Lock unused views
                this.amountHeatLayout.setVisibility(View.GONE);
                // Mode 0: the heat row is gone, so mass then latent heat is the input order.
                this.massLayout.setVisibility(View.VISIBLE);
                this.latentHeatLayout.setVisibility(View.VISIBLE);

                // Set input cursor control
                this.amountHeatInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
                
                this.massInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                
                this.latentHeatInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                massInput.requestFocus();
                break;

            case 1:
                // Update image
                equationButton.setImageResource(this.formulaImageIds[1]);

                // Update typed unknow value text
                unknownLabel.setText(res.getString(this.formulaLabelIds[1]));

                // Update symbol expressed in formula
                this.symbol = res.getString(this.formulaSymbolIds[1]);

                // Update answer units adapter
                this.unitAdapter = createSpinnerAdapter(this.formulaUnitArrayIds[1]);

                // Lock unused views
                this.amountHeatLayout.setVisibility(View.VISIBLE);
                // Mode 1: the mass row is gone, so the order is heat then latent heat.
                this.massLayout.setVisibility(View.GONE);
                this.latentHeatLayout.setVisibility(View.VISIBLE);

                // Set input cursor control
                this.amountHeatInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                this.massInput.setImeOptions(EditorInfo.IME_ACTION_NONE);

                this.latentHeatInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                amountHeatInput.requestFocus();
                break;

            case 2:
                // Update image
                this.equationButton.setImageResource(this.formulaImageIds[2]);

                // Update typed unknow value text
                this.unknownLabel.setText(res.getString(this.formulaLabelIds[2]));

                // Update symbol expressed in formula
                this.symbol = res.getString(this.formulaSymbolIds[2]);

                // Update answer units adapter
                this.unitAdapter = createSpinnerAdapter(this.formulaUnitArrayIds[2]);

                // Lock unused views
                this.amountHeatLayout.setVisibility(View.VISIBLE);
                // Mode 2: the latent heat row is gone, and mass, not latent heat, carries DONE.
                this.massLayout.setVisibility(View.VISIBLE);
                this.latentHeatLayout.setVisibility(View.GONE);

                // Set input cursor control
                this.amountHeatInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                this.massInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                this.latentHeatInput.setImeOptions(EditorInfo.IME_ACTION_NONE);

                amountHeatInput.requestFocus();
                break;
        }

        // Update adapter in answer spinner
        answerSpinner.setAdapter(this.unitAdapter);

        animateButtonPress(equationButton);
    }

    public final void clearErrors() {

        amountHeatInputLayout.setError(null);
        massInputLayout.setError(null);
        latentHeatInputLayout.setError(null);

        // Disabling error mode after clearing the message also drops the reserved error space
        // under each field.
        amountHeatInputLayout.setErrorEnabled(false);
        massInputLayout.setErrorEnabled(false);
        latentHeatInputLayout.setErrorEnabled(false);
    }

    public final void calculate() {

        // Tracks the field currently being parsed so a parse failure marks that field. Example: in
        // mode 0, if mass parses but latent heat fails, `layout` already points at
        // `latentHeatInputLayout`.
        TextInputLayout layout = null;

        switch(this.mode) {

            case 0: // Find Amount Heat (Q)

                try {

                    layout = this.massInputLayout;
                    // Each input is parsed and then converted from its spinner's unit position to
                    // unit index 0, so the formula works in base units.
                    massValue = UnitConverter.parseInput(this.hostContext, massInput);
                    massValue = UnitConverter.convertMass(massValue, massSpinner.getSelectedItemPosition(), 0);

                    layout = this.latentHeatInputLayout;
                    latentHeatValue = UnitConverter.parseInput(this.hostContext, latentHeatInput);
                    latentHeatValue = UnitConverter.convertLatentHeat(latentHeatValue, latentHeatSpinner.getSelectedItemPosition(), 0);

                } catch (NumberFormatException | NullPointerException e) {

                    this.showError(this.hostContext, layout, e.getMessage()); return;
                }

                // Calculate answer
                amountHeatValue = massValue * latentHeatValue;

                // Convert value to choosen unit
                answerValue = UnitConverter.convertEnergy(amountHeatValue, 0, answerSpinner.getSelectedItemPosition());
                // The product was converted from the energy base unit to the unit chosen in
                // `answerSpinner` before being shown.
                this.showAnswer(answerValue);
                break;

            case 1: // Find Mass (m)

                try {

                    layout = this.amountHeatInputLayout;
                    amountHeatValue = UnitConverter.parseInput(this.hostContext, amountHeatInput);
                    amountHeatValue = UnitConverter.convertEnergy(amountHeatValue, amountHeatSpinner.getSelectedItemPosition(), 0);

                    layout = this.latentHeatInputLayout;
                    latentHeatValue = UnitConverter.parseInput(this.hostContext, latentHeatInput);
                    latentHeatValue = UnitConverter.convertLatentHeat(latentHeatValue, latentHeatSpinner.getSelectedItemPosition(), 0);

                } catch (NumberFormatException | NullPointerException  e) {

                    this.showError(this.hostContext, layout, e.getMessage()); return;
                }

                // Any divisor below 1e-10 is rejected, not only zero, so a zero or negative latent
                // heat shows the division-by-zero message on that field.
                try {

                    // Divisor too close to zero
                    if (latentHeatValue < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
                    }

                    // Calculate answer
                    massValue = amountHeatValue / latentHeatValue;

                    // The mass in the base unit is converted to the answer spinner's unit
                    // position.
                    answerValue = UnitConverter.convertMass(massValue, 0, answerSpinner.getSelectedItemPosition());

                } catch (ArithmeticException ae) {

                    this.showError(this.hostContext, this.latentHeatInputLayout, ae.getMessage()); return;
                }

                // Reached only when both parsing and division succeeded, since each failure path
                // returns early.
                this.showAnswer(answerValue);
                break;

            case 2: // Find Latent Heat (L)

                try {

                    layout = this.amountHeatInputLayout;
                    amountHeatValue = UnitConverter.parseInput(this.hostContext, amountHeatInput);
                    amountHeatValue = UnitConverter.convertEnergy(amountHeatValue, amountHeatSpinner.getSelectedItemPosition(), 0);

                    layout = this.massInputLayout;
                    massValue = UnitConverter.parseInput(this.hostContext, massInput);
                    massValue = UnitConverter.convertMass(massValue, massSpinner.getSelectedItemPosition(), 0);

                } catch (NumberFormatException | NullPointerException  e) {

                    this.showError(this.hostContext, layout, e.getMessage()); return;
                }

                // Same guard as mode 1, applied to mass: for example a mass of 0 shows the
                // division-by-zero message on the mass field.
                try {

                    // Divisor too close to zero
                    if (massValue < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
                    }

                    // Calculate answer
                    latentHeatValue = amountHeatValue / massValue;

                    // Converts the latent heat from unit index 0 to the selected answer unit.
                    answerValue = UnitConverter.convertLatentHeat(latentHeatValue, 0, answerSpinner.getSelectedItemPosition());

                } catch (ArithmeticException ae) {

                    this.showError(this.hostContext, this.massInputLayout, ae.getMessage()); return;
                }

                // Shows the converted latent heat; the base-unit value stays in `latentHeatValue`.
                this.showAnswer(answerValue);
                break;

        }

    }
}
