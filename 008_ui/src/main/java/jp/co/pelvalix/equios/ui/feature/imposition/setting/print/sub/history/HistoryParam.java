/*
 * Base for print setting history entries, each a fixed array of four doubles. setParam parses a
 * tab-separated line into the array, and writeFile writes it back in the same form, so saved lines
 * can be reloaded. getDispString formats the values with the system unit for display, while equals
 * and isValidParam compare and range-check them.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.history.HistroyUtility;

public abstract class HistoryParam implements Cloneable {

	private double[] mValues = new double[] { 0.0, 0.0, 0.0, 0.0 };

	/**
	 * Shows the unit first, then the values in the order 2, 3, 0, 1: values {1,2,3,4} show the
	 * unit, then 3, 4, 1, 2, each formatted by HistroyUtility.makeDispValue.
	 */
	protected static final String DISP_FMT = "[{4}]   {2},  {3},  {0},  {1}"; // {0}～{3}:設定値 {4}:単位

	public String getDispString() {
		return getDispString(getValues());
	}
	
	public double[] getValues() {
		return mValues;
	}
	
	public int getVaulesNum() {
		return 4;
	}
	@Override
    public HistoryParam clone()  {
		try {
			HistoryParam exp = (HistoryParam)super.clone();
			// A fresh array keeps the clone from sharing values with the original.
			exp.mValues = new double[mValues.length];
	        for (int i = 0; getValues() != null && i < getValues().length; i++)
			 {
				 exp.getValues()[i]=getValues()[i];
			 }
            return exp;
        } catch (CloneNotSupportedException e) {
        }
		return null;
    }
		
	public String getDispString(double[] values) {
		Object[] params = new Object[5];
		int n = 0;
		for (int i = 0; i < values.length; i++) {
			params[n++] = HistroyUtility.makeDispValue(values[i]);
		}	

		params[n++] = UnitUtil.getSystemUnit();
		return MessageFormat.format(DISP_FMT, params);
	}
	
	public void setValues(double[] values) {
		for (int i = 0; i < values.length; i++) {
			if(i < getValues().length)
				getValues()[i] = values[i];
			else
				getValues()[i] = 0.0d;
		}
	}

		
	public boolean setParam(String str) {
		// フォーマット：値をTAB区切りで並べたもの
		StringTokenizer st = new StringTokenizer(str, "\t");
		
		// A line with a different token count, such as a one-token section keyword line, is
		// rejected before any value changes.
		if(st.countTokens() != getVaulesNum()){
			return false; // 必ずパラメータは、４つ与えられていなければならない。
		}
		
		// 不定値を挿入しておく
		for (int i = 0; i < getValues().length; i++) {
			getValues()[i] = 0.0d;
		}
		for (int i = 0; st.hasMoreTokens();i++ ) {
		    String name= st.nextToken();
		    if(name == null){
		    	return false;
		    }
		    try{
		    	switch(i){
		    	case 0:
		    	case 1:
		    	case 2:
		    	case 3:
		    		// "1.5\t2\t0\t3" gives {1.5, 2.0, 0.0, 3.0}; a bad token returns false with
		    		// the earlier values already written.
		    		getValues()[i] = Double.valueOf(name).doubleValue();
		    	    break;
		    	}
		    }catch(Exception e){
		    	return false;
		    }
		}
		
		return true;
	}

	/**
	 * Compares the values as display strings, so two values that format alike count as equal;
	 * PrintHistoryData uses this overload, not Object.equals, to find duplicates.
	 */
	public boolean equals(HistoryParam other) {
		for (int i = 0; i < getValues().length; i++) {
			String mine = HistroyUtility.makeDispValue(getValues()[i]);
			String others = HistroyUtility.makeDispValue(other.getValues()[i]);
			if(!mine.equals(others)){
				return false;
			}
		}

		return true;
	}

	public boolean writeFile(BufferedWriter out) {
		if (out == null) {
			return false;
		}

		String str = new String();

		for (int i = 0; i < getValues().length; i++) {
			str = str + String.valueOf(getValues()[i]);
			// Tabs go only between the four values, which matches what setParam expects.
			if (i < 3) {
				str = str + "\t";
			}
		}
		
		try {
			out.write(str);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
	public boolean isValidParam() {
		if (getValues().length < getVaulesNum()) {
			return false;
		}
		for (int i = 0; i < getValues().length; i++) {
			if (getValues()[i] < HistroyUtility.mMinValue) {
				return false;
			}
			if (getValues()[i] > HistroyUtility.mMaxValue) {
				return false;
			}
		}
	
		return true;
	}

}
