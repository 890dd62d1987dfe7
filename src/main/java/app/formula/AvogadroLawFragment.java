/*
 * Fragment for solving Avogadro's law, V1/n1 = V2/n2, for whichever of the four quantities the
 * current mode names. The mode hides that quantity's input row and picks its image, label, symbol
 * and unit list. Input arrives through typing, the keyboard's Done action, unit spinners or the
 * calculate button, and each of these ends in calculate(). calculate() parses the visible inputs,
 * brings volumes to spinner unit 0, applies the ratio and passes the result to showResult(). The
 * host must be a FormulaActivity that also implements FormulaSelectListener, because the fragment
 * casts hostContext to reach its toolbar, header image and app bar.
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

import app.util.AppUtils;
import app.util.TextHelper;
import app.units.UnitConverter;
import app.util.AvogadroLawCalculator;
import app.listener.FormulaSelectListener;
import app.listener.ValueChangedListener;
import app.ui.adapter.SpinnerAdapter;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.FormulaActivity;
import br.com.seldemex.android.apps.modernpte.jclass.FormulaSelect;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * One instance serves as the listener for all of its own widgets, and each callback tells the
 * widgets apart by view id or by comparing Editable instances. The numeric fields are set to zero
 * by reset() and rewritten by calculate(); answer is also what the copy button passes on.
 */
public class AvogadroLawFragment extends BaseFormulaFragment implements ValueChangedListener, View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemSelectedListener, TextWatcher {
    //UI
    public ImageButton equationButton;
    public ImageButton copyButton;
    public TextView unknownLabel;
    public TextView answerView;
    public TextView volume1Label;
    public TextView volume2Label;
    public TextView molsNumber1Label;
    public TextView molsNumber2Label;
    public LinearLayout volume1Layout;
    public LinearLayout volume2Layout;
    public LinearLayout molsNumber1Layout;
    public LinearLayout molsNumber2Layout;
    public TextInputEditText volume1Input;
    public TextInputEditText volume2Input;
    public TextInputEditText molsNumber1Input;
    public TextInputEditText molsNumber2Input;
    public TextInputLayout volume1InputLayout;
    public TextInputLayout volume2InputLayout;
    public TextInputLayout molsNumber1InputLayout;
    public TextInputLayout molsNumber2InputLayout;
    public Spinner volume1Spinner;
    public Spinner volume2Spinner;
    public Spinner molsNumber1Spinner;
    public Spinner molsNumber2Spinner;
    public Spinner answerSpinner;
    public Button calcButton;

    //DATA
    public int mode = 0;
    /**
     * Parallel to formulaNameIds, formulaSymbolIds and unitArrayIds, all indexed by mode, so the
     * order of entries must match across all four arrays.
     */
    public final int[] formulaImages = new int[] {
            R.drawable.img_formula_avogadro_v1,
            R.drawable.img_formula_avogadro_v2,
            R.drawable.img_formula_avogadro_n1,
            R.drawable.img_formula_avogadro_n2
    };
    public final int[] formulaNameIds = new int[] {
            R.string.formula_volume_1,
            R.string.formula_volume_2,
            R.string.formula_mols_number_1,
            R.string.formula_mols_number_2
    };
    public final int[] formulaSymbolIds = new int[] {
            R.string.formula_volume_1_symbol,
            R.string.formula_volume_2_symbol,
            R.string.formula_mols_number_1_symbol,
            R.string.formula_mols_number_2_symbol
    };
    /**
     * The two volume entries share one unit list, so spinner positions mean the same unit for both
     * volumes, and index 0 is the common unit that calculate() converts into.
     */
    public final int[] unitArrayIds = new int[] {
            R.array.units_volume,
            R.array.units_volume,
            R.array.units_mols_number,
            R.array.units_mols_number
    };

    //CALCULATOR
    public AvogadroLawCalculator calculator;

    //RESULT
    public Double
            volume1,
            volume2,
            molsNumber1,
            molsNumber2,
            answer;
    /**
     * Symbol of the current unknown, set by updateForMode() and written in front of the unit text
     * when showResult() formats the answer.
     */
    public String unitSymbol;
    /**
     * Adapter built for the current unknown's unit list and attached to answerSpinner; a new one
     * is built on every mode change.
     */
    public SpinnerAdapter unitAdapter;

    //UTILS
    public FormulaSelectListener listener;
    /**
     * The same object as listener, kept as a Context for resource lookups, keyboard calls and the
     * FormulaActivity casts.
     */
    public Context hostContext;

    /**
     * The host must implement FormulaSelectListener, or attaching throws. hostContext is later cast
     * to FormulaActivity, so the host must also be a FormulaActivity, or a ClassCastException
     * follows.
     */
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        if(context instanceof FormulaSelectListener){
            listener = (FormulaSelectListener) context;
            hostContext = context;
        } else {
            throw new RuntimeException(TextHelper.appendContext(context, new StringBuilder(), " Must implements OnFormulaChoiceListener()!"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView and onViewCreated, so every view field is already bound and the
        // input spinners already have adapters when reset() selects position 0.
        super.onActivityCreated(savedInstanceState);
        ((FormulaActivity) hostContext).collapsingToolbar.setTitle(getResources().getString(R.string.formula_list_avogadro_law));
        ((FormulaActivity) hostContext).headerImage.setImageResource(R.drawable.img_formula_avogadro_law);
        // The calculator is read only for its context, to load the division-by-zero message in
        // calculate(), so it must exist before any calculation runs.
        calculator = new AvogadroLawCalculator(hostContext);
        // updateForMode() attaches the answer spinner's adapter, so it has to run before reset()
        // calls answerSpinner.setSelection(0).
        updateForMode();
        reset();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the erase action that onOptionsItemSelected maps to reset(); it appears only
        // because onCreate calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_formula_erase, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_erase){
            reset();
            return true;
        }
        // Returning false leaves items other than erase for the host activity to handle.
        return false;
    }

    //---REQUIRED METHODS---

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only binds views here; labels, hints, adapters and listeners are set in onViewCreated,
        // and mode-dependent state is set later in onActivityCreated.
        View root = inflater.inflate(R.layout.fragment_formula_avogadro_law, container, false);

        equationButton = root.findViewById(R.id.imb_equation);
        copyButton = root.findViewById(R.id.imb_copy);

        unknownLabel = root.findViewById(R.id.txv_unknown);
        answerView = root.findViewById(R.id.txv_answer);
        volume1Label = root.findViewById(R.id.txv_volume_1);
        volume2Label = root.findViewById(R.id.txv_volume_2);
        molsNumber1Label = root.findViewById(R.id.txv_mols_number_1);
        molsNumber2Label = root.findViewById(R.id.txv_mols_number_2);

        volume1Layout = root.findViewById(R.id.lnl_volume_1);
        volume2Layout = root.findViewById(R.id.lnl_volume_2);
        molsNumber1Layout = root.findViewById(R.id.lnl_mols_number_1);
        molsNumber2Layout = root.findViewById(R.id.lnl_mols_number_2);

        volume1Input = root.findViewById(R.id.tie_volume_1);
        volume2Input = root.findViewById(R.id.tie_volume_2);
        molsNumber1Input = root.findViewById(R.id.tie_mols_number_1);
        molsNumber2Input = root.findViewById(R.id.tie_mols_number_2);

        volume1InputLayout = root.findViewById(R.id.til_volume_1);
        volume2InputLayout = root.findViewById(R.id.til_volume_2);
        molsNumber1InputLayout =root.findViewById(R.id.til_mols_number_1);
        molsNumber2InputLayout =root.findViewById(R.id.til_mols_number_2);

        volume1Spinner = root.findViewById(R.id.spn_volume_1);
        volume2Spinner = root.findViewById(R.id.spn_volume_2);
        molsNumber1Spinner = root.findViewById(R.id.spn_mols_number_1);
        molsNumber2Spinner = root.findViewById(R.id.spn_mols_number_2);

        answerSpinner = root.findViewById(R.id.spn_answer);

        calcButton = root.findViewById(R.id.btn_calc);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Labels and hints come from the same index-aligned arrays that updateForMode() uses, so
        // index 0 to 3 must map to volume 1, volume 2, mols number 1 and mols number 2 in that
        // order.
        TextHelper.setHtmlText(getResources(), formulaSymbolIds[0], volume1Label);
        TextHelper.setHtmlText(getResources(), formulaSymbolIds[1], volume2Label);
        TextHelper.setHtmlText(getResources(), formulaSymbolIds[2], molsNumber1Label);
        TextHelper.setHtmlText(getResources(), formulaSymbolIds[3], molsNumber2Label);

        TextHelper.setHtmlHint(getResources(), formulaNameIds[0], volume1InputLayout);
        TextHelper.setHtmlHint(getResources(), formulaNameIds[1], volume2InputLayout);
        TextHelper.setHtmlHint(getResources(), formulaNameIds[2], molsNumber1InputLayout);
        TextHelper.setHtmlHint(getResources(), formulaNameIds[3], molsNumber2InputLayout);

        volume1Spinner.setAdapter(createSpinnerAdapter(unitArrayIds[0]));
        volume2Spinner.setAdapter(createSpinnerAdapter(unitArrayIds[1]));
        molsNumber1Spinner.setAdapter(createSpinnerAdapter(unitArrayIds[2]));
        molsNumber2Spinner.setAdapter(createSpinnerAdapter(unitArrayIds[3]));

        equationButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        // A long press uses copyLongClickListener, while a short press goes through onClick to
        // copyCalculatorResult.
        copyButton.setOnLongClickListener(copyLongClickListener);

        volume1Input.setOnEditorActionListener(this);
        volume2Input.setOnEditorActionListener(this);
        molsNumber1Input.setOnEditorActionListener(this);
        molsNumber2Input.setOnEditorActionListener(this);

        volume1Input.addTextChangedListener(this);
        volume2Input.addTextChangedListener(this);
        molsNumber1Input.addTextChangedListener(this);
        molsNumber2Input.addTextChangedListener(this);

        volume1Spinner.setOnItemSelectedListener(this);
        volume2Spinner.setOnItemSelectedListener(this);
        molsNumber1Spinner.setOnItemSelectedListener(this);
        molsNumber2Spinner.setOnItemSelectedListener(this);
        // The answer spinner shares the item-selected handler, so changing the output unit also
        // recomputes when enough inputs are filled.
        answerSpinner.setOnItemSelectedListener(this);

        calcButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imb_equation:
                // Each action waits for the press animation's onAnimationEnd, so the work happens
                // after the animation finishes.
                AppUtils.animatePress(equationButton, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Resources resources = hostContext.getResources();
                        ArrayList<FormulaSelect> list = new ArrayList<>();
                        // Builds one FormulaSelect per rearranged form of the law, pairing each
                        // formula image with its localized name, and hands the list of four to the
                        // host to display.
                        for (int i = 0; i < formulaImages.length; i++) {
                            list.add(new FormulaSelect(formulaImages[i], resources.getString(formulaNameIds[i])));
                        }
                        listener.onFormulasSelected(list);
                    }
                });
                break;

            case R.id.imb_copy:
                AppUtils.animatePress(copyButton, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Passes the last stored answer; after reset() or a cleared field this is
                        // 0.
                        copyCalculatorResult(hostContext, answerView, answer);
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
        }
    }

    @Override
    public void onValueChanged(int value) {
        //Inform the change of mode
        mode = value;
        updateForMode();
        // Changing the unknown discards all inputs and the previous answer, because the hidden
        // field and the answer unit list both change.
        reset();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // updateForMode() gives Done only to the last visible input, so pressing Done there
        // calculates; the Next actions return false and move focus as usual.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            calculate();
            return true;
        }
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // All four inputs are checked, including the hidden unknown. reset() empties that field
        // and a hidden row cannot be typed into, so it normally counts as the one allowed empty
        // field and the check passes only when every visible input has text.
        EditText[] ties = new EditText[] {volume1Input, volume2Input, molsNumber1Input, molsNumber2Input};
        if(hasAtMostOneEmptyField(ties)) calculate();
        else showResult(null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field gets focus, loses all error messages and, if a result is shown, has its
        // answer set to 0 and the display replaced with "-", so the answer cannot refer to inputs
        // that are gone.
        if (s.length() <= 0) {
            if (s == volume1Input.getEditableText()) volume1InputLayout.requestFocus();
            else if (s == volume2Input.getEditableText()) volume2InputLayout.requestFocus();
            else if (s == molsNumber1Input.getEditableText()) molsNumber1InputLayout.requestFocus();
            else if (s == molsNumber2Input.getEditableText()) molsNumber2InputLayout.requestFocus();
            clearErrors();
            if (!answerView.getText().toString().isEmpty() && !answerView.getText().equals("-")) {
                answer = 0d;
                showResult(null);
            }
        } else if (s.length() >= getTieMaxLength()){
            if (s == volume1Input.getEditableText()) volume1InputLayout.setError(getErrorMessage(2));
            else if (s == volume2Input.getEditableText()) volume2InputLayout.setError(getErrorMessage(2));
            else if (s == molsNumber1Input.getEditableText()) molsNumber1InputLayout.setError(getErrorMessage(2));
            else if (s == molsNumber2Input.getEditableText()) molsNumber2InputLayout.setError(getErrorMessage(2));
        } else {
            clearErrors();
        }
    }

    //---HELPER METHODS---

    public final void clearErrors(){
        // setError(null) removes the message, and setErrorEnabled(false) also releases the space
        // the layout keeps for it.
        volume1InputLayout.setError(null);
        volume2InputLayout.setError(null);
        molsNumber1InputLayout.setError(null);
        molsNumber2InputLayout.setError(null);

        volume1InputLayout.setErrorEnabled(false);
        volume2InputLayout.setErrorEnabled(false);
        molsNumber1InputLayout.setErrorEnabled(false);
        molsNumber2InputLayout.setErrorEnabled(false);
    }

    /**
     * Allows the change of projected views depending on which unknown parameter is to be calculated
     */
    public final void updateForMode(){
        // Each case hides the unknown's row, points its IME action to NONE, chains the visible
        // inputs with NEXT ending in DONE, and focuses the first visible input. Example: mode 3
        // shows V1 (Next), V2 (Next) and n1 (Done).
        Resources r = hostContext.getResources();

        switch (mode){
            case 0: //Calculate volume 1
                equationButton.setImageResource(formulaImages[0]);
                unknownLabel.setText(r.getString(formulaNameIds[0]));
                unitSymbol = r.getString(formulaSymbolIds[0]);
                unitAdapter = createSpinnerAdapter(unitArrayIds[0]);

                volume1Layout.setVisibility(View.GONE);
                volume2Layout.setVisibility(View.VISIBLE);
                molsNumber1Layout.setVisibility(View.VISIBLE);
                molsNumber2Layout.setVisibility(View.VISIBLE);

                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                molsNumber1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                molsNumber2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);

                volume2Input.requestFocus();
                break;
            case 1: //Calculate volume 2
                equationButton.setImageResource(formulaImages[1]);
                unknownLabel.setText(r.getString(formulaNameIds[1]));
                unitSymbol = r.getString(formulaSymbolIds[1]);
                unitAdapter = createSpinnerAdapter(unitArrayIds[1]);

                volume1Layout.setVisibility(View.VISIBLE);
                volume2Layout.setVisibility(View.GONE);
                molsNumber1Layout.setVisibility(View.VISIBLE);
                molsNumber2Layout.setVisibility(View.VISIBLE);

                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                molsNumber1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                molsNumber2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);

                volume1Input.requestFocus();
                break;
            case 2: //Calculate moles 1
                equationButton.setImageResource(formulaImages[2]);
                unknownLabel.setText(r.getString(formulaNameIds[2]));
                unitSymbol = r.getString(formulaSymbolIds[2]);
                unitAdapter = createSpinnerAdapter(unitArrayIds[2]);

                volume1Layout.setVisibility(View.VISIBLE);
                volume2Layout.setVisibility(View.VISIBLE);
                molsNumber1Layout.setVisibility(View.GONE);
                molsNumber2Layout.setVisibility(View.VISIBLE);

                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                molsNumber1Input.setImeOptions(EditorInfo.IME_ACTION_NONE);
                molsNumber2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);

                volume1Input.requestFocus();
                break;
            case 3: //Calculate moles 2
                equationButton.setImageResource(formulaImages[3]);
                unknownLabel.setText(r.getString(formulaNameIds[3]));
                unitSymbol = r.getString(formulaSymbolIds[3]);
                unitAdapter = createSpinnerAdapter(unitArrayIds[3]);

                volume1Layout.setVisibility(View.VISIBLE);
                volume2Layout.setVisibility(View.VISIBLE);
                molsNumber1Layout.setVisibility(View.VISIBLE);
                molsNumber2Layout.setVisibility(View.GONE);

                volume1Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                volume2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                molsNumber1Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                molsNumber2Input.setImeOptions(EditorInfo.IME_ACTION_NONE);

                volume1Input.requestFocus();
                break;
        }
        // A new adapter replaces the old one even when the unit list is the same type, which
        // resets the answer spinner to its first unit.
        answerSpinner.setAdapter(unitAdapter);
        animateButtonPress(equationButton);
    }

    public final void reset(){
        //Result
        answer = 0D;

        // Zeroing the stored values means a later copy or a calculation that fails part-way does
        // not show values from before the reset.
        volume1 =0D;
        volume2 =0D;
        molsNumber1 =0D;
        molsNumber2 =0D;

        // Position 0 is the reference unit that calculate() converts volumes into, so after a
        // reset the inputs are read unconverted.
        volume1Spinner.setSelection(0);
        volume2Spinner.setSelection(0);
        molsNumber1Spinner.setSelection(0);
        molsNumber2Spinner.setSelection(0);

        answerSpinner.setSelection(0);

        volume1Input.setText("");
        volume2Input.setText("");
        molsNumber1Input.setText("");
        molsNumber2Input.setText("");
        // Shows "-" first and then clears errors, so errors set while the text was cleared are
        // also removed.
        showResult(null);
        clearErrors();
        // Focus goes to the first visible input: volume 2 when volume 1 is the hidden unknown,
        // volume 1 in every other mode.
        if(mode == 0){
            volume2Input.requestFocus();
        } else {
            volume1Input.requestFocus();
        }
    }

    public final void calculate(){
        // Each case parses the three known inputs in order; the first one that fails gets its
        // error shown and a break leaves the switch, so later inputs are not parsed and no result
        // is shown.
        switch (mode){
            case 0://Calculate V1
                try {volume2 = UnitConverter.parseInput(hostContext, volume2Input);
                    // Volumes are converted from their spinner unit to unit 0 before the ratio.
                    // Both volumes then share one unit, and the result starts in unit 0 before
                    // being converted to the answer spinner's unit.
                    volume2 = UnitConverter.convertVolume(volume2, volume2Spinner.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e){
                    showInputError(hostContext, volume2InputLayout, e.getMessage());
                    break;
                }

                // Mol inputs are parsed without conversion, unlike volumes; their spinners affect
                // only the spinner-triggered recalculation.
                try {molsNumber1 = UnitConverter.parseInput(hostContext, molsNumber1Input);
                } catch (NumberFormatException | NullPointerException e){
                    showInputError(hostContext, molsNumber1InputLayout, e.getMessage());
                    break;
                }

                try {molsNumber2 = UnitConverter.parseInput(hostContext, molsNumber2Input);
                } catch (NumberFormatException | NullPointerException e){
                    showInputError(hostContext, molsNumber2InputLayout, e.getMessage());
                    break;
                }

                try {
                    // The divisor is checked before dividing: a value below 1e-10, including zero
                    // or any negative number, throws an ArithmeticException that is caught below
                    // and shown on the divisor's field.
                    if (molsNumber2 < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
                    }
                    // V1 = V2 · n1 / n2. Example: V2 = 2, n1 = 3, n2 = 1.5 gives V1 = 2 · 3 / 1.5
                    // = 4 in unit 0, which is then converted to the unit picked in answerSpinner.
                    volume1 = volume2 * molsNumber1 / molsNumber2;
                    answer = UnitConverter.convertVolume(volume1, 0, answerSpinner.getSelectedItemPosition());
                } catch (ArithmeticException e){
                    showInputError(hostContext, molsNumber2InputLayout, e.getMessage());
                    break;
                }

                showResult(answer);
                break;
            case 1://Calculate V2
                try {volume1 = UnitConverter.parseInput(hostContext, volume1Input);
                    volume1 = UnitConverter.convertVolume(volume1, volume1Spinner.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e){
                    showInputError(hostContext, volume1InputLayout, e.getMessage());
                    break;
                }

                try {molsNumber1 = UnitConverter.parseInput(hostContext, molsNumber1Input);
                } catch (NumberFormatException | NullPointerException e){
                    showInputError(hostContext, molsNumber1InputLayout, e.getMessage());
                    break;
                }

                try {molsNumber2 = UnitConverter.parseInput(hostContext, molsNumber2Input);
                } catch (NumberFormatException | NullPointerException e){
                    showInputError(hostContext, molsNumber2InputLayout, e.getMessage());
                    break;
                }

                try {
                    if (molsNumber1 < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
                    }
                    // V2 = V1 · n2 / n1. Example: V1 = 4, n2 = 1.5, n1 = 3 gives 4 · 1.5 / 3 = 2
                    // in unit 0, then converted to the answer unit.
                    volume2 = volume1 * molsNumber2 / molsNumber1;
                    answer = UnitConverter.convertVolume(volume2, 0, answerSpinner.getSelectedItemPosition());
                } catch (ArithmeticException e){
                    showInputError(hostContext, molsNumber1InputLayout, e.getMessage());
                    break;
                }

                showResult(answer);
                break;
            case 2://Calculate N1
                try {volume1 = UnitConverter.parseInput(hostContext, volume1Input);
                    volume1 = UnitConverter.convertVolume(volume1, volume1Spinner.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e){
                    showInputError(hostContext, volume1InputLayout, e.getMessage());
                    break;
                }

                try {volume2 = UnitConverter.parseInput(hostContext, volume2Input);
                    volume2 = UnitConverter.convertVolume(volume2, volume2Spinner.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e){
                    showInputError(hostContext, volume2InputLayout, e.getMessage());
                    break;
                }

                try {molsNumber2 = UnitConverter.parseInput(hostContext, molsNumber2Input);
                } catch (NumberFormatException | NullPointerException e){
                    showInputError(hostContext, molsNumber2InputLayout, e.getMessage());
                    break;
                }

                try {
                    // Volume 2 is the divisor here and has already been converted to unit 0, so
                    // the 1e-10 threshold applies to the converted value, not to the number typed.
                    if (volume2 < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
                    }
                    // n1 = n2 · V1 / V2. Both volumes are in unit 0, so their units cancel.
                    // Example: n2 = 2, V1 = 3, V2 = 6 gives n1 = 1. The answer is used as is, with
                    // no call to convertVolume.
                    molsNumber1 = molsNumber2 * volume1 / volume2;
                    answer = molsNumber1;
                } catch (ArithmeticException e){
                    showInputError(hostContext, volume2InputLayout, e.getMessage());
                    break;
                }

                showResult(answer);
                break;
            case 3://Calculate N2
                try {volume1 = UnitConverter.parseInput(hostContext, volume1Input);
                    volume1 = UnitConverter.convertVolume(volume1, volume1Spinner.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e){
                    showInputError(hostContext, volume1InputLayout, e.getMessage());
                    break;
                }

                try {volume2 = UnitConverter.parseInput(hostContext, volume2Input);
                    volume2 = UnitConverter.convertVolume(volume2, volume2Spinner.getSelectedItemPosition(), 0);
                } catch (NumberFormatException | NullPointerException e){
                    showInputError(hostContext, volume2InputLayout, e.getMessage());
                    break;
                }

                try {molsNumber1 = UnitConverter.parseInput(hostContext, molsNumber1Input);
                } catch (NumberFormatException | NullPointerException e){
                    showInputError(hostContext, molsNumber1InputLayout, e.getMessage());
                    break;
                }

                try {
                    if (volume1 < 1e-10) {
                        throw new ArithmeticException(calculator.context.getResources().getString(R.string.error_div_0));
                    }
                    // n2 = n1 · V2 / V1. Example: n1 = 1, V2 = 6, V1 = 3 gives n2 = 2, again
                    // stored directly as the answer.
                    molsNumber2 = molsNumber1 * volume2 / volume1;
                    answer = molsNumber2;
                } catch (ArithmeticException e){
                    showInputError(hostContext, volume1InputLayout, e.getMessage());
                    break;
                }

                showResult(answer);
                break;
        }
    }

    public final void showResult(Double v){
        if(v != null){
            // formatAndSaveAnswer receives the unknown's symbol, the answer spinner's visible unit
            // text and the value, and the HTML it returns is rendered in answerView.
            answerView.setText(Html.fromHtml(formatAndSaveAnswer(unitSymbol, getSelectedItemText(answerSpinner), v)));
            // After a successful result the keyboard is hidden through molsNumber2Input, even when
            // that field is hidden in mode 3. The app bar is collapsed so the answer stays
            // visible, and old input errors are removed.
            hideKeyboard(hostContext, molsNumber2Input);
            ((FormulaActivity)hostContext).appBar.setExpanded(false);
            clearErrors();
        } else {
            // "-" is the empty-result placeholder that afterTextChanged checks for before it
            // resets the answer.
            answerView.setText("-");
        }
    }

    public final void showInputError(Context c, TextInputLayout til, String errorMessage){
        // The error is attached to the failing input's layout, which then takes focus and brings
        // up the keyboard so the value can be corrected, and any earlier result is replaced with
        // "-".
        til.setError(errorMessage);
        til.requestFocus();
        showKeyboard(c, til);
        showResult(null);
    }
}
