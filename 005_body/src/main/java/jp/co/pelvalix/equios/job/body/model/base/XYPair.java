/*
 * A 2-D point built from two numbers or from a string of two space-separated values. getXYPair
 * writes the string form that the string constructor reads, and toArray and valueOf change to and
 * from a two-element array.
 */
package jp.co.pelvalix.equios.job.body.model.base;

import java.util.regex.PatternSyntaxException;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class XYPair {

    private double m_X;
    private double m_Y;
    private final String CLASS_NAME = "XYPair";

    public XYPair(double x, double y) {

        m_X = 0;
        m_Y = 0;

        setXpoint(x);
        setYpoint(y);
    }

    /**
     * Needs exactly two numbers separated by one space, for example "1.5 -2". A null string throws
     * NullPointerException. A wrong count or a value that is not a number is logged and thrown as
     * IllegalArgumentException.
     */
    public XYPair(String data) throws IllegalArgumentException, NullPointerException {

        final int VALUE_NUMBER = 2;
        String[] values = null;

        m_X = 0;
        m_Y = 0;

        if (data == null) {
            throw new NullPointerException("data is null");
        }

        try {
            // split drops trailing empty strings, so "1 2 " is accepted. A leading or double space
            // adds an empty token, and the string is rejected.
            values = data.split(" ");
        } catch (PatternSyntaxException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("PatternSyntaxException", "XYPair(String)", CLASS_NAME));
            throw new IllegalArgumentException("data is illegal.");
        }

        try {
            if (VALUE_NUMBER != values.length) {
                LoggerHolder.getLogger().error(
                        new LogMessage("the number of value is illegal. ", "XYPair(String)", CLASS_NAME));
                throw new IllegalArgumentException("the number of value is illegal. ");
            }
            setXpoint(Double.parseDouble(values[0]));
            setYpoint(Double.parseDouble(values[1]));

        } catch (NumberFormatException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("NumberFormatException", "XYPair(String)", CLASS_NAME));
            throw new IllegalArgumentException("data is illegal.");
        }

    }

    public void setXpoint(double x) {
        m_X = x;
    }

    public void setYpoint(double y) {
        m_Y = y;
    }

    public double getXpoint() {
        return m_X;
    }

    public double getYpoint() {
        return m_Y;
    }

    /**
     * Gives "1.5 -2.0" for the point above, which the string constructor accepts.
     */
    public String getXYPair() {
        String s = "";

        s = s + Double.toString(m_X) + " ";
        s = s + Double.toString(m_Y);

        return s;
    }

    /**
     * Elements after the second are ignored.
     */
    public static XYPair valueOf(double[] inArray) {

        if(inArray == null){
            throw new NullPointerException("inArray is null.");
        }

        if (inArray.length < 2) {
            throw new IllegalArgumentException("inArray.length is less than 2.");
        }
        return new XYPair(inArray[0], inArray[1]);
    }

    /**
     * Returns a new array each time, so changing it leaves the point unchanged.
     */
    public double[] toArray() {

        double[] ret = { m_X, m_Y };

        return ret;
    }
}
