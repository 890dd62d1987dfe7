/*
 * Lists the saved memory values and copies the tapped one to the clipboard. onCreateDialog reads
 * the stored entries from SettingsPrefs, each a "label|number" string, parses them into MemoryCalc
 * items, and shows them in a RecyclerView. A tap records that item's value and plays a press
 * animation. When the animation ends, the value is copied through BaseFormulaFragment and the
 * dialog is dismissed. The host context is cast to FormulaActivity, so that activity must host the
 * dialog.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.element.data.SettingsPrefs;
import app.formula.BaseFormulaFragment;
import app.listener.ItemClickListener;
import app.ui.adapter.MemoryCalcAdapter;
import app.util.AppUtils;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.FormulaActivity;
import br.com.seldemex.android.apps.modernpte.jclass.MemoryCalc;

import java.util.ArrayList;

@SuppressLint("PrivateResource")
public class MemoryDialog extends DialogFragment {

    public Context context;
    public ViewGroup container;
    public ArrayList<MemoryCalc> memories;
    public double selectedValue;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        // The two-argument inflate attaches the layout to container when container is non-null.
        View layout = ((FormulaActivity) context).getLayoutInflater().inflate(R.layout.dialog_memory, container);
        // Obtendo dados em preferências.
        SettingsPrefs settings = new SettingsPrefs(context);
        // Returns one string per memory key, ten in all, with "-|0.0" for slots that are not set.
        String[] values = settings.getMemoryValues();
        // Montando lista de memórias.
        memories = new ArrayList<>();
        for (String value : values) {
            // Separando valor em String.
            String[] params = value.split("\\|");
            double val;
            try {
                // Obtendo valor double da String.
                val = Double.parseDouble(params[1]);
            } catch (NumberFormatException | NullPointerException e) {
                // A number that does not parse turns the entry into label "-" with value 0.0; for
                // example, "x|abc" becomes ("-", 0.0).
                params[0] = "-";
                val = 0.0;
            }
            // Adicionando novo valor à memória.
            memories.add(new MemoryCalc(params[0], val));
        }
        // Preparando RecyclerView.
        MemoryCalcAdapter adapter = new MemoryCalcAdapter(memories);
        RecyclerView recyclerView = layout.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Taps go to itemClickListener, which indexes memories by adapter position; the adapter
        // was built on this same list, so the positions line up.
        adapter.listener = itemClickListener;
        builder.setView(layout);
        builder.setNegativeButton(getResources().getString(R.string.system_back), cancelListener);
        return builder.create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_memory, container, false);
        // Returns null because the content comes from onCreateDialog; this inflation only keeps
        // the container reference.
        this.container = layout.findViewById(R.id.lnl_dialog);
        return null;
    }

    public final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int id) {
            // The value is captured when the row is tapped, and animationEndListener uses it
            // later.
            selectedValue = memories.get(position).value;
            AppUtils.animatePress(view, animationEndListener);
        }
    };

    public final AnimatorListenerAdapter animationEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // The copy happens only after the press animation finishes, and then the dialog
            // closes.
            BaseFormulaFragment.copyNumberToClipboard(context, selectedValue);
            MemoryDialog.this.dismiss();
        }
    };

    public final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closes without copying anything.
            dialog.cancel();
        }
    };

}
