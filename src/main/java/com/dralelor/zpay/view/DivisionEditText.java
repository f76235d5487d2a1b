/*
 * An EditText that shows its input split into groups by a delimiter, backed by a segments array
 * that holds one string per visible position: an entered character, a placeholder or a delimiter.
 * The two-argument constructor fixes 20 characters in groups of 4, fills segments with
 * placeholders and delimiters, then attaches a text watcher and a focus listener that act on the
 * view through the static helpers. rebuildText turns the filled prefix of segments into the shown
 * text, and getValue returns only the entered characters. The three-argument constructor skips all
 * of this setup, leaving segments null.
 */
package com.dralelor.zpay.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.DivisionFocusListener;
import unnamed.DivisionTextWatcher;
import unnamed.Logger2;

public class DivisionEditText   extends EditText{
	private Integer totalLength;
	private Integer eachLength;
	private String delimiter;
	private String placeHolder;
	private Integer maxLength;
	private String[] segments;

	public DivisionEditText(Context context) {
		this(context, null);
	}

    public DivisionEditText(final Context context, AttributeSet attrs) {
        super(context, attrs);
        try{
            totalLength = 20;
            eachLength  = 4;
            // The fields are still null at this point, so these always choose a space and "*".
            delimiter = delimiter ==null || delimiter.length() ==0 ?" ":delimiter;
            placeHolder = placeHolder ==null || placeHolder.length() ==0 ?"*":placeHolder;
            initSegments();

            // The listeners are added after initSegments, so the initial setText in rebuildText
            // runs before the watcher is attached.
            this.addTextChangedListener(new DivisionTextWatcher(this));
            this.setOnFocusChangeListener(new DivisionFocusListener(this));

        }catch(Exception e){
            Logger2.logError(e);
        }
    }

	public DivisionEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}






    /**
     * 移动光标
     *
     * @return void 返回类型
     * @Title: DivisionEditText.java
     */
    private void moveCursorTo(int index) {
        // Does nothing until at least one character is entered, so the cursor stays where setText
        // left it.
        if (countFilled() <= 0)
            return;
        this.setSelection(index);
    }

    /**
     * 初始化编辑框内容()
     * @Title: DivisionEditText.java
     */
    private void initSegments() {
        // The condition tests totalLength + eachLength against zero. With 20 and 4, seg_count is 5
        // and maxLength is 5 + 20 - 1 = 24, which is 20 characters plus 4 delimiters; the length
        // filter caps typed text at that size.
        int seg_count = eachLength != 0 ? totalLength / eachLength : 0;
        maxLength = totalLength + eachLength != 0 ? seg_count + totalLength - 1 : 0;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        segments = new String[maxLength];
        if (maxLength <= 0)
            return;
        // Positions where (i + 1) is a multiple of eachLength + 1 become delimiters; with groups
        // of 4 those are indexes 4, 9, 14 and 19.
        for (int i = 0; i < maxLength; i++) {
            if (i != 0 && (i + 1) % (eachLength + 1) == 0) {
                segments[i] = delimiter;
            } else {
                segments[i] = placeHolder;
            }
        }
        rebuildText();
        moveCursorToEnd();
    }

    /**
     * 重新赋值内容编辑器
     *
     * @return void 返回类型
     * @Title: DivisionEditText.java
     */
    private void rebuildText() {
        StringBuffer buffer = new StringBuffer();
        String temp = null;
        // Copies entries up to the first placeholder and trims a trailing delimiter, so the shown
        // text never ends in one. For example, "1234", delimiter, "*" shows "1234".
        for (String s : segments) {
            if (!s.equals(placeHolder)) { //当s不是占位符时
                buffer.append(s);
                temp = s;
            } else {
                if (temp != null && temp.equals(delimiter)) {
                    buffer.delete(buffer.length() - delimiter.length(), buffer.length());
                }
                break;
            }
        }
        this.setText(buffer);
    }

    private int countFilled() {
        int value = 0;
        // Returns one past the index of the last entered character, counting delimiters before it.
        // With "1234 5" entered, index 5 holds "5", so the result is 6; it is 0 when nothing is
        // entered.
        for (int j = 0; j < maxLength; j++) {
            if (!placeHolder.equals(segments[j]) && !delimiter.equals(segments[j])) {
                value = j + 1;
            }
        }
        return value;
    }

    /**
     * 移动光标到最后一个填充处
     *
     * @return void 返回类型
     * @Title: DivisionEditText.java
     */
    private void moveCursorToEnd() {
        int index = 0;
        // Uses the same scan as countFilled and places the cursor just after the last entered
        // character.
        for (int i = 0; i < maxLength; i++) {
            if (!placeHolder.equals(segments[i]) && !delimiter.equals(segments[i])) {
                index = i + 1;
            }
        }
        moveCursorTo(index);
    }

    /**
     * 获取编辑区的显示内容
     *
     * @return String 返回类型
     * @Title: DivisionEditText.java
     */
    public final String getValue() {
        StringBuffer buffer = new StringBuffer();
        for (String s : segments) {
            // Skips placeholders and delimiters, so "1234 5" gives "12345".
            if (!placeHolder.equals(s) && !delimiter.equals(s)) {
                buffer.append(s);
            }
        }
        return buffer.toString();
    }

    /**
     * countFilled and getValue compare segments against the current delimiter, so the stored
     * delimiter positions are rewritten to match. Before segments exist, only the field changes.
     */
    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
        if (segments != null) {
            for (int i = 0; i < maxLength; i++) {
                if (i != 0 && (i + 1) % (eachLength + 1) == 0) {
                    segments[i] = delimiter;
                }
            }
            rebuildText();
            moveCursorToEnd();
        }
    }

    /**
     * Only stores the value; maxLength, segments and the length filter keep the sizes computed in
     * the constructor.
     */
    public void setEachLength(Integer eachLength) {
        this.eachLength = eachLength;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setTotalLength(Integer totalLength) {
        this.totalLength = totalLength;
    }

    public static int getContentLength(DivisionEditText obj) {
		return obj.countFilled();
	}

    public static void setCursor(DivisionEditText obj, int position) {
        obj.moveCursorTo(position);
    }

    /**
     * 所有未填充内容用占位符填充
     *
     * @return void 返回类型
     * @Title: DivisionEditText.java
     */
    public static void setCurrentIndex(DivisionEditText obj, int from) {
        // Turns every non-delimiter position from from onward back into a placeholder; the shown
        // text changes only when refreshText is called.
        for (int i = from; i < obj.maxLength; i++) {
            if (!obj.segments[i].equals(obj.delimiter)) {
                obj.segments[i] = obj.placeHolder;
            }
        }
    }

    public static void refreshText(DivisionEditText obj) {
        obj.rebuildText();
    }

    /**
     * 查找占位符处
     *
     * @return int 返回类型
     * @Title: DivisionEditText.java
     */
    public static int findInputIndex(DivisionEditText obj, int current) {
        // Returns the first placeholder at or after current - 1, or -1 if current is not positive
        // or none remains. With "1234" entered and current 5, index 4 is the delimiter and index 5
        // is returned.
        if (current <= 0)
            return -1;
        for (int i = current - 1; i < obj.maxLength; i++) {
            if (obj.placeHolder.equals(obj.segments[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the live array, so a caller's writes change this view's state directly.
     */
    public static String[] getChars(DivisionEditText obj) {
        return obj.segments;
    }

    public static String getDivider(DivisionEditText obj) {
        return obj.delimiter;
    }

    public static String getPlaceholder(DivisionEditText obj) {
        return obj.placeHolder;
    }

    public static void updateCursor(DivisionEditText obj) {
        obj.moveCursorToEnd();
    }
}
