/*
 * Runs a two-operand calculator screen. Key clicks edit two strings: expression, which holds the
 * left operand and operator and later the finished line ending in "=", and currentNumber, which
 * holds the number being typed or the last result. computeExpression combines the two. onCreate
 * sizes every key from the screen's shorter side and sends all key clicks to onClick, which
 * branches on the view id. Operator keys chain calculations by computing any pending pair first.
 * "=" marks the expression as finished, so the next digit or dot starts over.
 */
package com.valrovo.calculate;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.upcreep.bright.erase.R;

public class CalculateActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * inputTextView shows expression and resultTextView shows currentNumber; each branch of
     * onClick updates whichever of them it changed.
     */
    public TextView inputTextView;
    public TextView resultTextView;
    public TextView digit0Button;
    public TextView digit1Button;
    public TextView digit2Button;
    public TextView digit3Button;
    public TextView digit4Button;
    public TextView digit5Button;
    public TextView digit6Button;
    public TextView digit7Button;
    public TextView digit8Button;
    public TextView digit9Button;
    public ImageView plusButton;//加
    public ImageView minusButton;//减
    public ImageView multiplyButton;//乘
    public ImageView divideButton;//除
    public TextView dotButton;//.
    public ImageView equalButton;//等于
    public TextView clearButton;//清除
    public TextView deleteButton;//删除
    public ImageView signButton;//正负号
    // 正在计算的表达式
    public String expression = "";
    // 当前数字
    public String currentNumber = "0";

    public static final int defaultIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CalculateActivity.this, SettingActivity.class));
            }
        });
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        // The shorter screen side is used, so keys get the same height in portrait and landscape.
        int screenWidth = w_screen > h_screen?h_screen:w_screen;
        // 80dp is converted to pixels with rounding, subtracted, and the rest divided by 4.
        // Example: a shorter side of 1080px at density 3 gives 1080 - 240 = 840, so each key is
        // 210px tall.
        int keyboardHeight = screenWidth - (int)(80 * XApp.instance.getResources().getDisplayMetrics().density + 0.5f);
        keyboardHeight = keyboardHeight / 4;
        inputTextView = findViewById(R.id.input_tv);
        resultTextView = findViewById(R.id.result_tv);
        resultTextView.setText(currentNumber);
        //0~9
        digit0Button = findViewById(R.id.tv_0);
        digit1Button = findViewById(R.id.tv_1);
        digit2Button = findViewById(R.id.tv_2);
        digit3Button = findViewById(R.id.tv_3);
        digit4Button = findViewById(R.id.tv_4);
        digit5Button = findViewById(R.id.tv_5);
        digit6Button = findViewById(R.id.tv_6);
        digit7Button = findViewById(R.id.tv_7);
        digit8Button = findViewById(R.id.tv_8);
        digit9Button = findViewById(R.id.tv_9);
        // The heights are written into the existing layout params before the first layout pass, so
        // they apply without requestLayout.
        digit0Button.getLayoutParams().height = keyboardHeight;
        digit1Button.getLayoutParams().height = keyboardHeight;
        digit2Button.getLayoutParams().height = keyboardHeight;
        digit3Button.getLayoutParams().height = keyboardHeight;
        digit4Button.getLayoutParams().height = keyboardHeight;
        digit5Button.getLayoutParams().height = keyboardHeight;
        digit6Button.getLayoutParams().height = keyboardHeight;
        digit7Button.getLayoutParams().height = keyboardHeight;
        digit8Button.getLayoutParams().height = keyboardHeight;
        digit9Button.getLayoutParams().height = keyboardHeight;
        //运算符
        plusButton = findViewById(R.id.tv_plus);
        minusButton = findViewById(R.id.tv_sub);
        multiplyButton = findViewById(R.id.tv_multi);
        divideButton = findViewById(R.id.tv_divide);

        dotButton = findViewById(R.id.tv_dian);
        equalButton = findViewById(R.id.tv_equal);
        clearButton = findViewById(R.id.tv_clear);
        deleteButton = findViewById(R.id.tv_del);
        signButton = findViewById(R.id.tv_zf);
        // These tags are the symbols that onClick appends to expression and that computeExpression
        // compares against, so tags and comparisons must stay identical.
        plusButton.setTag("+");
        minusButton.setTag("-");
        multiplyButton.setTag("×");
        divideButton.setTag("÷");
        plusButton.getLayoutParams().height = keyboardHeight;
        minusButton.getLayoutParams().height = keyboardHeight;
        multiplyButton.getLayoutParams().height = keyboardHeight;
        divideButton.getLayoutParams().height = keyboardHeight;
        dotButton.getLayoutParams().height = keyboardHeight;
        equalButton.getLayoutParams().height = keyboardHeight;
        clearButton.getLayoutParams().height = keyboardHeight;
        deleteButton.getLayoutParams().height = keyboardHeight;
        signButton.getLayoutParams().height = keyboardHeight;
        // 点击事件
        digit0Button.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);

        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        multiplyButton.setOnClickListener(this);
        divideButton.setOnClickListener(this);

        dotButton.setOnClickListener(this);
        equalButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        signButton.setOnClickListener(this);
    }

    // 处理点击事件
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_0:
            case R.id.tv_1:
            case R.id.tv_2:
            case R.id.tv_3:
            case R.id.tv_4:
            case R.id.tv_5:
            case R.id.tv_6:
            case R.id.tv_7:
            case R.id.tv_8:
            case R.id.tv_9:
                // After "=", the expression is finished, so a digit clears it and starts a new
                // number instead of appending to the shown result.
                if (!TextUtils.isEmpty(expression) && expression.contains("=")) {
                    expression = "";
                    inputTextView.setText("");
                    currentNumber = "0";
                }
                // The digit is taken from the key's own label text.
                String content = ((TextView) view).getText().toString();
                // 如果已经是0（不含.），则用新输入的数字替换原数字，否则进行拼接
                if (currentNumber.equals("0")) {
                    currentNumber = content;
                } else {
                    // Right after an operator, currentNumber is empty, so the digit simply starts
                    // it: with "12 +" showing, pressing 3 gives "3".
                    currentNumber = currentNumber + content;
                }
                // 更新屏幕显示
                inputTextView.setText(expression);
                resultTextView.setText(currentNumber);
                break;
            case R.id.tv_clear:
                // 全部清空
                expression = "";
                currentNumber = "0";
                inputTextView.setText("");
                resultTextView.setText(currentNumber);
                break;
            case R.id.tv_del:
                // Delete does nothing on a finished result, or on the empty number right after an
                // operator.
                if (!TextUtils.isEmpty(expression) && expression.contains("=")) {
                    return;
                }
                if (currentNumber.isEmpty()) {
                    return;
                }
                // Deleting the last character leaves "0", never an empty display, and so does
                // deleting one that would leave a lone minus sign or an exponent without digits
                // ("-5", "1.0E7"), which no calculation can parse.
                if (currentNumber.length() == 1 || currentNumber.matches("-.|.*E-?.")) {
                    currentNumber = "0";
                } else {
                    currentNumber = currentNumber.substring(0, currentNumber.length() - 1);
                }
                resultTextView.setText(currentNumber);
                break;
            case R.id.tv_dian:
                // After "=", the dot starts the new number "0."; right after an operator, the
                // empty number also becomes "0."; a second dot in one number is ignored.
                if (!TextUtils.isEmpty(expression) && expression.contains("=")) {
                    expression = "";
                    inputTextView.setText("");
                    currentNumber = "0";
                } else {
                    if (TextUtils.isEmpty(currentNumber)) {
                        currentNumber = "0";
                    } else if (currentNumber.contains(".")) {
                        return;
                    }
                }
                currentNumber = currentNumber + ".";
                // 更新屏幕显示
                resultTextView.setText(currentNumber);
                break;
            case R.id.tv_plus:
            case R.id.tv_sub:
            case R.id.tv_multi:
            case R.id.tv_divide:
                // 如果运算符前有表达式，则进行计算
                if (expression.contains(" ") && !expression.contains("=")) {
                    // Chaining: with "5 +" pending and 3 typed, pressing × first computes 8, so
                    // expression becomes "8 ×". If nothing was typed since the last operator,
                    // computeExpression returns without change.
                    computeExpression();
                }
                // When currentNumber is empty (two operator keys in a row), expression becomes a
                // blank operand plus the new operator, which computeExpression later treats as
                // zero.
                expression = currentNumber + " " + view.getTag();
                // 更新屏幕显示
                inputTextView.setText(expression);
                // 重置当前数字
                currentNumber = "";
                break;
            case R.id.tv_equal:
                // A second "=" leaves the finished result unchanged.
                if (!TextUtils.isEmpty(expression) && expression.contains("=")) {
                    return;
                }
                // 显示表达式
                inputTextView.setText(String.format("%s %s =", expression, currentNumber));
                // 进行计算
                computeExpression();
                // computeExpression has to run before this assignment, because it parses the old
                // "operand operator" form. The new value contains "=", which marks the calculation
                // as finished for the digit, dot, delete and "=" branches.
                expression = inputTextView.getText().toString();
                break;
            case R.id.tv_zf:
                // The sign key needs a number, and right after an operator there is none.
                if (currentNumber.isEmpty()) {
                    return;
                }
               try {

                    // A positive number gets a leading minus. A negative one becomes its absolute
                    // value written as a double, so "-5" turns into "5.0". Zero is left as is, and
                    // text that does not parse leaves the number unchanged.
                    double num = Double.parseDouble(currentNumber);
                    if (num > 0) {
                        currentNumber = "-" + currentNumber;
                    } else if (num < 0) {
                        currentNumber = String.valueOf(Math.abs(num));
                    }
                    // 更新屏幕显示
                    resultTextView.setText(currentNumber);
               } catch (NumberFormatException e) {
               }
                break;
            default:
                break;
        }
    }

    /**
     * 通过表达式 + 当前数字 计算得到最终的结果
     */
    public final void computeExpression() {
        // A pending "operand operator" expression and a typed second number are both required;
        // without them, nothing changes.
        if (TextUtils.isEmpty(expression)) {
            return;
        }
        if (TextUtils.isEmpty(currentNumber)) {
            return;
        }
        if (!expression.contains(" ")) {
            return;
        }
        // 获取前一个数字和运算符
        double resultNumber = 0;
        // The expression is split at its first space: "12 ×" gives "12" and "×". A blank first
        // part, as in " ×", takes the zero-operand branch below.
        String previousNumber = expression.substring(0, expression.indexOf(" "));
        String operation = expression.substring(expression.indexOf(" ") + 1);
        if (!TextUtils.isEmpty(previousNumber)) {
            // 获得两个运算数
            double number1 = Double.parseDouble(previousNumber);
            double number2 = Double.parseDouble(currentNumber);
            // 计算结果
            if (operation.equals("+")) {
                resultNumber = number1 + number2;
            } else if (operation.equals("-")) {
                resultNumber = number1 - number2;
            } else if (operation.equals("×")) {
                resultNumber = number1 * number2;
            } else if (operation.equals("÷")) {
                // Dividing by zero shows a toast and leaves the result at 0, which is then written
                // as "0.0" because the operation is ÷.
                if (number2 == 0) {
                    Toast.makeText(CalculateActivity.this, "除数不能为0，请重新输入！", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    resultNumber = number1 / number2;
                }
            }
            // Results stay doubles when either operand has a dot or the operation is ÷; otherwise
            // the fraction is dropped with an int cast. So 7 + 8 gives "15", 1.5 + 2 gives "3.5"
            // and 6 ÷ 3 gives "2.0". The cast clamps values beyond the int range to its limits.
            // Doubles of 10^7 or more print in exponent form such as "1.0E7", which the delete key
            // handles.
            if (previousNumber.contains(".") || currentNumber.contains(".") || operation.equals("÷")) {
                currentNumber = String.valueOf(resultNumber);
            } else {
                currentNumber = String.valueOf((int)resultNumber);
            }

        } else {
            // 处理第一个数为0的情况
            double number = Double.parseDouble(currentNumber);
            // With no first operand, the left side counts as 0: "+" keeps the number, "-" negates
            // it, and × and ÷ both give 0.
            if (operation.equals("+")) {
                resultNumber = 0 + number;
            } else if (operation.equals("-")) {
                resultNumber = 0 - number;
            } else if (operation.equals("×")) {
                    resultNumber = 0;
            } else if (operation.equals("÷")) {
                    resultNumber = 0;
            }
            // Here only the typed number's dot chooses double or int formatting, so ÷ with "4"
            // shows "0".
            if (currentNumber.contains(".")) {
                currentNumber = String.valueOf(resultNumber);
            } else {
                currentNumber = String.valueOf((int)resultNumber);
            }
        }
       resultTextView.setText(currentNumber);
    }
}
