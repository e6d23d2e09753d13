/*
 * Holds a single ColorName attribute for a ColorEntry element and converts it to and from XML. The
 * public setter stores the name and marks the shared update manager as changed, whereas
 * parseElement uses the private base setter, so reading XML leaves the update flag alone.
 * makeTextElement writes one childless element, and appendChild ignores anything passed to it.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.docpages;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;

public class ColorEntry implements DataObjectInterface {

	public static final String ELEMENT_NAME = "ColorEntry";

	private static final String ATTRIBUTE_NAME_COLOR_NAME = "ColorName";

	//---------------------------------------------------------------------------------------------------------------//

	private String mColorName;

	//---------------------------------------------------------------------------------------------------------------//

	private UpdateManagerInterface mUpdateManager = null;

	//---------------------------------------------------------------------------------------------------------------//

	public ColorEntry(final UpdateManagerInterface updateManager) {
		// setColorName calls setIsUpdate on this manager after every store, so a null manager
		// makes that setter throw NullPointerException, while parseElement still works.
		mUpdateManager = updateManager;
		
	}

	//---------------------------------------------------------------------------------------------------------------//

	private void setColorNameBase(final String value) {
		mColorName = value;
	}

	public void setColorName(final String value) {
		setColorNameBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getColorName() {
		return mColorName;
	}

	//---------------------------------------------------------------------------------------------------------------//

	@Override
	public void appendChild(final DataObjectInterface dataObject) {
		// 子エレメントなし
	}

	//---------------------------------------------------------------------------------------------------------------//

	/**
	 *
	 * @return XMLElement形式の文字列
	 * @throws IOException
	 */
	@Override
	public String makeTextElement() throws IOException {
		final StringWriter sw = new StringWriter();

		makeTextElement(sw);

		return sw.toString();
	}

	/**
	 *
	 * @param out XMLElement形式の文字列を書き出す対象のWriter
	 * @throws IOException
	 */
	@Override
	public void makeTextElement(final Writer out) throws IOException {
		final Properties props = new Properties();
		// The name passes through convertString before becoming the attribute value. The false
		// argument asks for an element without children, so only the first returned string is
		// written.
		props.setProperty(ATTRIBUTE_NAME_COLOR_NAME, JobModelUtility.convertString(mColorName));

		final String[] ary = JobModelUtility.createElementString(ELEMENT_NAME, props, false);

		try {
			out.write(ary[0]);

		} catch (final IOException e) {
			// Here the failure is only printed, not logged, before the same exception is rethrown.
			e.printStackTrace();
			throw e;	// 上位でも確実にキャッチするように
		}
	}

	//---------------------------------------------------------------------------------------------------------------//

	@Override
	public void parseElement(final Properties props) {
		// A missing ColorName attribute leaves the field null, and no update flag is set.
		setColorNameBase(props.getProperty(ATTRIBUTE_NAME_COLOR_NAME));
	}
	//---------------------------------------------------------------------------------------------------------------//
}
