/*
 * Holds a RestoreLegacyJob JMF command in the Scr namespace. It carries a required
 * ScrRestoreJobParams part and optional ScrRestoreLegacyJobParams, ScrImpositionParams and
 * ScrHFParams parts. parse reads the ID and these parts from child elements, then returns isValid.
 * build appends a command containing the ID, the type and whichever parts are set. isValid
 * requires a non-null ID, a non-null type and the restore-job params. makeResponse creates a
 * response that refers to this command by its ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrHFParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrImpositionParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRestoreJobParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRestoreLegacyJobParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRestoreLegacyJob;

/**
 * RestoreLegacyJobコマンド情報を管理するクラスです。
 * 
 *
 */
public class CommandScrRestoreLegacyJob extends Command {

	/**
	 * Public type name; the Scr namespace prefix is put in front of it, so a prefix p gives
	 * "p:RestoreLegacyJob".
	 */
	public static final String TYPE_SRC_RESTORE_LEGACY_JOB = "RestoreLegacyJob";
	
	/**
	 * Required part; isValid is false while it is null, and build calls it without a null check.
	 */
	private ScrRestoreJobParams mScrRestoreJobParams = null;
	/**
	 * Optional part; parse only looks for it when the ScrRestoreJobParams element exists.
	 */
	private ScrRestoreLegacyJobParams mScrRestoreLegacyJobParams = null;
	/**
	 * Optional part; build writes it only when it is non-null.
	 */
	private ScrImpositionParams mScrImpositionParams = null;
	/**
	 * Optional part; like the imposition params, it is written only when set.
	 */
	private ScrHFParams mScrHFParams = null;

	/**
	 * ScrRestoreJobParamsクラスを返します。
	 * @return ScrRestoreJobParamsクラス
	 */
	public ScrRestoreJobParams getScrRestoreJobParams() {
		return mScrRestoreJobParams;
	}
	/**
	 * ScrRestoreJobParamsクラスを設定します。
	 * @param scrRestoreJobParams ScrRestoreJobParamsクラス
	 */
	public void setScrRestoreJobParams(ScrRestoreJobParams scrRestoreJobParams) {
		this.mScrRestoreJobParams = scrRestoreJobParams;
	}
	/**
	 * ScrRestoreLegacyJobParamsクラスを返します。
	 * @return ScrRestoreLegacyJobParamsクラス
	 */
	public ScrRestoreLegacyJobParams getScrRestoreLegacyJobParams() {
		return mScrRestoreLegacyJobParams;
	}
	/**
	 * ScrRestoreLegacyJobParamsクラスを設定します。
	 * @param scrRestoreLegacyJobParams ScrRestoreLegacyJobParamsクラス
	 */
	public void setScrRestoreLegacyJobParams(
		ScrRestoreLegacyJobParams scrRestoreLegacyJobParams) {
		this.mScrRestoreLegacyJobParams = scrRestoreLegacyJobParams;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean parse(JDFMessage jdfMessage) {
		
		JDFCommand command = new JDFCommand(jdfMessage);
		setFamily(JMFUtility.getFamilyCommand());
		// Unlike the other commands in this package, isValid here also checks the ID, so a null ID
		// makes parse return false.
		setID(command.GetID());
		
		String type = JMFUtility.getScrNamespacePrefix()
			+ ':'
			+ TYPE_SRC_RESTORE_LEGACY_JOB;
		// The type is always set here, so after parse the type condition in isValid holds.
		setType(type);
		
		// ScrRestoreJobParamsクラスとScrRestoreLegacyJobParamsクラスのインスタンス
		// を作成し、パースします。
		if (command.HasChildElement(ScrRestoreJobParams.getElementName(),
			JMFUtility.getScrNamespaceURI())) {
			// A parse failure leaves the field unchanged, so isValid can fail even though the
			// element was present.
			ScrRestoreJobParams restoreJobParams = new ScrRestoreJobParams();
			boolean result = restoreJobParams.parse(
				command.GetChildByTagName(ScrRestoreJobParams.getElementName(), 
					JMFUtility.getScrNamespaceURI()));
			if (result) {
				setScrRestoreJobParams(restoreJobParams);
			}

			// Parsed only inside this branch, so a message that has legacy params but no
			// ScrRestoreJobParams element leaves both fields unset. The two results are stored
			// independently: the legacy params can fail while the restore params succeed.
			ScrRestoreLegacyJobParams restoreLegacyJobParams 
				= new ScrRestoreLegacyJobParams();
			boolean resultLegacy = restoreLegacyJobParams.parse(
				command.GetChildByTagName(ScrRestoreLegacyJobParams.getElementName(), 
					JMFUtility.getScrNamespaceURI()));
			if (resultLegacy) {
				setScrRestoreLegacyJobParams(restoreLegacyJobParams);
			}
		}
		
		if (command.HasChildElement(ScrImpositionParams.getElementName(),
			JMFUtility.getScrNamespaceURI())) {
			// Optional and independent of the other parts; it is set only when it parses
			// successfully.
			ScrImpositionParams impositionParams = new ScrImpositionParams();
			boolean result = impositionParams.parse(
				command.GetChildByTagName(ScrImpositionParams.getElementName(), 
					JMFUtility.getScrNamespaceURI()));
			if (result) {
				setScrImpositionParams(impositionParams);
			}
		}
		if (command.HasChildElement(ScrHFParams.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
				// Optional as well; a failed parse simply leaves the field as it was.
				ScrHFParams hfParams = new ScrHFParams();
				boolean result = hfParams.parse(
					command.GetChildByTagName(ScrHFParams.getElementName(), 
						JMFUtility.getScrNamespaceURI()));
				if (result) {
					setScrHFParams(hfParams);
				}
			}
		
		// The optional parts never affect this result; only the ID, the type and the restore-job
		// params do.
		return isValid();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean build(JDFJMF jdfJMF) {
		
		// The check comes before AppendCommand, so an invalid command adds nothing to the JMF
		// document.
		if (!isValid()) {
			return false;
		}
		
		JDFCommand command = jdfJMF.AppendCommand();
		command.init();
		
		// メッセージIDを設定します。
		String valueID = getID();
		// isValid has already required a non-null ID, so this branch runs on every path that
		// reaches it.
		if (null != valueID) {
			command.SetID(valueID);
		}
		
		// コマンドタイプを設定します。
		String type = JMFUtility.getScrNamespacePrefix()
			+ ':'
			+ TYPE_SRC_RESTORE_LEGACY_JOB;
		command.SetType(type);
		// No null check is needed because isValid required this part; the optional parts follow in
		// the order legacy, imposition, ScrHFParams, each only when set.
		getScrRestoreJobParams().build(command);
		if (getScrRestoreLegacyJobParams() != null) {
			getScrRestoreLegacyJobParams().build(command);
		}
		
		if (getScrImpositionParams() != null) {
			getScrImpositionParams().build(command);
		}
		if (getScrHFParams() != null) {
			getScrHFParams().build(command);
		}
		
		// Once the command is valid, the result is true whatever the individual part builds
		// return.
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid() {
		// All three must hold; the optional parts are not checked.
		return getID() != null && getType() != null
			&& getScrRestoreJobParams() != null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Response makeResponse() {
		ResponseScrRestoreLegacyJob response = new ResponseScrRestoreLegacyJob();
		// The response refers back to this command through its ID, which isValid requires to be
		// non-null.
		response.setRefID(getID());
		return response;
	}
	/**
	 * ScrImpositionParamsを設定します。
	 * @param scrImpositionParams ScrImpositionParams
	 */
	public void setScrImpositionParams(ScrImpositionParams scrImpositionParams) {
		this.mScrImpositionParams = scrImpositionParams;
	}
	/**
	 * ScrImpositionParamsを返却します。
	 * @return ScrImpositionParams
	 */
	public ScrImpositionParams getScrImpositionParams() {
		return mScrImpositionParams;
	}
	/**
	 * ScrHFParamsを返却します。
	 * @return ScrHFParams
	 */
	public ScrHFParams getScrHFParams() {
		return mScrHFParams;
	}
	/**
	 * ScrHFParamsを設定します。
	 * @param scrHFParams ScrHFParams
	 */
	public void setScrHFParams(ScrHFParams scrHFParams) {
		this.mScrHFParams = scrHFParams;
	}
}
