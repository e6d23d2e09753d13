/*
 * Combo box variant that orders by number: compareTo turns both sides into BigDecimal and compares
 * this box's verify value against the argument.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.math.BigDecimal;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;

public class JNumberComboBoxValidation extends JComboBoxValidation {

	/**
	 * {@inheritDoc}
	 * @see jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation#compareTo(java.lang.Object)
	 */
	public int compareTo(Object obj) {
		// Accepts a Verifiable, one of the listed Number types, or a String; any other type,
		// including other Number subclasses, reaches the String cast and throws
		// ClassCastException. A selected marker item makes getVerifyValue return "", which
		// BigDecimal rejects with NumberFormatException.
		if( obj instanceof Verifiable){
			Verifiable val = (Verifiable)obj;
			BigDecimal d1 = new BigDecimal(val.getVerifyValue());
			BigDecimal d2 = new BigDecimal(getVerifyValue());
			return d2.compareTo(d1);
		}else if( obj instanceof Number ){
			BigDecimal d1 = new BigDecimal(getVerifyValue());
			if( obj instanceof BigDecimal ) return d1.compareTo((BigDecimal)obj);
			if( obj instanceof Integer ) return d1.compareTo(new BigDecimal(((Integer)obj).intValue()));
			if( obj instanceof Double ) return d1.compareTo(BigDecimal.valueOf(((Double)obj).doubleValue()));
			if( obj instanceof Long ) return d1.compareTo(BigDecimal.valueOf(((Long)obj).longValue()));
			if( obj instanceof Float ) return d1.compareTo(new BigDecimal(((Float)obj).toString()));
			if( obj instanceof Short ) return d1.compareTo(new BigDecimal(((Short)obj).intValue()));
			if( obj instanceof Byte ) return d1.compareTo(new BigDecimal(((Byte)obj).intValue()));
		}
//		文字列かどうか不明時
		BigDecimal d1 = new BigDecimal((String)obj);
		BigDecimal d2 = new BigDecimal(getVerifyValue());
		return d2.compareTo(d1);
	}
}
