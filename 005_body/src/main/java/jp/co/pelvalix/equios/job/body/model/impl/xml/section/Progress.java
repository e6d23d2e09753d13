package jp.co.pelvalix.equios.job.body.model.impl.xml.section;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <P>
 * Object-Java Mapping class for Progress tag.
 * </P>
 */
public class Progress implements DataObjectInterface {
	/** element name */
	public static final String ELEMENT_NAME = "Progress";
	/** attribute name ImpositionPreparation */
	private static final String ATTRIBUTE_NAME_IMPOSITION_PREPARATION = "ImpositionPreparation";
	/** attribute name PagePreparation */
	private static final String ATTRIBUTE_NAME_PAGE_PREPARATION = "PagePreparation";
	/** attribute name PageProofing*/
	private static final String ATTRIBUTE_NAME_PAGE_PROOFING = "PageProofing";
	/** attribute name ImpositionProofing */
	private static final String ATTRIBUTE_NAME_IMPOSITION_PROOFING = "ImpositionProofing";
	/** attribute name PlateMaking */
	private static final String ATTRIBUTE_NAME_PLATE_MAKING = "PlateMaking";
	/** attribute name DigitalPrinting */
	private static final String ATTRIBUTE_NAME_DIGITAL_PRINTING = "DigitalPrinting";
	/** attribute name PageProof */
	private static final String ATTRIBUTE_NAME_PAGE_PROOF = "PageProof";
	/** attribute name ImpositionProof */
	private static final String ATTRIBUTE_NAME_IMPOSITION_PROOF = "ImpositionProof";

	/** Constant : "Waiting" */
	public static final String STATUS_WAITING = "Waiting";
	/** Constant : "InProgress" */
	public static final String STATUS_INPROGRESS = "InProgress";
	/** Constant : "Completed" */
	public static final String STATUS_COMPLETED = "Completed";

	/** attribute value ImpositionPreparation */
	private String mImpositionPreparation = STATUS_WAITING;
	/** attribute value PagePreparation */
	private String mPagePreparation = STATUS_WAITING;
	/** attribute value PageProofing */
	private String mPageProofing = STATUS_WAITING;
	/** attribute value ImpositionProofing */
	private String mImpositionProofing = STATUS_WAITING;
	/** attribute value PlateMaking */
	private String mPlateMaking = STATUS_WAITING;
	/** attribute value DigitalPrinting */
	private String mDigitalPrinting = STATUS_WAITING;
	/** attribute value PageProof */
	private String mPageProof = STATUS_WAITING;
	/** attribute value ImpositionProof */
	private String mImpositionProof = STATUS_WAITING;
	/** UpdateManager hold instance */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * <P>
	 * Constructor
	 * </P>
	 * @param manager UpdateManager
	 */
	public Progress(UpdateManagerInterface manager) {
		// Every public setter calls setIsUpdate on this manager, so a null manager makes those
		// setters throw NullPointerException. The Base setters and parseElement do not use it.
		mUpdateManager = manager;
	}

	/**
	 * basic setter method of ImpositionPreparation attribute
	 * @param str ImpositionPreparation attribute value
	 */
	private void setImpositionPreparationBase(String str) {
		// The Base setters change only the field and leave the update flag alone. parseElement
		// uses them so that loading a document does not mark the model as changed.
		mImpositionPreparation = str;
	}

	/**
	 * Setter method of ImpositionPreparation attribute value
	 * @param str ImpositionPreparation attribute value
	 */
	public void setImpositionPreparation(String str) {
		setImpositionPreparationBase(str);
		// A public setter always flags the model as updated, even when the new value equals the
		// old one.
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of ImpositionPreparation attribute
	 * @return ImpositionPreparation attribute value
	 */
	public String getImpositionPreparation() {
		return mImpositionPreparation;
	}

	/**
	 * basic setter method of PagePreparation attribute
	 * @param str PagePreparation attribute value
	 */
	private void setPagePreparationBase(String str) {
		mPagePreparation = str;
	}

	/**
	 * Setter method of PagePreparation attribute value
	 * @param str PagePreparation attribute value
	 */
	public void setPagePreparation(String str) {
		setPagePreparationBase(str);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of PagePreparation attribute
	 * @return PagePreparation attribute value
	 */
	public String getPagePreparation() {
		return mPagePreparation;
	}

	/**
	 * basic setter method of PageProofing attribute
	 * @param str PageProofing attribute value
	 */
	private void setPageProofingBase(String str) {
		mPageProofing = str;
	}

	/**
	 * Setter method of PageProofing attribute value
	 * @param str PageProofing attribute value
	 */
	public void setPageProofing(String str) {
		setPageProofingBase(str);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of PageProofing attribute
	 * @return PageProofing attribute value
	 */
	public String getPageProofing() {
		return mPageProofing;
	}

	/**
	 * basic setter method of ImpositionProofing attribute
	 * @param str ImpositionProofing attribute value
	 */
	private void setImpositionProofingBase(String str) {
		mImpositionProofing = str;
	}

	/**
	 * Setter method of ImpositionProofing attribute value
	 * @param str ImpositionProofing attribute value
	 */
	public void setImpositionProofing(String str) {
		setImpositionProofingBase(str);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of ImpositionProofing attribute
	 * @return ImpositionProofing attribute value
	 */
	public String getImpositionProofing() {
		return mImpositionProofing;
	}

	/**
	 * basic setter method of PlateMaking attribute
	 * @param str PlateMaking attribute value
	 */
	private void setPlateMakingBase(String str) {
		mPlateMaking = str;
	}

	/**
	 * Setter method of PlateMaking attribute value
	 * @param str PlateMaking attribute value
	 */
	public void setPlateMaking(String str) {
		setPlateMakingBase(str);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of PlateMaking attribute
	 * @return PlateMaking attribute value
	 */
	public String getPlateMaking() {
		return mPlateMaking;
	}

	/**
	 * basic setter method of DigitalPrinting attribute
	 * @param str DigitalPrinting attribute value
	 */
	private void setDigitalPrintingBase(String str) {
		mDigitalPrinting = str;
	}

	/**
	 * Setter method of DigitalPrinting attribute value
	 * @param str DigitalPrinting attribute value
	 */
	public void setDigitalPrinting(String str) {
		setDigitalPrintingBase(str);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of DigitalPrinting attribute
	 * @return DigitalPrinting attribute value
	 */
	public String getDigitalPrinting() {
		return mDigitalPrinting;
	}

	/**
	 * basic setter method of PageProof attribute
	 * @param str PageProof attribute value
	 */
	private void setPageProofBase(String str) {
		mPageProof = str;
	}

	/**
	 * Setter method of PageProof attribute value
	 * @param str PageProof attribute value
	 */
	public void setPageProof(String str) {
		setPageProofBase(str);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of PageProof attribute
	 * @return PageProof attribute value
	 */
	public String getPageProof() {
		return mPageProof;
	}

	/**
	 * basic setter method of ImpositionProof attribute
	 * @param str ImpositionProof attribute value
	 */
	private void setImpositionProofBase(String str) {
		mImpositionProof = str;
	}

	/**
	 * Setter method of ImpositionProof attribute value
	 * @param str ImpositionProof attribute value
	 */
	public void setImpositionProof(String str) {
		setImpositionProofBase(str);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of ImpositionProof attribute
	 * @return ImpositionProof attribute value
	 */
	public String getImpositionProof() {
		return mImpositionProof;
	}

	/**
	 * <P>
	 * Method which generate element text block.
	 * </P>
	 * @return Strings to write out.
	 * @throws IOException internal requested Writer object IOException raised.
	 */
	public String makeTextElement() throws IOException {
		// This renders into an in-memory buffer and returns the same text that
		// makeTextElement(Writer) would write.
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * <P>
	 * Method which generate element text block.<br>
	 * Add to outputStream.
	 * </P>
	 * @param writer {@link Writer} Object for output XML.
	 * @throws IOException internal requested Writer object IOException raised.
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// Properties rejects null values with NullPointerException. The six stage attributes below
		// are put unconditionally, so each must be non-null here.
		Properties propList = new Properties();

		// A field left null by parseElement, because the attribute was missing, makes this method
		// throw instead of writing the element.
		propList.setProperty(ATTRIBUTE_NAME_IMPOSITION_PREPARATION, mImpositionPreparation);
		propList.setProperty(ATTRIBUTE_NAME_PAGE_PREPARATION, mPagePreparation);
		propList.setProperty(ATTRIBUTE_NAME_PAGE_PROOFING, mPageProofing);
		propList.setProperty(ATTRIBUTE_NAME_IMPOSITION_PROOFING, mImpositionProofing);
		propList.setProperty(ATTRIBUTE_NAME_PLATE_MAKING, mPlateMaking);
		propList.setProperty(ATTRIBUTE_NAME_DIGITAL_PRINTING, mDigitalPrinting);

		// optional
		if (mPageProof != null) {
			propList.setProperty(ATTRIBUTE_NAME_PAGE_PROOF, mPageProof);
		}
		else {
			propList.setProperty(ATTRIBUTE_NAME_PAGE_PROOF, STATUS_WAITING);
		}

		if (mImpositionProof != null) {
			propList.setProperty(ATTRIBUTE_NAME_IMPOSITION_PROOF, mImpositionProof);
		}
		else {
			propList.setProperty(ATTRIBUTE_NAME_IMPOSITION_PROOF, STATUS_WAITING);
		}

		// hasChild is false because Progress never holds children, so only elementStrings[0] is
		// written.
		String[] elementStrings = JobModelUtility.createElementString(ELEMENT_NAME, propList, false);

		try {
			writer.write(elementStrings[0]);
		}
		catch (IOException e) {
			// The failure is printed and logged, then the same exception is rethrown, so the
			// caller still sees the write fail.
			e.printStackTrace();

			LogMessage msg = new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME);
			LoggerHolder.getLogger().error(msg);

			// throw again
			throw e;
		}
	}

	/**
	 * <P>
	 * parse()method which generate each element's class from DOM
	 * </P>
	 * @param elementDigit {@link Properties} of this element attributes
	 */
	public void parseElement(Properties elementDigit) {
		// A missing attribute makes getProperty return null. That null replaces the "Waiting"
		// default, because no attribute here is null-checked.
		setImpositionPreparationBase(elementDigit.getProperty(ATTRIBUTE_NAME_IMPOSITION_PREPARATION));
		setPagePreparationBase(elementDigit.getProperty(ATTRIBUTE_NAME_PAGE_PREPARATION));
		setPageProofingBase(elementDigit.getProperty(ATTRIBUTE_NAME_PAGE_PROOFING));
		setImpositionProofingBase(elementDigit.getProperty(ATTRIBUTE_NAME_IMPOSITION_PROOFING));
		setPlateMakingBase(elementDigit.getProperty(ATTRIBUTE_NAME_PLATE_MAKING));
		setDigitalPrintingBase(elementDigit.getProperty(ATTRIBUTE_NAME_DIGITAL_PRINTING));
		setPageProofBase(elementDigit.getProperty(ATTRIBUTE_NAME_PAGE_PROOF));
		setImpositionProofBase(elementDigit.getProperty(ATTRIBUTE_NAME_IMPOSITION_PROOF));
	}

	/**
	 * appendChild(DataObjectInterface) method of DataObjectInterface
	 * @param elementObject {@link DataObjectInterface} child element object
	 */
	public void appendChild(DataObjectInterface elementObject) {
		// children not have
	}
}
