/*
 * Root object of a page-list document: it owns the ordered PageProperty children, records whether
 * anything changed and keeps the path it was set to. The page list is built with this object as
 * its manager, and children receive it as the target of setIsUpdate; a successful write clears the
 * flag again. Serialization emits the XML declaration, then a DocPages element without attributes,
 * then every page in list order. Parsing reads no attributes and receives pages through
 * appendChild.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.docpages;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class DocPages implements RootDataObjectInterface {

	public static final String ELEMENT_NAME = "DocPages";

	//---------------------------------------------------------------------------------------------------------------//

	private boolean mIsUpdate = false;
	private String mPath;
	/**
	 * 子要素PagePropertyの全ページリスト
	 * @see PageProperty
	 */
	private JOBArrayList<PageProperty> mPageProperty = new JOBArrayList<PageProperty>(this);

	//---------------------------------------------------------------------------------------------------------------//

	/*
	 * コンストラクタ
	 */
	public DocPages() {
	}
	//---------------------------------------------------------------------------------------------------------------//

	public void addPageProperty(final PageProperty value) {
		// The public editing methods use the list's addUpdate, setUpdate, removeUpdate and
		// clearUpdate calls, while appendChild uses plain add during parsing.
		mPageProperty.addUpdate(value);
	}

	public void addPageProperty(final int index, final PageProperty value) {
		mPageProperty.addUpdate(index, value);
	}

	public PageProperty getPageProperty(final int index) {
		return mPageProperty.get(index);
	}

	public PageProperty setPageProperty(final int index, final PageProperty value) {
		return mPageProperty.setUpdate(index, value);
	}

	public PageProperty removePageProperty(final int index) {
		return mPageProperty.removeUpdate(index);
	}

	public void clearPageProperty() {
		mPageProperty.clearUpdate();
	}

	public int sizePageProperty() {
		return mPageProperty.size();
	}

	//---------------------------------------------------------------------------------------------------------------//

	/**
	 *
	 * @param value
	 */
	@Override
	public void setIsUpdate(final boolean value) {
		mIsUpdate = value;
	}

	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	/**
	 *
	 * @return 変更時 trueに設定される
	 */
	@Override
	public boolean IsUpdate() {
		return getIsUpdate();
	}

	/**
	 *
	 * @param value
	 */
	@Override
	public void setPath(final String value) {
		mPath = value;
	}

	@Override
	public String getPath() {
		return mPath;
	}

	//---------------------------------------------------------------------------------------------------------------//

	@Override
	public String makeTextElement() throws IOException {
		final StringWriter sw = new StringWriter();

		makeTextElement(sw);

		return sw.toString();
	}

	/**
	 *
	 * @param out
	 */
	@Override
	public void makeTextElement(final Writer out) throws IOException {
		// With no pages the element is written as one childless part, and the second string of the
		// array is never written. With pages the order is declaration, opening part, each page,
		// closing part.
		final boolean isChild = mPageProperty.size() != 0;
		
		final String[] ary = JobModelUtility.createElementString(ELEMENT_NAME, null, isChild);
		
		// The flag is cleared only after every write has succeeded; an IOException is rethrown
		// from the catch before that point, so a failed save leaves the document marked as
		// changed.
		try {
			out.write(JobModelUtility.getXmlDeclaration());
			
			out.write(ary[0]);
			
			for(int i = 0; i < mPageProperty.size(); i++) {
				mPageProperty.get(i).makeTextElement(out);
			}
			if(isChild) {
				out.write(ary[1]);
			}
		} catch (final IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger(). error(
					new LogMessage("IOException",
								   "makeTextElement",
								   ELEMENT_NAME));
			throw e;	// 上位でも確実にキャッチするように
		}
		// 保存されたことになる
		setIsUpdate(false);
	}

	//---------------------------------------------------------------------------------------------------------------//

	@Override
	public void parseElement(final Properties props) {
		//nop 
	}
	//---------------------------------------------------------------------------------------------------------------//
	@Override
	public void appendChild(DataObjectInterface dataObject) {
		// The cast is unchecked, so a child of any other type raises ClassCastException. Plain add
		// is used here, unlike the addUpdate used by addPageProperty.
		mPageProperty.add((PageProperty)dataObject);
	}
	//---------------------------------------------------------------------------------------------------------------//
}
