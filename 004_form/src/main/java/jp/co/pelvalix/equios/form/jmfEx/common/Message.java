package jp.co.pelvalix.equios.form.jmfEx.common;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * Base class of the JMF messages
 *
 */
public abstract class Message {
	private String mFamily;
	private String mID;
	private String mType;
	private String mXSIType;
	private String mScrSenderName;
	private String mScrSenderIP;

	/**
	 * @return mFamily
	 */
	public String getFamily() {
		return mFamily;
	}

	/**
	 * @param $family mFamily
	 */
	public void setFamily(final String $family) {
		mFamily = $family;
	}

	/**
	 * @return ID
	 */
	public String getID() {
		return mID;
	}

	/**
	 * @param $iD ID
	 */
	public void setID(final String $iD) {
		mID = $iD;
	}

	/**
	 * @return mType
	 */
	public String getType() {
		return mType;
	}

	/**
	 * @param $type mType
	 */
	public void setType(final String $type) {
		mType = $type;
	}

	/**
	 * @param $type mXSIType
	 */
	public void setXSIType(final String $type) {
		mXSIType = $type;
	}

	/**
	 * @return mXSIType
	 */
	public String getXSIType() {
		return mXSIType;
	}

	/**
	 * @return ScrSenderName
	 */
	public String getScrSenderName() {
		return mScrSenderName;
	}

	/**
	 * @param $scrSenderName ScrSenderName
	 */
	public void setScrSenderName(final String $scrSenderName) {
		mScrSenderName = $scrSenderName;
	}

	/**
	 * @return ScrSenderIP
	 */
	public String getScrSenderIP() {
		return mScrSenderIP;
	}

	/**
	 * @param $scrSenderIP ScrSenderIP
	 */
	public void setScrSenderIP(final String $scrSenderIP) {
		mScrSenderIP = $scrSenderIP;
	}


	/**
	 * Reads the message; subclasses override this.
	 *
	 * @param $message
	 *            JDFMessage
	 * @return false in the base class
	 */
	public boolean parse(final JDFMessage $message) {
		// Returning false means a subclass that does not override parse() always reports that
		// nothing was read.
		return false;
	}


	/**
	 * Writes the message into the JMF; subclasses override this.
	 *
	 * @param $message
	 *            JDFJMF
	 * @return false in the base class
	 */
	public boolean build(final JDFJMF $message) {
		// Returning false means a subclass that does not override build() always reports that
		// nothing was written.
		return false;
	}


	/**
	 * @return false in the base class
	 */
	public boolean isValid() {
		// A message class that does not override isValid() is never valid.
		return false;
	}

}
