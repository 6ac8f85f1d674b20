// Stand-in for SimplifySpan's cn.iwgang.simplifyspan.unit.SpecialTextUnit: text with a colour and
// an optional size in dp.
package cn.iwgang.simplifyspan.unit;

public class SpecialTextUnit {

    private final String text;
    private final int textColor;
    private final float textSize;

    public SpecialTextUnit(String text, int textColor) {
        this(text, textColor, 0);
    }

    public SpecialTextUnit(String text, int textColor, float textSize) {
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
