/*
 * Draws plain String text line by line so that each wrapped line fills the width between the
 * paddings, taking line breaks from the TextView's own Layout. onDraw justifies every line but the
 * last, which it draws left-aligned, unless justifyLastLine is set and the text has a single line.
 * drawJustifiedLine spreads the leftover width evenly over the gaps between characters. Drawing
 * goes through getPaint directly, so the text color is mirrored into the paint.
 */
package com.zy.djstools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zy.djstools.R;

public class AlignTextView extends AppCompatTextView {
    private boolean justifyLastLine;

    public AlignTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AlignTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    // Spreads the characters of one line evenly across the available width
    private void drawJustifiedLine(Canvas canvas, String line, float baseline, float lineWidth) {
        if (line.length() < 1) {
            return;
        }
        // A line that ends in a hard break closes a paragraph, so such a line, and a one-character
        // line with no gaps, is drawn as is instead of spread out.
        boolean endsWithNewline = line.charAt(line.length() - 1) == '\n';
        int gapCount = line.length() - 1;
        float paddingLeft = getPaddingLeft();
        if (endsWithNewline || gapCount == 0) {
            canvas.drawText(line, paddingLeft, baseline, getPaint());
            return;
        }
        float extraSpace = getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight();
        float x = paddingLeft;
        for (int i = 0; i < line.length(); i++) {
            String character = String.valueOf(line.charAt(i));
            float desiredWidth = StaticLayout.getDesiredWidth(character, getPaint());
            canvas.drawText(character, x, baseline, getPaint());
            x += desiredWidth + extraSpace / gapCount;
        }
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AlignTextView);
        this.justifyLastLine = typedArray.getBoolean(R.styleable.AlignTextView_justifyLastLine, false);
        typedArray.recycle();
        // Pushes the color inflated from XML into the paint through the setTextColor override
        // below.
        setTextColor(getCurrentTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        // Spanned or other non-String text keeps the default drawing.
        if (!(text instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String content = (String) text;
        Layout layout = getLayout();
        int i = 0;
        while (i < layout.getLineCount()) {
            int lineBaseline = layout.getLineBaseline(i) + getPaddingTop();
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // Returning after the last line ends the loop. With a single line and justifyLastLine
            // set, that line falls through and is justified instead.
            if (!this.justifyLastLine || layout.getLineCount() != 1) {
                if (i == layout.getLineCount() - 1) {
                    canvas.drawText(content.substring(lineStart), getPaddingLeft(), lineBaseline, getPaint());
                    return;
                }
            }
            drawJustifiedLine(canvas, content.substring(lineStart, lineEnd), lineBaseline, StaticLayout.getDesiredWidth(content, lineStart, lineEnd, getPaint()));
            i++;
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        getPaint().setColor(color);
    }
}
