/*
 * Holds the main-flow part of an auto-pilot configuration and writes it as one XML element. Its
 * children are up to three AutoTicket slots, told apart by ticket type, plus an optional
 * PageAssignIntent, AutoPageAssign, Versioning and InputWorkFlowList. Each public setter stores a
 * child and raises the shared update flag through the UpdateManagerInterface given at
 * construction. appendChild stores children without raising that flag. makeTextElement writes the
 * start string, then each non-null child in a fixed order, then the end string, while parseElement
 * ignores its attributes.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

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
 * AutoPilotConfig/AutoMainFlow
 */
public class AutoMainFlow implements DataObjectInterface {
	public static final String ELEMENT_NAME = "AutoMainFlow";

	/**
	 * Each of the three ticket slots is filled either by appendChild according to the ticket's
	 * type, or directly by its public setter, which does not check the type.
	 */
	private AutoTicket mInputTicket = null;

	private AutoTicket mImposedProofTicket = null;

	private AutoTicket mFinalOutputTicket = null;

	private PageAssignIntent mDefaultPageAssignIntent = null;

	private AutoPageAssign mAutoPageAssign = null;

	private Versioning mVersioning = null;

	private InputWorkFlowList mInputWorkFlowList = null;

	/**
	 * Receives setIsUpdate(true) from every public setter, so it must be non-null before any
	 * public setter is called, or that call throws NullPointerException.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * @param updateManager
	 */
	public AutoMainFlow(UpdateManagerInterface updateManager) {
		this.mUpdateManager = updateManager;
	}

	/**
	 * setInputTicketBase
	 * @param inputTicket AutoTicket
	 */
	private void setInputTicketBase(AutoTicket inputTicket) {
		this.mInputTicket = inputTicket;
	}

	/**
	 * set to Input ticket
	 * @param inputTicket AutoTicket
	 */
	public void setInputTicket(AutoTicket inputTicket) {
		// The value is stored first and the flag raised afterwards. A null argument is accepted
		// and clears the slot, so makeTextElement then leaves that child out.
		setInputTicketBase(inputTicket);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getInputTicket
	 * @return AutoTicket
	 */
	public AutoTicket getInputTicket() {
		return this.mInputTicket;
	}

	/**
	 * setImposedProofTicketBase
	 * @param imposedProofTicket AutoTicket
	 */
	private void setImposedProofTicketBase(AutoTicket imposedProofTicket) {
		this.mImposedProofTicket = imposedProofTicket;
	}

	/**
	 * set to ImposedProof ticket
	 * @param imposedProofTicket AutoTicket
	 */
	public void setImposedProofTicket(AutoTicket imposedProofTicket) {
		setImposedProofTicketBase(imposedProofTicket);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getImposedProofTicket
	 * @return AutoTicket
	 */
	public AutoTicket getImposedProofTicket() {
		return this.mImposedProofTicket;
	}

	/**
	 * setFinalOutputTicketBase
	 * @param finalOutputTicket AutoTicket
	 */
	private void setFinalOutputTicketBase(AutoTicket finalOutputTicket) {
		this.mFinalOutputTicket = finalOutputTicket;
	}

	/**
	 * set to FinalOutput ticket
	 * @param finalOutputTicket AutoTicket
	 */
	public void setFinalOutputTicket(AutoTicket finalOutputTicket) {
		setFinalOutputTicketBase(finalOutputTicket);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getFinalOutputTicket
	 * @return AutoTicket
	 */
	public AutoTicket getFinalOutputTicket() {
		return this.mFinalOutputTicket;
	}

	/**
	 * setDefaultPageAssignIntentBase
	 * @param defaultPageAssignIntent PageAssignIntent
	 */
	private void setDefaultPageAssignIntentBase(PageAssignIntent defaultPageAssignIntent) {
		this.mDefaultPageAssignIntent = defaultPageAssignIntent;
	}

	/**
	 * set to DefaultPageAssignIntent
	 * @param defaultPageAssignIntent PageAssignIntent
	 */
	public void setDefaultPageAssignIntent(PageAssignIntent defaultPageAssignIntent) {
		setDefaultPageAssignIntentBase(defaultPageAssignIntent);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getDetaultPageAssignIntent
	 * @return PageAssignIntent
	 */
	public PageAssignIntent getDetaultPageAssignIntent() {
		// Returns the intent stored either by setDefaultPageAssignIntent or by appendChild with a
		// PageAssignIntent child.
		return this.mDefaultPageAssignIntent;
	}

	/**
	 * setAutoPageAssignBase
	 * @param autoPageAssignBase AutoPageAssign
	 */
	private void setAutoPageAssignBase(AutoPageAssign autoPageAssignBase) {
		this.mAutoPageAssign = autoPageAssignBase;
	}

	/**
	 * set to AutoPageAssignBase
	 * @param autoPageAssignBase AutoPageAssign
	 */
	public void setAutoPageAssign(AutoPageAssign autoPageAssignBase) {
		setAutoPageAssignBase(autoPageAssignBase);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getAutoPageAssignBase
	 * @return AutoPageAssign
	 */
	public AutoPageAssign getAutoPageAssignBase() {
		return this.mAutoPageAssign;
	}

	/**
	 * setVersioningBase
	 * @param versioningBase Versioning
	 */
	private void setVersioningBase(Versioning versioningBase) {
		this.mVersioning = versioningBase;
	}

	/**
	 * set to VersioningBase
	 * @param versioningBase Versioning
	 */
	public void setVersioning(Versioning versioningBase) {
		setVersioningBase(versioningBase);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getVersioningBase
	 * @return Versioning
	 */
	public Versioning getVersioningBase() {
		return this.mVersioning;
	}

	/**
	 * setInputWorkFlowListBase
	 * @param inputWorkFlowListBase InputWorkFlowList
	 */
	private void setInputWorkFlowListBase(InputWorkFlowList inputWorkFlowListBase) {
		this.mInputWorkFlowList = inputWorkFlowListBase;
	}

	/**
	 * set to InputWorkFlowListBase
	 * @param inputWorkFlowListBase InputWorkFlowList
	 */
	public void setInputWorkFlowList(InputWorkFlowList inputWorkFlowListBase) {
		setInputWorkFlowListBase(inputWorkFlowListBase);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getInputWorkFlowList
	 * @return InputWorkFlowList
	 */
	public InputWorkFlowList getInputWorkFlowList() {
		return this.mInputWorkFlowList;
	}

	/**
	 * makeTextElement
	 * @return String
	 * @throws IOException IOExceptionが発生した場合にスローされる
	 */
	public String makeTextElement() throws IOException {
		// Collects the whole element, children included, in memory and returns it; an IOException
		// from a child still propagates to the caller.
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
		// Passed true because this element wraps its children. Index 0 of the returned array is
		// written before the children and index 1 after them.
		String[] elementStringArray = JobModelUtility.createElementString(ELEMENT_NAME, null, true);

		try {
			/* Element開始タグ出力 */
			xmlBuff.write(elementStringArray[0]);

			/* 子要素の出力 */
			if (null != this.mInputTicket) {
				// Child order is fixed here, not by the order appendChild received them: Input,
				// ImposedProof and FinalOutput tickets, then the intent, page assign, versioning
				// and workflow list. A null slot is left out, so with every slot null only the
				// start and end strings are written.
				this.mInputTicket.makeTextElement(xmlBuff);
			}
			if (null != this.mImposedProofTicket) {
				this.mImposedProofTicket.makeTextElement(xmlBuff);
			}
			if (null != this.mFinalOutputTicket) {
				this.mFinalOutputTicket.makeTextElement(xmlBuff);
			}
			if (null != this.mDefaultPageAssignIntent) {
				this.mDefaultPageAssignIntent.makeTextElement(xmlBuff);
			}
			if (null != this.mAutoPageAssign) {
				this.mAutoPageAssign.makeTextElement(xmlBuff);
			}
			if (null != this.mVersioning) {
				this.mVersioning.makeTextElement(xmlBuff);
			}
			if (null != this.mInputWorkFlowList) {
				this.mInputWorkFlowList.makeTextElement(xmlBuff);
			}

			/* Element終了タグ出力 */
			xmlBuff.write(elementStringArray[1]);
		} catch (IOException e) {
			// The failure is printed and logged with the element name, then rethrown unchanged, so
			// the caller sees the same IOException while the Writer may already hold part of the
			// element.
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException\uff1awriting Writer failed", "makeTextElement(Writer)",
					ELEMENT_NAME));
			throw e;
		}
	}

	/**
	 * parseElement
	 * @param attributeList 属性種別-属性値のリスト
	 */
	public void parseElement(Properties attributeList) {
//		Do Nothing
	}

	/**
	 * appendChild
	 * @param child DataObjectInterface
	 */
	public void appendChild(DataObjectInterface child) {
		// Tickets are routed by getTicketType: for example, a ticket whose type is "ImposedProof"
		// fills the ImposedProof slot. A ticket with a null or other type is dropped without
		// notice, as is a child of any unlisted class. A second child for an occupied slot
		// replaces the first, and the update flag is not raised.
		if (child instanceof AutoTicket) {
			AutoTicket ticket = (AutoTicket) child;
			String ticketType = ticket.getTicketType();
			// Calling equals on the constant keeps a null ticket type from throwing.
			if (AutoTicket.TICKET_TYPE_INPUT.equals(ticketType)) {
				this.mInputTicket = ticket;
			} else if (AutoTicket.TICKET_TYPE_IMPOSED_PROOF.equals(ticketType)) {
				this.mImposedProofTicket = ticket;
			} else if (AutoTicket.TICKET_TYPE_FINAL_OUTPUT.equals(ticketType)) {
				this.mFinalOutputTicket = ticket;
			}
		} else if (child instanceof PageAssignIntent) {
			this.mDefaultPageAssignIntent = (PageAssignIntent) child;
		} else if (child instanceof AutoPageAssign) {
			this.mAutoPageAssign = (AutoPageAssign) child;
		} else if (child instanceof Versioning) {
			this.mVersioning = (Versioning) child;
		} else if (child instanceof InputWorkFlowList) {
			this.mInputWorkFlowList = (InputWorkFlowList) child;
		}
	}
}
