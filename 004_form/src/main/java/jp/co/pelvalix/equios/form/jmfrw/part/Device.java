/*
 * Reads and writes a Device element with five optional attributes, four of them prefixed scr:.
 * parse copies each attribute only when present and otherwise leaves the field unchanged. build
 * appends a Device child to the parent and writes only the fields that are not null. isValid
 * always holds, so a Device with every field null is still written as a bare element.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class Device extends PartElement {
	
	private static final String ELEMENT_NAME = "Device";
	/**
	 * The scr: prefix is part of the attribute name string itself; no namespace URI is passed when
	 * reading or writing these attributes.
	 */
	private static final String ATTRINUTE_SCR_HOST = "scr:Host";
	private static final String ATTRINUTE_DEVICE_TYPE = "DeviceType";
	private static final String ATTRINUTE_SCR_CONFIGURATION = "scr:Configuration";
	private static final String ATTRINUTE_SCR_RESOLUTION = "scr:Resolution";
	private static final String ATTRINUTE_SCR_SPEED_MODE = "scr:SpeedMode";
	
	private String mScrHost;
	private String mDeviceType;
	private String mScrConfiguration;
	private String mScrResolution;
	private String mScrSpeedMode;
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}
	public String getScrHost() {
		return mScrHost;
	}
	public void setScrHost(String mScrHost) {
		this.mScrHost = mScrHost;
	}
	public String getDeviceType() {
		return mDeviceType;
	}
	public void setDeviceType(String mDeviceType) {
		this.mDeviceType = mDeviceType;
	}
	public String getScrConfiguration() {
		return mScrConfiguration;
	}
	public void setScrConfiguration(String mScrConfiguration) {
		this.mScrConfiguration = mScrConfiguration;
	}
	public String getScrResolution() {
		return mScrResolution;
	}
	public void setScrResolution(String mScrResolution) {
		this.mScrResolution = mScrResolution;
	}
	public String getScrSpeedMode() {
		return mScrSpeedMode;
	}
	public void setScrSpeedMode(String mScrSpeedMode) {
		this.mScrSpeedMode = mScrSpeedMode;
	}
	
	@Override
	public boolean parse(KElement element) {
		// Absent attributes leave fields as they were. Parsing into a reused object can therefore
		// keep values from earlier input.
		if (element.HasAttribute(ATTRINUTE_SCR_HOST)) {
			mScrHost = element.GetAttribute(ATTRINUTE_SCR_HOST);
		}
		if (element.HasAttribute(ATTRINUTE_DEVICE_TYPE)) {
			mDeviceType = element.GetAttribute(ATTRINUTE_DEVICE_TYPE);
		}
		if (element.HasAttribute(ATTRINUTE_SCR_CONFIGURATION)) {
			mScrConfiguration = element.GetAttribute(ATTRINUTE_SCR_CONFIGURATION);
		}
		if (element.HasAttribute(ATTRINUTE_SCR_RESOLUTION)) {
			mScrResolution = element.GetAttribute(ATTRINUTE_SCR_RESOLUTION);
		}
		if (element.HasAttribute(ATTRINUTE_SCR_SPEED_MODE)) {
			mScrSpeedMode = element.GetAttribute(ATTRINUTE_SCR_SPEED_MODE);
		}
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		
		// Appended directly to the parent, without wrapping it first as Comment and
		// CreatePageImageParams do.
		KElement elem = parent.AppendElement(ELEMENT_NAME);
		
		// On a fresh object, an attribute absent on input stays absent on output, because null
		// fields are skipped.
		if (null != mScrHost) {
			elem.AppendAttribute(ATTRINUTE_SCR_HOST, mScrHost);
		}
		if (null != mDeviceType) {
			elem.AppendAttribute(ATTRINUTE_DEVICE_TYPE, mDeviceType);
		}
		if (null != mScrConfiguration) {
			elem.AppendAttribute(ATTRINUTE_SCR_CONFIGURATION, mScrConfiguration);
		}
		if (null != mScrResolution) {
			elem.AppendAttribute(ATTRINUTE_SCR_RESOLUTION, mScrResolution);
		}
		if (null != mScrSpeedMode) {
			elem.AppendAttribute(ATTRINUTE_SCR_SPEED_MODE, mScrSpeedMode);
		}
		
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
