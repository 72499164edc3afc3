/*
 * Wraps a Double as a script value, with null stored as NaN. NaN and zero are false, NaN converts
 * to empty text, and infinities convert to signed "Infinity". toString is the only callable
 * method, and its text also serves as toString.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class NumberValue implements JsValue {
    public final Double value;
@Override
    public final Iterator iterator() {
        return null;
    }

    public NumberValue(Double d) {
        // Storing NaN for null means the other methods never need a null check.
        if (d == null) {
            this.value = Double.NaN;
        }else{
            this.value = d;
        }

    }

    @Override
    public final Double getValue() {
        return this.value;
    }

    @Override
    public final JsValue copy() {
        return new NumberValue(this.value);
    }

    @Override
    public final JsValue callMethod(String str, CallContext callContext, ArrayList arrayList) {
        // Every other name throws; for example, calling "foo" fails with "<text>.foo is not a
        // function."
        if ("toString".equals(str)) {
            return new JsString(toString());
        }
        StringBuilder sb = new StringBuilder();
        sb.append(toString());
        sb.append(".");
        sb.append(str);
        sb.append(" is not a function.");
        throw new IllegalArgumentException(sb.toString());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NumberValue)) {
            return false;
        }
        NumberValue numberValue = (NumberValue) obj;
        // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0.
        return this.value.equals(numberValue.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final Boolean toBoolean() {
        // Both 0.0 and -0.0 compare equal to 0.0, so both are false.
        return Boolean.valueOf(!Double.isNaN(this.value.doubleValue()) && this.value.doubleValue() != 0.0d);
    }

    @Override
    public final String toText() {
        if (Double.isNaN(this.value.doubleValue())) {
            return "";
        }
        if (Double.isInfinite(this.value.doubleValue())) {
            if (this.value > 0.0d) {
                return "Infinity";
            }
            return "-Infinity";
        }
        BigDecimal valueOf = BigDecimal.valueOf(this.value.doubleValue());
        // A zero, signed or not, is rebuilt with scale 0. Any other value drops its trailing zeros
        // so that scale and precision count only significant digits.
        if (valueOf.signum() == 0) {
            valueOf = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            valueOf = valueOf.stripTrailingZeros();
        }
        DecimalFormat decimalFormat = new DecimalFormat("");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // For a positive scale, the minimum becomes precision minus one. For example, 1.5 has
        // precision 2 and scale 1, which gives one fraction digit.
        decimalFormat.setMinimumFractionDigits((valueOf.scale() > 0 ? valueOf.precision() : valueOf.scale()) - 1);
        String format = decimalFormat.format(valueOf);
        int indexOf = format.indexOf("");
        if (indexOf <= 0) {
            return format;
        }
        int parseInt = Integer.parseInt(format.substring(indexOf + 1));
        if ((parseInt < 0 && parseInt > -7) || (parseInt >= 0 && parseInt < 21)) {
            return valueOf.toPlainString();
        }
        return format.replace("", "").replace("", "");
    }

    @Override
    public final String toString() {
        return toText();
    }
}
