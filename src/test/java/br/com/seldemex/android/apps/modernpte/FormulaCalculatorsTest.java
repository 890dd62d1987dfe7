/*
 * Parameterized Robolectric test that runs each of the fourteen calculators, ids 0 to 13, in its
 * first mode. Each case types known values into fields listed by view id, presses Calc and
 * compares the answer text. The static start and calc helpers are shared with FormulaActivityTest.
 */
package br.com.seldemex.android.apps.modernpte;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import br.com.seldemex.android.apps.modernpte.activities.FormulaActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

/** Each calculator (arg_formula_id 0..13) in its first mode: type the knowns, press Calc, read the answer. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FormulaCalculatorsTest {

    /**
     * The name pattern labels each run with its formula id.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> cases() {
        return Arrays.asList(new Object[][]{
                {0, new int[]{R.id.tie_temperature}, new String[]{"100"}, "T = 212"},
                {1, new int[]{R.id.tie_mass, R.id.tie_volume}, new String[]{"10", "4"}, "ρ = 2.5"},
                {2, new int[]{R.id.tie_pressure, R.id.tie_molar_mass, R.id.tie_temperature}, new String[]{"1", "28", "273.15"}, "ρ = 1.24922"},
                {3, new int[]{R.id.tie_mass, R.id.tie_mols_number}, new String[]{"36", "2"}, "M = 18"},
                {4, new int[]{R.id.tie_volume, R.id.tie_mols_number, R.id.tie_temperature}, new String[]{"22.4", "1", "273.15"}, "P = 1.000625"},
                {5, new int[]{R.id.tie_pressure_2, R.id.tie_volume_1, R.id.tie_volume_2}, new String[]{"2", "1.5", "3"}, "P1 = 4"},
                {6, new int[]{R.id.tie_pressure_2, R.id.tie_temperature_1, R.id.tie_temperature_2}, new String[]{"100", "300", "150"}, "P1 = 200"},
                {7, new int[]{R.id.tie_temperature_2, R.id.tie_volume_1, R.id.tie_volume_2}, new String[]{"300", "2", "3"}, "T1 = 200"},
                {8, new int[]{R.id.tie_pressure_2, R.id.tie_volume_1, R.id.tie_volume_2, R.id.tie_temperature_1, R.id.tie_temperature_2},
                        new String[]{"100", "4", "2", "300", "150"}, "P1 = 100"},
                {9, new int[]{R.id.tie_volume_2, R.id.tie_mols_number_1, R.id.tie_mols_number_2}, new String[]{"2", "3", "1.5"}, "V1 = 4"},
                {10, new int[]{R.id.tie_mass, R.id.tie_specific_heat, R.id.tie_temperature_1, R.id.tie_temperature_2},
                        new String[]{"100", "1", "20", "30"}, "Q = 1000"},
                {11, new int[]{R.id.tie_mass, R.id.tie_latent_heat}, new String[]{"2", "80"}, "Q = 160"},
                {12, new int[]{R.id.tie_mass_1, R.id.tie_volume}, new String[]{"10", "2"}, "C = 5"},
                {13, new int[]{R.id.tie_mass_1, R.id.tie_molar_mass_1, R.id.tie_volume}, new String[]{"5.85", "58.5", "0.1"}, "C = 1"},
        });
    }

    private final int formulaId;
    /**
     * fields and values are parallel arrays, so fields[i] receives values[i] and both must have
     * the same length.
     */
    private final int[] fields;
    private final String[] values;
    private final String expected;

    /**
     * The runner passes each row's four entries in order, so the row layout and this parameter
     * list must match.
     */
    public FormulaCalculatorsTest(int formulaId, int[] fields, String[] values, String expected) {
        this.formulaId = formulaId;
        this.fields = fields;
        this.values = values;
        this.expected = expected;
    }

    @Test
    public void calcShowsTheAnswer() {
        FormulaActivity activity = start(formulaId);
        for (int i = 0; i < fields.length; i++) {
            ((TextView) activity.findViewById(fields[i])).setText(values[i]);
        }
        assertEquals(expected, calc(activity));
    }

    static FormulaActivity start(int formulaId) {
        // The "arg_formula_id" extra selects which calculator the activity shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormulaActivity.class)
                .putExtra("arg_formula_id", formulaId);
        FormulaActivity activity = Robolectric.buildActivity(FormulaActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Presses Calc, lets its press animation end and returns the answer text. */
    static String calc(FormulaActivity activity) {
        activity.findViewById(R.id.btn_calc).performClick();
        // Idling for one second lets Calc's press animation finish before the answer text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) activity.findViewById(R.id.txv_answer)).getText().toString();
    }
}
