/*
 * Root of the auto-pilot configuration tree: holds an optional AutoMainFlow and PortalSystem, a
 * path string and its own update flag. makeTextElement writes the XML declaration, then the root
 * element wrapping whichever children are set, and clears the update flag once writing succeeds.
 * The flag therefore reports changes made since the last successful write. Public setters set the
 * flag, while appendChild stores children without it. The path is only stored and returned; it
 * plays no part in writing.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * AutoPilotConfig
 */
public class AutoPilotConfig implements RootDataObjectInterface {
	public static final String ELEMENT_NAME = "AutoPilotConfig";

	/**************
	 * 子要素取得 *
	 **************/
	private AutoMainFlow mAutoMainFlow = null;

	private PortalSystem mPortalSystem = null;

	/**
	 * Set to true by a public setter or by setIsUpdate(true), and to false after a successful
	 * makeTextElement; IsUpdate reports it.
	 */
	private boolean mIsUpdate = false;
	
	/**
	 * Kept for the RootDataObjectInterface accessors only; nothing in this class reads it.
	 */
	private String mPath = null;


	/**
	 * setAutoMainFlowBase
	 * @param autoMainFlow AutoMainFlow
	 */
	private void setAutoMainFlowBase(AutoMainFlow autoMainFlow) {
		this.mAutoMainFlow = autoMainFlow;
	}

	/**
	 * setAutoMainFlow
	 * @param autoMainFlow AutoMainFlow
	 */
	public void setAutoMainFlow(AutoMainFlow autoMainFlow) {
		setAutoMainFlowBase(autoMainFlow);
		setIsUpdate(true);
	}

	/**
	 * getAutoMainFlow
	 * @return AutoMainFlow
	 */
	public AutoMainFlow getAutoMainFlow() {
		return this.mAutoMainFlow;
	}

	/**
	 * setPortalSystemBase
	 * @param portalSystem PortalSystem
	 */
	private void setPortalSystemBase(PortalSystem portalSystem) {
		this.mPortalSystem = portalSystem;
	}

	/**
	 * setPortalSystem
	 * @param portalSystem PortalSystem
	 */
	public void setPortalSystem(PortalSystem portalSystem) {
		setPortalSystemBase(portalSystem);
		setIsUpdate(true);
	}

	/**
	 * getPortalSystem
	 * @return PortalSystem
	 */
	public PortalSystem getPortalSystem() {
		return this.mPortalSystem;
	}

	/**
	 * IsUpdate
	 * @return boolean
	 * @see RootDataObjectInterface#IsUpdate
	 */
	public boolean IsUpdate() {
		return this.getIsUpdate();
	}

	/**
	 * setIsUpdate
	 * @param isUpdate boolean
	 * @see RootDataObjectInterface#setIsUpdate
	 */
	public void setIsUpdate(boolean isUpdate) {
		this.mIsUpdate = isUpdate;
	}

	/**
	 * getIsUpdate
	 * @return boolean
	 */
	private boolean getIsUpdate() {
		return this.mIsUpdate;
	}

	/**
	 * makeTextElement
	 * @return String
	 * @throws IOException IOExceptionが発生した場合にスローされる
	 */
	public String makeTextElement() throws IOException {
		// Calling this overload also clears the update flag, because it goes through the Writer
		// overload.
		StringWriter xmlBuff = new StringWriter();
		makeTextElement(xmlBuff);
		return xmlBuff.toString();
	}

	/**
	 * makeTextElement
	 * @param xmlBuff Writer
	 * @throws IOException IOExceptionが発生した場合にスローされる
	 */
	public void makeTextElement(Writer xmlBuff) throws IOException {
		// hasChild decides both the flag passed to createElementString and whether the end string
		// is written. With neither child set, only the start string follows the declaration.
		boolean hasChild = false;
		if (null != this.mAutoMainFlow || null != this.mPortalSystem) {
			hasChild = true;
		}

		String[] elementStringArray = JobModelUtility.createElementString(
				ELEMENT_NAME, null, hasChild);

		try {
			/* XMLDeclaration出力 */
			xmlBuff.write(JobModelUtility.getXmlDeclaration());

			/* Element開始タグ出力 */
			xmlBuff.write(elementStringArray[0]);

			/* 子要素の出力 */
			if (hasChild) {
				if (null != this.mAutoMainFlow) {
					this.mAutoMainFlow.makeTextElement(xmlBuff);
				}
				if (null != this.mPortalSystem) {
					this.mPortalSystem.makeTextElement(xmlBuff);
				}

				/* Element終了タグ出力 */
				xmlBuff.write(elementStringArray[1]);
			}
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger()
					.error(new LogMessage("IOException\uff1awriting Writer failed",
							"makeTextElement(Writer)", ELEMENT_NAME));
			throw e;
		}

		// Reached only when no exception was thrown, because the catch rethrows; after a failed
		// write the flag keeps its earlier value.
		this.setIsUpdate(false);
	}

	/**
	 * parseElement
	 * @param attributeList 属性種別-属性値リスト
	 */
	public void parseElement(Properties attributeList) {
//		 Do Nothing
	}

	/**
	 * appendChild
	 * @param child DataObjectInterface
	 */
	public void appendChild(DataObjectInterface child) {
		// A later AutoMainFlow or PortalSystem replaces an earlier one, other classes are ignored,
		// and the update flag is left unchanged.
		if (child instanceof AutoMainFlow) {
			this.mAutoMainFlow = (AutoMainFlow) child;
		} else if (child instanceof PortalSystem) {
			this.mPortalSystem = (PortalSystem) child;
		}
	}

	/**
	 * @param path
	 * @see jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface#setPath(java.lang.String)
	 */
	public void setPath(String path){
		this.mPath = path;
	}
	
	/**
	 * @return path
	 * @see jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface#getPath()
	 */
	public String getPath(){
		return this.mPath;
	}
}
