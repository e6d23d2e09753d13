/*
 * Holds a RegisterVersioningPlan JMF command in the Scr namespace and converts it between JDF
 * elements and Java fields. parse fills a ScrJobOperationParams, a ScrMergeOption and a list of
 * ScrMergeFileList parts from the matching child elements, then returns isValid. build writes the
 * same parts into a command that it appends to a JMF document, but only when isValid holds, and
 * isValid requires both the job operation params and the merge option. makeResponse creates a
 * response that refers to this command by its ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrMergeFileList;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrMergeOption;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRegisterVersioningPlan;

/**
 * RegisterVersioningPlanコマンド情報を管理するクラスです。
 * 
 *
 */
public class CommandScrRegisterVersioningPlan extends Command {

	/**
	 * Local type name; parse and build put the Scr namespace prefix in front of it, so a prefix p
	 * gives "p:RegisterVersioningPlan".
	 */
	private static final String TYPE_REGISTER_VERSIONING_PLAN 
		= "RegisterVersioningPlan";
	
	/**
	 * Required part: isValid is false while it is null, and build uses it without a null check of
	 * its own.
	 */
	private ScrJobOperationParams mScrJobOperationParams = null;
	/**
	 * Also required, with the same rules as the job operation params above.
	 */
	private ScrMergeOption mScrMergeOption = null;
	/**
	 * Optional merge file lists, kept in the order build writes them; an empty list is still
	 * valid.
	 */
	private List<ScrMergeFileList> mMergeFileListList = 
		new ArrayList<ScrMergeFileList>();
	
	/**
	 * ScrJobOperationParamsクラスを返します。
	 * @return ScrJobOperationParamsクラス
	 */
	public ScrJobOperationParams getScrJobOperationParams() {
		return mScrJobOperationParams;
	}
	/**
	 * ScrJobOperationParamsクラスを設定します。
	 * @param scrJobOperationParams ScrJobOperationParamsクラス
	 */
	public void setScrJobOperationParams(ScrJobOperationParams scrJobOperationParams) {
		this.mScrJobOperationParams = scrJobOperationParams;
	}
	/**
	 * ScrMergeOptionクラスを返します。
	 * @return ScrMergeOptionクラス
	 */
	public ScrMergeOption getScrMergeOption() {
		return mScrMergeOption;
	}
	/**
	 * ScrMergeOptionクラスを設定します。
	 * @param scrMergeOption ScrMergeOptionクラス
	 */
	public void setScrMergeOption(ScrMergeOption scrMergeOption) {
		this.mScrMergeOption = scrMergeOption;
	}
	/**
	 * 指定したインデックスのScrMergeFileListクラスを返します。
	 * @param index リストのインデックス
	 * @return ScrMergeFileListクラス
	 */
	public ScrMergeFileList getMergeFileList(int index) {
		// The index must be between 0 and size-1; any other index makes the list throw
		// IndexOutOfBoundsException.
		return mMergeFileListList.get(index);
	}
	/**
	 * ScrMergeFileListクラスのリストを返します。
	 * @return ScrMergeFileListクラスのリスト
	 */
	public List<ScrMergeFileList> getMergeFileLists() {
		// Returns the held list itself, so changes made through it show up in build.
		return mMergeFileListList;
	}
	/**
	 * 指定したインデックスにScrMergeFileListクラスを設定します。
	 * @param index リストのインデックス
	 * @param mergeFileList ScrMergeFileListクラス
	 */
	public void setMergeFileList(int index, ScrMergeFileList mergeFileList) {
		// Replaces an existing position only; use addMergeFileList to grow the list.
		mMergeFileListList.set(index, mergeFileList);
	}
	/**
	 * ScrMergeFileListクラスを追加します。
	 * @param mergeFileList ScrMergeFileListクラス
	 */
	public void addMergeFileList(ScrMergeFileList mergeFileList) {
		mMergeFileListList.add(mergeFileList);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean parse(JDFMessage jdfMessage) {
		
		// Wraps the message to read its ID and children; the message's own type is not read,
		// because the type is set from the constant.
		JDFCommand command = new JDFCommand(jdfMessage);
		setFamily(JMFUtility.getFamilyCommand());
		setID(command.GetID());
		
		String type = JMFUtility.getScrNamespacePrefix()
			+ ':'
			+ TYPE_REGISTER_VERSIONING_PLAN;
		setType(type);
		
		// ScrJobOperationParamsクラスのインスタンスを作成し、パースします。
		if (command.HasChildElement(ScrJobOperationParams.getElementName(),
			JMFUtility.getScrNamespaceURI())) {
			// If this part fails to parse, the field keeps its previous value, which can leave
			// parse returning false.
			ScrJobOperationParams jobOperationParams = new ScrJobOperationParams();
			boolean result = jobOperationParams.parse(
				command.GetChildByTagName(ScrJobOperationParams.getElementName(),
					JMFUtility.getScrNamespaceURI()));
			if (result) {
				setScrJobOperationParams(jobOperationParams);
			}
		}
		
		// ScrMergeOptionクラスのインスタンスを作成し、パースします。
		if (command.HasChildElement(ScrMergeOption.getElementName(), 
			JMFUtility.getScrNamespaceURI())) {
			// Parsed independently of the job params, so one of the two parts can be set while the
			// other fails.
			ScrMergeOption mergeOption = new ScrMergeOption();
			boolean result =  mergeOption.parse(
				command.GetChildByTagName(ScrMergeOption.getElementName(), 
					JMFUtility.getScrNamespaceURI()));
			if (result) {
				setScrMergeOption(mergeOption);
			}
		}
		
		// 複数のScrMergeFileListクラスのインスタンスを作成し、パースします。
		if (command.HasChildElement(ScrMergeFileList.getElementName(), 
			JMFUtility.getScrNamespaceURI())) {
			vElement elements = command.GetChildrenByTagName(
				ScrMergeFileList.getElementName(), JMFUtility.getScrNamespaceURI());
			// Elements that fail to parse are skipped, and the rest are appended after any lists
			// already held, because parse does not clear the list.
			for (int i = 0; i < elements.size(); i++) {
				ScrMergeFileList mergeFileList = new ScrMergeFileList();
				boolean result = mergeFileList.parse(elements.get(i));
				if (result) {
					addMergeFileList(mergeFileList);
				}
			}
		}
		// True only when both single parts were found and parsed, whatever the number of merge
		// file lists.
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
		// Without an ID the command is written without one, and makeResponse passes null as the
		// reference.
		if (null != valueID) {
			command.SetID(valueID);
		}
		
		// コマンドタイプを設定します。
		String type = JMFUtility.getScrNamespacePrefix()
			+ ':'
			+ TYPE_REGISTER_VERSIONING_PLAN;
		command.SetType(type);
		
		// ScrMergeFileListクラスのインスタンスをビルドします。
		for (int i = 0; i < mMergeFileListList.size(); i++) {
			// Merge file lists are written first, then the job params, then the merge option,
			// which differs from the order parse reads them. The first failing list returns false,
			// and nothing after it is written.
			ScrMergeFileList mfl = mMergeFileListList.get(i);
			boolean result = mfl.build(command);
			if (!result) {
				return result;
			}
		}
		
		// ScrJobOperationParamsクラスのインスタンスをビルドします。
		boolean result = mScrJobOperationParams.build(command);
		// A failure here returns before the merge option is written.
		if (!result) {
			return result;
		}
		
		// ScrMergeOptionクラスのインスタンスをビルドします。
		return mScrMergeOption.build(command);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid() {
		// Both single parts must be present. The number of merge file lists plays no part, and
		// build depends on this to use both parts without a null check.
		return (null != getScrJobOperationParams() && null != getScrMergeOption());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Response makeResponse() {
		ResponseScrRegisterVersioningPlan response = 
			new ResponseScrRegisterVersioningPlan();
		// The response refers back to this command through its ID.
		response.setRefID(getID());
		return response;
	}
}
