/*
 * Holds a RegisterContents JMF command in the Scr namespace and converts it between JDF elements
 * and Java fields. parse reads the message ID, a ScrJobOperationParams child, any number of
 * ScrContentEntry children and the IsAsynchronized attribute into fields. build writes the same
 * fields into a new command that it appends to a JMF document. isValid links the two: parse
 * returns it, build does nothing without it, and it only requires the job operation params.
 * makeResponse creates the matching response, which refers back to this command by its ID.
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
import jp.co.pelvalix.equios.form.jmfrw.part.ScrContentEntry;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRegisterContents;

/**
 * RegisterContentsコマンド情報を管理するクラスです。
 * 
 *
 */
public class CommandScrRegisterContents extends Command {
	/**
	 * Local type name; parse and build both put the Scr namespace prefix in front of it, so a
	 * prefix p gives the type "p:RegisterContents".
	 */
	private static final String TYPE_REGISTER_CONTENTS = "RegisterContents";
		
	/**
	 * Content entries in document order. The list starts empty, and both parse and addContentEntry
	 * append to it, so the order here is the order build writes them.
	 */
	private List<ScrContentEntry> mContentEntry = new ArrayList<ScrContentEntry>();
	/**
	 * Stays null until it is set or parsed successfully; isValid, and so the results of parse and
	 * build, depend on it being non-null.
	 */
	private ScrJobOperationParams mScrJobOperationParams = null;
	/**
	 * Defaults to false; every parse call overwrites it, and sets it back to false when the
	 * attribute is missing.
	 */
	private boolean mIsAsynchronized = false;
	private static final String ATTR_IS_ASYNCHRONIZED = "IsAsynchronized";
	
	/**
	 * IsAsynchronized属性の値を返します。
	 * @return IsAsynchronized属性の値
	 */
	public boolean isAsynchronized() {
		return mIsAsynchronized;
	}
	/**
	 * IsAsynchronized属性の値を設定します。
	 * @param isAsynchronized IsAsynchronized属性の値
	 */
	public void setIsAsynchronized(boolean isAsynchronized) {
		this.mIsAsynchronized = isAsynchronized;
	}
	/**
	 * 指定したインデックスのContentEntryクラスを返します。
	 * @param index リストのインデックス
	 * @return ContentEntryクラス
	 */
	public ScrContentEntry getContentEntry(int index) {
		// The index must be between 0 and size-1; any other index makes the list throw
		// IndexOutOfBoundsException.
		return mContentEntry.get(index);
	}
	/**
	 * ContentEntryクラスのリストを返します。
	 * @return ContentEntryクラスのリスト
	 */
	public List<ScrContentEntry> getContentEntrys() {
		// Returns the held list itself, so changes made through it are what build later writes.
		return mContentEntry;
	}
	/**
	 * 指定したインデックスにContentEntryクラスを設定します。
	 * @param index リストのインデックス
	 * @param contentEntry ContentEntryクラス
	 */
	public void setContentEntry(int index, ScrContentEntry contentEntry) {
		// Replaces an existing position only and cannot grow the list, so new entries must go
		// through addContentEntry.
		mContentEntry.set(index, contentEntry);
	}
	/**
	 * ContentEntryクラスを追加します。
	 * @param contentEntry ContentEntryクラス
	 */
	public void addContentEntry(ScrContentEntry contentEntry) {
		mContentEntry.add(contentEntry);
	}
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
	 * {@inheritDoc}
	 */
	@Override
	public boolean parse(JDFMessage jdfMessage) {
		
		// Wraps the message to read its ID, children and attributes; the message's own type is not
		// read, because the type is set from the constant below.
		JDFCommand command = new JDFCommand(jdfMessage);
		setFamily(JMFUtility.getFamilyCommand());
		setID(command.GetID());
		
		String type = JMFUtility.getScrNamespacePrefix()
			+ ':'
			+ TYPE_REGISTER_CONTENTS;
		setType(type);
		
		// ScrJobOperationParamsクラスのインスタンスを作成し、パースします。
		if (command.HasChildElement(ScrJobOperationParams.getElementName(), 
			JMFUtility.getScrNamespaceURI())) {
			// A params element that fails to parse leaves the field unchanged, which can make the
			// isValid result at the end false.
			ScrJobOperationParams jobOperationParams = new ScrJobOperationParams();
			boolean result = jobOperationParams.parse(command.GetChildByTagName(
				ScrJobOperationParams.getElementName(), JMFUtility.getScrNamespaceURI()));
			if (result) {
				setScrJobOperationParams(jobOperationParams);
			}
		}
		
		// 複数のContentEntryクラスのインスタンスを作成し、パースします。
		if (command.HasChildElement(ScrContentEntry.getElementName(), 
			JMFUtility.getScrNamespaceURI())) {
			vElement elements 
				= command.GetChildrenByTagName(ScrContentEntry.getElementName(),
				JMFUtility.getScrNamespaceURI());
			// Elements that fail to parse are skipped: with three elements where the second fails,
			// the first and third end up at consecutive indexes. Entries are appended after any
			// already held, because parse does not clear the list.
			for (int i = 0; i < elements.size(); i++) {
				ScrContentEntry entry = new ScrContentEntry();
				if (entry.parse(elements.get(i))) {
					addContentEntry(entry);
				}
			}
		}
		
		// デフォルト値を設定します。
		if (command.hasAttribute(ATTR_IS_ASYNCHRONIZED)) {
			setIsAsynchronized(command.GetBoolAttribute(ATTR_IS_ASYNCHRONIZED));
		} else {
			// Set explicitly so that a value from an earlier setter call does not remain for a
			// message without the attribute.
			setIsAsynchronized(false);
		}
		
		// True means only that the job operation params were found and parsed; a message with zero
		// content entries is still valid.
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
			+ TYPE_REGISTER_CONTENTS;
		command.SetType(type);
		
		// IsAsynchronizedを設定します。
		command.SetAttribute(ATTR_IS_ASYNCHRONIZED, isAsynchronized());
		
		// 複数のScrContentEntryインスタンスを設定します。
		for (int i = 0; i < mContentEntry.size(); i++) {
			// Entries are written in list order before the job params. The first entry whose build
			// fails ends the method with false, and neither the later entries nor the job params
			// are written.
			ScrContentEntry entry = mContentEntry.get(i);
			if (!entry.build(command)) {
				return false;
			}
		}
		
		// ScrJobOperationParamsクラスのインスタンスをビルドします。
		return mScrJobOperationParams.build(command);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid() {
		// This is the only condition. Content entries and IsAsynchronized do not affect it, and
		// build relies on it to use the job params without a null check.
		return (null != getScrJobOperationParams());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Response makeResponse() {
		ResponseScrRegisterContents response = new ResponseScrRegisterContents();
		// The response refers back to this command through its ID, which may be null if none was
		// set.
		response.setRefID(getID());
		return response;
	}
}
