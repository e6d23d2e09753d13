/*
 * Wraps a StrippingParams resource as a layout sheet and edits it in place. Ganging jobs and
 * CalcAmount elements are appended as copies, nested StrippingParams elements are read back as
 * ganging-job wrappers, and SheetName, DescriptiveName and MediaRef references are read or
 * rewritten. getElement(), getResource() and cloneStrippingParams() come from
 * JdfStrippingParamsEx. The factory methods build elements with no parent; a CalcAmount built here
 * is attached by addCalcAmout, which stores a copy of it.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingJob;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutSheet;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.JDFPartAmount;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.JDFStrippingParams;

/**
 * クラス名: JdfLayoutSheet<br>
 *
 *
 * 機能概略: SheetElement実装クラス<br>
 *
 *
 */
public class JdfLayoutSheet extends JdfStrippingParamsEx implements IFJdfLayoutSheet {

   /**
    * 引数付きコンストラクタです。
    * @param resource StrippingParams
    */
   public JdfLayoutSheet(JDFResource resource) {
	   super(resource);
   }

   /**
    * 引数付きコンストラクタです。
    * @param stripping StrippingParams
    */
   public JdfLayoutSheet(JDFStrippingParams stripping) {
	   super(stripping);
   }

   /**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutSheet#addGangingJob(IFJdfGangingJob)
	 */
   @Override
   public void addGangingJob(IFJdfGangingJob fjGangingJob) {
		// The argument must be a JdfGangingJob, or the cast throws ClassCastException. Its element
		// is copied and appended, so later edits to the argument do not reach the sheet.
		this.getElement().copyElement(((JdfGangingJob)fjGangingJob).getElement(),null);
	}

	public IFJdfGangingJob[] getGangingJobs() {
		KElement kEle = null;
		IFJdfGangingJob fjGangingJob = null;
		List<IFJdfGangingJob> fjGangingJobs = new ArrayList<IFJdfGangingJob>();
		// Matching is by the tag name StrippingParams below this sheet's element, and matches that
		// are not JDFStrippingParams instances are skipped. When nothing matches, an empty array
		// is returned, never null.
		VElement gangingJobs = getElement().getElementsByTagName_KElement("StrippingParams","");
		if (gangingJobs != null && gangingJobs.size() > 0) {
			for(Iterator<KElement> itor = gangingJobs.iterator();itor.hasNext();){
				kEle = itor.next();
				if (kEle instanceof JDFStrippingParams) {
					fjGangingJob = new JdfGangingJob((JDFStrippingParams)kEle);
					fjGangingJobs.add(fjGangingJob);
				}
			}
		}
		return (fjGangingJobs.toArray(new IFJdfGangingJob[0]));
	}

	/**
	 * SheetName属性を返します。
	 */
	public String getSheetName() {
		return getElement().getAttribute("SheetName");
	}

	/**
	 * SheetName属性を設定します。
	 */
	public void setSheetName(String strSheetName) {
        // A null name is ignored and leaves any existing SheetName in place.
        if (strSheetName != null) {
        	getElement().setAttribute("SheetName", strSheetName);
        }
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx#setDescriptiveName(String)
	 */
	public void setDescriptiveName(String strDescriptiveName) {
        if (strDescriptiveName != null) {
        	getElement().setAttribute("DescriptiveName", strDescriptiveName);
        }
	}

	/**
	 * LayoutSheetを複製します。
	 */
	public IFJdfLayoutSheet cloneLayoutSheet() throws WrongElemeTypeException {
		// The parent's clone is cloned deep once more and wrapped as a layout sheet. The cast
		// requires cloneStrippingParams to return a JdfStrippingParamsEx, and the result has no
		// parent node.
		IFJdfStrippingParamsEx fjStrippingParamsEx = super.cloneStrippingParams();
		JdfLayoutSheet fjLayoutSheet = null;
		fjLayoutSheet = new JdfLayoutSheet((JDFResource)((JdfStrippingParamsEx)fjStrippingParamsEx).getResource().cloneNode(true));
		return fjLayoutSheet;
	}

	/**
	 * CalcAmountを追加します。
	 */
	public void addCalcAmout(JDFElement clacAmout) {
		// The element is copied and appended to this sheet, and the passed instance stays
		// detached. Fill an element from createScrCalcAmount before this call, because edits made
		// afterwards are not seen.
		getElement().copyElement(clacAmout,null);
	}

	/** scr:CalcAmountエレメントを作成します */
	public JDFElement createScrCalcAmount() {
		// Creates the element in this resource's owner document, in the screen namespace with the
		// qualified name scr:CalcAmount. It has no parent until addCalcAmout adds a copy of it.
		return (new JDFElement((CoreDocumentImpl)getResource().getOwnerDocument(),
                jp.co.pelvalix.equios.form.jdfEx.util.JdfUtilEx.NAME_SPACE_URI_SCREEN, "scr:CalcAmount"));
	}

	/** PartAmount */
	public JDFPartAmount createJDFPartAmount() {
		JDFPartAmount partAmount = null;
		JDFPartAmount partAmountClone = null;
		boolean partAmountExist = false;
		// Only the first PartAmount child, at index 0, is looked at.
		partAmount = (JDFPartAmount) getResource().getElement("PartAmount", null, 0);
		// partAmountExist is true when the PartAmount was created here, not when it was found.
		if (partAmount == null) {
			partAmountExist = true;
			// Creating it through the resource appends a PartAmount child, which the cast expects
			// to be a JDFPartAmount.
			partAmount = (JDFPartAmount) getResource().getCreateElement_KElement("PartAmount", null, 0);
		}
		// A deep clone is returned, so the caller never holds the live child.
		partAmountClone = (JDFPartAmount)partAmount.cloneNode(true);
		if (partAmountExist) {
			// A PartAmount created just above is removed again, leaving the resource's children as
			// they were. An existing one is kept.
			getResource().removeChild(partAmount);
		}
		return partAmountClone;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutSheet#updateMediaRef(String, String)
	 */
	public void updateMediaRef(String oldMediaRef, String newMediaRef) {
		// Only direct children named MediaRef are checked. Every one whose rRef equals oldMediaRef
		// is changed, not just the first.
		KElement[] mediaRefs = getResource().getChildElementArray();
		for (KElement ref : mediaRefs) {
			if ("MediaRef".equals(ref.getNodeName())) {
				if (ref.getAttribute("rRef").equals(oldMediaRef)) {
					ref.setAttribute("rRef", newMediaRef);
				}
			}
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutSheet#getDescriptiveName()
	 */
	public String getDescriptiveName() {
		return getElement().getAttribute("DescriptiveName");
	}

}
