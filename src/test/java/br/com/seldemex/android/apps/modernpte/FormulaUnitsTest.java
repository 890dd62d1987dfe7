/*
 * Checks that choosing a non-default unit on a formula screen changes the computed result as
 * expected. Each parameter row opens the formula screen for a formula id through the shared start
 * helper. It then types each value into its field in order, picks one spinner position and
 * compares the text returned by calc with an exact string. The typing, selecting and calculating
 * helpers are borrowed from FormulaActivityTest and FormulaCalculatorsTest.
 */
package br.com.seldemex.android.apps.modernpte;

import static br.com.seldemex.android.apps.modernpte.FormulaActivityTest.select;
import static br.com.seldemex.android.apps.modernpte.FormulaActivityTest.type;
import static br.com.seldemex.android.apps.modernpte.FormulaCalculatorsTest.calc;
import static br.com.seldemex.android.apps.modernpte.FormulaCalculatorsTest.start;
import static org.junit.Assert.assertEquals;

import br.com.seldemex.android.apps.modernpte.activities.FormulaActivity;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/** A non-default unit on each converter table gives the right number. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FormulaUnitsTest {

    /**
     * The "{0}" pattern makes the first element of each row the test's display name. Each row must
     * hold six elements in constructor order: name, formula id, field ids, values, a {spinner id,
     * item position} pair and the expected text. The "mass kg" and "density g/mL" rows type the
     * same 10 and 4 and differ only in which spinner moves. Their expected results, 2500 and
     * 0.0025, differ by a factor of a million.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> cases() {
        return Arrays.asList(new Object[][]{
                {"pressure Pa", 6, new int[]{R.id.tie_pressure_2, R.id.tie_temperature_1, R.id.tie_temperature_2}, new String[]{"1", "600", "300"},
                        new int[]{R.id.spn_answer, 2}, "P1 = 202650"},
                {"mass kg", 1, new int[]{R.id.tie_mass, R.id.tie_volume}, new String[]{"10", "4"}, new int[]{R.id.spn_mass, 1}, "ρ = 2500"},
                {"volume mL", 1, new int[]{R.id.tie_mass, R.id.tie_volume}, new String[]{"10", "4000"}, new int[]{R.id.spn_volume, 2}, "ρ = 2.5"},
                {"density g/mL", 1, new int[]{R.id.tie_mass, R.id.tie_volume}, new String[]{"10", "4"}, new int[]{R.id.spn_answer, 1}, "ρ = 0.0025"},
                {"molar mass kg/mol", 3, new int[]{R.id.tie_mass, R.id.tie_mols_number}, new String[]{"36", "2"}, new int[]{R.id.spn_answer, 1}, "M = 0.018"},
                {"molar concentration mmol/L", 13, new int[]{R.id.tie_mass_1, R.id.tie_molar_mass_1, R.id.tie_volume},
                        new String[]{"5.85", "58.5", "0.1"}, new int[]{R.id.spn_answer, 1}, "C = 1000"},
                {"specific heat J/(kg·K)", 10, new int[]{R.id.tie_mass, R.id.tie_specific_heat, R.id.tie_temperature_1, R.id.tie_temperature_2},
                        new String[]{"100", "4186.8", "20", "30"}, new int[]{R.id.spn_specific_heat, 1}, "Q = 1000"},
                {"latent heat J/kg", 11, new int[]{R.id.tie_mass, R.id.tie_latent_heat}, new String[]{"2", "1000"},
                        new int[]{R.id.spn_latent_heat, 2}, "Q = 0.4776918"},
                {"amount of heat J", 11, new int[]{R.id.tie_mass, R.id.tie_latent_heat}, new String[]{"2", "80"}, new int[]{R.id.spn_answer, 2}, "Q = 669.888"},
                {"mass concentration mg/L", 12, new int[]{R.id.tie_mass_1, R.id.tie_volume}, new String[]{"10", "2"}, new int[]{R.id.spn_answer, 1}, "C = 5000"},
                {"Boyle-Mariotte volume mL", 5, new int[]{R.id.tie_pressure_2, R.id.tie_volume_1, R.id.tie_volume_2}, new String[]{"2", "1500", "3"},
                        new int[]{R.id.spn_volume_1, 2}, "P1 = 4"},
                {"Charles volume mL", 7, new int[]{R.id.tie_temperature_2, R.id.tie_volume_1, R.id.tie_volume_2}, new String[]{"300", "2000", "3"},
                        new int[]{R.id.spn_volume_1, 2}, "T1 = 200"},
                {"molar concentration volume mL", 13, new int[]{R.id.tie_mass_1, R.id.tie_molar_mass_1, R.id.tie_volume},
                        new String[]{"5.85", "58.5", "100"}, new int[]{R.id.spn_volume, 2}, "C = 1"},
                {"temperature °C", 7, new int[]{R.id.tie_temperature_2, R.id.tie_volume_1, R.id.tie_volume_2}, new String[]{"26.85", "2", "3"},
                        new int[]{R.id.spn_temperature_2, 0}, "T1 = 200"},
        });
    }

    /**
     * Passed to start to choose which formula screen opens.
     */
    private final int formulaId;
    /**
     * Parallel to values: fields[i] receives values[i], so values needs at least as many entries
     * as fields or the typing loop throws.
     */
    private final int[] fields;
    private final String[] values;
    /**
     * Two ints: unit[0] is the spinner view id and unit[1] the item position selected in it.
     */
    private final int[] unit;
    /**
     * Compared exactly, so the number's formatting, such as the absence of trailing zeros in
     * "2.5", is part of what is tested.
     */
    private final String expected;

    /**
     * The name argument is only for the runner's label and is not stored.
     */
    public FormulaUnitsTest(String name, int formulaId, int[] fields, String[] values, int[] unit, String expected) {
        this.formulaId = formulaId;
        this.fields = fields;
        this.values = values;
        this.unit = unit;
        this.expected = expected;
    }

    @Test
    public void nonDefaultUnitConverts() {
        FormulaActivity activity = start(formulaId);
        for (int i = 0; i < fields.length; i++) {
            type(activity, fields[i], values[i]);
        }
        // The unit is changed after every field is filled, so the result reflects the conversion
        // applied to values already on screen.
        select(activity, unit[0], unit[1]);
        assertEquals(expected, calc(activity));
    }
}
