/*
 * Drives CalculateActivity through clicks on its keys, as a user would, and reads back the result
 * line and the expression line above it. The tests cover digit entry, sign and delete, operator
 * chaining, repeated equals, how decimals are shown, division by zero and the button that opens
 * settings.
 */
package com.valrovo.calculate;

import static com.valrovo.calculate.SplashActivityTest.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.widget.TextView;

import com.upcreep.bright.erase.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculateActivityTest {

    CalculateActivity calculator;

    @Before
    public void open() {
        calculator = Robolectric.buildActivity(CalculateActivity.class).setup().get();
    }

    /** Clicks the keys in turn and returns the result line. */
    String press(int... keys) {
        for (int key : keys) {
            calculator.findViewById(key).performClick();
        }
        return ((TextView) calculator.findViewById(R.id.result_tv)).getText().toString();
    }

    String expressionLine() {
        return ((TextView) calculator.findViewById(R.id.input_tv)).getText().toString();
    }

    @Test
    public void numberEntryKeys() {
        DisplayMetrics dm = calculator.getResources().getDisplayMetrics();
        // Key height is (shorter screen side - 80dp rounded to pixels) / 4; for example, 320 px at
        // density 1 gives (320 - 80) / 4 = 60.
        int keyHeight = (Math.min(dm.widthPixels, dm.heightPixels) - (int) (80 * dm.density + 0.5f)) / 4;
        assertEquals(keyHeight, calculator.findViewById(R.id.tv_7).getLayoutParams().height);
        assertEquals(keyHeight, calculator.findViewById(R.id.tv_zf).getLayoutParams().height);

        // Leading zeros collapse to one 0, a second dot is ignored, and each delete drops one
        // character until only 0 is left.
        assertEquals("0", press(R.id.tv_0, R.id.tv_0));
        assertEquals("5", press(R.id.tv_5));
        assertEquals("50.", press(R.id.tv_0, R.id.tv_dian, R.id.tv_dian));
        assertEquals("50.2", press(R.id.tv_2));
        assertEquals("50", press(R.id.tv_del, R.id.tv_del));
        assertEquals("0", press(R.id.tv_del, R.id.tv_del, R.id.tv_del));
        // tv_zf flips the sign: 7 becomes -7, and flipping it back shows 7.0 rather than 7.
        assertEquals("-7", press(R.id.tv_7, R.id.tv_zf));
        assertEquals("7.0", press(R.id.tv_zf));
        assertEquals("0", press(R.id.tv_clear, R.id.tv_zf));
        // Clear resets the result to 0 and empties the expression line, even with an operator
        // pending.
        assertEquals("0", press(R.id.tv_9, R.id.tv_plus, R.id.tv_clear));
        assertEquals("", expressionLine());
        // Deleting leaves no lone minus sign or bare exponent that a calculation can't parse.
        assertEquals("3", press(R.id.tv_5, R.id.tv_zf, R.id.tv_del, R.id.tv_plus, R.id.tv_3, R.id.tv_equal));
        assertEquals("1", press(R.id.tv_clear, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6,
                R.id.tv_7, R.id.tv_8, R.id.tv_zf, R.id.tv_zf, R.id.tv_del, R.id.tv_plus, R.id.tv_1, R.id.tv_equal));
    }

    @Test
    public void operatorsAndEquals() {
        assertEquals("15", press(R.id.tv_1, R.id.tv_2, R.id.tv_plus, R.id.tv_3, R.id.tv_equal));
        // A second equals leaves the result at 15, and the expression line shows the finished 12 +
        // 3 =.
        assertEquals("15", press(R.id.tv_equal));
        assertEquals("12 + 3 =", expressionLine());
        // A digit after a result starts a new number and empties the expression line; dividing
        // that 7 by 2 then gives 3.5.
        assertEquals("7", press(R.id.tv_7));
        assertEquals("", expressionLine());
        assertEquals("3.5", press(R.id.tv_divide, R.id.tv_2, R.id.tv_equal));

        // An operator after a pending 2 + 3 works it out first and shows 5 with the new operator
        // waiting, so 5 × 4 = 20.
        assertEquals("5", press(R.id.tv_clear, R.id.tv_2, R.id.tv_plus, R.id.tv_3, R.id.tv_multi));
        assertEquals("5 ×", expressionLine());
        assertEquals("20", press(R.id.tv_4, R.id.tv_equal));
    }

    @Test
    public void divideByZeroWarnsAndGivesZero() {
        // Dividing by zero shows 0.0 and a toast.
        assertEquals("0.0", press(R.id.tv_5, R.id.tv_divide, R.id.tv_0, R.id.tv_equal));
        assertEquals("除数不能为0，请重新输入！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensSettings() {
        calculator.findViewById(R.id.btn_more).performClick();
        assertOpens(shadowOf(calculator).getNextStartedActivity(), SettingActivity.class);
    }

    @Test
    public void displayKeepsDecimalsOnlyForDotsAndDivision() {
        // Whole operands without division give a whole number, 6, while division gives 3.0 even
        // when it comes out exact.
        assertEquals("6", press(R.id.tv_2, R.id.tv_multi, R.id.tv_3, R.id.tv_equal));
        assertEquals("3.0", press(R.id.tv_6, R.id.tv_divide, R.id.tv_2, R.id.tv_equal));
        assertEquals("3.5", press(R.id.tv_2, R.id.tv_dian, R.id.tv_5, R.id.tv_plus, R.id.tv_1, R.id.tv_equal));
        // An operator right after another leaves an empty left operand, which counts as 0.
        assertEquals("-2.5", press(R.id.tv_5, R.id.tv_plus, R.id.tv_sub, R.id.tv_2, R.id.tv_dian, R.id.tv_5, R.id.tv_equal));
        assertEquals("0", press(R.id.tv_5, R.id.tv_plus, R.id.tv_multi, R.id.tv_3, R.id.tv_equal));
    }

    @Test
    public void finishedResultTakesNoEditsButStartsAfresh() {
        // Delete after equals leaves the result 2; a dot then starts a fresh 0. and clears the
        // expression line.
        assertEquals("2", press(R.id.tv_1, R.id.tv_plus, R.id.tv_1, R.id.tv_equal, R.id.tv_del));
        assertEquals("0.", press(R.id.tv_dian));
        assertEquals("", expressionLine());
    }
}
