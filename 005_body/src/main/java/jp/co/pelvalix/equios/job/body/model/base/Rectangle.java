/*
 * A rectangle given by two corner points (x1, y1) and (x2, y2), built from numbers or from a
 * string of four space-separated values. Width and height are absolute differences, so it does not
 * matter which corner comes first. getRectangle writes the same four-value form that the string
 * constructor reads, so a rectangle survives being written out and read back.
 */
package jp.co.pelvalix.equios.job.body.model.base;

import java.util.regex.PatternSyntaxException;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class Rectangle {

    private double m_X1;
    private double m_Y1;
    private double m_X2;
    private double m_Y2;
    private final String CLASS_NAME = "Rectangle";

    public Rectangle(double x1, double y1, double x2, double y2) {
        m_X1 = 0;
        m_Y1 = 0;
        m_X2 = 0;
        m_Y2 = 0;

        setXpoint1(x1);
        setYpoint1(y1);
        setXpoint2(x2);
        setYpoint2(y2);
    }

    /**
     * Needs exactly four numbers separated by single spaces. "0 0 10 5" gives a width of 10 and a
     * height of 5. A bad count or a value that is not a number is logged and thrown as
     * IllegalArgumentException.
     */
    public Rectangle(String data) throws IllegalArgumentException, NullPointerException {

        final int VALUE_NUMBER = 4;
        String[] values = null;

        m_X1 = 0;
        m_Y1 = 0;
        m_X2 = 0;
        m_Y2 = 0;

        if (data == null) {
            throw new NullPointerException("data is null");
        }

        try {
            // split drops trailing empty strings, so "1 2 3 4 " is accepted. A leading space or a
            // double space produces an empty token, so the count is wrong or the value does not
            // parse, and the string is rejected.
            values = data.split(" ");
        } catch (PatternSyntaxException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("PatternSyntaxException", "XYPair(String)", CLASS_NAME));
            throw new IllegalArgumentException("data is illegal.");
        }

        try {
            if (VALUE_NUMBER != values.length) {
                LoggerHolder.getLogger().error(
                        new LogMessage("the number of value is illegal. ", "Rectangle(String)", CLASS_NAME));
                throw new IllegalArgumentException("the number of value is illegal. ");
            }
            setXpoint1(Double.parseDouble(values[0]));
            setYpoint1(Double.parseDouble(values[1]));
            setXpoint2(Double.parseDouble(values[2]));
            setYpoint2(Double.parseDouble(values[3]));
        } catch (NumberFormatException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("NumberFormatException", "Rectangle(String)", CLASS_NAME));
            throw new IllegalArgumentException("data is illegal.");
        }

    }

    public void setXpoint1(double x) {
        m_X1 = x;
    }

    public void setYpoint1(double y) {
        m_Y1 = y;
    }

    public void setXpoint2(double x) {
        m_X2 = x;
    }

    public void setYpoint2(double y) {
        m_Y2 = y;
    }

    public double getXpoint1() {
        return m_X1;
    }

    public double getYpoint1() {
        return m_Y1;
    }

    public double getXpoint2() {
        return m_X2;
    }

    public double getYpoint2() {
        return m_Y2;
    }

    /**
     * Gives "0.0 0.0 10.0 5.0" for the rectangle above.
     */
    public String getRectangle() {
        String s = "";

        s = s + Double.toString(m_X1) + " ";
        s = s + Double.toString(m_Y1) + " ";
        s = s + Double.toString(m_X2) + " ";
        s = s + Double.toString(m_Y2);

        return s;
    }

    public double height() {
        return Math.abs(m_Y1 - m_Y2);
    }

    public double width() {
        return Math.abs(m_X1 - m_X2);
    }

    /**
     * Only the first four elements are used and any extra ones are ignored. A null array throws
     * NullPointerException when its length is read.
     */
    public static Rectangle valueOf(double[] inArray) throws IllegalArgumentException {

        if (inArray.length < 4) {
            throw new IllegalArgumentException("inArray.length is less than 4.");
        }
        return new Rectangle(inArray[0], inArray[1], inArray[2], inArray[3]);
    }

    /**
     * Returns a new array each time, in x1, y1, x2, y2 order, so changing it leaves the rectangle
     * unchanged.
     */
    public double[] toArray() {

        double[] ret = { m_X1, m_Y1, m_X2, m_Y2 };

        return ret;
    }
}
