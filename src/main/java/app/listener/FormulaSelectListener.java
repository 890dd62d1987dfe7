/*
 * A single-method callback that passes a list of FormulaSelect objects to its implementer.
 */
package app.listener;

import br.com.seldemex.android.apps.modernpte.jclass.FormulaSelect;

import java.util.ArrayList;

public interface FormulaSelectListener {

    void onFormulasSelected(ArrayList<FormulaSelect> list);
}
