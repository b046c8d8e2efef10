/*
 * A value the game hands over as text that is reported as a JSON number.
 */
package com.ms.sdk.plugin.dlog.modle;

public class NumberString {
    private final String text;

    private NumberString(String text) {
        this.text = text;
    }

    public static NumberString create(String text) {
        return new NumberString(text);
    }

    /**
     * @return the text as a Long, else as a Double; null when it is no finite number
     */
    public Number toNumber() {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            // not a whole number
        }
        try {
            double number = Double.parseDouble(value);
            return Double.isNaN(number) || Double.isInfinite(number) ? null : number;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return text;
    }
}
