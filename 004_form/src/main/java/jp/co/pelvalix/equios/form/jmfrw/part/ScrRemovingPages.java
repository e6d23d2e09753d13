/*
 * Holds a page range to remove as two ints that are read from and written to a RemovingPages
 * element. Both bounds start at -1 and must be above zero for isValid. Unlike the scr-namespace
 * parts, build wraps the parent in a JDFMessage and appends an unprefixed element to it.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrRemovingPages extends PartElement {
	private static final String ELEMENT_NAME = "RemovingPages";
	
	private static final String ATTRIBUTE_REMOVE_FROM = "RemoveFrom";
	private static final String ATTRIBUTE_REMOVE_TO	  = "RemoveTo";
	
	private int mRemoveFrom = -1;
	private int mRemoveTo	= -1;
	
	public int getRemoveFrom() { 
		return mRemoveFrom; 
	}
	public int getRemoveTo() {
		return mRemoveTo;
		
	}
	
	public void setRemoveFrom(int page) {
		mRemoveFrom = page;
	}
	public void setRemoveTo(int page) {
		mRemoveTo = page;
	} 

	public static String getElementName() {
		return ELEMENT_NAME;		
	}
	
	@Override
	public boolean parse(KElement element) 
	{
		// Integer.parseInt throws NumberFormatException for a non-numeric value such as "3a"
		// instead of returning false.
		setRemoveFrom(Integer.parseInt(element.GetAttribute(ATTRIBUTE_REMOVE_FROM)));
		setRemoveTo(Integer.parseInt(element.GetAttribute(ATTRIBUTE_REMOVE_TO)));

		return this.isValid();
	}
	@Override
	public boolean build(KElement parent) 
	{
		if (!isValid()) {
			return false;
		}

		JDFMessage msg = new JDFMessage(parent);
		KElement command = msg.AppendElement(ELEMENT_NAME);
		command.AppendAttribute(ATTRIBUTE_REMOVE_FROM, String.valueOf(mRemoveFrom));
		command.AppendAttribute(ATTRIBUTE_REMOVE_TO, String.valueOf(mRemoveTo));
		
		return true;
	}
	@Override
	public boolean isValid()
	{
		// Only positivity is checked, so RemoveFrom 5 with RemoveTo 2 passes.
		if (0 < mRemoveFrom && 0 < mRemoveTo) {
			return true;
		} else {
			return false;
		}
	}

	public String[] getInformationForOpelog() {
		// Formats the range as one string; for example, 3 and 7 give "3-7".
		return new String[] { String.format("%d-%d", getRemoveFrom(), getRemoveTo()) };
	}
}
