/*
 * Converts a value between units of one quantity by looking up a factor string in a square table
 * indexed [from][to], multiplying it in BigDecimal and returning the product as a Double.
 * Temperature cannot use a single factor, so convertTemperature maps the index pair to a code and
 * runs a chain of the add, subtract, multiply and divide helpers. Every double enters BigDecimal
 * through String.valueOf, so NaN or an infinity throws NumberFormatException on every table path,
 * including from == to, where the factor "1" is still multiplied. parseInput produces the double
 * these methods take from a text field.
 */
package app.units;

import android.content.Context;

import br.com.seldemex.android.apps.modernpte.R;

import com.google.android.material.textfield.TextInputEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UnitConverter {

    /**
     * Tables are indexed [from][to] and the input is multiplied by that cell. Every table is
     * square with 1 on its diagonal, so from == to returns the input. Example: convertMass(500, 0,
     * 1) gives 500 * 0.001 = 0.5.
     */
    public static final String[][] MASS_FACTORS = { {"1", "0.001", "1000"},
            {"1000", "1", "1000000"}, {"0.001", "0.000001", "1"} };

    /**
     * This table is 2 by 2, and each off-diagonal factor is the reciprocal of its mirror: [0][1]
     * is 1000 and [1][0] is 0.001. Converting there and back returns the input exactly.
     */
    public static final String[][] MOLAR_CONCENTRATION_FACTORS = { {"1", "1000"},
            {"0.001", "1"} };

    /**
     * Rows 0 and 2 are identical, as are rows 1 and 3, so index 0 converts like 2 and index 1 like
     * 3. For example, convertDensity(5, 1, 0) gives 5 * 1000 = 5000, and convertDensity(5, 0, 2)
     * returns 5 unchanged.
     */
    public static final String[][] DENSITY_FACTORS = { {"1", "0.001", "1", "0.001"},
            {"1000", "1", "1000", "1"}, {"1", "0.001", "1", "0.001"}, {"1000", "1", "1000", "1"} };

    /**
     * A 2 by 2 table whose off-diagonal factors are exact reciprocals, so convertMolarMass(2, 1,
     * 0) gives 2000.
     */
    public static final String[][] MOLAR_MASS_FACTORS = { {"1", "0.001"},
            {"1000", "1"} };

    /**
     * Off-diagonal pairs here are not exact reciprocals. [0][1] * [1][0] = 760 * 0.001315789474 =
     * 1.00000000024, so converting from 0 to 1 and back returns 1.00000000024 times the input
     * before doubleValue rounds it.
     */
    public static final String[][] PRESSURE_FACTORS = {
            {"1", "760", "101325", "101.325", "1.01325"},
            {"0.001315789474", "1", "133.322368422", "0.133322368422", "0.00133322368422"},
            {"0.00000986923266716", "0.007500616827", "1", "0.001", "0.00001"},
            {"0.00986923266716", "7.500616827", "1000", "1", "0.01"},
            {"0.986923266716", "750.0616827", "100000", "100", "1"} };

    /**
     * Codes are from * 5 + to + 1, so from=1, to=2 gives 8. The diagonal codes 1, 7, 13, 19 and 25
     * have no case and fall to the default.
     */
    public static final int[][] TEMPERATURE_CODES = {
            {1, 2, 3, 4, 5}, {6, 7, 8, 9, 10},
            {11, 12, 13, 14, 15}, {16, 17, 18, 19, 20}, {21, 22, 23, 24, 25}
    };

    /**
     * Rows 0 and 1 match, as do rows 2 and 3, so those index pairs convert to each other with
     * factor 1. For example, convertVolume(3, 2, 4) gives 3 * 0.000001 = 0.000003.
     */
    public static final String[][] VOLUME_FACTORS = { {"1", "1", "1000", "1000", "0.001"},
            {"1", "1", "1000", "1000", "0.001"}, {"0.001", "0.001", "1", "1", "0.000001"},
            {"0.001", "0.001", "1", "1", "0.000001"}, {"1000", "1000", "1000000", "1000000", "1"} };

    /**
     * A 5 by 5 table. Example: convertEnergy(2, 1, 3) gives 2 * 4.1867999409 = 8.3735998818.
     */
    public static final String[][] ENERGY_FACTORS = { {"1", "0.001", "4.1867999409", "0.0041867999", "0.000001163"},
            {"1000", "1", "4186.7999409", "4.1867999409", "0.001163"}, {"0.2388459", "0.0002388459", "1", "0.001", "0.000000277778"},
            {"238.8459", "0.2388459", "1000", "1", "0.000277777778"}, {"859845.24", "859.84524", "3600000", "3600", "1"} };

    /**
     * A 4 by 4 table. For example, convertLatentHeat(1, 0, 2) gives 4186.8, and
     * convertLatentHeat(1, 1, 3) gives 4186.8 as well.
     */
    public static final String[][] LATENT_HEAT_FACTORS = {
            {"1", "0.001", "4186.8", "4.1868"},
            {"1000", "1", "4186800", "4186.8"},
            {"0.0002388459", "0.0000002388459", "1", "0.001"},
            {"0.238846", "0.000238846", "1000", "1"} };

    /**
     * Rows 0 and 2 are identical, so indices 0 and 2 convert alike; convertSpecificHeat(2, 3, 1)
     * gives 2 * 1000 = 2000.
     */
    public static final String[][] SPECIFIC_HEAT_FACTORS = { {"1", "4186.8", "1", "4.1868"},
            {"0.00023884589662749592", "1", "0.00023884589662749592", "0.001"}, {"1", "4186.8", "1", "4.1868"},
            {"0.23884589662749592", "1000", "0.23884589662749592", "1"} };

    /**
     * Used only by divide; multiply, add and subtract are exact.
     */
    public static final RoundingMode ROUNDING_MODE = RoundingMode.HALF_UP;
    /**
     * Rows 1 and 3 are identical; convertMassConcentration(2, 0, 1) gives 2 * 1000 = 2000.
     */
    public static final String[][] MASS_CONCENTRATION_FACTORS = { {"1", "1000", "0.001", "1000"},
            {"0.001", "1", "0.000001", "1"}, {"1000", "1000000", "1", "1000000"}, {"0.001", "1", "0.000001", "1"} };


    /**
     * The case comments show index 0 as Celsius, 1 as Fahrenheit, 2 as Kelvin, 3 as Rankine and 4
     * as Réaumur. Each case turns the double into text, runs its BigDecimal steps and converts
     * back with doubleValue. For example, from 0 to 2 with 100 hits code 3 and gives 100 + 273.15
     * = 373.15.
     */
    public static Double convertTemperature(final double value, final int from, final int to) {
        BigDecimal bdValue;

        // from or to outside 0..4 throws ArrayIndexOutOfBoundsException before any case runs.
        switch (TEMPERATURE_CODES[from][to]) {
            // celsius to fahrenheit
            case 2: {
                // (value * 9.0/5.0) + 32.0
                bdValue = divide(multiply(String.valueOf(value), "9.0").toString(), "5.0");
                // divide leaves scale 30, so 100 becomes 180.000… with thirty decimal places.
                // Adding 32.0 gives 212.000…, and doubleValue drops the zeros to return 212.0.
                bdValue = add(bdValue.toString(), "32.0");

                return bdValue.doubleValue();
            }
            // celsius to kelvin
            case 3: {
                // value + 273.15
                bdValue = add(String.valueOf(value), "273.15");

                return bdValue.doubleValue();
            }
            // celsius to rankine
            case 4:
                // (value * 9.0/5.0) + 491.67
                bdValue = divide(multiply(String.valueOf(value), "9.0").toString(), "5.0");
                // 0 gives 0 + 491.67 = 491.67, the same offset that case 9 reaches from 32.
                bdValue = add(bdValue.toString(), "491.67");

                return bdValue.doubleValue();
            // celsius to réaumur
            case 5: {
                // value * 4.0/5.0
                bdValue = divide(multiply(String.valueOf(value), "4.0").toString(), "5.0");
                return bdValue.doubleValue();
            }
            // fahrenheit to celsius
            case 6: {
                // (value - 32.0) * 5.0/9.0
                bdValue = subtract(String.valueOf(value), "32.0");
                // Multiplying before dividing leaves the only rounding at the final divide. 212
                // gives 180.0 * 5.0 = 900.00, and then 900.00 / 9.0 is exactly 100.
                bdValue = multiply(bdValue.toString(), "5.0");
                bdValue = divide(bdValue.toString(), "9.0");

                return bdValue.doubleValue();
            }
            // fahrenheit to kelvin
            case 8: {
                // (value - 32.0) * 5.0/9.0 + 273.15
                bdValue = subtract(String.valueOf(value), "32.0");
                bdValue = multiply(bdValue.toString(), "5.0");
                bdValue = divide(bdValue.toString(), "9.0");
                bdValue = add(bdValue.toString(), "273.15");

                return bdValue.doubleValue();
            }
            // fahrenheit to rankine
            case 9:
                // value + 459.67
                bdValue = add(String.valueOf(value), "459.67");
                // 32 gives 491.67, which agrees with the Celsius-to-Rankine path for 0.
                return bdValue.doubleValue();
            // fahrenheit to réaumur
            case 10: {
                // (value - 32.0) * 4.0/9.0
                bdValue = subtract(String.valueOf(value), "32.0");
                bdValue = multiply(bdValue.toString(), "4.0");
                // A non-terminating quotient such as 4/9 is cut at 30 decimal places, half up,
                // which is far more digits than the returned double keeps.
                bdValue = divide(bdValue.toString(), "9.0");

                return bdValue.doubleValue();
            }
            // kelvin to celsius
            case 11: {
                // value - 273.15
                bdValue = subtract(String.valueOf(value), "273.15");
                // 0 gives -273.15. No lower bound is checked, so values below zero are converted
                // like any other.
                return bdValue.doubleValue();
            }
            // kelvin to fahrenheit
            case 12: {
                // (value - 273.15) * 9.0/5.0 + 32.0
                bdValue = subtract(String.valueOf(value), "273.15");
                // 373.15 gives 100.00 * 9.0 / 5.0 = 180, and adding 32.0 gives 212.
                bdValue = divide(multiply(bdValue.toString(), "9.0").toString(), "5.0");
                bdValue = add(bdValue.toString(), "32.0");
                return bdValue.doubleValue();
            }
            // kelvin to rankine
            case 14: {
                // (value - 273.15) * 9.0/5.0 + 491.67
                bdValue = subtract(String.valueOf(value), "273.15");
                // 0 gives -273.15 * 9/5 = -491.67, and adding 491.67 gives 0.
                bdValue = divide(multiply(bdValue.toString(), "9.0").toString(), "5.0");
                bdValue = add(bdValue.toString(), "491.67");
                return bdValue.doubleValue();
            }
            // kelvin to réaumur
            case 15: {
                // (value - 273.15) * 4.0/5.0
                bdValue = subtract(String.valueOf(value), "273.15");
                // 273.15 gives 0, and 373.15 gives 100 * 4/5 = 80.
                bdValue = divide(multiply(bdValue.toString(), "4.0").toString(), "5.0");
                return bdValue.doubleValue();
            }
            // rankine to celsius
            case 16: {
                // (value - 491.67) * 5.0/9.0
                bdValue = subtract(String.valueOf(value), "491.67");
                // 491.67 gives 0, and 671.67 gives 180 * 5/9 = 100.
                bdValue = multiply(bdValue.toString(), "5.0");
                bdValue = divide(bdValue.toString(), "9.0");
                return bdValue.doubleValue();
            }
            // rankine to fahrenheit
            case 17: {
                // value - 459.67
                bdValue = subtract(String.valueOf(value), "459.67");
                // 491.67 gives 32.
                return bdValue.doubleValue();
            }
            // rankine to kelvin
            case 18: {
                // (value - 491.67) * 5.0/9.0 + 273.15
                bdValue = subtract(String.valueOf(value), "491.67");
                // Runs the same steps as case 16 and then adds the Kelvin offset, so 491.67 gives
                // 273.15.
                bdValue = multiply(bdValue.toString(), "5.0");
                bdValue = divide(bdValue.toString(), "9.0");
                bdValue = add(bdValue.toString(), "273.15");
                return bdValue.doubleValue();
            }
            // rankine to réaumur
            case 20: {
                // (value - 491.67) * 4.0/9.0
                bdValue = subtract(String.valueOf(value), "491.67");
                // 671.67 gives 180 * 4/9 = 80.
                bdValue = multiply(bdValue.toString(), "4.0");
                bdValue = divide(bdValue.toString(), "9.0");
                return bdValue.doubleValue();
            }
            // réaumur to celsius
            case 21: {
                // value * 5.0/4.0
                bdValue = divide(multiply(String.valueOf(value), "5.0").toString(), "4.0");
                // 80 gives 80 * 5/4 = 100.
                return bdValue.doubleValue();
            }
            // réaumur to fahrenheit
            case 22: {
                // (value * 9.0/4.0) + 32.0
                bdValue = divide(multiply(String.valueOf(value), "9.0").toString(), "4.0");
                // 80 gives 180, and adding 32.0 gives 212.
                bdValue = add(bdValue.toString(), "32.0");
                return bdValue.doubleValue();
            }
            // réaumur to kelvin
            case 23: {
                // value * 5.0/4.0 + 273.15
                bdValue = divide(multiply(String.valueOf(value), "5.0").toString(), "4.0");
                // 80 gives 100, and adding 273.15 gives 373.15.
                bdValue = add(bdValue.toString(), "273.15");
                return bdValue.doubleValue();
            }
            // réaumur to rankine
            case 24: {
                // value * 9.0/4.0 + 491.67
                bdValue = divide(multiply(String.valueOf(value), "9.0").toString(), "4.0");
                // 80 gives 180, and adding 491.67 gives 671.67.
                bdValue = add(bdValue.toString(), "491.67");
                return bdValue.doubleValue();
            } default: {
                // from == to skips BigDecimal entirely, so this is the only path where NaN or an
                // infinity is returned instead of rejected.
                return value;
            }
        }
    }

    /**
     * Both operands are parsed from text, so a malformed string, or the "NaN" or "Infinity" that
     * String.valueOf produces, throws NumberFormatException. Exponent forms such as "1.0E10" are
     * accepted. The product is exact, and its scale is the sum of the two input scales: "2.5" *
     * "0.001" = 0.0025.
     */
    public static BigDecimal multiply (final String value, final String factor) {
        BigDecimal bignumValue = new BigDecimal(value);
        BigDecimal bignumFactor = new BigDecimal(factor);

        return bignumValue.multiply(bignumFactor);
    }

    /**
     * Always returns scale 30 rounded half up, so 1 / 3 gives 0.333… with thirty 3s. A zero
     * divisor throws ArithmeticException.
     */
    public static BigDecimal divide (final String value, final String factor) {
        BigDecimal bignumValue = new BigDecimal(value);
        BigDecimal bignumFactor = new BigDecimal(factor);

        return bignumValue.divide(bignumFactor, 30, ROUNDING_MODE);
    }

    /**
     * Exact, with the result taking the larger input scale: "212.0" - "32.0" gives 180.0.
     */
    public static BigDecimal subtract (final String value, final String factor) {
        BigDecimal bignumValue = new BigDecimal(value);
        BigDecimal bignumFactor = new BigDecimal(factor);

        return bignumValue.subtract(bignumFactor);
    }

    /**
     * Exact in the same way as subtract: "100.0" + "273.15" gives 373.15.
     */
    public static BigDecimal add (final String value, final String factor) {
        BigDecimal bignumValue = new BigDecimal(value);
        BigDecimal bignumFactor = new BigDecimal(factor);

        return bignumValue.add(bignumFactor);
    }

    /**
     * Like every table converter below, from and to index the table directly, so an index past the
     * table's size throws ArrayIndexOutOfBoundsException. Because the double goes through
     * String.valueOf, 0.1 enters as the decimal 0.1 rather than its binary expansion.
     */
    public static Double convertMassConcentration(final double value, final int from, final int to) {
        return multiply(String.valueOf(value), MASS_CONCENTRATION_FACTORS[from][to])
                .doubleValue();
    }

    /**
     * Example: convertLatentHeat(2, 3, 0) gives 2 * 0.238846 = 0.477692.
     */
    public static Double convertLatentHeat(final double value, final int from, final int to) {
        return multiply(String.valueOf(value), LATENT_HEAT_FACTORS[from][to])
                .doubleValue();
    }

    public static Double convertEnergy(final double value, final int from, final int to) {
        return multiply(String.valueOf(value), ENERGY_FACTORS[from][to])
                .doubleValue();
    }

    /**
     * Example: convertSpecificHeat(3, 0, 1) gives 3 * 4186.8 = 12560.4.
     */
    public static Double convertSpecificHeat(final double value, final int from, final int to) {
        return multiply(String.valueOf(value), SPECIFIC_HEAT_FACTORS[from][to]).doubleValue();
    }

    /**
     * Example: convertPressure(2, 0, 1) gives 2 * 760 = 1520.
     */
    public static Double convertPressure(final double value, final int from, final int to) {
        return multiply(String.valueOf(value), PRESSURE_FACTORS[from][to])
                .doubleValue();
    }

    public static Double convertMolarMass(final double value, final int from, final int to) {
        return multiply(String.valueOf(value), MOLAR_MASS_FACTORS[from][to])
                .doubleValue();
    }

    public static Double convertDensity(final double value, final int from, final int to) {
        return multiply(String.valueOf(value), DENSITY_FACTORS[from][to])
                .doubleValue();
    }

    /**
     * Example: convertMolarConcentration(2.5, 0, 1) gives 2500.
     */
    public static Double convertMolarConcentration(final double value, final int from, final int to) {
        return multiply(String.valueOf(value), MOLAR_CONCENTRATION_FACTORS[from][to])
                .doubleValue();
    }

    public static Double convertMass(final double value, final int from, final int to) {
        return multiply(String.valueOf(value), MASS_FACTORS[from][to]).doubleValue();
    }

    public static Double convertVolume(final double value, final int from, final int to) {
        return multiply(String.valueOf(value), VOLUME_FACTORS[from][to])
                .doubleValue();
    }

    /**
     * Reads the field's text as a double. Empty or non-numeric text throws NumberFormatException,
     * and a null Editable throws NullPointerException. Each is replaced by a new exception of the
     * same type whose message is the error_invalid string, without the original as its cause.
     * Double.parseDouble trims whitespace and accepts "1e3", "NaN" and "Infinity", and the convert
     * methods then reject the last two except on the temperature diagonal.
     */
    public static Double parseInput(final Context context, final TextInputEditText input){
        try {
            return Double.parseDouble(input.getText().toString());
        }
        catch(NumberFormatException e){
            // The message is the localized resource text, so the caller can show getMessage()
            // rather than the parser's own detail.
            throw new NumberFormatException(context.getResources().getString(R.string.error_invalid));
        }
        catch(NullPointerException e){
            throw new NullPointerException(context.getResources().getString(R.string.error_invalid));
        }
    }
}
