/*
 * Holds the placement data for one page of a job's document: identifiers, the page's property and
 * document summary, offsets, an optional assigned size, rotation and scaling. Two constructors
 * fill the same state and differ only in whether an assigned page size is given. After
 * construction, only the order can be changed. Derived values come from getContentSize, which
 * reads the page property's size, and getOffsetSize, which adds the automatic and user offsets. A
 * map keyed by file name, created on first use, keeps content page data for re-output.
 */
package jp.co.pelvalix.equios.job.flight.nticket.model;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;

public class PageData {


	private String _JobName = null;

	private String _DocName = null;

	private int _PageNum = 0;

	private int _Order = 0;

	private PageProperty _PageProperty = null;

	private DocSummary _DocSummary = null;


	private int _contentPageNumber;

	private XYPair _AutoCalcOffset;

	private XYPair _UserSettingOffset;


	private String _PageNation = null;

	/**
	 * Copied from the constructor's order and never updated, so it keeps the first order after
	 * set_Order changes _Order.
	 */
	private int _SectionPage_Order = 0;

	private XYPair _AssignedPageSize = null;


	/**
	 * Created on the first addCntsDataForReOutput call and null until then.
	 */
	private Map<String, ContentPageData> _CntsDataMapForReOutput = null;

	private int mCustomRotate = 0;

	/**
	 * This default of (1.0, 1.0) is kept when a constructor receives null scaling.
	 */
	private XYPair mScaling = new XYPair(1.0, 1.0);


	public PageData(String a_JobName,
			String a_DocName,
			int a_pageNum,
			int a_order,
			PageProperty a_PageProperty,
			DocSummary a_DocSummary,
			int a_contentPageNumber,
			XYPair a_AutoCalcOffset,
			XYPair a_UserSettingOffset,
			String a_PageNation,
			int a_customRotate,
			XYPair a_scaling)
	{
		this._JobName = a_JobName;

		this._DocName = a_DocName;
		this._PageNum = a_pageNum;
		this._Order = a_order;
		this._PageProperty = a_PageProperty;
		this._DocSummary = a_DocSummary;
		this._contentPageNumber = a_contentPageNumber;
		this._AutoCalcOffset = a_AutoCalcOffset;
		this._UserSettingOffset = a_UserSettingOffset;
		this._PageNation = a_PageNation;

		// Both order fields start equal here.
		this._SectionPage_Order = a_order;

		// Java's remainder keeps the sign, so 450 becomes 90, 360 becomes 0, and -90 stays -90.
		this.mCustomRotate = a_customRotate % 360;
		this.mScaling = (a_scaling == null) ? this.mScaling : a_scaling;
	}



	/**
	 * Same as the constructor above, plus the assigned page size, which the other constructor
	 * leaves null.
	 */
	public PageData(String a_JobName,
			String a_DocName,
			int a_pageNum,
			int a_order,
			PageProperty a_PageProperty,
			DocSummary a_DocSummary,
			int a_contentPageNumber,
			XYPair a_AutoCalcOffset,
			XYPair a_UserSettingOffset,
			String a_PageNation,
			XYPair a_AssignedPageSize,
			int a_customRotate,
			XYPair a_scaling)
	{
		this._JobName = a_JobName;

		this._DocName = a_DocName;
		this._PageNum = a_pageNum;
		this._Order = a_order;
		this._PageProperty = a_PageProperty;
		this._DocSummary = a_DocSummary;
		this._contentPageNumber = a_contentPageNumber;
		this._AutoCalcOffset = a_AutoCalcOffset;
		this._UserSettingOffset = a_UserSettingOffset;
		this._PageNation = a_PageNation;

		this._SectionPage_Order = a_order;

		this._AssignedPageSize = a_AssignedPageSize;

		this.mCustomRotate = a_customRotate % 360;
		this.mScaling = (a_scaling == null) ? this.mScaling : a_scaling;
	}


	/**
	 * A second call with the same file name replaces the earlier entry.
	 */
	public void addCntsDataForReOutput(String a_fileName, ContentPageData a_data)
	{
		if (this._CntsDataMapForReOutput == null)
			{this._CntsDataMapForReOutput = new HashMap<String, ContentPageData>();}

		this._CntsDataMapForReOutput.put(a_fileName, a_data);
	}


	/**
	 * Reads from the map filled by addCntsDataForReOutput, which exists only after the first add;
	 * a name never added gives null.
	 */
	public ContentPageData getCntsDataForReOutput(String a_fileName)
	{
		return this._CntsDataMapForReOutput.get(a_fileName);
	}



	@Override
	public String toString()
	{
		StringBuffer str = new StringBuffer();
		str.append("JOB:[");
		str.append(this._JobName);
		str.append("],DOC:[");
		str.append(this._DocName);
		str.append("]-[");
		str.append(this._contentPageNumber);
		str.append("],Order:[");
		str.append(this._Order);
		// The assigned page number printed here is _PageNum, while the number after the document
		// name is the content page number.
		str.append("],AssignedPageNumber:[");
		str.append(this._PageNum);
		str.append("]");

		return str.toString();
	}



	/**
	 * Returns {width, height} of the page property's size, so _PageProperty must be non-null.
	 */
	public double[] getContentSize()
	{
		return new double[] {this._PageProperty.getPageSize().getXpoint(),
				this._PageProperty.getPageSize().getYpoint() };
	}


	public double[] getOffsetSize()
	{
		double xpoint = 0;
		double ypoint = 0;

		// A null offset counts as zero: auto (5, 0) plus user (-2, 3) gives {3, 3}, and both null
		// gives {0, 0}.
		if (this._AutoCalcOffset != null)
			{xpoint += this._AutoCalcOffset.getXpoint();	ypoint += this._AutoCalcOffset.getYpoint();}
		if (this._UserSettingOffset != null)
			{xpoint += this._UserSettingOffset.getXpoint();	ypoint += this._UserSettingOffset.getYpoint();}

		return new double[] {xpoint, ypoint};
	}


	public String getJobName()
	{
		return _JobName;
	}


	public String get_DocName()
	{
		return _DocName;
	}


	public DocSummary get_DocSummary()
	{
		return _DocSummary;
	}


	public int get_Order()
	{
		return _Order;
	}


	public int get_PageNum()
	{
		return _PageNum;
	}


	public PageProperty get_PageProperty()
	{
		return _PageProperty;
	}


	public int getContentPageNumber()
	{
		return _contentPageNumber;
	}


	public String get_PageNation()
	{
		return _PageNation;
	}


	public int get_SectionPage_Order()
	{
		return _SectionPage_Order;
	}



	public String get_Page_RotateString()
	{
		return PageData.get_Page_RotateString(this._PageProperty);
	}


	/**
	 * Builds the label by appending the property's rotate value, so a value of 90 gives
	 * "Rotate90"; a null property is treated as no rotation.
	 */
	public static String get_Page_RotateString(PageProperty a_PageProperty)
	{
		if (null == a_PageProperty)
		{
			return "Rotate0";
		}
		else
		{
			return "Rotate" + a_PageProperty.getRotate();
		}

	}

	/**
	 * Changes only _Order; the section page order keeps its constructor value.
	 */
	public void set_Order(int a_Order)
	{
		this._Order = a_Order;
	}


	public XYPair getAssignedPageSize()
	{
		return _AssignedPageSize;
	}


	public int getCustomRotate()
	{
		return mCustomRotate;
	}


	public XYPair getScaling()
	{
		return mScaling;
	}
}
