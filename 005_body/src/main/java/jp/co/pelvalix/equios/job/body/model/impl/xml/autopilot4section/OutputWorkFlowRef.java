/*
 * Models an OutputWorkFlowRef XML element, which has a RefID, a page count and an ordered list of
 * OutputWorkFlowPartRef children. Children arrive through appendChild while parsing, or through
 * the add/set/remove methods while editing. Each child added or appended is given a random numeric
 * ID first if it has none, unique among the IDs already in the list. makeTextElement writes the
 * attributes and then each child in list order.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashSet;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class OutputWorkFlowRef  implements DataObjectInterface {
  
  ///////////////////////
  // Element name
  ///////////////////////
  /** エレメント名(OutputWorkFlowRef) */
  public static final String ELEMENT_NAME = "OutputWorkFlowRef";
  
  ///////////////////////
  // Attribute name
  ///////////////////////
  /** プロセス参照ID属性名(RefID) */
  private static final String ATTRIBUTE_NAME_REF_ID = "RefID";
  /** ページ数属性名(NPages) */
  private static final String ATTRIBUTE_NAME_NPAGE = "NPages";
 

  /** OutputProcessWorkFlowのOutputWorkFlowPartref要素の参照先ID(プロセスID) */
  private String mRefID = null;
  /** ページ数 */
  private int mNPages;
  
  /**
   * Built in the constructor with the same manager, so list edits made through the *Update methods
   * report to the same tracker as this object.
   */
  private JOBArrayList<OutputWorkFlowPartRef> mOutputWorkFlowPartRef;
  
  /** 更新フラグ管理 */
  private UpdateManagerInterface mUpdateManager = null;
  
  public OutputWorkFlowRef(UpdateManagerInterface manager) {
    mUpdateManager = manager;
    mOutputWorkFlowPartRef = new JOBArrayList<OutputWorkFlowPartRef>(manager);
  }

  /**
   * DBから値を読み込み、値を変更する場合
   * @param refid
   */
  private void setRefIDBase(String refid) {
    mRefID = refid;
  }
  
  /**
   * 値を変更する場合、読み込み済みフラグを変更する
   * @param refid
   */
  public void setRefID(String refid) {
    setRefIDBase(refid);
    mUpdateManager.setIsUpdate(true);
  }
  
  public String getRefID() {
    return mRefID;
  }
  
  /**
   * DBから値を読み込み、値を変更する場合
   * @param nPages
   */
  private void setNPagesBase(int nPages) {
    mNPages = nPages;
  }
  
  /**
   * 値を変更する場合、読み込み済みフラグを変更する
   * @param nPages
   */
  public void setNPages(int nPages) {
    setNPagesBase(nPages);
    mUpdateManager.setIsUpdate(true);
  }
  
  public int getNPages() {
    return mNPages;
  }

  public OutputWorkFlowPartRef getOutputWorkFlowPartRef(int index) {
    return mOutputWorkFlowPartRef.get(index);
  }
  
  /**
   * Returns the first part in list order whose isFinalOutput is true, or null when none matches or
   * the list is empty.
   */
  public OutputWorkFlowPartRef getFinalOutputWorkFlowPartRef() {
	  OutputWorkFlowPartRef ret = null;
	  for(OutputWorkFlowPartRef partRef : mOutputWorkFlowPartRef) {
		  if(partRef.isFinalOutput()) {
			  ret = partRef;
			  break;
		  }
	  }
	  return ret;
  }
  
  /**
   * Returns the first part whose RefID equals the argument, or null. Each stored part needs a
   * RefID here, because equals is called on it.
   */
  public OutputWorkFlowPartRef getOutputWorkFlowPartRef(String refId) {
	  OutputWorkFlowPartRef ret = null;
	  for(OutputWorkFlowPartRef partRef : mOutputWorkFlowPartRef) {
		  if(partRef.getRefID().equals(refId)) {
			  ret = partRef;
			  break;
		  }
	  }
	  return ret;
  }
  
  /**
   * Unlike the add methods, this does not assign a missing ID to the replacing part.
   */
  public OutputWorkFlowPartRef setOutputWorkFlowPartRef(int index, OutputWorkFlowPartRef ref) {
    mUpdateManager.setIsUpdate(true);
    return mOutputWorkFlowPartRef.setUpdate(index, ref);
  }

  /**
   * The ID is assigned before the part is inserted, so the uniqueness check sees only the parts
   * already in the list.
   */
  public void addOutputWorkFlowPartRef(OutputWorkFlowPartRef ref) {
  	setOutputWorkFlowPartRefID(ref);
    mOutputWorkFlowPartRef.addUpdate(ref);
    mUpdateManager.setIsUpdate(true);
  }

  public void addOutputWorkFlowPartRef(int index, OutputWorkFlowPartRef ref) {
  	setOutputWorkFlowPartRefID(ref);
    mOutputWorkFlowPartRef.addUpdate(index, ref);
    mUpdateManager.setIsUpdate(true);
  }

  /**
   * Remove and clear do not call setIsUpdate themselves, unlike set and add; they rely only on the
   * list's *Update methods.
   */
  public OutputWorkFlowPartRef removeOutputWorkFlowPartRef(int index) {
    return mOutputWorkFlowPartRef.removeUpdate(index);
  }

  public void clearOutputWorkFlowPartRef() {
    mOutputWorkFlowPartRef.clearUpdate();
  }

  public int sizeOutputWorkFlowPartRef() {
    return mOutputWorkFlowPartRef.size();
  }
  
  /**
   * Returns null for an empty list rather than an empty array, so callers must check for null.
   */
  public OutputWorkFlowPartRef[] toArrayOutputWorkFlowPartRef() {
    return 0 == sizeOutputWorkFlowPartRef() ? null :  mOutputWorkFlowPartRef.toArray(new OutputWorkFlowPartRef[0]);
  }

  //
  //DataObjectIntarface Method Implementation
  //
  
  /* (非 Javadoc)
   * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
   */
  public String makeTextElement() throws IOException {
    StringWriter strWr = new StringWriter();
    makeTextElement(strWr);
    return strWr.toString();
  }
  
  /* (非 Javadoc)
   * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement(java.io.Writer)
   */
  public void makeTextElement(Writer writer) throws IOException {
    Properties prop = new Properties();
    // Properties rejects a null value, so RefID must be set before writing. NPages is written in
    // decimal and defaults to 0.
    prop.setProperty(ATTRIBUTE_NAME_REF_ID, mRefID);
    prop.setProperty(ATTRIBUTE_NAME_NPAGE, Integer.toString(mNPages));
    
    // With no parts, only the first element string is written and the closing string is skipped.
    boolean hasChild = (sizeOutputWorkFlowPartRef() > 0);
    
    String[] elementStrs = JobModelUtility.createElementString(ELEMENT_NAME, prop, hasChild);
    
    try {
      writer.write(elementStrs[0]);
      if(hasChild) {
        for(int i = 0; i < sizeOutputWorkFlowPartRef(); i++) {
          mOutputWorkFlowPartRef.get(i).makeTextElement(writer);
        }
        writer.write(elementStrs[1]);
      }
    }
    catch (IOException ex) {
      ex.printStackTrace();
      LoggerHolder.getLogger().error(new LogMessage("IOException\uff1awriting Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
      throw ex;
    }
  }

  /* (非 Javadoc)
   * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
   */
  public void parseElement(Properties prop) {
    setRefIDBase(prop.getProperty(ATTRIBUTE_NAME_REF_ID));
    // Integer.valueOf throws NumberFormatException when NPages is missing or not a number, which
    // aborts parsing of this element.
    setNPagesBase(Integer.valueOf(prop.getProperty(ATTRIBUTE_NAME_NPAGE)));
  }

  /* (非 Javadoc)
   * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
   */
  public void appendChild(DataObjectInterface obj) {
    // Children are stored with plain add, so parsing does not flag the list. A parsed part with no
    // ID still gets one through its public setID, which does set the update flag.
    if(obj instanceof OutputWorkFlowPartRef) {
    	OutputWorkFlowPartRef partRef = (OutputWorkFlowPartRef)obj;
    	setOutputWorkFlowPartRefID(partRef);
		mOutputWorkFlowPartRef.add(partRef);
    }
  }
  
  /**
   * <p>
   * ID属性が未設定(追加)のOutputWorkFlowPartRefについて、
   * IDを割り振ります。
   * @param ref 対象 OutputWorkFlowPartRef
   */
  private void setOutputWorkFlowPartRefID(OutputWorkFlowPartRef ref) {
	  // Only a null ID is replaced; an empty-string or duplicate ID is kept as it is.
	  if(null == ref.getID()) {
		  ref.setID(generateOutputWorkFlowPartRefID());
	  }
  }
  
  /**
   * <p>
   * 重複しないID属性を設定する。
   * <p>
   * @return 生成したID
   */
  private String generateOutputWorkFlowPartRefID() {

	  Object returnObj = null;

	  String strPartRefID = null;
	  
	  // Collects the current IDs; a null ID from a part that was set in without one is simply one
	  // more entry.
	  Set existIDSet = new HashSet();
	  for(OutputWorkFlowPartRef ref: mOutputWorkFlowPartRef) {
		  existIDSet.add(ref.getID());
	  }

	  //存在しないIDを生成する
	  Random rand = new Random();

	  do{
		  // nextInt(9999) returns 0 to 9998, so each candidate is "1" to "9999". The loop draws
		  // again while the candidate is already used. IDs are compared as strings, so an existing
		  // "0042" does not block "42".
		  strPartRefID = Integer.toString(rand.nextInt(9999) + 1);
		  
	  }while(existIDSet.contains(strPartRefID));
	  
	  return strPartRefID;
  }
}
