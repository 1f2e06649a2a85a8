// Stand-in for Google Mobile Ads' AdValue: what one paid event earned, in micros, with the
// precision of that figure.
package com.google.android.gms.ads;

public class AdValue {
    private final int precisionType;
    private final long valueMicros;

    public AdValue(int precisionType, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }
}
