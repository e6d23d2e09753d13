/*
 * Holds one order entry with a required order number, a required page count and an optional
 * catalog name, read from XML attributes by parseElement and written back as a single childless
 * element by makeTextElement. The public setters change a value and then mark the update manager
 * given at construction as changed, while parseElement goes through the private Base setters so
 * that loading a document leaves that flag untouched. Serialising fails with an IOException when
 * page count or order number is null.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.foldcatalogorders;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class FoldCatalogOrder implements DataObjectInterface{

	/**
	 * Package-visible so the handler in this package can match the element name against it.
	 */
	static final String ELEMENT_NAME = "FoldCatalogOrder";

	private static final String ATTRIBUTE_NAME_ORDER_NUMBER  = "OrderNumber";

	private static final String ATTRIBUTE_NAME_PAGE_COUNT  = "PageCount";

	private static final String ATTRIBUTE_FOLD_CATALOG_NAME  = "FoldCatalogName";


	private String mOrderNumber = null;
	private Integer mPageCount = null;
	private String mFoldCatalogName = null;

	/**
	 * Receives setIsUpdate(true) from every public setter; a null manager makes those setters
	 * throw NullPointerException.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	public FoldCatalogOrder(UpdateManagerInterface mm){
		mUpdateManager = mm;
	}

	public String getOrderNumber() {
		return mOrderNumber;
	}

	private void setOrderNumberBase(String orderNumber) {
		mOrderNumber = orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		setOrderNumberBase(orderNumber);
		mUpdateManager.setIsUpdate(true);
	}


	public Integer getPageCount() {
		return mPageCount;
	}

	private void setPageCountBase(Integer pageCount) {
		mPageCount = pageCount;
	}

	public void setPageCount(Integer pageCount) {
		setPageCountBase(pageCount);
		mUpdateManager.setIsUpdate(true);
	}


	public String getFoldCatalogName() {
		return mFoldCatalogName;
	}

	private void setFoldCatalogNameBase(String foldCatalogName) {
		mFoldCatalogName = foldCatalogName;
	}

	public void setFoldCatalogName(String foldCatalogName) {
		setFoldCatalogNameBase(foldCatalogName);
		mUpdateManager.setIsUpdate(true);
	}


	String getElementName(){
		return ELEMENT_NAME;
	}

	public void parseElement(Properties orderTag) {
		// A missing PageCount attribute reaches Integer.parseInt as null and throws
		// NumberFormatException, as does text such as "12a"; "12" stores 12.
		setPageCountBase(Integer.parseInt(orderTag.getProperty(ATTRIBUTE_NAME_PAGE_COUNT)));
		setFoldCatalogNameBase(orderTag.getProperty(ATTRIBUTE_FOLD_CATALOG_NAME));
		setOrderNumberBase(orderTag.getProperty(ATTRIBUTE_NAME_ORDER_NUMBER));
	}

	public String makeTextElement() throws IOException {
		StringWriter stw = new StringWriter();
		makeTextElement(stw);
		return stw.toString();
	}

	public void makeTextElement(Writer wr) throws IOException {
		Properties attr = new Properties();


		// PageCount is checked before OrderNumber, so when both are null only the PageCount error
		// is logged and thrown.
		if(mPageCount != null){
			attr.setProperty(ATTRIBUTE_NAME_PAGE_COUNT, String.valueOf(mPageCount));
		}else{
			LoggerHolder.getLogger().error(
					new LogMessage("Failed make element.(PageCount is null.)", "makeTextElement", getElementName()));
			throw new IOException("Failed make element.(PageCount is null.)");
		}

		// FoldCatalogName is optional: when null the attribute is left out instead of failing.
		if(mFoldCatalogName != null){
			attr.setProperty(ATTRIBUTE_FOLD_CATALOG_NAME, mFoldCatalogName);
		}

		if(mOrderNumber!=null){
			attr.setProperty(ATTRIBUTE_NAME_ORDER_NUMBER, String.valueOf(mOrderNumber));
		}else{
			LoggerHolder.getLogger().error(
					new LogMessage("Failed make element.(OrderNumber is null.)", "makeTextElement", getElementName()));
			throw new IOException("Failed make element.(OrderNumber is null.)");
		}


		// false requests a childless element, so only es[0] is written.
		String[] es = JobModelUtility.createElementString(getElementName(), attr,
				false);
		try {
			wr.write(es[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("IOException：writing Writer failed",
							"makeTextElement(Writer)", getElementName()));
			throw e;
		}

	}

	public void appendChild(DataObjectInterface child) {

	}

}
