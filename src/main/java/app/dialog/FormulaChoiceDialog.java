/*
 * Lets the user pick one formula option from a RecyclerView list inside an AlertDialog and reports
 * the chosen position to the host. The host activity must implement ChoiceListener, or onAttach
 * throws. The list comes from the fragment arguments under "arg_choice_dialog". Tapping a row
 * stores its position and plays a press animation. Only when that animation ends is the host
 * notified and the dialog dismissed, while Cancel closes without any callback.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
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

import app.listener.ItemClickListener;
import app.ui.adapter.FormulaSelectAdapter;
import app.util.AppUtils;
import app.util.TextHelper;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.FormulaSelect;

import java.util.ArrayList;

@SuppressLint("PrivateResource")
public class FormulaChoiceDialog extends DialogFragment implements ItemClickListener {

    public Context context;
    public ChoiceListener choiceListener;
    public ViewGroup container;
    public int selectedIndex;
    public ArrayList<FormulaSelect> formulas;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments, formulas keeps its current value, which is null on a fresh instance,
        // and is handed to the adapter as it is.
        Bundle bundle = getArguments();
        if (bundle != null) {
            formulas = bundle.getParcelableArrayList("arg_choice_dialog");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        String title = getString(R.string.formula_option_choice);
        builder.setTitle(title);
        // The two-argument inflate attaches the layout to container when container is non-null,
        // and in that case it returns container itself.
        @SuppressLint("InflateParams") View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.recycler, container);
        RecyclerView recyclerView = layout.findViewById(R.id.recycler);
        FormulaSelectAdapter adapter = new FormulaSelectAdapter(formulas);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The adapter reports row taps back to this fragment's onItemClick.
        adapter.listener = this;
        builder.setView(layout);
        builder.setNegativeButton(getString(R.string.system_cancel), cancelListener);
        return builder.create();
    }

    public final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ChoiceListener) {
            choiceListener = (ChoiceListener) context;
        } else {
            // Fails fast because animationEndListener calls choiceListener without any null check.
            throw new RuntimeException(TextHelper.appendContext(context, new StringBuilder(), " Deve implementar OnDialogDoneListener()!"));
        }
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View layout = inflater.inflate(R.layout.recycler, container, false);
        this.container = layout.findViewById(R.id.recycler);
        return null;
    }

    @Override
    public void onItemClick(View view, int position, int id) {
        // Only the adapter position is kept; the id argument is ignored.
        selectedIndex = position;
        // Delivery of the result waits for the press animation, so the row visibly reacts before
        // the dialog closes.
        AppUtils.animatePress(view, animationEndListener);
    }

    public final AnimatorListenerAdapter animationEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Reads selectedIndex when the animation ends, not when the row was tapped.
            choiceListener.onChoiceSelected(selectedIndex);
            FormulaChoiceDialog.this.dismiss();
        }
    };

    /**
     * Implemented by the host; it receives the list position of the chosen formula.
     */
    public interface ChoiceListener {
        void onChoiceSelected(int selectedIndex);
    }

}
