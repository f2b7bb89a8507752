/*
 * Draws a twelve-bar monthly chart from a GraphEntity, scaling every month amount and the average
 * against the graph maximum and sizing views by layout weights rather than pixels. setGraphEntity
 * drives the whole path: it rounds the maximum up with calculateInternMax, places the average line
 * with setAveragePercentage, sets each bar and its getMonth label, adds axis labels with
 * setNumberLabels, and only then shows the view. The view stays invisible from hide, run after
 * view binding, until a graph with a non-null average arrives. The annotated fields are filled by
 * the ChartComponent_ subclass, not by this class.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

@EViewGroup(R.layout.component_chart)
public class ChartComponent extends RelativeLayout {
    @ViewById
    RelativeLayout chartContainer;
    @ViewById
    LinearLayout numbers;
    @ViewById
    LinearLayout spacer;
    @ViewById
    ImageView topLine;
    @ViewById
    ImageView bottomLine;
    /**
     * Bars one through twelve take the months list entries at indices 0 to 11 in order, each
     * paired with the month TextView of the same position.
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

    /**
     * Kept so setNumberLabels and fillNumbers can inflate label views with LayoutInflater.
     */
    Context context;


    public ChartComponent(Context context) {
        super(context);
        this.context = context;
    }

    public ChartComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChartComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Runs once the bound views exist, so the empty chart is not seen before setGraphEntity has
     * data to show.
     */
    @AfterViews
    void hide() {
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * A null average does nothing, so the chart keeps whatever visibility it had. All percentages
     * use int arithmetic and truncate: with maximum 37 and average 20, internMax is 40 and the
     * average line sits at 2000/37 = 54.
     */
    public void setGraphEntity(GraphEntity graph) {
        if (graph.getAverage() != null) {
            int max = GraphEntity.getGraphInt(graph.getMaximum());
            // A zero maximum is raised to 1 so the percentage divisions below cannot divide by
            // zero.
            if (max == 0) {
                max = 1;
            }
            int internMax = calculateInternMax(max);

            int average = GraphEntity.getGraphInt(graph.getAverage());
            int averagePier = (average * 100) / max;

            setAveragePercentage(averagePier);

            // Bar area as a share of 100 weight units: the real maximum against the rounded axis
            // top, less 3, so 37 against 40 gives 92 - 3 = 89 and the spacer gets 11. Since
            // internMax is never below max, the spacer keeps at least 3.
            int chartSpacePier = (max * 100) / internMax;
            chartSpacePier = chartSpacePier - 3;
            spacer.setLayoutParams(new TableLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 100 - chartSpacePier));
            chartContainer.setLayoutParams(new TableLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, chartSpacePier));


            // Entries past index 11 match no case and are skipped; with fewer than 12 entries the
            // remaining bars and labels keep their earlier state. An amount of 30 against maximum
            // 37 gives a bar of 3000/37 = 81.
            for (int i = 0; i < graph.getMonths().size(); i++) {
                int value = GraphEntity.getGraphInt(((MonthEntity) graph.getMonths().get(i)).getAmount());
                int valuePier = (value * 100) / max;
                String month = ((MonthEntity) graph.getMonths().get(i)).getMonth();
                switch (i + 1) {
                    case 1:
                        one.setPercentage(valuePier);
                        firstMonth.setText(getMonth(month));
                        break;
                    case 2:
                        two.setPercentage(valuePier);
                        secondMonth.setText(getMonth(month));
                        break;
                    case 3:
                        three.setPercentage(valuePier);
                        thirdMonth.setText(getMonth(month));
                        break;
                    case 4:
                        four.setPercentage(valuePier);
                        fourthMonth.setText(getMonth(month));
                        break;
                    case 5:
                        five.setPercentage(valuePier);
                        fifthMonth.setText(getMonth(month));
                        break;
                    case 6:
                        six.setPercentage(valuePier);
                        sixthMonth.setText(getMonth(month));
                        break;
                    case 7:
                        seven.setPercentage(valuePier);
                        seventhMonth.setText(getMonth(month));
                        break;
                    case 8:
                        eight.setPercentage(valuePier);
                        eighthMonth.setText(getMonth(month));
                        break;
                    case 9:
                        nine.setPercentage(valuePier);
                        ninthMonth.setText(getMonth(month));
                        break;
                    case 10:
                        ten.setPercentage(valuePier);
                        tenthMonth.setText(getMonth(month));
                        break;
                    case 11:
                        eleven.setPercentage(valuePier);
                        eleventhMonth.setText(getMonth(month));
                        break;
                    case 12:
                        twelve.setPercentage(valuePier);
                        twelfthMonth.setText(getMonth(month));
                        break;
                }
            }
            // Labels use internMax, not max, so the top label matches the rounded axis that
            // chartSpacePier was measured against.
            setNumberLabels(internMax);
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 10 to the power n by recursion; any n below 1 gives 1, so tenExp(3) is 1000.
     */
    private int tenExp(int n) {
        return (n >= 1) ? (10 * tenExp(n - 1)) : 1;
    }

    /**
     * Maps a month number string to its short localized name, so "03" and "3" both give
     * shortMarch. Non-numeric text makes Integer.parseInt throw NumberFormatException, and numbers
     * outside 1 to 12 give an empty label.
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
     * Rounds the maximum up to an axis top that setNumberLabels can split into even ticks: up to 1
     * gives 1, 2 to 10 stay as they are, 11 to 50 go to the next multiple of 5 (12 gives 15), and
     * 51 to 100 to the next multiple of 10 (63 gives 70).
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

            // Above 100 the value rounds up to a multiple of its leading place value: 1234 has 4
            // digits, so base is 1000 and the result is 1234 + 766 = 2000, while 3000 stays 3000
            // because the remainder is 0.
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
     * Splits 100 weight units between the two lines, bottomLine taking pier parts and topLine the
     * rest, so a pier of 54 gives 54 and 46.
     */
    public void setAveragePercentage(int pier) {
        topLine.setLayoutParams(new TableLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 100 - pier));
        bottomLine.setLayoutParams(new TableLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, pier));
    }

    /**
     * Fills the numbers column with eight equally weighted labels counting down in steps of max/8
     * with integer division: max 100 gives 96, 84, 72 down to 12, not 100.
     */
    public void fillNumbers(int max) {
        numbers.removeAllViews();
        for (int i = 0; i < 8; i++) {
            TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.component_chartnumber, null);
            v.setText(Integer.toString((max / 8) * (8 - i)));
            TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 0, 1);
            v.setLayoutParams(params);
            numbers.addView(v);
        }
    }

    /**
     * Builds ascending tick values; calculateInternMax's rounding makes the last step land exactly
     * on max: 7 gives 1 to 7, 40 gives 5, 10 up to 40, 80 gives 10 up to 80, and 2000 gives 200,
     * 400 up to 2000.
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

        // Old labels are cleared so repeated calls do not stack, then the list is added from its
        // end so the largest value is the first child; weight 1 on each spaces the ticks evenly.
        numbers.removeAllViews();
        for (int i = numbersArray.size() - 1; i >= 0; i--) {
            TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.component_chartnumber, null);
            v.setText(Integer.toString(numbersArray.get(i)));
            TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 0, 1);
            v.setLayoutParams(params);
            numbers.addView(v);
        }
    }
}
