/*
 * Solves the combined gas law P1·V1/T1 = P2·V2/T2 for whichever one of the six quantities
 * formulaType selects. The values 0 to 5 stand for P1, P2, V1, V2, T1 and T2, and they index four
 * parallel resource arrays. onAttach captures the host, onCreateView binds the views, and
 * onViewCreated wires those views to this fragment as their listener. onActivityCreated then
 * builds the calculator before the first updateFormulaView and reset, and choosing another unknown
 * repeats that same pair. calculate parses the five known inputs into shared Double fields in
 * fixed base unit indices, solves for the unknown, converts the result to the answer spinner's
 * unit and passes it to showResult.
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
import app.util.FormulaCalculator;
import app.units.UnitConverter;
import app.listener.FormulaSelectListener;
import app.listener.ValueChangedListener;
import app.util.TextHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * One instance listens to all of its own views: it watches text and editor actions on all six
 * inputs, item selection on all seven spinners, and clicks on three buttons. It also receives
 * formula choices through ValueChangedListener. Because every view shares this one listener,
 * afterTextChanged tells inputs apart by comparing editables, onClick switches on view ids, and
 * calculate switches on formulaType.
 */
public class CombinedGasFragment extends BaseFormulaFragment
        implements ValueChangedListener,
                   View.OnClickListener,
                   TextView.OnEditorActionListener,
                   AdapterView.OnItemSelectedListener,
                   TextWatcher {

    // region 1. Fields
    public SpinnerAdapter unitAdapter;
    /**
     * Created in onActivityCreated from the host context. The calculate branches use only its
     * context, to load the division-by-zero message, so calculate must not run before
     * onActivityCreated.
     */
    public FormulaCalculator calculator;
    /**
     * The host seen as a FormulaSelectListener. It is set in onAttach and receives the formula
     * list when the equation button is pressed.
     */
    public FormulaSelectListener listener;
    /**
     * The same host object as listener, kept as a Context. It is cast to FormulaActivity for the
     * toolbar, the header image and the app bar, so the host must be of both types.
     */
    public Context hostContext;
    /**
     * Display symbol of the current unknown, read from symbolIds in updateFormulaView and passed
     * to formatAndSaveAnswer so the answer line names the solved quantity.
     */
    public String symbol;
    /**
     * Working values shared by calculate and the two temperature methods. Inputs are stored after
     * conversion to unit index 0 for pressure and volume and to unit index 2 for temperature, so
     * each formula multiplies values in one unit per kind. Only resultValue is in the answer
     * spinner's unit, and it is the value passed to copyCalculatorResult. reset sets all seven to
     * 0.0.
     */
    public Double pressure1Value, pressure2Value, volume1Value, volume2Value,
            temperature1Value, temperature2Value, resultValue;
    /**
     * Index of the unknown: 0 is P1, 1 is P2, 2 is V1, 3 is V2, 4 is T1 and 5 is T2. This matches
     * the order of the four arrays below and the case labels in updateFormulaView and calculate.
     * It starts at 0, so the screen first solves for P1.
     */
    public int formulaType = 0;
    /**
     * Equation image for each unknown. The full array is also what the equation button offers as
     * the formula list, so its length decides how many entries that list has.
     */
    public final int[] imageIds =
            new int[]{
                R.drawable.img_formula_combined_gas_p1,
                R.drawable.img_formula_combined_gas_p2,
                R.drawable.img_formula_combined_gas_v1,
                R.drawable.img_formula_combined_gas_v2,
                R.drawable.img_formula_combined_gas_t1,
                R.drawable.img_formula_combined_gas_t2
            };
    /**
     * Full name of each quantity, used as the input hint, as the unknown label, and as the entry
     * title in the formula list.
     */
    public final int[] nameIds =
            new int[]{
                R.string.formula_pressure_1,
                R.string.formula_pressure_2,
                R.string.formula_volume_1,
                R.string.formula_volume_2,
                R.string.formula_temperature_1,
                R.string.formula_temperature_2
            };
    /**
     * Short symbol of each quantity. It is rendered as HTML in the row labels and copied into
     * symbol for the answer line.
     */
    public final int[] symbolIds =
            new int[]{
                R.string.formula_pressure_1_symbol,
                R.string.formula_pressure_2_symbol,
                R.string.formula_volume_1_symbol,
                R.string.formula_volume_2_symbol,
                R.string.formula_temperature_1_symbol,
                R.string.formula_temperature_2_symbol
            };
    /**
     * Unit list for each quantity; each pair shares one list, so both pressure spinners offer the
     * same units. The answer spinner gets the list of whichever quantity is unknown. Spinner
     * positions in these lists are passed directly to UnitConverter as unit indices.
     */
    public final int[] unitArrayIds =
            new int[]{
                R.array.units_pressure,
                R.array.units_pressure,
                R.array.units_volume,
                R.array.units_volume,
                R.array.units_temperature,
                R.array.units_temperature
            };
    public Button calcButton;
    /**
     * Shows the equation image of the current unknown and, when tapped, opens the formula list.
     */
    public ImageButton equationButton;
    public ImageButton copyButton;
    /**
     * unknownLabel names the quantity being solved, and answerText holds either the formatted
     * result or the placeholder "-". The other six labels show the symbols beside the input rows.
     */
    public TextView unknownLabel,
            answerText,
            pressure1Label,
            pressure2Label,
            volume1Label,
            volume2Label,
            temperature1Label,
            temperature2Label;
    /**
     * One row per quantity. updateFormulaView hides the unknown's row with GONE and shows the
     * other five.
     */
    public LinearLayout pressure1Row,
            pressure2Row,
            volume1Row,
            volume2Row,
            temperature1Row,
            temperature2Row;
    /**
     * Raw text inputs. They are read through UnitConverter.parseInput and emptied in reset.
     */
    public TextInputEditText pressure1Input,
            pressure2Input,
            volume1Input,
            volume2Input,
            temperature1Input,
            temperature2Input;
    /**
     * Wrappers that carry the hint and error text for each input. Errors are set on these layouts,
     * never on the inputs themselves.
     */
    public TextInputLayout pressure1Layout,
            pressure2Layout,
            volume1Layout,
            volume2Layout,
            temperature1Layout,
            temperature2Layout;
    /**
     * Unit pickers. The six input spinners get their adapters once in onViewCreated, while
     * answerUnit gets a fresh adapter in every updateFormulaView call.
     */
    public Spinner pressure1Unit,
            pressure2Unit,
            volume1Unit,
            volume2Unit,
            temperature1Unit,
            temperature2Unit,
            answerUnit;
    // endregion

    // region 2. Fragment lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called, which adds the erase action handled in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the returned view is attached by
        // the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_formula_combined_gas, container, false);

        // This method only looks views up. Texts and listeners are set in onViewCreated, and the
        // state that depends on the chosen unknown waits for onActivityCreated.
        equationButton = view.findViewById(R.id.imb_equation);
        copyButton = view.findViewById(R.id.imb_copy);
        unknownLabel = view.findViewById(R.id.txv_unknown);
        answerText = view.findViewById(R.id.txv_answer);
        pressure1Label = view.findViewById(R.id.txv_pressure_1);
        pressure2Label = view.findViewById(R.id.txv_pressure_2);
        volume1Label = view.findViewById(R.id.txv_volume_1);
        volume2Label = view.findViewById(R.id.txv_volume_2);
        temperature1Label = view.findViewById(R.id.txv_temperature_1);
        temperature2Label = view.findViewById(R.id.txv_temperature_2);
        pressure1Row = view.findViewById(R.id.lnl_pressure_1);
        pressure2Row = view.findViewById(R.id.lnl_pressure_2);
        volume1Row = view.findViewById(R.id.lnl_volume_1);
        volume2Row = view.findViewById(R.id.lnl_volume_2);
        temperature1Row = view.findViewById(R.id.lnl_temperature_1);
        temperature2Row = view.findViewById(R.id.lnl_temperature_2);
        pressure1Input = view.findViewById(R.id.tie_pressure_1);
        pressure2Input = view.findViewById(R.id.tie_pressure_2);
        volume1Input = view.findViewById(R.id.tie_volume_1);
        volume2Input = view.findViewById(R.id.tie_volume_2);
        temperature1Input = view.findViewById(R.id.tie_temperature_1);
        temperature2Input = view.findViewById(R.id.tie_temperature_2);
        pressure1Layout = view.findViewById(R.id.til_pressure_1);
        pressure2Layout = view.findViewById(R.id.til_pressure_2);
        volume1Layout = view.findViewById(R.id.til_volume_1);
        volume2Layout = view.findViewById(R.id.til_volume_2);
        temperature1Layout = view.findViewById(R.id.til_temperature_1);
        temperature2Layout = view.findViewById(R.id.til_temperature_2);
        pressure1Unit = view.findViewById(R.id.spn_pressure_1);
        pressure2Unit = view.findViewById(R.id.spn_pressure_2);
        volume1Unit = view.findViewById(R.id.spn_volume_1);
        volume2Unit = view.findViewById(R.id.spn_volume_2);
        temperature1Unit = view.findViewById(R.id.spn_temperature_1);
        temperature2Unit = view.findViewById(R.id.spn_temperature_2);
        answerUnit = view.findViewById(R.id.spn_answer);
        calcButton = view.findViewById(R.id.btn_calc);

        return view;
    }

    /**
     * Sets everything that does not depend on the chosen unknown: labels, hints, input spinner
     * adapters and every listener. Row visibility, IME actions and the answer adapter change with
     * formulaType and are left to updateFormulaView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Text Views
        TextHelper.setHtmlText(getResources(), symbolIds[0], pressure1Label);
        TextHelper.setHtmlText(getResources(), symbolIds[1], pressure2Label);
        TextHelper.setHtmlText(getResources(), symbolIds[2], volume1Label);
        TextHelper.setHtmlText(getResources(), symbolIds[3], volume2Label);
        TextHelper.setHtmlText(getResources(), symbolIds[4], temperature1Label);
        TextHelper.setHtmlText(getResources(), symbolIds[5], temperature2Label);

        // Hints
        TextHelper.setHtmlHint(getResources(), nameIds[0], pressure1Layout);
        TextHelper.setHtmlHint(getResources(), nameIds[1], pressure2Layout);
        TextHelper.setHtmlHint(getResources(), nameIds[2], volume1Layout);
        TextHelper.setHtmlHint(getResources(), nameIds[3], volume2Layout);
        TextHelper.setHtmlHint(getResources(), nameIds[4], temperature1Layout);
        TextHelper.setHtmlHint(getResources(), nameIds[5], temperature2Layout);

        // Units
        pressure1Unit.setAdapter(createSpinnerAdapter(unitArrayIds[0]));
        pressure2Unit.setAdapter(createSpinnerAdapter(unitArrayIds[1]));
        volume1Unit.setAdapter(createSpinnerAdapter(unitArrayIds[2]));
        volume2Unit.setAdapter(createSpinnerAdapter(unitArrayIds[3]));
        temperature1Unit.setAdapter(createSpinnerAdapter(unitArrayIds[4]));
        temperature2Unit.setAdapter(createSpinnerAdapter(unitArrayIds[5]));

        // onClick Listener
        equationButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        // A long press on copy goes to a separate listener. A short press goes through onClick,
        // which animates the button first.
        copyButton.setOnLongClickListener(copyLongClickListener);

        // Text Editor Listener
        pressure1Input.setOnEditorActionListener(this);
        pressure2Input.setOnEditorActionListener(this);
        volume1Input.setOnEditorActionListener(this);
        volume2Input.setOnEditorActionListener(this);
        temperature1Input.setOnEditorActionListener(this);
        temperature2Input.setOnEditorActionListener(this);

        // Text Watcher
        pressure1Input.addTextChangedListener(this);
        pressure2Input.addTextChangedListener(this);
        volume1Input.addTextChangedListener(this);
        volume2Input.addTextChangedListener(this);
        temperature1Input.addTextChangedListener(this);
        temperature2Input.addTextChangedListener(this);

        // Item Selected Listener
        pressure1Unit.setOnItemSelectedListener(this);
        pressure2Unit.setOnItemSelectedListener(this);
        volume1Unit.setOnItemSelectedListener(this);
        volume2Unit.setOnItemSelectedListener(this);
        temperature1Unit.setOnItemSelectedListener(this);
        temperature2Unit.setOnItemSelectedListener(this);
        // The answer spinner shares the item-selected listener, so changing the answer unit
        // recomputes the displayed result.
        answerUnit.setOnItemSelectedListener(this);

        // The calculate button also goes through onClick, which runs calculate only after its
        // press animation ends.
        calcButton.setOnClickListener(this);
    }

    /**
     * Runs after onAttach and onViewCreated, so both hostContext and the bound views exist here.
     * The casts below require the host to be a FormulaActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Context
        ((FormulaActivity) hostContext)
                .collapsingToolbar.setTitle(
                        getResources().getString(R.string.formula_list_combined_gas));
        ((FormulaActivity) hostContext)
                .headerImage.setImageResource(
                        R.drawable.img_formula_combined_gas_law);

        // Value Helper
        calculator = new FormulaCalculator(hostContext);

        // Initial Values
        updateFormulaView();
        // updateFormulaView has to come first. It installs the answer adapter that reset then
        // selects into, and reset's final focus request replaces the focus that updateFormulaView
        // set.
        reset();
    }

    /**
     * A host that does not implement FormulaSelectListener is rejected with a RuntimeException.
     * After a successful attach, listener and hostContext point at the same object.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FormulaSelectListener) {
            listener = (FormulaSelectListener) context;
            hostContext = context;
        } else throw new RuntimeException(TextHelper.appendContext(context, new StringBuilder(), " Must implements OnFormulaChoiceListener()!"));
    }
    // endregion

    // region 3. Format data into view (this)
    public final void updateFormulaView() {

        // Text Views & Units
        Resources r = hostContext.getResources();
        // For unknown i, every case shows imageIds[i] on the equation button and takes the unknown
        // label and symbol from nameIds[i] and symbolIds[i]. It builds an answer adapter from
        // unitArrayIds[i] and hides row i. Input i gets IME_ACTION_NONE, the last visible input
        // gets DONE and the rest get NEXT. Focus then moves to the first visible input. A
        // formulaType outside 0 to 5 matches no case and leaves the rows, labels and unitAdapter
        // unchanged.
        switch (formulaType) {
            case 0:
                equationButton.setImageResource(imageIds[0]);
                unknownLabel.setText(r.getString(nameIds[0]));
                symbol = r.getString(symbolIds[0]);
                unitAdapter = createSpinnerAdapter(unitArrayIds[0]);
                pressure1Row.setVisibility(View.GONE);
                pressure2Row.setVisibility(View.VISIBLE);
                volume1Row.setVisibility(View.VISIBLE);
                volume2Row.setVisibility(View.VISIBLE);
                temperature1Row.setVisibility(View.VISIBLE);
                temperature2Row.setVisibility(View.VISIBLE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // temperature2 is the last visible input in cases 0 to 4, so its DONE action
                // reaches onEditorAction and runs calculate.
                temperature2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // P1 is hidden in this case, so focus starts at P2 instead of P1.
                pressure2Input.requestFocus();
                break;

            case 1:
                equationButton.setImageResource(imageIds[1]);
                unknownLabel.setText(r.getString(nameIds[1]));
                symbol = r.getString(symbolIds[1]);
                unitAdapter = createSpinnerAdapter(unitArrayIds[1]);
                pressure1Row.setVisibility(View.VISIBLE);
                pressure2Row.setVisibility(View.GONE);
                volume1Row.setVisibility(View.VISIBLE);
                volume2Row.setVisibility(View.VISIBLE);
                temperature1Row.setVisibility(View.VISIBLE);
                temperature2Row.setVisibility(View.VISIBLE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperature2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                pressure1Input.requestFocus();
                break;

            case 2:
                equationButton.setImageResource(imageIds[2]);
                unknownLabel.setText(r.getString(nameIds[2]));
                symbol = r.getString(symbolIds[2]);
                unitAdapter = createSpinnerAdapter(unitArrayIds[2]);
                pressure1Row.setVisibility(View.VISIBLE);
                pressure2Row.setVisibility(View.VISIBLE);
                volume1Row.setVisibility(View.GONE);
                volume2Row.setVisibility(View.VISIBLE);
                temperature1Row.setVisibility(View.VISIBLE);
                temperature2Row.setVisibility(View.VISIBLE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperature2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                pressure1Input.requestFocus();
                break;

            case 3:
                equationButton.setImageResource(imageIds[3]);
                unknownLabel.setText(r.getString(nameIds[3]));
                symbol = r.getString(symbolIds[3]);
                unitAdapter = createSpinnerAdapter(unitArrayIds[3]);
                pressure1Row.setVisibility(View.VISIBLE);
                pressure2Row.setVisibility(View.VISIBLE);
                volume1Row.setVisibility(View.VISIBLE);
                volume2Row.setVisibility(View.GONE);
                temperature1Row.setVisibility(View.VISIBLE);
                temperature2Row.setVisibility(View.VISIBLE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperature2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                pressure1Input.requestFocus();
                break;

            case 4:
                equationButton.setImageResource(imageIds[4]);
                unknownLabel.setText(r.getString(nameIds[4]));
                symbol = r.getString(symbolIds[4]);
                unitAdapter = createSpinnerAdapter(unitArrayIds[4]);
                pressure1Row.setVisibility(View.VISIBLE);
                pressure2Row.setVisibility(View.VISIBLE);
                volume1Row.setVisibility(View.VISIBLE);
                volume2Row.setVisibility(View.VISIBLE);
                temperature1Row.setVisibility(View.GONE);
                temperature2Row.setVisibility(View.VISIBLE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                temperature1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                temperature2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                pressure1Input.requestFocus();
                break;

            case 5:
                equationButton.setImageResource(imageIds[5]);
                unknownLabel.setText(r.getString(nameIds[5]));
                symbol = r.getString(symbolIds[5]);
                unitAdapter = createSpinnerAdapter(unitArrayIds[5]);
                pressure1Row.setVisibility(View.VISIBLE);
                pressure2Row.setVisibility(View.VISIBLE);
                volume1Row.setVisibility(View.VISIBLE);
                volume2Row.setVisibility(View.VISIBLE);
                temperature1Row.setVisibility(View.VISIBLE);
                temperature2Row.setVisibility(View.GONE);
                pressure1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                pressure2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // With T2 hidden, temperature1 becomes the last visible input and takes the DONE
                // action.
                temperature1Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                temperature2Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                pressure1Input.requestFocus();
                break;
        }
        // Set after the switch, so the answer spinner lists the units of the current unknown.
        // reset then picks its default position.
        answerUnit.setAdapter(unitAdapter);
        animateButtonPress(equationButton);
    }

    /**
     * Returns the screen to an empty state for the current formulaType. Clearing each input can
     * run afterTextChanged, which requests focus on that field's layout and clears errors, so the
     * default focus request is made last.
     */
    public final void reset() {

        // Reset values
        pressure1Value = pressure2Value = volume1Value = volume2Value =
                temperature1Value = temperature2Value = resultValue = 0.0;

        // Reset unit
        pressure1Unit.setSelection(0);
        pressure2Unit.setSelection(0);
        volume1Unit.setSelection(0);
        volume2Unit.setSelection(0);
        // Temperature spinners default to position 2, the same index calculate converts
        // temperatures into. A default entry is therefore converted from 2 to 2.
        temperature1Unit.setSelection(2);
        temperature2Unit.setSelection(2);
        // The default answer unit matches the base index of the unknown's kind: 2 for the
        // temperature unknowns 4 and 5, and 0 for pressure and volume. For example, formulaType 3
        // (V2) selects 0.
        if (formulaType == 4 || formulaType == 5) answerUnit.setSelection(2);
        else answerUnit.setSelection(0);

        // Reset input
        pressure1Input.setText("");
        pressure2Input.setText("");
        volume1Input.setText("");
        volume2Input.setText("");
        temperature1Input.setText("");
        temperature2Input.setText("");

        // Reset answer
        showResult(null);

        // Reset errors
        clearErrors();

        // Request the default focus
        if (formulaType == 0) pressure2Input.requestFocus();
        else pressure1Input.requestFocus();
    }
    // endregion

    // region 4. Observers
    // ----------------------- Unit conversion listener ----------------------
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Any unit change, including on the answer spinner, re-solves when hasAtMostOneEmptyField
        // accepts the six inputs. Otherwise the answer falls back to the placeholder through
        // showResult(null).
        if (hasAtMostOneEmptyField(new EditText[]{volume1Input, volume2Input, pressure1Input,
                pressure2Input, temperature1Input, temperature2Input}))
            calculate();
        else showResult(null);
    }

    /**
     * Left empty, so a spinner losing its selection leaves the current answer as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    // endregion

    // region 5. Implementation: Interfaces
    // ----------------------- Set the formula type and updates calculator ----------------------
    @Override
    public void onValueChanged(int value) {

        // Update formula
        formulaType = value;

        // Update calculator
        updateFormulaView();
        // Switching the unknown clears every input and value. updateFormulaView runs first so that
        // reset picks the default answer unit from the new unknown's list.
        reset();
    }

    // ----------------------- Input error listener ----------------------
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Both pre-change hooks do nothing, and all checks wait for afterTextChanged, when the edit is
     * complete.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Receives only the editable, so each branch finds the owning input by identity comparison
     * with every input's getEditableText. There are three outcomes: an emptied field, a field at
     * or past the length from getTieMaxLength, or any other length, which clears all errors.
     */
    @Override
    public void afterTextChanged(Editable editable) {

        if (editable.length() <= 0) {

            // Keeps focus on the layout of the field that was just emptied.
            if (editable == volume1Input.getEditableText())
                volume1Layout.requestFocus();
            else if (editable == volume2Input.getEditableText())
                volume2Layout.requestFocus();
            else if (editable == pressure1Input.getEditableText())
                pressure1Layout.requestFocus();
            else if (editable == pressure2Input.getEditableText())
                pressure2Layout.requestFocus();
            else if (editable == temperature1Input.getEditableText())
                temperature1Layout.requestFocus();
            else if (editable == temperature2Input.getEditableText())
                temperature2Layout.requestFocus();
            // Clears the errors on all six layouts, not only this one, so an error shown for
            // another field disappears too.
            clearErrors();

            // Once any input is emptied, a shown answer is dropped. resultValue is zeroed as well,
            // so the copy action receives 0.0 instead of the old number.
            if (!answerText.getText().toString().isEmpty()
                    && !answerText.getText().equals("-")) {
                resultValue = 0.0;
                showResult(null);
            }
        } else if (editable.length() >= getTieMaxLength()) {

            // This check only sets the error text from getErrorMessage(2). It does not trim the
            // text, and calculate does not look at it.
            if (editable == volume1Input.getEditableText())
                volume1Layout.setError(getErrorMessage(2));
            else if (editable == volume2Input.getEditableText())
                volume2Layout.setError(getErrorMessage(2));
            else if (editable == pressure1Input.getEditableText())
                pressure1Layout.setError(getErrorMessage(2));
            else if (editable == pressure2Input.getEditableText())
                pressure2Layout.setError(getErrorMessage(2));
            else if (editable == temperature1Input.getEditableText())
                temperature1Layout.setError(getErrorMessage(2));
            else if (editable == temperature2Input.getEditableText())
                temperature2Layout.setError(getErrorMessage(2));
        } else clearErrors();
    }

    // ----------------------- Do calculation listener ----------------------
    @Override
    public void onClick(View v) {

        // Dispatches by view id. Each action runs in onAnimationEnd of AppUtils.animatePress, so
        // it starts only after the press animation has finished.
        int id = v.getId();
        if (id == R.id.btn_calc) {

            AppUtils.animatePress(calcButton, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    calculate();
                }
            });
        } else if (id == R.id.imb_equation) {

            AppUtils.animatePress(equationButton, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Builds one FormulaSelect per unknown in array order, so entry i pairs
                    // imageIds[i] with nameIds[i] and matches case i of updateFormulaView and
                    // calculate.
                    Resources r = hostContext.getResources();
                    ArrayList<FormulaSelect> formulaList = new ArrayList<>();
                    for (int i = 0; i < imageIds.length; i++)
                        formulaList.add(new FormulaSelect(imageIds[i], r.getString(nameIds[i])));
                    listener.onFormulasSelected(formulaList);
                }
            });
        } else if (id == R.id.imb_copy) {

            AppUtils.animatePress(copyButton, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Passes resultValue with the answer view. After reset, or after an input has
                    // been emptied, this value is 0.0.
                    copyCalculatorResult(hostContext, answerText, resultValue);
                }
            });
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only DONE runs calculate and consumes the event. Returning false for NEXT leaves focus
        // movement to the system's default handling.
        switch (actionId) {

            case EditorInfo.IME_ACTION_DONE:
                calculate();
                return true;
            default:
                return false;
        }
    }
    // endregion

    // region 6. Menu handling
    // ----------------------- Menu implementation ----------------------
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the erase item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_formula_erase, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            // Erase runs the same reset as a formula change but keeps formulaType.
            case R.id.action_erase:
                reset();
                return true;
            default:
                return false;
        }
    }
    // endregion

    // region 7. Miscellaneous methods
    // ----------------------- Calculate ----------------------
    public final void calculate() {

        // Each case parses the five known inputs in a fixed order into base units (0 for pressure
        // and volume, 2 for temperature) and stops at the first one that throws, so only that
        // field shows an error. It then checks the divisor, solves, converts the result to the
        // answer spinner's unit and shows it. Cases 4 and 5 follow the same steps in their own
        // methods.
        switch (formulaType) {
            case 0: { // Pressure 1 (P1)

                try {
                    // The convert calls read as value, source index, target index. Here the value
                    // goes from the row's selected unit to index 0, so every pressure in the
                    // formula shares one unit.
                    pressure2Value = UnitConverter.convertPressure(
                            UnitConverter.parseInput(hostContext, pressure2Input),
                            pressure2Unit.getSelectedItemPosition(),
                            0);
                } catch (NumberFormatException | NullPointerException e) {
                    // The failure's message goes under pressure2. break then leaves the switch, so
                    // no later field is read and showError has already reset the answer to "-".
                    showError(hostContext, pressure2Layout, e.getMessage());
                    break;
                }
                try {
                    volume1Value = UnitConverter.convertVolume(
                            UnitConverter.parseInput(hostContext, volume1Input),
                            volume1Unit.getSelectedItemPosition(),
                            0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, volume1Layout, e.getMessage());
                    break;
                }
                try {
                    volume2Value = UnitConverter.convertVolume(
                            UnitConverter.parseInput(hostContext, volume2Input),
                            volume2Unit.getSelectedItemPosition(),
                            0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, volume2Layout, e.getMessage());
                    break;
                }
                try {
                    // Temperatures are converted to index 2 rather than 0, the same index reset
                    // selects by default.
                    temperature1Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(hostContext, temperature1Input),
                            temperature1Unit.getSelectedItemPosition(),
                            2);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, temperature1Layout, e.getMessage());
                    break;
                }
                try {
                    temperature2Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(hostContext, temperature2Input),
                            temperature2Unit.getSelectedItemPosition(),
                            2);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, temperature2Layout, e.getMessage());
                    break;
                }
                try {
                    // P1 = T1 * P2 * V2 / (V1 * T2)
                    double divisor = volume1Value * temperature2Value;
                    // Worked example: P2 = 100, V1 = 2, V2 = 4, T1 = 300 and T2 = 200 give a
                    // divisor of 400, and P1 = 300 × 100 × 4 / 400 = 300. A divisor below 1e-10,
                    // zero or negative included, throws an ArithmeticException carrying the
                    // error_div_0 text.
                    if (divisor < 1e-10)
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    pressure1Value = temperature1Value * pressure2Value * volume2Value / divisor;
                    resultValue = UnitConverter.convertPressure(
                            pressure1Value, 0,
                            answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    // Flags V1 when it is the near-zero factor and T2 otherwise. For example, V1 =
                    // 2 and T2 = 0 put the error on T2.
                    if (volume1Value < 1e-10)
                        showError(hostContext, volume1Layout, e.getMessage());
                    else showError(hostContext, temperature2Layout, e.getMessage());
                    break;
                }
                // Reached only after every parse and the formula have succeeded. showResult then
                // clears the errors and collapses the app bar.
                showResult(resultValue);
                break;
            }
            case 1: { // Pressure 2 (P2)

                try {
                    pressure1Value = UnitConverter.convertPressure(
                            UnitConverter.parseInput(hostContext, pressure1Input),
                            pressure1Unit.getSelectedItemPosition(),
                            0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, pressure1Layout, e.getMessage());
                    break;
                }
                try {
                    volume1Value = UnitConverter.convertVolume(
                            UnitConverter.parseInput(hostContext, volume1Input),
                            volume1Unit.getSelectedItemPosition(),
                            0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, volume1Layout, e.getMessage());
                    break;
                }
                try {
                    volume2Value = UnitConverter.convertVolume(
                            UnitConverter.parseInput(hostContext, volume2Input),
                            volume2Unit.getSelectedItemPosition(),
                            0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, volume2Layout, e.getMessage());
                    break;
                }
                try {
                    temperature1Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(hostContext, temperature1Input),
                            temperature1Unit.getSelectedItemPosition(),
                            2);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, temperature1Layout, e.getMessage());
                    break;
                }
                try {
                    temperature2Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(hostContext, temperature2Input),
                            temperature2Unit.getSelectedItemPosition(),
                            2);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, temperature2Layout, e.getMessage());
                    break;
                }

                try {
                    // P2 = P1 * V1 * T2 / (V2 * T1)
                    double divisor = volume2Value * temperature1Value;
                    // Worked example, the reverse of case 0: P1 = 300, V1 = 2, T2 = 200, V2 = 4
                    // and T1 = 300 give a divisor of 1200, and P2 = 300 × 2 × 200 / 1200 = 100.
                    if (divisor < 1e-10)
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    pressure2Value = pressure1Value * volume1Value * temperature2Value / divisor;
                    resultValue = UnitConverter.convertPressure(
                            pressure2Value, 0,
                            answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    // Flags V2 when it is the near-zero factor and T1 otherwise.
                    if (volume2Value < 1e-10)
                        showError(hostContext, volume2Layout, e.getMessage());
                    else showError(hostContext, temperature1Layout, e.getMessage());
                    break;
                }
                showResult(resultValue);
                break;
            }
            case 2: { // Volume 1 (V1)

                try {
                    pressure1Value = UnitConverter.convertPressure(
                            UnitConverter.parseInput(hostContext, pressure1Input),
                            pressure1Unit.getSelectedItemPosition(),
                            0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, pressure1Layout, e.getMessage());
                    break;
                }
                try {
                    pressure2Value = UnitConverter.convertPressure(
                            UnitConverter.parseInput(hostContext, pressure2Input),
                            pressure2Unit.getSelectedItemPosition(),
                            0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, pressure2Layout, e.getMessage());
                    break;
                }
                try {
                    volume2Value = UnitConverter.convertVolume(
                            UnitConverter.parseInput(hostContext, volume2Input),
                            volume2Unit.getSelectedItemPosition(),
                            0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, volume2Layout, e.getMessage());
                    break;
                }
                try {
                    temperature1Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(hostContext, temperature1Input),
                            temperature1Unit.getSelectedItemPosition(),
                            2);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, temperature1Layout, e.getMessage());
                    break;
                }
                try {
                    temperature2Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(hostContext, temperature2Input),
                            temperature2Unit.getSelectedItemPosition(),
                            2);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, temperature2Layout, e.getMessage());
                    break;
                }
                try {
                    // V1 = V2 * P2 * T1 / (P1 * T2)
                    double divisor = pressure1Value * temperature2Value;
                    // Worked example: V2 = 4, P2 = 100, T1 = 300, P1 = 300 and T2 = 200 give a
                    // divisor of 60000, and V1 = 4 × 100 × 300 / 60000 = 2.
                    if (divisor < 1e-10)
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    volume1Value = volume2Value * pressure2Value * temperature1Value / divisor;
                    // Volume results are converted from index 0 to the answer unit, the reverse of
                    // the input conversion.
                    resultValue = UnitConverter.convertVolume(
                            volume1Value, 0,
                            answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    // Flags P1 when it is the near-zero factor and T2 otherwise.
                    if (pressure1Value < 1e-10)
                        showError(hostContext, pressure1Layout, e.getMessage());
                    else showError(hostContext, temperature2Layout, e.getMessage());
                    break;
                }
                showResult(resultValue);
                break;
            }
            case 3: { // Volume 2 (V2)

                try {
                    pressure1Value = UnitConverter.convertPressure(
                            UnitConverter.parseInput(hostContext, pressure1Input),
                            pressure1Unit.getSelectedItemPosition(),
                            0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, pressure1Layout, e.getMessage());
                    break;
                }
                try {
                    pressure2Value = UnitConverter.convertPressure(
                            UnitConverter.parseInput(hostContext, pressure2Input),
                            pressure2Unit.getSelectedItemPosition(),
                            0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, pressure2Layout, e.getMessage());
                    break;
                }
                try {
                    volume1Value = UnitConverter.convertVolume(
                            UnitConverter.parseInput(hostContext, volume1Input),
                            volume1Unit.getSelectedItemPosition(),
                            0);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, volume1Layout, e.getMessage());
                    break;
                }
                try {
                    temperature1Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(hostContext, temperature1Input),
                            temperature1Unit.getSelectedItemPosition(),
                            2);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, temperature1Layout, e.getMessage());
                    break;
                }
                try {
                    temperature2Value = UnitConverter.convertTemperature(
                            UnitConverter.parseInput(hostContext, temperature2Input),
                            temperature2Unit.getSelectedItemPosition(),
                            2);
                } catch (NumberFormatException | NullPointerException e) {
                    showError(hostContext, temperature2Layout, e.getMessage());
                    break;
                }
                try {
                    // V2 = V1 * P1 * T2 / (P2 * T1)
                    double divisor = pressure2Value * temperature1Value;
                    // Worked example: V1 = 2, P1 = 300, T2 = 200, P2 = 100 and T1 = 300 give a
                    // divisor of 30000, and V2 = 2 × 300 × 200 / 30000 = 4.
                    if (divisor < 1e-10)
                        throw new ArithmeticException(calculator.context.getResources()
                                .getString(R.string.error_div_0));
                    volume2Value = volume1Value * pressure1Value * temperature2Value / divisor;
                    resultValue = UnitConverter.convertVolume(
                            volume2Value, 0,
                            answerUnit.getSelectedItemPosition());
                } catch (ArithmeticException e) {
                    // Flags P2 when it is the near-zero factor and T1 otherwise.
                    if (pressure2Value < 1e-10)
                        showError(hostContext, pressure2Layout, e.getMessage());
                    else showError(hostContext, temperature1Layout, e.getMessage());
                    break;
                }
                showResult(resultValue);
                break;
            }
            // The temperature unknowns run in their own methods, which stop with return. The break
            // after each call closes its case.
            case 4: // Temperature 1 (T1)
                calculateTemperature1();
                break;
            case 5: // Temperature 2 (T2)
                calculateTemperature2();
                break;
        }
    }

    /**
     * Follows the same steps as the pressure and volume cases, with T1 as the unknown. Each parse
     * failure flags its field and returns before the formula runs.
     */
    public final void calculateTemperature1() {

        try {
            pressure1Value = UnitConverter.convertPressure(
                    UnitConverter.parseInput(hostContext, pressure1Input),
                    pressure1Unit.getSelectedItemPosition(),
                    0);
        } catch (NumberFormatException | NullPointerException e) {
            showError(hostContext, pressure1Layout, e.getMessage());
            return;
        }
        try {
            pressure2Value = UnitConverter.convertPressure(
                    UnitConverter.parseInput(hostContext, pressure2Input),
                    pressure2Unit.getSelectedItemPosition(),
                    0);
        } catch (NumberFormatException | NullPointerException e) {
            showError(hostContext, pressure2Layout, e.getMessage());
            return;
        }
        try {
            volume1Value = UnitConverter.convertVolume(
                    UnitConverter.parseInput(hostContext, volume1Input),
                    volume1Unit.getSelectedItemPosition(),
                    0);
        } catch (NumberFormatException | NullPointerException e) {
            showError(hostContext, volume1Layout, e.getMessage());
            return;
        }
        try {
            volume2Value = UnitConverter.convertVolume(
                    UnitConverter.parseInput(hostContext, volume2Input),
                    volume2Unit.getSelectedItemPosition(),
                    0);
        } catch (NumberFormatException | NullPointerException e) {
            showError(hostContext, volume2Layout, e.getMessage());
            return;
        }
        try {
            temperature2Value = UnitConverter.convertTemperature(
                    UnitConverter.parseInput(hostContext, temperature2Input),
                    temperature2Unit.getSelectedItemPosition(),
                    2);
        } catch (NumberFormatException | NullPointerException e) {
            showError(hostContext, temperature2Layout, e.getMessage());
            return;
        }
        try {
            // T1 = T2 * P1 * V1 / (P2 * V2)
            double divisor = pressure2Value * volume2Value;
            // Worked example: T2 = 200, P1 = 300, V1 = 2, P2 = 100 and V2 = 4 give a divisor of
            // 400, and T1 = 200 × 300 × 2 / 400 = 300.
            if (divisor < 1e-10)
                throw new ArithmeticException(calculator.context.getResources()
                        .getString(R.string.error_div_0));
            temperature1Value = temperature2Value * pressure1Value * volume1Value / divisor;
            // Converted from index 2 to the answer spinner's unit. reset selects 2 there for this
            // formula, so by default the value stays in the same unit.
            resultValue = UnitConverter.convertTemperature(
                    temperature1Value, 2,
                    answerUnit.getSelectedItemPosition());
        } catch (ArithmeticException e) {
            // Flags P2 when it is the near-zero factor and V2 otherwise.
            if (pressure2Value < 1e-10)
                showError(hostContext, pressure2Layout, e.getMessage());
            else showError(hostContext, volume2Layout, e.getMessage());
            return;
        }
        showResult(resultValue);
    }

    /**
     * Mirrors calculateTemperature1, with T2 as the unknown and T1 read as an input.
     */
    public final void calculateTemperature2() {

        try {
            pressure1Value = UnitConverter.convertPressure(
                    UnitConverter.parseInput(hostContext, pressure1Input),
                    pressure1Unit.getSelectedItemPosition(),
                    0);
        } catch (NumberFormatException | NullPointerException e) {
            showError(hostContext, pressure1Layout, e.getMessage());
            return;
        }
        try {
            pressure2Value = UnitConverter.convertPressure(
                    UnitConverter.parseInput(hostContext, pressure2Input),
                    pressure2Unit.getSelectedItemPosition(),
                    0);
        } catch (NumberFormatException | NullPointerException e) {
            showError(hostContext, pressure2Layout, e.getMessage());
            return;
        }
        try {
            volume1Value = UnitConverter.convertVolume(
                    UnitConverter.parseInput(hostContext, volume1Input),
                    volume1Unit.getSelectedItemPosition(),
                    0);
        } catch (NumberFormatException | NullPointerException e) {
            showError(hostContext, volume1Layout, e.getMessage());
            return;
        }
        try {
            volume2Value = UnitConverter.convertVolume(
                    UnitConverter.parseInput(hostContext, volume2Input),
                    volume2Unit.getSelectedItemPosition(),
                    0);
        } catch (NumberFormatException | NullPointerException e) {
            showError(hostContext, volume2Layout, e.getMessage());
            return;
        }
        try {
            temperature1Value = UnitConverter.convertTemperature(
                    UnitConverter.parseInput(hostContext, temperature1Input),
                    temperature1Unit.getSelectedItemPosition(),
                    2);
        } catch (NumberFormatException | NullPointerException e) {
            showError(hostContext, temperature1Layout, e.getMessage());
            return;
        }
        try {
            // T2 = T1 * P2 * V2 / (P1 * V1)
            double divisor = pressure1Value * volume1Value;
            // Worked example: T1 = 300, P2 = 100, V2 = 4, P1 = 300 and V1 = 2 give a divisor of
            // 600, and T2 = 300 × 100 × 4 / 600 = 200.
            if (divisor < 1e-10)
                throw new ArithmeticException(calculator.context.getResources()
                        .getString(R.string.error_div_0));
            temperature2Value = temperature1Value * pressure2Value * volume2Value / divisor;
            resultValue = UnitConverter.convertTemperature(
                    temperature2Value, 2,
                    answerUnit.getSelectedItemPosition());
        } catch (ArithmeticException e) {
            // Flags P1 when it is the near-zero factor and V1 otherwise.
            if (pressure1Value < 1e-10)
                showError(hostContext, pressure1Layout, e.getMessage());
            else showError(hostContext, volume1Layout, e.getMessage());
            return;
        }
        showResult(resultValue);
    }

    /**
     * null means there is no valid answer and shows the placeholder "-", which afterTextChanged
     * checks for. The non-null path also clears every error, so showError passes null to keep its
     * own message visible.
     */
    public final void showResult(Double result) {
        if (result != null) {
            // formatAndSaveAnswer receives the unknown's symbol, the answer spinner's displayed
            // unit text and the number, and its result is rendered as HTML in answerText.
            String answer = formatAndSaveAnswer(
                    symbol, getSelectedItemText(answerUnit), result);
            answerText.setText(Html.fromHtml(answer));
            // Hides the keyboard using temperature2Input as the view, then collapses the host's
            // app bar.
            hideKeyboard(hostContext, temperature2Input);
            ((FormulaActivity) hostContext).appBar.setExpanded(false);
            clearErrors();
        } else {
            // This placeholder is the value afterTextChanged compares against before it drops an
            // answer.
            answerText.setText("-");
        }
    }

    // ----------------------- Input error setter ----------------------
    public final void showError(Context context, TextInputLayout inputLayout, String error) {

        // Shows the message under one field, focuses that field, opens the keyboard and resets the
        // answer to the placeholder. Because showResult(null) leaves errors alone, the message set
        // here stays.
        inputLayout.setError(error);
        inputLayout.requestFocus();
        showKeyboard(context, inputLayout);
        showResult(null);
    }

    /**
     * Clears all six layouts together, so there is no way to clear just one field's error.
     */
    public final void clearErrors() {

        pressure1Layout.setError(null);
        pressure2Layout.setError(null);
        volume1Layout.setError(null);
        volume2Layout.setError(null);
        temperature1Layout.setError(null);
        temperature2Layout.setError(null);
        // Turns error display off on each layout after its text has been removed. A later setError
        // with a message turns it back on.
        pressure1Layout.setErrorEnabled(false);
        pressure2Layout.setErrorEnabled(false);
        volume1Layout.setErrorEnabled(false);
        volume2Layout.setErrorEnabled(false);
        temperature1Layout.setErrorEnabled(false);
        temperature2Layout.setErrorEnabled(false);
    }
    // endregion
}
