/*
 * Solves the relation P1·V1 = P2·V2 for whichever of the four quantities the current mode marks as
 * unknown, in a fragment hosted by FormulaActivity. Lifecycle callbacks first bind the views and
 * wire the listeners. Then configureMode hides the unknown's input and picks the answer units, and
 * reset clears the form; onValueChanged runs the same pair again when the mode changes. A
 * calculation reads the three visible inputs, converts each to unit index 0, solves, converts the
 * answer into the answer spinner's unit and shows it formatted. The text watcher, calculate and
 * showInputError all share the TextInputLayout error state, and clearErrors wipes it for all four
 * inputs at once.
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

import app.calc.BoyleMariotteCalculator;
import app.util.AppUtils;
import app.ui.adapter.SpinnerAdapter;
import app.listener.FormulaSelectListener;
import app.listener.ValueChangedListener;
import app.units.UnitConverter;
import app.util.TextHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Acts as the listener for its own buttons, editor actions, text edits and spinner selections, so
 * every callback below checks which view or Editable raised it before acting.
 */
public class BoyleMariotteFragment extends BaseFormulaFragment implements ValueChangedListener,
        View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemSelectedListener,
        TextWatcher {
    public ImageButton equationButton;
    public TextView unknownLabel;
    public TextView pressure1Label;
    public TextView pressure2Label;
    public TextView volume1Label;
    public TextView volume2Label;
    public TextView answerText;
    public Spinner pressure1Unit;
    public Spinner pressure2Unit;
    public Spinner volume1Unit;
    public Spinner volume2Unit;
    public Spinner answerUnit;
    public TextInputLayout pressure1InputLayout;
    public TextInputLayout pressure2InputLayout;
    public TextInputLayout volume1InputLayout;
    public TextInputLayout volume2InputLayout;
    public TextInputEditText pressure1Input;
    public TextInputEditText pressure2Input;
    public TextInputEditText volume1Input;
    public TextInputEditText volume2Input;
    public LinearLayout pressure1Layout;
    public LinearLayout pressure2Layout;
    public LinearLayout volume1Layout;
    public LinearLayout volume2Layout;
    public ImageButton copyButton;
    public Button calcButton;
    /**
     * Set in onAttach only after the FormulaSelectListener check passes, and cast to
     * FormulaActivity in onActivityCreated and showResult, so the host must be both.
     */
    public Context hostContext;
    public FormulaSelectListener mListener;
    /**
     * Selects the unknown: 0 is pressure 1, 1 is pressure 2, 2 is volume 1, 3 is volume 2; it
     * indexes the four parallel arrays below in that same order.
     */
    public int mode = 0;
    /**
     * Symbol of the current unknown, set by configureMode and passed to formatAndSaveAnswer in
     * showResult, so it is only valid once configureMode has run.
     */
    public String formulaSymbol;
    public final int[] equationImages = {
            R.drawable.img_formula_boyle_p1,
            R.drawable.img_formula_boyle_p2,
            R.drawable.img_formula_boyle_v1,
            R.drawable.img_formula_boyle_v2
    };
    public final int[] labelStrings = {
            R.string.formula_pressure_1,
            R.string.formula_pressure_2,
            R.string.formula_volume_1,
            R.string.formula_volume_2
    };
    public final int[] symbolStrings = {
            R.string.formula_pressure_1_symbol,
            R.string.formula_pressure_2_symbol,
            R.string.formula_volume_1_symbol,
            R.string.formula_volume_2_symbol,
    };
    /**
     * Pressure units serve both pressure slots and volume units both volume slots; configureMode
     * uses the entry at the mode index to build the answer spinner's adapter.
     */
    public final int[] unitArrays = {
            R.array.units_pressure,
            R.array.units_pressure,
            R.array.units_volume,
            R.array.units_volume
    };
    /**
     * After calculate, these hold values converted to unit index 0 of their kind, while result is
     * already converted into the answer spinner's unit.
     */
    public Double pressure1;
    public Double pressure2;
    public Double volume1;
    public Double volume2;
    public Double result;
    public BoyleMariotteCalculator calculator;
    /**
     * Adapter for the answer spinner, rebuilt on each configureMode so its unit list matches the
     * unknown's kind (pressure or volume).
     */
    public SpinnerAdapter unitAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onAttach and onViewCreated, so hostContext and every view field are set
        // before configureMode and reset touch them.
        super.onActivityCreated(savedInstanceState);

        FormulaActivity activity = (FormulaActivity) this.hostContext;
        String formulaListTitle = getResources().getString(R.string.formula_list_boyle_mariotte_law);
        activity.collapsingToolbar.setTitle(formulaListTitle);

        ((FormulaActivity) this.hostContext).headerImage
                .setImageResource(R.drawable.img_formula_boyle_mariotte_law);

        // The calculator is used here only for its context, which supplies the division-by-zero
        // message inside calculate.
        this.calculator = new BoyleMariotteCalculator(this.hostContext);

        // configureMode must come before reset, because reset chooses which input to focus from
        // the mode and relies on the visibility configureMode sets.
        this.configureMode();
        this.reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework attaches the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_formula_boyle_mariotte_law, container,
                false);

        equationButton = view.findViewById(R.id.imb_equation);
        copyButton = view.findViewById(R.id.imb_copy);

        unknownLabel = view.findViewById(R.id.txv_unknown);
        answerText = view.findViewById(R.id.txv_answer);
        pressure1Label = view.findViewById(R.id.txv_pressure_1);
        pressure2Label = view.findViewById(R.id.txv_pressure_2);
        volume1Label = view.findViewById(R.id.txv_volume_1);
        volume2Label = view.findViewById(R.id.txv_volume_2);

        pressure1Layout = view.findViewById(R.id.lnl_pressure_1);
        pressure2Layout = view.findViewById(R.id.lnl_pressure_2);
        volume1Layout = view.findViewById(R.id.lnl_volume_1);
        volume2Layout = view.findViewById(R.id.lnl_volume_2);

        pressure1Input = view.findViewById(R.id.tie_pressure_1);
        pressure2Input = view.findViewById(R.id.tie_pressure_2);
        volume1Input = view.findViewById(R.id.tie_volume_1);
        volume2Input = view.findViewById(R.id.tie_volume_2);

        pressure1InputLayout = view.findViewById(R.id.til_pressure_1);
        pressure2InputLayout = view.findViewById(R.id.til_pressure_2);
        volume1InputLayout = view.findViewById(R.id.til_volume_1);
        volume2InputLayout = view.findViewById(R.id.til_volume_2);

        pressure1Unit = view.findViewById(R.id.spn_pressure_1);
        pressure2Unit = view.findViewById(R.id.spn_pressure_2);
        volume1Unit = view.findViewById(R.id.spn_volume_1);
        volume2Unit = view.findViewById(R.id.spn_volume_2);
        answerUnit = view.findViewById(R.id.spn_answer);
        calcButton = view.findViewById(R.id.btn_calc);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Labels show the symbol strings while the input hints show the full names, both rendered
        // as HTML by TextHelper.
        TextHelper.setHtmlText(getResources(), this.symbolStrings[0], pressure1Label);
        TextHelper.setHtmlText(getResources(), this.symbolStrings[1], pressure2Label);
        TextHelper.setHtmlText(getResources(), this.symbolStrings[2], volume1Label);
        TextHelper.setHtmlText(getResources(), this.symbolStrings[3], volume2Label);

        TextHelper.setHtmlHint(getResources(), this.labelStrings[0], pressure1InputLayout);
        TextHelper.setHtmlHint(getResources(), this.labelStrings[1], pressure2InputLayout);
        TextHelper.setHtmlHint(getResources(), this.labelStrings[2], volume1InputLayout);
        TextHelper.setHtmlHint(getResources(), this.labelStrings[3], volume2InputLayout);

        // Only the four input spinners get adapters here; the answer spinner's adapter depends on
        // the mode and is set in configureMode.
        pressure1Unit.setAdapter(createSpinnerAdapter(unitArrays[0]));
        pressure2Unit.setAdapter(createSpinnerAdapter(unitArrays[1]));
        volume1Unit.setAdapter(createSpinnerAdapter(unitArrays[2]));
        volume2Unit.setAdapter(createSpinnerAdapter(unitArrays[3]));

        equationButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        // A long press on the copy button goes to copyLongClickListener instead of this fragment's
        // onClick.
        copyButton.setOnLongClickListener(copyLongClickListener);
        pressure1Input.setOnEditorActionListener(this);
        pressure2Input.setOnEditorActionListener(this);
        volume1Input.setOnEditorActionListener(this);
        volume2Input.setOnEditorActionListener(this);
        pressure1Input.addTextChangedListener(this);
        pressure2Input.addTextChangedListener(this);
        volume1Input.addTextChangedListener(this);
        volume2Input.addTextChangedListener(this);
        pressure1Unit.setOnItemSelectedListener(this);
        pressure2Unit.setOnItemSelectedListener(this);
        volume1Unit.setOnItemSelectedListener(this);
        volume2Unit.setOnItemSelectedListener(this);
        // The answer spinner shares this listener, so changing the answer unit recomputes the
        // displayed result in that unit.
        answerUnit.setOnItemSelectedListener(this);
        calcButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the framework to call onCreateOptionsMenu and show the erase action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement FormulaSelectListener because the equation button sends the list
        // of formula variants to it; attaching to any other context fails at once.
        if (context instanceof FormulaSelectListener) {
            // Instantiate the FormulaSelectListener so we can send events to the host
            this.mListener = (FormulaSelectListener) context;
        } else {
            // The context does not implement the interface.
            // Throw exception to let developer know.
            throw new RuntimeException(TextHelper.appendContext(context, new StringBuilder(),
                    " Must implements OnFormulaChoiceListener()!"));
        }
        // Assigned after the check, so hostContext stays unset when the exception is thrown.
        this.hostContext = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any spinner change leads here. When hasAtMostOneEmptyField accepts the four inputs the
        // answer is recomputed; otherwise the answer falls back to the dash placeholder. The
        // hidden unknown's input is still in the array, so it counts toward that check.
        if (hasAtMostOneEmptyField(new EditText[]{volume1Input, volume2Input, pressure1Input, pressure2Input}))
            calculate();
        else
            showResult(null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Three cases: a field just emptied, a field at or past the maximum length, and any other
        // edit, which drops all errors.
        if (s.length() <= 0) {
            // The Editable is compared by identity with each input's own buffer to find which
            // field changed.
            if (s == volume1Input.getEditableText()) {
                volume1InputLayout.requestFocus();
            } else if (s == volume2Input.getEditableText()) {
                volume2InputLayout.requestFocus();
            } else if (s == pressure1Input.getEditableText()) {
                pressure1InputLayout.requestFocus();
            } else if (s == pressure2Input.getEditableText()) {
                pressure2InputLayout.requestFocus();
            }
            // Errors on all four layouts are cleared, not only on the emptied field.
            clearErrors();

            // Once an input is emptied, a displayed answer no longer matches the inputs, so the
            // stored result is zeroed and the dash placeholder shown.
            if (!answerText.getText().toString().isEmpty() && !answerText.getText().equals("-")) {
                result = 0.0;
                showResult(null);
            }
        } else if (s.length() >= getTieMaxLength()) {
            TextInputLayout overflowLayout = null;

            if (s == volume1Input.getEditableText()) {
                overflowLayout = volume1InputLayout;
            } else if (s == volume2Input.getEditableText()) {
                overflowLayout = volume2InputLayout;
            } else if (s == pressure1Input.getEditableText()) {
                overflowLayout = pressure1InputLayout;
            } else if (s == pressure2Input.getEditableText()) {
                overflowLayout = pressure2InputLayout;
            } else {
                // An Editable that matches none of the four inputs leaves the error state
                // untouched.
                return;
            }
            // The message comes from getErrorMessage(2) in the base fragment.
            overflowLayout.setError(getErrorMessage(2));
        } else {
            clearErrors();
        }
    }

    @Override
    public void onClick(View v) {
        // The id is captured as final so the listener below can tell which button was pressed once
        // the animation ends.
        final int id = v.getId();

        // Each action runs in onAnimationEnd, so the press animation finishes before the
        // calculation, the formula list or the copy starts.
        AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (id == R.id.btn_calc) {
                    calculate();
                }
                else if (id == R.id.imb_equation) {
                    final Resources resources = hostContext.getResources();

                    ArrayList<FormulaSelect> selectableFormulas = new ArrayList<>();

                    // One FormulaSelect is built for each mode, pairing its equation image with
                    // its full label in mode order, so a list position lines up with the mode
                    // numbers used throughout.
                    for (int i = 0; i < equationImages.length; i++) {
                        selectableFormulas.add(new FormulaSelect(equationImages[i], resources.getString(labelStrings[i])));
                    }

                    // The list goes to the host; a new mode comes back to this fragment through
                    // onValueChanged.
                    mListener.onFormulasSelected(selectableFormulas);
                }
                else if (id == R.id.imb_copy) {
                    // The copy uses the stored result, which afterTextChanged zeroes when an input
                    // is emptied.
                    copyCalculatorResult(hostContext, answerText, result);
                }
            } }; // End of anonymous class

        if (id == R.id.btn_calc) {
            // Only the three known ids start an animation; clicks from any other view do nothing.
            AppUtils.animatePress(calcButton, animatorListenerAdapter);
        } else if (id == R.id.imb_equation) {
            AppUtils.animatePress(equationButton, animatorListenerAdapter);
        } else if (id == R.id.imb_copy) {
            AppUtils.animatePress(copyButton, animatorListenerAdapter);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the DONE action triggers calculate, and configureMode sets DONE only on the last
        // visible input. Other actions return false, so the default NEXT behaviour still moves
        // focus.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            calculate();
            return true;
        } else
            return false;
    }

    public final void clearErrors() {
        // setError(null) removes the message and setErrorEnabled(false) collapses the space kept
        // for it; showInputError can still show errors later because a non-null setError turns the
        // error display back on.
        pressure1InputLayout.setError(null);
        pressure2InputLayout.setError(null);
        volume1InputLayout.setError(null);
        volume2InputLayout.setError(null);
        pressure1InputLayout.setErrorEnabled(false);
        pressure2InputLayout.setErrorEnabled(false);
        volume1InputLayout.setErrorEnabled(false);
        volume2InputLayout.setErrorEnabled(false);
    }

    @Override
    public void onValueChanged(int value) {
        // A value outside 0–3 matches no case in configureMode or calculate, so the previous
        // widgets and adapter stay in place and calculate does nothing.
        this.mode = value;
        this.configureMode();
        this.reset();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_formula_erase, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The erase action resets the form but keeps the current mode.
        if (item.getItemId() == R.id.action_erase) {
            this.reset();
            return true;
        }
        return false;
    }

    /**
     * Perform various operations on the calculator components to reset them
     * for a new calculation.
     * <p>
     * Always call this method after configuring the form with
     * configureMode() method!
     */
    public final void reset() {
        // All values are zeroed, so a copy made before the next calculation uses 0.0 and not a
        // stale answer.
        this.pressure1 = this.pressure2 = this.volume1 = this.volume2 = this.result = 0.0;

        this.pressure1Unit.setSelection(0);
        this.pressure2Unit.setSelection(0);
        this.volume1Unit.setSelection(0);
        this.volume2Unit.setSelection(0);
        this.answerUnit.setSelection(0);
        // Clearing each input fires afterTextChanged with an empty buffer, which moves focus to
        // that field's layout and clears errors; the final focus request below overrides those.
        this.pressure1Input.setText("");
        this.pressure2Input.setText("");
        this.volume1Input.setText("");
        this.volume2Input.setText("");

        this.showResult(null);
        this.clearErrors();

        // Focus lands on the first visible input: mode 0 hides pressure 1, so pressure 2 is
        // focused; modes 1 to 3 hide something else and pressure 1 is focused.
        final EditText editText = mode == 0 ? pressure2Input : pressure1Input;
        editText.requestFocus();
    }

    public final void configureMode() {
        final Resources resources = this.hostContext.getResources();

        // Each case follows one pattern: the mode's equation image, label, symbol and answer
        // units, the unknown's row hidden, IME_ACTION_NONE on the hidden input, DONE on the last
        // visible input and NEXT on the others. For example, mode 3 hides volume 2, so volume 1
        // gets DONE.
        switch (this.mode) {
            case 1:
                equationButton.setImageResource(this.equationImages[1]);
                unknownLabel.setText(resources.getString(this.labelStrings[1]));
                formulaSymbol = resources.getString(this.symbolStrings[1]);
                unitAdapter = createSpinnerAdapter(this.unitArrays[1]);

                pressure1Layout.setVisibility(View.VISIBLE);
                pressure2Layout.setVisibility(View.GONE);
                volume1Layout.setVisibility(View.VISIBLE);
                volume2Layout.setVisibility(View.VISIBLE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);

                this.pressure1Input.requestFocus();
                break;
            case 2:
                equationButton.setImageResource(this.equationImages[2]);
                unknownLabel.setText(resources.getString(this.labelStrings[2]));
                formulaSymbol = resources.getString(this.symbolStrings[2]);
                unitAdapter = createSpinnerAdapter(this.unitArrays[2]);

                pressure1Layout.setVisibility(View.VISIBLE);
                pressure2Layout.setVisibility(View.VISIBLE);
                volume1Layout.setVisibility(View.GONE);
                volume2Layout.setVisibility(View.VISIBLE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);

                this.pressure1Input.requestFocus();
                break;
            case 3:
                equationButton.setImageResource(this.equationImages[3]);
                unknownLabel.setText(resources.getString(this.labelStrings[3]));
                formulaSymbol = resources.getString(this.symbolStrings[3]);
                unitAdapter = createSpinnerAdapter(this.unitArrays[3]);

                pressure1Layout.setVisibility(View.VISIBLE);
                pressure2Layout.setVisibility(View.VISIBLE);
                volume1Layout.setVisibility(View.VISIBLE);
                volume2Layout.setVisibility(View.GONE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume1Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_NONE);

                this.pressure1Input.requestFocus();
                break;
            case 0:
                equationButton.setImageResource(this.equationImages[0]);
                unknownLabel.setText(resources.getString(this.labelStrings[0]));
                formulaSymbol = resources.getString(this.symbolStrings[0]);
                unitAdapter = createSpinnerAdapter(this.unitArrays[0]);

                pressure1Layout.setVisibility(View.GONE);
                pressure2Layout.setVisibility(View.VISIBLE);
                volume1Layout.setVisibility(View.VISIBLE);
                volume2Layout.setVisibility(View.VISIBLE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);

                this.pressure2Input.requestFocus();
                break;
        }

        // Setting a new adapter resets the answer spinner's selection, so its position always
        // indexes the unit list for the current unknown's kind.
        this.answerUnit.setAdapter(unitAdapter);

        // The equation button is animated as visible feedback that the form changed.
        animateButtonPress(equationButton);
    }

    public final void calculate() {
        // Each case parses the three known inputs in screen order, converting each from its
        // spinner's unit to unit index 0. The first value that fails to parse shows its error and
        // breaks out, leaving the remaining inputs unread and the stored values from earlier runs
        // in place.
        switch (mode) {
            case 1:
                // Solve for pressure 2: P2 = P1 * V1 / V2
                try {
                    pressure1 = UnitConverter.parseInput(hostContext, pressure1Input);
                    pressure1 = UnitConverter.convertPressure(pressure1,
                            pressure1Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showInputError(hostContext, pressure1InputLayout, e.getMessage());
                    break;
                }
                try {
                    volume1 = UnitConverter.parseInput(hostContext, volume1Input);
                    volume1 = UnitConverter.convertVolume(volume1,
                            volume1Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showInputError(hostContext, volume1InputLayout, e.getMessage());
                    break;
                }
                try {
                    volume2 = UnitConverter.parseInput(hostContext, volume2Input);
                    volume2 = UnitConverter.convertVolume(volume2,
                            volume2Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showInputError(hostContext, volume2InputLayout, e.getMessage());
                    break;
                }
                try {
                    // Any divisor below 1e-10 is rejected, negatives included, and the error goes
                    // on the divisor's field. Example: P1 = 2, V1 = 3, V2 = 1.5 in unit 0 gives P2
                    // = 2·3/1.5 = 4.
                    if (volume2 < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    }
                    pressure2 = pressure1 * volume1 / volume2;
                    // The answer is converted from unit index 0 into the selected answer unit;
                    // showResult then shows it with that unit's text.
                    result = UnitConverter.convertPressure(pressure2, 0,
                            answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    showInputError(hostContext, volume2InputLayout, e.getMessage());
                    break;
                }
                showResult(result);
                break;

            case 2:
                // Solve for volume 1: V1 = P2 * V2 / P1
                try {
                    pressure1 = UnitConverter.parseInput(hostContext, pressure1Input);
                    pressure1 = UnitConverter.convertPressure(pressure1,
                            pressure1Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showInputError(hostContext, pressure1InputLayout, e.getMessage());
                    break;
                }
                try {
                    pressure2 = UnitConverter.parseInput(hostContext, pressure2Input);
                    pressure2 = UnitConverter.convertPressure(pressure2,
                            pressure2Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showInputError(hostContext, pressure2InputLayout, e.getMessage());
                    break;
                }
                try {
                    volume2 = UnitConverter.parseInput(hostContext, volume2Input);
                    volume2 = UnitConverter.convertVolume(volume2,
                            volume2Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showInputError(hostContext, volume2InputLayout, e.getMessage());
                    break;
                }
                try {
                    // Here pressure 1 is the divisor, so both a zero and a negative pressure 1
                    // fail this check.
                    if (pressure1 < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    }
                    volume1 = pressure2 * volume2 / pressure1;
                    result = UnitConverter.convertVolume(volume1, 0,
                            answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    showInputError(hostContext, pressure1InputLayout, e.getMessage());
                    break;
                }
                showResult(result);
                break;

            case 3:
                // Solve for volume 2: V2 = P1 * V1 / P2
                try {
                    pressure1 = UnitConverter.parseInput(hostContext, pressure1Input);
                    pressure1 = UnitConverter.convertPressure(pressure1,
                            pressure1Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showInputError(hostContext, pressure1InputLayout, e.getMessage());
                    break;
                }
                try {
                    pressure2 = UnitConverter.parseInput(hostContext, pressure2Input);
                    pressure2 = UnitConverter.convertPressure(pressure2,
                            pressure2Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showInputError(hostContext, pressure2InputLayout, e.getMessage());
                    break;
                }
                try {
                    volume1 = UnitConverter.parseInput(hostContext, volume1Input);
                    volume1 = UnitConverter.convertVolume(volume1,
                            volume1Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showInputError(hostContext, volume1InputLayout, e.getMessage());
                    break;
                }
                try {
                    // Example: P1 = 3, V1 = 4, P2 = 6 in unit 0 gives V2 = 3·4/6 = 2 before
                    // converting to the answer unit.
                    if (pressure2 < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    }
                    volume2 = pressure1 * volume1 / pressure2;
                    result = UnitConverter.convertVolume(volume2, 0,
                            answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    showInputError(hostContext, pressure2InputLayout, e.getMessage());
                    break;
                }
                showResult(result);
                break;

            case 0:
                // Solve for pressure 1: P1 = P2 * V2 / V1
                try {
                    pressure2 = UnitConverter.parseInput(hostContext, pressure2Input);
                    pressure2 = UnitConverter.convertPressure(pressure2,
                            pressure2Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showInputError(hostContext, pressure2InputLayout, e.getMessage());
                    break;
                }
                try {
                    volume1 = UnitConverter.parseInput(hostContext, volume1Input);
                    volume1 = UnitConverter.convertVolume(volume1,
                            volume1Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showInputError(hostContext, volume1InputLayout, e.getMessage());
                    break;
                }
                try {
                    volume2 = UnitConverter.parseInput(hostContext, volume2Input);
                    volume2 = UnitConverter.convertVolume(volume2,
                            volume2Unit.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e) {
                    showInputError(hostContext, volume2InputLayout, e.getMessage());
                    break;
                }
                try {
                    // Example: P2 = 100, V2 = 2, V1 = 4, all in unit 0, gives P1 = 100·2/4 = 50;
                    // with answer unit index 0 that 50 is shown.
                    if (volume1 < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    }
                    pressure1 = pressure2 * volume2 / volume1;
                    result = UnitConverter.convertPressure(pressure1, 0,
                            answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    showInputError(hostContext, volume1InputLayout, e.getMessage());
                    break;
                }
                showResult(result);
                break;
        }

    }

    /**
     * We call this method whenever user changes the 'answerUnit' spinner.
     * This is done by the onItemSelected method.
     * @param result Calculation result
     */
    public final void showResult(Double result) {
        // A null result means no valid answer, and the dash is shown; a non-null value is
        // formatted and saved by formatAndSaveAnswer, then rendered as HTML.
        if (result != null) {
            final String answerString = formatAndSaveAnswer(formulaSymbol,
                    getSelectedItemText(answerUnit), result);
            answerText.setText(Html.fromHtml(answerString));
            // volume2Input is passed for every mode, including mode 3 where its row is hidden.
            hideKeyboard(hostContext, volume2Input);
            ((FormulaActivity) hostContext).appBar.setExpanded(false);
            // A successful result removes every error still showing on the inputs.
            clearErrors();
        } else {
            answerText.setText("-");
        }
    }

    public final void showInputError(Context context, TextInputLayout layout, String errorMessage) {
        // Every error path clears the displayed answer, so an old value never stays next to an
        // input marked invalid.
        layout.setError(errorMessage);
        layout.requestFocus();
        showKeyboard(context, layout);
        showResult(null);
    }
}
