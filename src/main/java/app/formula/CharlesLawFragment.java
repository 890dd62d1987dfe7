/*
 * Runs a Charles's law calculator screen. The user picks which of temperature one, temperature
 * two, volume one or volume two is unknown, enters the other three with a unit each, and gets the
 * unknown in the unit chosen on the answer spinner. The index formulaType (0 to 3) selects entries
 * from the parallel resource arrays. It drives updateFormulaLayout, which hides the unknown's row
 * and rewires keyboard actions, and calculate, which parses the visible inputs, converts them to
 * common units, applies the proportion and converts the result back. A calculation starts from the
 * calc button after its press animation, from the keyboard Done action, or from any spinner
 * change. The host activity must implement FormulaSelectListener and also be a FormulaActivity,
 * because the fragment casts its context to both.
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

import app.util.AppUtils;
import app.ui.adapter.SpinnerAdapter;
import app.listener.FormulaSelectListener;
import app.listener.ValueChangedListener;
import app.units.UnitConverter;
import app.util.CharlesLawCalculator;
import app.util.TextHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

//--------------------------------------------------------------------------------------------------
public class CharlesLawFragment extends BaseFormulaFragment implements ValueChangedListener,
                                                                       View.OnClickListener,
                                                                       TextView.OnEditorActionListener,
                                                                       AdapterView.OnItemSelectedListener,
                                                                       TextWatcher
{
    //----------------------------------------------------------------------------------------------
    // Attached image views.
    public ImageButton equationButton;
    /**
     * Tapping copies the shown answer once the press animation ends; a long press is handled by
     * copyLongClickListener.
     */
    public ImageButton copyButton;

    // Text views.
    public TextView temperature1Label;
    /**
     * Symbol labels of the four inputs, filled once from formulaSymbolIds in onViewCreated in
     * fixed slot order.
     */
    public TextView temperature2Label;

    public TextView volume1Label;
    public TextView volume2Label;

    /**
     * Shows the name of the current unknown, set by updateFormulaLayout.
     */
    public TextView unknownLabel;
    /**
     * Holds the formatted answer, or a dash when there is none; afterTextChanged reads its text to
     * decide whether a shown result must be cleared.
     */
    public TextView answerView;

    // TextInputEditText views (EditText).
    public TextInputEditText temperature1Input;
    /**
     * Raw user input; calculate parses only the three inputs that are visible for the current
     * formulaType.
     */
    public TextInputEditText temperature2Input;
    public TextInputEditText volume1Input;
    public TextInputEditText volume2Input;

    // TextInputLayout views.
    public TextInputLayout temperature1Layout;
    /**
     * Wrappers that carry hints and error messages for the inputs; clearErrors resets all four
     * together, never just one.
     */
    public TextInputLayout temperature2Layout;
    public TextInputLayout volume1Layout;
    public TextInputLayout volume2Layout;

    // Linear layouts.
    public LinearLayout temperature1Row;
    /**
     * Whole rows that updateFormulaLayout shows or hides, so that the unknown's row is GONE.
     */
    public LinearLayout temperature2Row;
    public LinearLayout volume1Row;
    public LinearLayout volume2Row;

    // Button.
    public Button calcButton;

    // Spinners.
    public Spinner temperature1Spinner;
    /**
     * Input unit pickers. resetForm selects index 2 on the temperature ones and index 0 on the
     * volume ones, which are the same indices calculate converts to.
     */
    public Spinner temperature2Spinner;
    public Spinner volume1Spinner;
    public Spinner volume2Spinner;

    /**
     * Unit of the answer. Its adapter is swapped in updateFormulaLayout for the unknown's unit
     * list, so after a formula change the selected index refers to a different list.
     */
    public Spinner answerSpinner;

    // Formula choice listener (host activity).
    public FormulaSelectListener listener;

    //----------------------------------------------------------------------------------------------
    // Parent activity context.
    public Context parentContext;

    /**
     * Index of the unknown: 0 temperature one, 1 temperature two, 2 volume one, 3 volume two. It
     * indexes the four arrays below, so they must keep this order.
     */
    public int formulaType = 0;

    /**
     * Equation images; the equation button also sends them to the host in this same order, paired
     * with the names.
     */
    public final int[] formulaImages = {
        R.drawable.img_formula_charles_t1,
        R.drawable.img_formula_charles_t2,
        R.drawable.img_formula_charles_v1,
        R.drawable.img_formula_charles_v2
    };

    /**
     * Names used as input hints, as the unknown label and in the formula list sent to the host.
     */
    public final int[] formulaNameIds = {
        R.string.formula_temperature_1,
        R.string.formula_temperature_2,
        R.string.formula_volume_1,
        R.string.formula_volume_2
    };

    /**
     * Symbols used for the input labels and, through formulaSymbol, in the formatted answer.
     */
    public final int[] formulaSymbolIds = {
        R.string.formula_temperature_1_symbol,
        R.string.formula_temperature_2_symbol,
        R.string.formula_volume_1_symbol,
        R.string.formula_volume_2_symbol
    };

    /**
     * Unit list per slot, two temperature entries then two volume entries, used for the input
     * spinners and for the answer spinner.
     */
    public final int[] unitArrayIds = {
        R.array.units_temperature,
        R.array.units_temperature,
        R.array.units_volume,
        R.array.units_volume
    };

    /**
     * Created in onActivityCreated. calculate reads calculator.context for the division-by-zero
     * message, so it must exist before any calculation.
     */
    public CharlesLawCalculator calculator;

    /**
     * Adapter for the answer spinner, rebuilt on each updateFormulaLayout call whose formulaType
     * matches a case.
     */
    public SpinnerAdapter unitAdapter;

    /**
     * After calculate these hold values in the common units (temperature index 2, volume index 0),
     * not in the units shown on the spinners.
     */
    public Double temperature1Value;
    public Double temperature2Value;

    public Double volume1Value;
    public Double volume2Value;

    /**
     * Unknown converted to the answer unit; the copy button passes it to copyCalculatorResult.
     * resetForm sets it to 0.0, and so does clearing an input while a result is shown.
     */
    public Double answerValue;

    /**
     * Symbol string of the current unknown, used by showResult when formatting the answer.
     */
    public String formulaSymbol;
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Runs after onAttach, onCreateView and onViewCreated, so views and parentContext are
        // already set. The casts fail with ClassCastException if the host is not a
        // FormulaActivity.
        super.onActivityCreated(savedInstanceState);

        String formulaName = this.getResources().getString(R.string.formula_list_charles_law);
        ((FormulaActivity) parentContext).collapsingToolbar.setTitle(formulaName);
        ((FormulaActivity) parentContext).headerImage.setImageResource(R.drawable.img_formula_charles_law);

        // Must happen before any calculate call, since its error path reads calculator.context.
        this.calculator = new CharlesLawCalculator(parentContext);

        // The layout comes first so the answer spinner has its adapter before resetForm selects
        // its default index.
        updateFormulaLayout();

        // Starts with empty inputs, default units, no errors and a dash as the answer.
        this.resetForm();
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Without setHasOptionsMenu(true), onCreateOptionsMenu and onOptionsItemSelected are not
        // called for this fragment.
        super.onCreate(savedInstanceState);

        // Tell Android that this fragment has options to add to the activity (or the action bar).
        this.setHasOptionsMenu(true);
    }

    //----------------------------------------------------------------------------------------------
    // Inflate activity menu.
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        // Adds the erase item that onOptionsItemSelected turns into resetForm.
        menuInflater.inflate(R.menu.menu_formula_erase, menu);
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for Charles's law calculation.
        View v = inflater.inflate(R.layout.fragment_formula_charles_law, container, false);

        // Get image views.
        this.equationButton = v.findViewById(R.id.imb_equation);
        this.copyButton     = v.findViewById(R.id.imb_copy);

        // Text views.
        this.unknownLabel      = v.findViewById(R.id.txv_unknown);
        this.answerView        = v.findViewById(R.id.txv_answer);

        this.temperature1Label = v.findViewById(R.id.txv_temperature_1);
        this.temperature2Label = v.findViewById(R.id.txv_temperature_2);

        this.volume1Label      = v.findViewById(R.id.txv_volume_1);
        this.volume2Label      = v.findViewById(R.id.txv_volume_2);

        // Linear layouts.
        this.temperature1Row = v.findViewById(R.id.lnl_temperature_1);
        this.temperature2Row = v.findViewById(R.id.lnl_temperature_2);
        this.volume1Row      = v.findViewById(R.id.lnl_volume_1);
        this.volume2Row      = v.findViewById(R.id.lnl_volume_2);

        // TextInputEditText's.
        this.temperature1Input = v.findViewById(R.id.tie_temperature_1);
        this.temperature2Input = v.findViewById(R.id.tie_temperature_2);
        this.volume1Input      = v.findViewById(R.id.tie_volume_1);
        this.volume2Input      = v.findViewById(R.id.tie_volume_2);

        // TextInputLayouts.
        this.temperature1Layout = v.findViewById(R.id.til_temperature_1);
        this.temperature2Layout = v.findViewById(R.id.til_temperature_2);
        this.volume1Layout      = v.findViewById(R.id.til_volume_1);
        this.volume2Layout      = v.findViewById(R.id.til_volume_2);

        // Spinners.
        this.temperature1Spinner = v.findViewById(R.id.spn_temperature_1);
        this.temperature2Spinner = v.findViewById(R.id.spn_temperature_2);
        this.volume1Spinner      = v.findViewById(R.id.spn_volume_1);
        this.volume2Spinner      = v.findViewById(R.id.spn_volume_2);

        this.answerSpinner = v.findViewById(R.id.spn_answer);

        // Button.
        this.calcButton = v.findViewById(R.id.btn_calc);

        // Only finds views here; listeners and adapters are attached in onViewCreated, and
        // formula-specific state is set in onActivityCreated.
        return v;
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Set labels content (according to selected language).
        TextHelper.setHtmlText(this.getResources(), this.formulaSymbolIds[0], this.temperature1Label);
        // Labels and hints use fixed indices 0 to 3 in formulaType order, whichever slot is the
        // unknown.
        TextHelper.setHtmlText(this.getResources(), this.formulaSymbolIds[1], this.temperature2Label);
        TextHelper.setHtmlText(this.getResources(), this.formulaSymbolIds[2], this.volume1Label);
        TextHelper.setHtmlText(this.getResources(), this.formulaSymbolIds[3], this.volume2Label);

        // Text input layout.
        TextHelper.setHtmlHint(this.getResources(), formulaNameIds[0], this.temperature1Layout);
        TextHelper.setHtmlHint(this.getResources(), formulaNameIds[1], this.temperature2Layout);
        TextHelper.setHtmlHint(this.getResources(), formulaNameIds[2], this.volume1Layout);
        TextHelper.setHtmlHint(this.getResources(), formulaNameIds[3], this.volume2Layout);

        // Spinners.
        this.temperature1Spinner.setAdapter(this.createSpinnerAdapter(unitArrayIds[0]));
        // Each input spinner gets its own adapter built from its slot's unit array, separate from
        // the answer spinner's adapter.
        this.temperature2Spinner.setAdapter(this.createSpinnerAdapter(unitArrayIds[1]));
        this.volume1Spinner.setAdapter(this.createSpinnerAdapter(unitArrayIds[2]));
        this.volume2Spinner.setAdapter(this.createSpinnerAdapter(unitArrayIds[3]));

        // Buttons.
        this.equationButton.setOnClickListener(this);
        this.copyButton.setOnClickListener(this);

        this.copyButton.setOnLongClickListener(copyLongClickListener);

        // EditText's.
        this.temperature1Input.setOnEditorActionListener(this);
        this.temperature2Input.setOnEditorActionListener(this);
        this.volume1Input.setOnEditorActionListener(this);
        this.volume2Input.setOnEditorActionListener(this);

        // One TextWatcher serves all four inputs, so afterTextChanged tells them apart by
        // comparing Editable instances.
        this.temperature1Input.addTextChangedListener(this);
        this.temperature2Input.addTextChangedListener(this);
        this.volume1Input.addTextChangedListener(this);
        this.volume2Input.addTextChangedListener(this);

        // Spinners.
        this.temperature1Spinner.setOnItemSelectedListener(this);
        // The input spinners and the answer spinner share onItemSelected, so any unit change
        // either recalculates or blanks the answer.
        this.temperature2Spinner.setOnItemSelectedListener(this);
        this.volume1Spinner.setOnItemSelectedListener(this);
        this.volume2Spinner.setOnItemSelectedListener(this);

        // Answer.
        this.answerSpinner.setOnItemSelectedListener(this);

        // Button.
        this.calcButton.setOnClickListener(this);
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns true only for the erase item, so any other item goes on to other handlers.
        if (item.getItemId() == R.id.action_erase)
        {
            this.resetForm();
            return true;
        }

        return false;
    }

    //----------------------------------------------------------------------------------------------
    // Method called by UI components.
    @Override
    public void onClick(final View v)
    {
        // Each case picks the view to animate and an action to run in onAnimationEnd. An id not
        // listed leaves adapter null, and the click does nothing.
        AnimatorListenerAdapter adapter = null;
        View animatedView = null;

        switch (v.getId())
        {
            case R.id.btn_calc:
            {
                // The calculation runs only when the press animation ends, not at the moment of
                // the tap.
                animatedView = this.calcButton;

                // Setup calculate listener.
                adapter = new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // Start calculation.
                        calculate();
                    }
                };

                break;
            }

            case R.id.imb_equation:
            {
                animatedView = this.equationButton;

                // Setup selection listener.
                adapter = new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // List formulas in pairs.
                        Resources res          = parentContext.getResources();
                        // Builds one FormulaSelect per formula in array order 0 to 3, pairing each
                        // image with its localized name.
                        ArrayList<FormulaSelect> formulas = new ArrayList<>();

                        for (int i = 0; i < formulaImages.length; i++)
                        {
                            // The finished list goes to the host activity through
                            // listener.onFormulasSelected.
                            formulas.add(new FormulaSelect(formulaImages[i], res.getString(formulaNameIds[i])));
                        }

                        // Send formula list to parent activity.
                        listener.onFormulasSelected(formulas);
                    }
                };
                break;
            }

            case R.id.imb_copy:
            {
                // The copy action passes both the answer view and the numeric answerValue to
                // copyCalculatorResult.
                animatedView = this.copyButton;

                // Setup copy listener.
                adapter = new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // Copy results to clipboard.
                        BaseFormulaFragment.copyCalculatorResult(parentContext, answerView, answerValue);
                    }
                };
                break;
            }
        }

        // The action runs from the adapter's onAnimationEnd, which AppUtils.animatePress receives
        // along with the view to animate.
        if (adapter != null)
            AppUtils.animatePress(animatedView, adapter);
    }

    //----------------------------------------------------------------------------------------------
    // Method called by UI components on editor action.
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Only Done calculates. updateFormulaLayout gives Done to the last visible input, so Next
        // on the other inputs returns false and the keyboard moves focus.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            calculate();
            return true;
        }

        return false;
    }

    //----------------------------------------------------------------------------------------------
    // Method called by spinners.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
    {
        // Called for all five spinners, and Android may also call it after an adapter is set or
        // setSelection runs, so it fires during setup and reset. The check includes the hidden
        // unknown's input, which resetForm empties and the user cannot reach.
        if (hasAtMostOneEmptyField(new EditText[]{volume1Input, volume2Input, temperature1Input, temperature2Input}))
            calculate();
        else
            showResult(null);
    }

    /**
     * Nothing needs undoing when a spinner loses its selection; the next selection recalculates or
     * blanks the answer.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        // Do nothing.
    }

    //----------------------------------------------------------------------------------------------
    // Text watcher methods.
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Do nothing.
    }

    /**
     * Only afterTextChanged acts; TextWatcher requires the other two callbacks.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Do nothing.
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // There are three cases. An emptied field clears errors and any shown result. A field at
        // the maximum length gets error message 2. Any other edit clears all errors.
        if (s.length() <= 0)
        {
            // Get text input layout object.
            TextInputLayout tiLayout = null;

            // Identity comparison with each input's Editable finds the field that changed, and
            // that field's layout takes focus.
            if (s == volume1Input.getEditableText())
            {
                tiLayout = volume1Layout;
                tiLayout.requestFocus();
            }
            else
            if (s == volume2Input.getEditableText())
            {
                tiLayout = volume2Layout;
                tiLayout.requestFocus();
            }
            else
            if (s == temperature1Input.getEditableText())
            {
                tiLayout = temperature1Layout;
                tiLayout.requestFocus();
            }
            else
            if (s == temperature2Input.getEditableText())
            {
                tiLayout = temperature2Layout;
                tiLayout.requestFocus();
            }

            // Clear error messages.
            this.clearErrors();

            // If there is a value to reset, do it.
            if (!this.answerView.getText().toString().isEmpty() && !this.answerView.getText().equals("-"))
            {
                // Reset field.
                this.answerValue = 0.0; // Default value.

                // Hide any result.
                this.showResult(null);
            }
        }
        else
        if (s.length() >= this.getTieMaxLength())
        {
            // Get text input layout object.
            TextInputLayout tiLayout = null;

            // The same identity lookup; an Editable that belongs to none of the four inputs
            // returns without setting an error.
            if (s == volume1Input.getEditableText())
                tiLayout = volume1Layout;
            else
            if (s == volume2Input.getEditableText())
                tiLayout = volume2Layout;
            else
            if (s == temperature1Input.getEditableText())
                tiLayout = temperature1Layout;
            else
            if (s == temperature2Input.getEditableText())
                tiLayout = temperature2Layout;
            else
                return;

            // The error stays until the text gets shorter. The else branch then calls clearErrors,
            // which removes errors from all four layouts, including a division-by-zero error on
            // another field.
            tiLayout.setError(this.getErrorMessage(2));
        }
        else
            this.clearErrors();
    }

    //----------------------------------------------------------------------------------------------
    // Called when another formula is chosen.
    @Override
    public void onValueChanged(int newValue)
    {
        // Receives the new unknown index; a value outside 0 to 3 matches no case in
        // updateFormulaLayout or calculate.
        this.formulaType = newValue;

        // The layout is updated before the reset so resetForm chooses the answer unit index for
        // the new formulaType in the new adapter.
        this.updateFormulaLayout();

        this.resetForm();
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void onAttach(Context ctx)
    {
        // The same context object becomes both listener and parentContext, so it serves
        // formula-list callbacks, resources and the FormulaActivity casts.
        super.onAttach(ctx);

        // This makes sure that the host activity has implemented the callback interface.
        // If not, it throws an exception.
        if (!(ctx instanceof FormulaSelectListener))
            throw new RuntimeException(TextHelper.appendContext(ctx, new StringBuilder(), " Must implements OnFormulaChoiceListener()!"));

        // Store activity.
        this.listener = (FormulaSelectListener) ctx;

        // Store the context.
        this.parentContext = ctx;
    }

    //----------------------------------------------------------------------------------------------
    public final void updateFormulaLayout()
    {
        // Update calculator layout.
        Resources res = this.parentContext.getResources();

        // For each unknown it shows the image and name, stores the symbol, builds the answer unit
        // list from that slot's unit array and hides that slot's row. It then sets keyboard
        // actions so Next walks the visible inputs and the last visible input gets Done.
        switch (this.formulaType)
        {
            case 0: // Temperature one.
            {
                // Set image.
                this.equationButton.setImageResource(this.formulaImages[0]);

                // Set unknown name.
                this.unknownLabel.setText(res.getString(this.formulaNameIds[0]));

                // Save unknown symbol.
                this.formulaSymbol = res.getString(this.formulaSymbolIds[0]);

                // Set unit list.
                this.unitAdapter = this.createSpinnerAdapter(this.unitArrayIds[0]);

                // Set visibility.
                this.temperature1Row.setVisibility(View.GONE);
                // Temperature one is unknown here, so its row is hidden and focus starts at
                // temperature two.
                this.temperature2Row.setVisibility(View.VISIBLE);
                this.volume1Row.setVisibility(View.VISIBLE);
                this.volume2Row.setVisibility(View.VISIBLE);

                // Set 'ime' options.
                this.temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                // Volume two is the last visible input, so Done there starts calculate through
                // onEditorAction.
                this.temperature2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                this.volume1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                this.volume2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);

                // Set focus.
                this.temperature2Input.requestFocus();

                break;
            }

            case 1: // Temperature two.
            {
                // Set image.
                this.equationButton.setImageResource(this.formulaImages[1]);

                // Set unknown name.
                this.unknownLabel.setText(res.getString(this.formulaNameIds[1]));

                // Save unknown symbol.
                this.formulaSymbol = res.getString(this.formulaSymbolIds[1]);

                // Set unit list.
                this.unitAdapter = this.createSpinnerAdapter(this.unitArrayIds[1]);

                // Set visibility.
                this.temperature1Row.setVisibility(View.VISIBLE);
                // Temperature two is hidden; the other three rows stay visible and focus starts at
                // temperature one.
                this.temperature2Row.setVisibility(View.GONE);
                this.volume1Row.setVisibility(View.VISIBLE);
                this.volume2Row.setVisibility(View.VISIBLE);

                // Set 'ime' options.
                this.temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                this.temperature2Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                this.volume1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                this.volume2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);

                // Set focus.
                this.temperature1Input.requestFocus();

                break;
            }

            case 2: // Volume one.
            {
                // Set image.
                this.equationButton.setImageResource(this.formulaImages[2]);

                // Set unknown name.
                this.unknownLabel.setText(res.getString(this.formulaNameIds[2]));

                // Save unknown symbol.
                this.formulaSymbol = res.getString(this.formulaSymbolIds[2]);

                // Set unit list.
                this.unitAdapter = this.createSpinnerAdapter(this.unitArrayIds[2]);

                // Set visibility.
                this.temperature1Row.setVisibility(View.VISIBLE);
                this.temperature2Row.setVisibility(View.VISIBLE);
                // Volume one is hidden; volume two stays the last visible input and keeps Done.
                this.volume1Row.setVisibility(View.GONE);
                this.volume2Row.setVisibility(View.VISIBLE);

                // Set 'ime' options.
                this.temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                this.temperature2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                this.volume1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                this.volume2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);

                // Set focus.
                this.temperature1Input.requestFocus();

                break;
            }

            case 3: // Volume two.
            {
                // Set image.
                this.equationButton.setImageResource(this.formulaImages[3]);

                // Set unknown name.
                this.unknownLabel.setText(res.getString(this.formulaNameIds[3]));

                // Save unknown symbol.
                this.formulaSymbol = res.getString(this.formulaSymbolIds[3]);

                // Set unit list.
                this.unitAdapter = this.createSpinnerAdapter(this.unitArrayIds[3]);

                // Set visibility.
                this.temperature1Row.setVisibility(View.VISIBLE);
                this.temperature2Row.setVisibility(View.VISIBLE);
                this.volume1Row.setVisibility(View.VISIBLE);
                this.volume2Row.setVisibility(View.GONE);

                // Set 'ime' options.
                this.temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                this.temperature2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // With volume two hidden, volume one becomes the last visible input and takes
                // Done.
                this.volume1Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                this.volume2Input.setImeOptions(EditorInfo.IME_ACTION_NONE);

                // Set focus.
                this.temperature1Input.requestFocus();

                break;
            }
        }

        // Set answer unit list.
        this.answerSpinner.setAdapter(this.unitAdapter);

        // Animate selected formula.
        this.animateButtonPress(this.equationButton);
    }

    //----------------------------------------------------------------------------------------------
    public final void resetForm()
    {
        // Values reset to 0.0 rather than null.
        this.temperature1Value = 0.0; // Default value.
        this.temperature2Value = 0.0; // Default value.
        this.volume1Value      = 0.0; // Default value.
        this.volume2Value      = 0.0; // Default value.
        this.answerValue       = 0.0; // Default value.

        // The default unit indices match the common units calculate converts to: 2 for
        // temperature, 0 for volume.
        this.temperature1Spinner.setSelection(2); // Default unit of measurement.
        this.temperature2Spinner.setSelection(2); // Default unit of measurement.
        this.volume1Spinner.setSelection(0);      // Default unit of measurement.
        this.volume2Spinner.setSelection(0);      // Default unit of measurement.

        // Types 0 and 1 have temperature answers, so index 2; types 2 and 3 have volume answers,
        // so index 0.
        if (this.formulaType == 0 || this.formulaType == 1)
            this.answerSpinner.setSelection(2); // Default unit of measurement.
        else
            this.answerSpinner.setSelection(0); // Default unit of measurement.

        // Setting empty text fires afterTextChanged with length 0 for each input, which moves
        // focus and clears errors before the final focus request below.
        this.temperature1Input.setText("");
        this.temperature2Input.setText("");
        this.volume1Input.setText("");
        this.volume2Input.setText("");

        // Hide any result value from last calculation.
        this.showResult(null);

        // Clear error messages.
        this.clearErrors();

        // Grant focus policy.
        if (this.formulaType != 0)
            this.temperature1Input.requestFocus();
        else
            this.temperature2Input.requestFocus();
    }

    //----------------------------------------------------------------------------------------------
    public final void clearErrors()
    {
        // Clear unknown error.
        this.temperature1Layout.setError(null);
        // A null error removes the message, and disabling error mode drops the space the layout
        // reserves for it.
        this.temperature2Layout.setError(null);
        this.volume1Layout.setError(null);
        this.volume2Layout.setError(null);
        this.temperature1Layout.setErrorEnabled(false);
        this.temperature2Layout.setErrorEnabled(false);
        this.volume1Layout.setErrorEnabled(false);
        this.volume2Layout.setErrorEnabled(false);
    }

    //----------------------------------------------------------------------------------------------
    public final void calculate()
    {
        // Each case parses and converts the three known inputs in a fixed order and stops at the
        // first failure with an error on that field. It then checks the divisor, applies the
        // proportion in common units and converts the result to the answer unit.
        switch (this.formulaType)
        {
            case 0: // Temperature one.
            {
                // The inner assignment stores the raw parsed number. The outer one replaces it
                // with that value converted from the spinner's unit to temperature index 2. Fields
                // parsed before a failure keep their converted values.
                try { this.temperature2Value = UnitConverter.convertTemperature(this.temperature2Value = UnitConverter.parseInput(parentContext, this.temperature2Input), this.temperature2Spinner.getSelectedItemPosition(), 2); }
                catch (NumberFormatException | NullPointerException exception) { showInputError(this.parentContext, this.temperature2Layout, exception.getMessage()); return; }

                // Volumes are converted to index 0 of the volume unit list, the common volume unit
                // used by the formula.
                try { this.volume1Value = UnitConverter.convertVolume(this.volume1Value = UnitConverter.parseInput(parentContext, this.volume1Input), this.volume1Spinner.getSelectedItemPosition(), 0); }
                catch (NumberFormatException | NullPointerException exception) { showInputError(this.parentContext, this.volume1Layout, exception.getMessage()); return; }

                try { this.volume2Value = UnitConverter.convertVolume(this.volume2Value = UnitConverter.parseInput(parentContext, this.volume2Input), this.volume2Spinner.getSelectedItemPosition(), 0); }
                catch (NumberFormatException | NullPointerException exception) { showInputError(this.parentContext, this.volume2Layout, exception.getMessage()); return; }

                // A divisor below 1e-10, including zero and negative values, throws. The
                // division-by-zero message is then shown on the divisor's own field.
                try
                {
                    // Process information. Get temperature one.
                    if (this.volume2Value < 1e-10)
                        throw new ArithmeticException(this.calculator.context.getResources().getString(R.string.error_div_0));

                    // T1 = T2 × V1 / V2. For example, T2 300, V1 2 and V2 4 give T1 150 in the
                    // common unit, before conversion to the answer unit.
                    this.temperature1Value = this.temperature2Value * this.volume1Value / this.volume2Value;

                    // Converts from temperature index 2 to the unit selected on the answer
                    // spinner.
                    this.answerValue = UnitConverter.convertTemperature(this.temperature1Value, 2, this.answerSpinner.getSelectedItemPosition());
                }
                catch (ArithmeticException exception) { showInputError(this.parentContext, this.volume2Layout, exception.getMessage()); return; }

                // Show result.
                this.showResult(this.answerValue);

                break;
            }

            case 1: // Temperature two.
            {
                // The same pattern as case 0, but temperature one is known and temperature two is
                // the result.
                try { this.temperature1Value = UnitConverter.convertTemperature(this.temperature1Value = UnitConverter.parseInput(parentContext, this.temperature1Input), this.temperature1Spinner.getSelectedItemPosition(), 2); }
                catch (NumberFormatException | NullPointerException exception) { showInputError(this.parentContext, this.temperature1Layout, exception.getMessage()); return; }

                try { this.volume1Value = UnitConverter.convertVolume(this.volume1Value = UnitConverter.parseInput(parentContext, this.volume1Input), this.volume1Spinner.getSelectedItemPosition(), 0); }
                catch (NumberFormatException | NullPointerException exception) { showInputError(this.parentContext, this.volume1Layout, exception.getMessage()); return; }

                try { this.volume2Value = UnitConverter.convertVolume(this.volume2Value = UnitConverter.parseInput(parentContext, this.volume2Input), this.volume2Spinner.getSelectedItemPosition(), 0); }
                catch (NumberFormatException | NullPointerException exception) { showInputError(this.parentContext, this.volume2Layout, exception.getMessage()); return; }

                // Volume one is the divisor here, so its field receives the division error.
                try
                {
                    // Process information. Get temperature two.
                    if (this.volume1Value < 1e-10)
                        throw new ArithmeticException(this.calculator.context.getResources().getString(R.string.error_div_0));

                    // T2 = T1 × V2 / V1; T1 300, V2 4 and V1 2 give 600.
                    this.temperature2Value = this.temperature1Value * this.volume2Value / this.volume1Value;

                    this.answerValue = UnitConverter.convertTemperature(this.temperature2Value, 2, this.answerSpinner.getSelectedItemPosition());
                }
                catch (ArithmeticException exception) { showInputError(this.parentContext, this.volume1Layout, exception.getMessage()); return; }

                // Show result.
                this.showResult(this.answerValue);

                break;
            }

            case 2: // Volume one.
            {
                // Both temperatures are known here; each is converted to index 2 before being used
                // in the ratio.
                try { this.temperature1Value = UnitConverter.convertTemperature(this.temperature1Value = UnitConverter.parseInput(parentContext, this.temperature1Input), this.temperature1Spinner.getSelectedItemPosition(), 2); }
                catch (NumberFormatException | NullPointerException exception) { showInputError(this.parentContext, this.temperature1Layout, exception.getMessage()); return; }

                try { this.temperature2Value = UnitConverter.convertTemperature(this.temperature2Value = UnitConverter.parseInput(parentContext, this.temperature2Input), this.temperature2Spinner.getSelectedItemPosition(), 2); }
                catch (NumberFormatException | NullPointerException exception) { showInputError(this.parentContext, this.temperature2Layout, exception.getMessage()); return; }

                try { this.volume2Value = UnitConverter.convertVolume(this.volume2Value = UnitConverter.parseInput(parentContext, this.volume2Input), this.volume2Spinner.getSelectedItemPosition(), 0); }
                catch (NumberFormatException | NullPointerException exception) { showInputError(this.parentContext, this.volume2Layout, exception.getMessage()); return; }

                // Temperature two is the divisor, so its field receives the division error.
                try
                {
                    // Process information. Get volume one.
                    if (this.temperature2Value < 1e-10)
                        throw new ArithmeticException(this.calculator.context.getResources().getString(R.string.error_div_0));

                    // V1 = V2 × T1 / T2; V2 10, T1 200 and T2 400 give 5 in volume unit index 0.
                    this.volume1Value = this.volume2Value * this.temperature1Value / this.temperature2Value;

                    // Converts from volume index 0 to the unit selected on the answer spinner.
                    this.answerValue = UnitConverter.convertVolume(this.volume1Value, 0, this.answerSpinner.getSelectedItemPosition());
                }
                catch (ArithmeticException exception) { showInputError(this.parentContext, this.temperature2Layout, exception.getMessage()); return; }

                // Show result.
                this.showResult(this.answerValue);

                break;
            }

            case 3: // Volume two.
            {
                try { this.temperature1Value = UnitConverter.convertTemperature(this.temperature1Value = UnitConverter.parseInput(parentContext, this.temperature1Input), this.temperature1Spinner.getSelectedItemPosition(), 2); }
                catch (NumberFormatException | NullPointerException exception) { showInputError(this.parentContext, this.temperature1Layout, exception.getMessage()); return; }

                try { this.temperature2Value = UnitConverter.convertTemperature(this.temperature2Value = UnitConverter.parseInput(parentContext, this.temperature2Input), this.temperature2Spinner.getSelectedItemPosition(), 2); }
                catch (NumberFormatException | NullPointerException exception) { showInputError(this.parentContext, this.temperature2Layout, exception.getMessage()); return; }

                try { this.volume1Value = UnitConverter.convertVolume(this.volume1Value = UnitConverter.parseInput(parentContext, this.volume1Input), this.volume1Spinner.getSelectedItemPosition(), 0); }
                catch (NumberFormatException | NullPointerException exception) { showInputError(this.parentContext, this.volume1Layout, exception.getMessage()); return; }

                // Temperature one is the divisor here, so its field receives the division error.
                try
                {
                    // Process information. Get volume two.
                    if (this.temperature1Value < 1e-10)
                        throw new ArithmeticException(this.calculator.context.getResources().getString(R.string.error_div_0));

                    // V2 = V1 × T2 / T1; V1 5, T2 400 and T1 200 give 10.
                    this.volume2Value = this.volume1Value * this.temperature2Value / this.temperature1Value;

                    this.answerValue = UnitConverter.convertVolume(this.volume2Value, 0, this.answerSpinner.getSelectedItemPosition());
                }
                catch (ArithmeticException exception) { showInputError(this.parentContext, this.temperature1Layout, exception.getMessage()); return; }

                // Show result.
                this.showResult(this.answerValue);

                break;
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    public final void showInputError(Context ctx, TextInputLayout layout, String text)
    {
        // Show error.
        layout.setError(text);
        // Focus and the keyboard go to the failing field so it can be corrected, and the stale
        // answer is replaced by a dash.
        layout.requestFocus();

        // Show keyboard.
        showKeyboard(ctx, layout);

        // Hide answer view (if necessary).
        this.showResult(null);
    }

    //----------------------------------------------------------------------------------------------
    public final void showResult(Double answer)
    {
        // A non-null answer is formatted with the unknown's symbol and the answer spinner's unit
        // text; null shows a dash.
        if (answer != null)
        {
            // Set answer in view.
            String answerText = formatAndSaveAnswer(this.formulaSymbol, getSelectedItemText(this.answerSpinner), answer.doubleValue());
            // The formatted text is parsed as HTML before display. Afterwards the keyboard is
            // hidden through volume2Input, the activity's app bar collapses and all field errors
            // clear.
            this.answerView.setText(Html.fromHtml(answerText));

            // Hide keyboard and collapse app bar.
            hideKeyboard(this.parentContext, this.volume2Input);
            ((FormulaActivity) this.parentContext).appBar.setExpanded(false);

            // Clear error messages.
            this.clearErrors();
        }
        else
            this.answerView.setText("-");
    }
}
