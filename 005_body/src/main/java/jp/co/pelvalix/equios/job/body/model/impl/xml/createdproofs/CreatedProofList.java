/*
 * Holds the list of scr:CreatedProof entries and writes them as a complete XML document: a
 * declaration, then the CreatedProofList root element with two namespace attributes. It keeps a
 * dirty flag that its public add and set methods raise and that a successful write clears. During
 * parsing, the XML handler builds this object and appendChild adds each ScrCreatedProof without
 * touching the flag.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs;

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

public class CreatedProofList implements RootDataObjectInterface {

	public static final String ELEMENT_NAME = "CreatedProofList";

	/**
	 * Children, written in list order by makeTextElement; the list is constructed with this object
	 * as its argument.
	 */
	private JOBArrayList<ScrCreatedProof> mScrCreatedProof = null;

	/**
	 * Dirty flag. The public add and set methods set it to true, and it is cleared only after
	 * makeTextElement finishes writing without error.
	 */
	private boolean mIsUpdate = false;

	private String mPath = null;

	public CreatedProofList() {
		mScrCreatedProof = new JOBArrayList<ScrCreatedProof>(this);
	}

	public ScrCreatedProof getScrCreatedProof(int i) {
		return mScrCreatedProof.get(i);
	}

	public ScrCreatedProof setScrCreatedProof(int i, ScrCreatedProof proof) {
		this.setIsUpdate(true);
		return mScrCreatedProof.setUpdate(i, proof);
	}

	public void addScrCreatedProof(ScrCreatedProof proof) {
		mScrCreatedProof.addUpdate(proof);
		this.setIsUpdate(true);
	}

	public void addScrCreatedProof(int i, ScrCreatedProof proof) {
		mScrCreatedProof.addUpdate(i, proof);
		this.setIsUpdate(true);
	}

	public ScrCreatedProof removeScrCreatedProof(int i) {
		return mScrCreatedProof.removeUpdate(i);
	}

	public void clearScrCreatedProof() {
		mScrCreatedProof.clearUpdate();
	}

	public int sizeScrCreatedProof() {
		return mScrCreatedProof.size();
	}

	/**
	 * Returns null rather than an empty array when there are no children, so callers must check
	 * for null.
	 */
	public ScrCreatedProof[] toArrayScrCreatedProof() {
		return (0 == sizeScrCreatedProof())?
				null : mScrCreatedProof.toArray(new ScrCreatedProof[0]);
	}

	public void setIsUpdate(boolean update) {
		mIsUpdate = update;
	}

	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	public boolean IsUpdate(){
		return getIsUpdate();
	}

	public void setPath(String path) {
		this.mPath = path;
	}

	public String getPath() {
		return this.mPath;
	}


	/**
	 * Collects the full document, declaration included, into a String.
	 */
	public String makeTextElement() throws IOException {

		StringWriter writer = new StringWriter();
		this.makeTextElement(writer);

		return writer.toString();
	}

	public void makeTextElement(Writer writer) throws IOException {

		Properties attribute = new Properties();
		attribute.setProperty("xmlns", "http://www.CIP4.org/JDFSchema_1_1");
		attribute.setProperty("xmlns:scr", "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

		// With no children only ele[0] is written; the closing part ele[1] follows the children
		// only when there are some.
		boolean hasChiled = sizeScrCreatedProof() > 0;

		String[] ele = JobModelUtility.createElementString(ELEMENT_NAME,
				attribute, hasChiled);

		try {

			String declaration = JobModelUtility.getXmlDeclaration();
			writer.write(declaration);

			writer.write(ele[0]);

			if (hasChiled) {
				// Each child writes its own element, and its nested surfaces, straight into the
				// same writer.
				for (int i = 0; i < sizeScrCreatedProof(); i++) {
					mScrCreatedProof.get(i).makeTextElement(writer);
				}
				writer.write(ele[1]);
			}

		} catch (IOException e) {
			e.printStackTrace();
			final String msg = "IOException：writing Writer failed";
			final String method = "makeTextElement(Writer)";
			LogMessage message = new LogMessage(msg, method, ELEMENT_NAME);
			LoggerHolder.getLogger().error(message);
			throw e;
		}

		// Reached only after every write has succeeded.
		setIsUpdate(false);

		return;
	}

	/**
	 * Parser hook. Children that are not ScrCreatedProof are ignored, and the plain add leaves the
	 * update flag unchanged.
	 */
	public void appendChild(DataObjectInterface child) {
		if (child instanceof ScrCreatedProof) {
			this.mScrCreatedProof.add((ScrCreatedProof) child);
		}
	}

	/**
	 * Root attributes are not read back; the two namespace attributes are set anew on every write.
	 */
	public void parseElement(Properties attributes) {

	}

}
