/*
 * Maps a DevCaps element to fields and back. parse reads Name, plus Configuration and Host under
 * the namespace prefix from JMFUtility.getScrNamespacePrefix, then parses each DevCap child,
 * failing at the first bad one. build appends a DevCaps child and writes Name. It writes
 * Configuration and Host with JMFUtility's namespace URI only when they are non-empty, then builds
 * each DevCap inside the new child. Validity needs Name and Host to be non-null.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

public class DevCaps extends PartElement {

	private static final String ELEMENT_NAME = "DevCaps";

	private static final String ATTRIBUTE_NAME = "Name";
	private static final String ATTRIBUTE_CONFIGRATION = "Configuration";
	private static final String ATTRIBUTE_HOST = "Host";

	private String mName;

	private String mScrConfiguration;

	private String mScrHost;

	private List<DevCap> mDevCapList;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	@Override
	public boolean parse(KElement element) {
		this.setName(element.getAttribute(ATTRIBUTE_NAME));
		// The attribute key is the prefix, a colon and the local name, as in
		// <prefix>:Configuration; parse must use the same key that build writes.
		this.setScrConfiguration(element.getAttribute(JMFUtility.getScrNamespacePrefix() + ":"
				+ ATTRIBUTE_CONFIGRATION));
		this.setScrHost(element.getAttribute(JMFUtility.getScrNamespacePrefix() + ":"
				+ ATTRIBUTE_HOST));

		VElement devCapVector = element.getChildElementVector(DevCap.getElementName(), null);
		int devCapCount = (devCapVector == null) ? 0 : devCapVector.size();
		for (int i = 0; i < devCapCount; i++) {
			KElement devCapElement = devCapVector.get(i);
			DevCap devCap = new DevCap();
			if (devCap.parse(devCapElement)) {
				this.addDevCap(devCap);
			} else {
				return false;
			}
		}

		return this.isValid();
	}

	@Override
	public boolean build(KElement element) {

		if (!this.isValid()) {
			return false;
		}

		KElement devCapsElement = element.appendElement(ELEMENT_NAME);

		devCapsElement.appendAttribute(ATTRIBUTE_NAME,
				this.getName(), null, null, false);

		if (this.getScrConfiguration() != null && !this.getScrConfiguration().equals("")) {
			devCapsElement.appendAttribute(JMFUtility.getScrNamespacePrefix() + ":"
					+ ATTRIBUTE_CONFIGRATION,
					this.getScrConfiguration(), JMFUtility.getScrNamespaceURI(), null, false);
		}

		// An empty Host passes isValid, which checks only for null, yet is not written here, so
		// the built element carries no Host attribute.
		if (this.getScrHost() != null && !this.getScrHost().equals("")) {
			devCapsElement.appendAttribute(JMFUtility.getScrNamespacePrefix() + ":"
					+ ATTRIBUTE_HOST,
					this.getScrHost(), JMFUtility.getScrNamespaceURI(), null, false);
		}

		if (this.getDevCapList() != null) {
			for (int i = 0; i < this.getDevCapList().size(); i++) {
				// A failing DevCap returns false after the DevCaps element and the earlier DevCap
				// children have already been appended.
				if (!this.getDevCapList().get(i).build(devCapsElement)) {
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public boolean isValid() {
		return (this.getName() != null &&
				this.getScrHost() != null);
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getScrConfiguration() {
		return mScrConfiguration;
	}

	public void setScrConfiguration(String configuration) {
		this.mScrConfiguration = configuration;
	}

	public String getScrHost() {
		return mScrHost;
	}

	public void setScrHost(String host) {
		this.mScrHost = host;
	}

	public List<DevCap> getDevCapList() {
		return mDevCapList;
	}

	public void setDevCapList(List<DevCap> devCapList) {
		this.mDevCapList = devCapList;
	}

	/**
	 * Creates the list on first use; getDevCapList returns null until then.
	 */
	public void addDevCap(DevCap devCap) {
		if (mDevCapList == null) {
			mDevCapList = new ArrayList<DevCap>();
		}
		mDevCapList.add(devCap);
	}
}
