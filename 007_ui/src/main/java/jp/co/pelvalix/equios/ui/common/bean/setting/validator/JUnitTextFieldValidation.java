/*
 * A numeric text field that stores a number with a unit suffix and converts it between the units
 * UnitUtil knows. Input passes through setText or setTextOnLostFocus. The number is then split
 * from its suffix by splitUnit and converted by UnitUtil.convert. It is read back in a view unit
 * (getText, formatValue) or a validation unit (getPrecisionValue, getVerifyValue). A missing unit
 * on either side falls back to UnitUtil.getSystemUnit(). Comparisons in compareTo go through
 * getVerifyValue, so they always use the validation unit.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.util.LimitedDoc;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.common.util.Unitage;
import jp.co.pelvalix.swc.util.UnitConverter;

public class JUnitTextFieldValidation extends JNumberTextFieldValidation implements Unitage {

	/**
	 * Unit the value is displayed in; null means the system unit, as resolved in getViewUnit.
	 */
	private String mViewUnit;
	
	/**
	 * Unit the value is converted to for validation; null means the system unit.
	 */
	private String mValidUnit;

	/**
	 * Whether a unit suffix is appended to displayed and stored text; read by
	 * setText(String,String) and formatValue.
	 */
	private boolean mView = true;
	
	
	public JUnitTextFieldValidation(){
		super();
	}
	
	public JUnitTextFieldValidation(String defValue) {
		super(defValue);
	}
	
	public JUnitTextFieldValidation(LimitedDoc doc, String defValue, int maxByteLength) {
		super(doc, defValue, maxByteLength);
	}

	public JUnitTextFieldValidation(int maxByteLength) {
		super(maxByteLength);
	}

	public JUnitTextFieldValidation(String defValue, int maxByteLength) {
		super(defValue, maxByteLength);
	}

	public void setValidUnit(String unit){
		this.mValidUnit = unit;
	}
	
	public void setViewUnit(String unit){
		this.mViewUnit = unit;
	}
	
	public void setViewUnit(boolean view){
		this.mView = view;
	}

	public void setViewUnit(String unit, boolean view){
		this.mViewUnit = unit;
		this.mView = view;
	}

	public String getViewUnit(){
		return (this.mViewUnit != null) ? this.mViewUnit : UnitUtil.getSystemUnit();
	}
	
	public String getValidUnit(){
		return (this.mValidUnit != null) ? this.mValidUnit : UnitUtil.getSystemUnit();
	}
	
	/**
	 * Keeps text whose end already matches a known unit. Otherwise it appends " " + unit, but only
	 * when no known unit string occurs anywhere in the number part and mView is on. For example,
	 * "12.5" with "mm" becomes "12.5 mm". Null or empty text clears the field.
	 */
	public void setText(String text,String unit){
		String[] vals = this.splitUnit(text);
		if(vals != null){
			if(vals[0] != null ){
				if(vals[1] != null ){
					setText(text);
				} else {
					String[] units = UnitUtil.getUNIT_LIST();
					boolean exec = false;
					for (int i = 0; i < units.length; i++) {
						if(vals[0].indexOf(units[i])>=0){
							exec = true;
							break;
						}
					}
					if(!exec){
						if(this.mView){
							setText(vals[0].concat(" ").concat(unit));
						} else {
							setText(text);
						}
					} else {
						setText(text);
					}
				}
			} else{
				setText(null);
			}
		}
	}

	public void setText(double dd,String unit){
		setText(String.valueOf(dd),unit);
	}
	
	@Deprecated
	public String getText(){
		Document doc = this.getDocument();
		String value = null;
		try {
			value = doc.getText(0,doc.getLength());
		} catch (BadLocationException e) {
			value = null;
		}
		return value;
	}
	
	@Deprecated
	public void setText(String text){
		super.setText(text);
	}
	
	public String getText(boolean withUnit){
		return getText(this.getViewUnit(),withUnit);
	}
	
	public String getText(String unitStr){
		return getText(unitStr,false);
	}
	
	public String getText(String unitStr, int decimalPoint){
		return getText(unitStr,false,decimalPoint);
	}
	
	public String getText(String unitStr ,boolean withUnit ) {
		return getText(unitStr,withUnit,this.getDecimalPoint());
	}
	
	/**
	 * Parses the stored number, assumes the view unit when none is stored, and converts the number
	 * from its own unit into unitStr. It then formats the result at the requested precision. The
	 * field's own decimal point is restored on both the success and the failure path. If
	 * conversion fails, the plain number part is returned, or null when the field is empty.
	 */
	public String getText(String unitStr ,boolean withUnit, int decimalPoint ) {

		if(unitStr == null){
			return null;
		}
		
		// format with the requested precision, then put the field's own back
		int backupDecpoint = this.getDecimalPoint();
		this.setDecimalPoint(decimalPoint);

		// getEntityValue is split rather than getText so the stored entity, not the raw document
		// text, is converted.
		String[] bval = splitUnit(this.getEntityValue());
		
		try{
			ParsePosition pp = new ParsePosition(0) ;
			DecimalFormat dfm = new DecimalFormat() ;
			dfm.setGroupingUsed(false) ;
			// DecimalFormat normalises the number, for example "007.50" to "7.5". The result is
			// only kept when the whole string was consumed, so partial parses such as "7.5x" stay
			// untouched; a parse failure is ignored.
			String validValue = dfm.parse( bval[0], pp ).toString() ;
			if( bval[0].length() == pp.getIndex() ){
				bval[0] = validValue ;
			}
		}catch( Exception ex ){
		}
		
		if(bval[1] == null){
			bval[1] = this.getViewUnit();
		}
		
		try{
			
			BigDecimal upVal =  new BigDecimal(bval[0]);
			Double converted = UnitUtil.convert(unitStr,bval[1],upVal.doubleValue());

			BigDecimal cval = new BigDecimal(converted.doubleValue());
			String convStr = super.formatValueForInnerProcess(cval.toString());

			this.setDecimalPoint(backupDecpoint);
			
			if(withUnit){
				return convStr.concat(" ").concat(unitStr);
			} else {
				return convStr;
			}
			
		} catch(Exception e){
			this.setDecimalPoint(backupDecpoint);
		}
		
		return bval[0];
		
	}
	
	
	public String getPrecisionValue(){
		return this.getPrecisionValue(UnitUtil.getSystemUnit(),true);
	}
	
	public String getPrecisionValue(String unit){
		return this.getPrecisionValue(unit,false);
	}
	
	public double getPrecisionDouble(String unit) throws NumberFormatException{
		return Double.valueOf(this.getPrecisionValue(unit)).doubleValue();
	}
	
	public double getPrecisionDouble(String unit, double errValue){
		try{
			return this.getPrecisionDouble(unit);
		}catch(Exception ex){
			return errValue;
		}
	}
	
	/**
	 * Returns the stored number converted into unit with no rounding. When the stored unit already
	 * equals unit, ignoring case, the entity or its number part is returned as it is. The
	 * conversion result is written through new BigDecimal(double), so it shows the full binary
	 * expansion of the double. On any failure the raw entity is returned.
	 */
	public String getPrecisionValue(String unit, boolean withUnit){

		String entity = this.getEntityValue();
		String[] bval = splitUnit(entity);
		
		try{
			ParsePosition pp = new ParsePosition(0) ;
			DecimalFormat dfm = new DecimalFormat() ;
			dfm.setGroupingUsed(false) ;
			String validValue = dfm.parse( bval[0], pp ).toString() ;
			if( bval[0].length() == pp.getIndex() ){
				bval[0] = validValue ;
			}
		}catch( Exception ex ){
		}
		
		if(bval[1] != null){
			if(bval[1].equalsIgnoreCase(unit)){
				if(withUnit){
					return entity;
				} else {
					return bval[0];
				}
			}
		}else{
			bval[1] = this.getViewUnit();
		}
		
		try{
			Double converted = UnitUtil.convert(unit,bval[1],new BigDecimal(bval[0]).doubleValue());
			if(withUnit){
				return new BigDecimal(converted.doubleValue()).toString().concat(" ").concat(unit);
			} else {
				return new BigDecimal(converted.doubleValue()).toString();
			}
		} catch(Exception e){
			return entity;
		}
	}
	
	/**
	 * Records the current document text as the modified text, then hands the value, converted to
	 * the validation unit, to formatValueForInnerProcess; compareTo and the validators rely on
	 * this value.
	 */
	public String getVerifyValue(){
		super.setModifiedText(this.getText());
		return super.formatValueForInnerProcess(getPrecisionValue(this.getValidUnit(),false));
	}
	
	/**
	 * Converts the value into the view unit and rounds it to getDecimalPoint() fraction digits.
	 * DecimalFormat's default half-even rounding applies, so with 2 digits "3.14159" gives "3.14".
	 * The view unit is appended when mView is on. An unparsable value is returned unchanged.
	 */
	protected String formatValue(String value) {
		
		if(value!=null){
			String[] vals = this.splitUnit(value);
			
			String fstr = this.getViewUnit();
			if(vals[1] == null) vals[1]= fstr;
			try{
				BigDecimal upVal = new BigDecimal(vals[0]);
				Double converted = UnitUtil.convert(fstr, vals[1],upVal.doubleValue());
				BigDecimal cval = new BigDecimal(converted.doubleValue());
				String convStr = super.formatValueForInnerProcess(cval.toPlainString());
				
				try{
					DecimalFormat dfm = new DecimalFormat() ;
					dfm.setGroupingUsed(false) ;
					dfm.setMaximumFractionDigits( this.getDecimalPoint() ) ;
					convStr=dfm.format( new BigDecimal( convStr ) ).toString() ;
				}catch( Exception ex ){
					System.err.println( vals[0] + " " + ex.getMessage()) ;
				}
				if(!mView){
					return convStr;
				} else {
					return convStr.concat(" ").concat(fstr);
				}
			}catch(Exception e){
			}
		}
		return value;
	}

	/**
	 * Normalises the typed number when focus leaves and re-attaches the unit with no space, so
	 * "007.50 mm" becomes "7.5mm". Text that does not parse completely is set back as typed.
	 */
	protected void setTextOnLostFocus(String txt){
		String trim = txt;
		if (trim == null || trim.length() == 0) {
			setText(txt);
		} else {
			String[] vals = this.splitUnit(txt);
			String fstr = txt;
			try{
				ParsePosition pp = new ParsePosition(0) ;
				DecimalFormat dfm = new DecimalFormat() ;
				dfm.setGroupingUsed(false) ;
				String validValue = dfm.parse( vals[0], pp ).toString() ;
				if( vals[0].length() == pp.getIndex() ){
					fstr = validValue;
					if(vals[1] != null){
						fstr += vals[1];
					}
				}
			}catch( Exception ex ){
			}
			setText(fstr);
		}
	}

	/**
	 * Splits a trimmed value into number and unit by testing each entry of the unit list as a
	 * lower-cased suffix. Because the loop continues after a match, the last matching unit in the
	 * list wins. With no match the whole value is the number, and null or empty input gives {null,
	 * null}.
	 */
	private String[] splitUnit(String val){
		String[] vals = new String[2];
		if(val != null && val.length()> 0 ){
			String[] units = UnitUtil.getUNIT_LIST();
			for (int i = 0; i < units.length; i++) {
				val = val.trim();
				if( val.length() > units[i].length() ){
					int unitAt = val.length()-units[i].length();
					if( val.substring(unitAt,val.length()).toLowerCase().equals(units[i]) ){

						vals[0] = val.substring(0,unitAt).trim();
						vals[1] = units[i];
						continue;
					}
				}
				
			}
			if(vals[1] == null){
				vals[0] = val;
			}
		}
		return vals;
	}
	
	/**
	 * Returns a positive result when this field's verify value is the larger one. Verifiable and
	 * the listed Number types are compared numerically. Any other argument, including other Number
	 * subclasses, is cast to String, which throws ClassCastException for non-strings.
	 */
	public int compareTo(Object o){
		if(o instanceof Verifiable){
			Verifiable num = (Verifiable) o;
			BigDecimal b1 = new BigDecimal(num.getVerifyValue());
			BigDecimal b2 = new BigDecimal(this.getVerifyValue());
			return b2.compareTo(b1);
		} else if(o instanceof Number){
			BigDecimal b2 = new BigDecimal(this.getVerifyValue());
			if(o instanceof BigDecimal){
				return b2.compareTo((BigDecimal) o);
			}else if(o instanceof Integer){
				return b2.compareTo(new BigDecimal(((Integer) o).intValue()));
			}else if(o instanceof Double){
				return b2.compareTo(BigDecimal.valueOf(((Double) o).doubleValue()));
			}else if(o instanceof Long){
				return b2.compareTo(BigDecimal.valueOf(((Long) o).longValue()));
			}else if(o instanceof Float){
				// Float goes through toString so the decimal form is used rather than the exact
				// binary value.
				return b2.compareTo(new BigDecimal(((Float) o).toString()));
			}else if(o instanceof Short){
				return b2.compareTo(new BigDecimal(((Short) o).intValue()));
			}else if(o instanceof Byte){
				return b2.compareTo(new BigDecimal(((Byte) o).intValue()));
			}
		}
		
		BigDecimal b1 = new BigDecimal((String)o);
		BigDecimal b2 = new BigDecimal(this.getVerifyValue());
		return b2.compareTo(b1);
	}

	/**
	 * Prints a round trip of 50 mm to points and back, showing the converters' rounding drift.
	 */
	public static void main(String[] args) {
		
		double pt = UnitConverter.mmToPt(5.0d * 10.0d);
		double mm = UnitConverter.ptToMm(pt);
		
		System.out.println("pt="+pt);
		System.out.println("mm="+mm);

	}
}
