/*
 * Draws a twelve-bar monthly chart like ChartComponent but hands each bar its raw amount text
 * along with its percentage through setHorizontalPercentage. setGraphEntity scales the average and
 * each month against the graph maximum, sizes the spacer and chart area by layout weights against
 * the rounded axis top from calculateInternMax, labels each bar with getMonth, and then shows the
 * view, which hide keeps invisible until then. Unlike ChartComponent it leaves a zero maximum
 * unchanged, guarding only the percentage divisions with Math.max, and it holds no numbers view.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.GraphEntity;
import es.telsania.rbxicon.model.entities.MonthEntity;

import java.util.ArrayList;

@EViewGroup(R.layout.component_charthorizontal)
public class ChartHorizontalComponent extends RelativeLayout {
    @ViewById
    RelativeLayout chartContainer;
    @ViewById
    LinearLayout spacer;
    @ViewById
    ImageView topLine;
    @ViewById
    ImageView bottomLine;
    /**
     * Bars one through twelve receive months list indices 0 to 11 in that order, each paired with
     * the month TextView of the same position.
     */
    @ViewById
    ChartBarComponent one;
    @ViewById
    ChartBarComponent two;
    @ViewById
    ChartBarComponent three;
    @ViewById
    ChartBarComponent four;
    @ViewById
    ChartBarComponent five;
    @ViewById
    ChartBarComponent six;
    @ViewById
    ChartBarComponent seven;
    @ViewById
    ChartBarComponent eight;
    @ViewById
    ChartBarComponent nine;
    @ViewById
    ChartBarComponent ten;
    @ViewById
    ChartBarComponent eleven;
    @ViewById
    ChartBarComponent twelve;
    @ViewById
    TextView firstMonth, secondMonth, thirdMonth, fourthMonth, fifthMonth, sixthMonth;
    @ViewById
    TextView seventhMonth, eighthMonth, ninthMonth, tenthMonth, eleventhMonth, twelfthMonth;
    @StringRes
    String shortJanuary, shortFebruary, shortMarch, shortApril, shortMay, shortJune;
    @StringRes
    String shortJuly, shortAugust, shortSeptember, shortOctober, shortNovember, shortDecember;

    Context context;


    public ChartHorizontalComponent(Context context) {
        super(context);
        this.context = context;
    }

    public ChartHorizontalComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChartHorizontalComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Called after views are bound so the empty chart is not seen; setGraphEntity makes it
     * visible.
     */
    @AfterViews
    void hide() {
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * A null average leaves the chart untouched. Here max is not clamped, so calculateInternMax
     * sees the raw value; a zero maximum yields internMax 1, which keeps the chartSpacePier
     * division from dividing by zero.
     */
    public void setGraphEntity(GraphEntity graph) {
        if (graph.getAverage() != null) {
            int max = GraphEntity.getGraphInt(graph.getMaximum());
            int internMax = calculateInternMax(max);

            int average = GraphEntity.getGraphInt(graph.getAverage());
            // Math.max keeps the divisor at least 1 without changing max itself: average 20 with
            // maximum 37 gives 2000/37 = 54.
            int averagePier = (average * 100) / Math.max(max, 1);

            setAveragePercentage(averagePier);

            // Bar area as a share of 100 weight units, less 3: 37 against an axis top of 40 gives
            // 92 - 3 = 89, so the spacer gets 11.
            int chartSpacePier = (max * 100) / internMax;
            chartSpacePier = chartSpacePier - 3;
            spacer.setLayoutParams(new TableLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 100 - chartSpacePier));
            chartContainer.setLayoutParams(new TableLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, chartSpacePier));


            // Entries past index 11 match no case and are skipped; with fewer than 12 entries the
            // remaining bars and labels keep their earlier state.
            for (int i = 0; i < graph.getMonths().size(); i++) {
                int value = GraphEntity.getGraphInt(((MonthEntity) graph.getMonths().get(i)).getAmount());
                int valuePier = (value * 100) / Math.max(max, 1);
                // The unparsed amount string goes to the bar alongside the percentage, so the bar
                // gets the text as the entity holds it rather than the integer from getGraphInt.
                String strValue = ((MonthEntity) graph.getMonths().get(i)).getAmount();
                String month = ((MonthEntity) graph.getMonths().get(i)).getMonth();
                switch (i + 1) {
                    case 1:
                        one.setHorizontalPercentage(valuePier, strValue);
                        firstMonth.setText(getMonth(month));
                        break;
                    case 2:
                        two.setHorizontalPercentage(valuePier, strValue);
                        secondMonth.setText(getMonth(month));
                        break;
                    case 3:
                        three.setHorizontalPercentage(valuePier, strValue);
                        thirdMonth.setText(getMonth(month));
                        break;
                    case 4:
                        four.setHorizontalPercentage(valuePier, strValue);
                        fourthMonth.setText(getMonth(month));
                        break;
                    case 5:
                        five.setHorizontalPercentage(valuePier, strValue);
                        fifthMonth.setText(getMonth(month));
                        break;
                    case 6:
                        six.setHorizontalPercentage(valuePier, strValue);
                        sixthMonth.setText(getMonth(month));
                        break;
                    case 7:
                        seven.setHorizontalPercentage(valuePier, strValue);
                        seventhMonth.setText(getMonth(month));
                        break;
                    case 8:
                        eight.setHorizontalPercentage(valuePier, strValue);
                        eighthMonth.setText(getMonth(month));
                        break;
                    case 9:
                        nine.setHorizontalPercentage(valuePier, strValue);
                        ninthMonth.setText(getMonth(month));
                        break;
                    case 10:
                        ten.setHorizontalPercentage(valuePier, strValue);
                        tenthMonth.setText(getMonth(month));
                        break;
                    case 11:
                        eleven.setHorizontalPercentage(valuePier, strValue);
                        eleventhMonth.setText(getMonth(month));
                        break;
                    case 12:
                        twelve.setHorizontalPercentage(valuePier, strValue);
                        twelfthMonth.setText(getMonth(month));
                        break;
                }
            }

            setNumberLabels(internMax);
            // Shown only after every weight and label is set, so no half-filled chart appears.
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 10 to the power n by recursion; n below 1 gives 1, so tenExp(2) is 100.
     */
    private int tenExp(int n) {
        return (n >= 1) ? (10 * tenExp(n - 1)) : 1;
    }

    /**
     * Turns a month number string into its short localized name, so "11" gives shortNovember;
     * numbers outside 1 to 12 give an empty label and non-numeric text makes Integer.parseInt
     * throw NumberFormatException.
     */
    private String getMonth(String month) {
        String monthRet = "";
        int m = Integer.parseInt(month);
        switch (m) {
            case 1:
                monthRet = shortJanuary;
                break;
            case 2:
                monthRet = shortFebruary;
                break;
            case 3:
                monthRet = shortMarch;
                break;
            case 4:
                monthRet = shortApril;
                break;
            case 5:
                monthRet = shortMay;
                break;
            case 6:
                monthRet = shortJune;
                break;
            case 7:
                monthRet = shortJuly;
                break;
            case 8:
                monthRet = shortAugust;
                break;
            case 9:
                monthRet = shortSeptember;
                break;
            case 10:
                monthRet = shortOctober;
                break;
            case 11:
                monthRet = shortNovember;
                break;
            case 12:
                monthRet = shortDecember;
                break;
        }
        return monthRet;
    }

    /**
     * Rounds max up to an axis top: up to 1 gives 1, 2 to 10 stay, 11 to 50 go to the next
     * multiple of 5 (42 gives 45), 51 to 100 to the next multiple of 10 (91 gives 100), so
     * internMax is never below max.
     */
    private int calculateInternMax(int max) {
        int internMax;
        if (max <= 1) {
            internMax = 1;
        } else if (max <= 10) {
            internMax = max;
        } else if (max <= 100) {
            if (max <= 15) {
                internMax = 15;
            } else if (max <= 20) {
                internMax = 20;
            } else if (max <= 25) {
                internMax = 25;
            } else if (max <= 30) {
                internMax = 30;
            } else if (max <= 35) {
                internMax = 35;
            } else if (max <= 40) {
                internMax = 40;
            } else if (max <= 45) {
                internMax = 45;
            } else if (max <= 50) {
                internMax = 50;
            } else if (max <= 60) {
                internMax = 60;
            } else if (max <= 70) {
                internMax = 70;
            } else if (max <= 80) {
                internMax = 80;
            } else if (max <= 90) {
                internMax = 90;
            } else if (max <= 100) {
                internMax = 100;
            } else {
                internMax = 0;
            }
        } else {

            // Above 100 the result is the next multiple of the leading place value: 450 has 3
            // digits, so base is 100 and the result is 450 + 50 = 500.
            int s = Integer.toString(max).length();
            int base = tenExp(s - 1);
            if (max % base != 0) {
                internMax = max + (base - (max % base));
            } else {
                internMax = max;
            }
        }
        return internMax;
    }

    /**
     * Shares 100 weight units between the lines: bottomLine gets pier and topLine 100 - pier, so
     * pier 54 gives 54 and 46.
     */
    public void setAveragePercentage(int pier) {
        topLine.setLayoutParams(new TableLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 100 - pier));
        bottomLine.setLayoutParams(new TableLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, pier));
    }

    /**
     * Builds ascending tick values for internMax: 7 gives 1 to 7, 25 gives 5, 10, 15, 20, 25, and
     * 500 gives 50, 100 up to 500.
     */
    private void setNumberLabels(int max) {
        ArrayList<Integer> numbersArray = new ArrayList();
        if (max <= 1) {
            numbersArray.add(1);
        } else if (max <= 10) {
            for (int i = 1; i <= max; i++) {
                numbersArray.add(i);
            }
        } else if (max <= 50) {
            for (int i = 1; i <= max / 5; i++) {
                numbersArray.add(i * 5);
            }
        } else if (max <= 100) {
            for (int i = 1; i <= max / 10; i++) {
                numbersArray.add(i * 10);
            }
        } else {
            for (int i = 1; i <= 10; i++) {
                numbersArray.add((max / 10) * i);
            }
        }
    }
}
