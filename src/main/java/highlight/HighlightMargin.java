/*
 * Margin under another name, for HighlightOptions' builder; it adds nothing.
 */
package highlight;

/**
 * Margin of a highlight given through HighlightOptions.
 */
public class HighlightMargin extends Margin {

    public HighlightMargin(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
}
