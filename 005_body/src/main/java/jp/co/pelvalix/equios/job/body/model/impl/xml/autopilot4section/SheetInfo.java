/*
 * Models a SheetInfo XML element, which has a sheet number and an ordered list of FoldInfo
 * children. Parsing sets the number through the private Base setter and appends folds with plain
 * add, so loading does not mark the model updated. The public setters and the add/set methods flag
 * the shared UpdateManagerInterface. getPageNum adds up the page counts of all the folds, and
 * makeTextElement writes the sheet number and then each fold in order.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class SheetInfo implements DataObjectInterface {

  //Element name
  /** エレメント名(SheetInfo) */
  public static final String ELEMENT_NAME = "SheetInfo";

  //Attribute name
  /** シート番号属性名(SheetNo) */
  private static final String ATTRIBUTE_NAME_SHEET_NO = "SheetNo";

  /** シート番号 */
  private Integer     mSheetNo    = null;
  /** フォールド情報 */
  private JOBArrayList<FoldInfo>  mFoldInfo;
  
  private UpdateManagerInterface mUpdateManager = null;
  
  public SheetInfo(UpdateManagerInterface manager) {
    mUpdateManager = manager;
    mFoldInfo = new JOBArrayList<FoldInfo>(manager);
  }

  /**
   * DBから値を読み込み、値を変更する場合
   * @param sheetNo
   */
  private void setSheetNoBase(int sheetNo) {
    // The int is boxed into the Integer field. It stays null until this runs.
    mSheetNo = sheetNo;
    return;
  }
  
  /**
   * 値を変更する場合、読み込み済みフラグを変更する
   * @param sheetNo
   */
  public void setSheetNo(int sheetNo) {
    setSheetNoBase(sheetNo);
    mUpdateManager.setIsUpdate(true);
    return;
  }
  
  /**
   * The sheet number must be set first, through setSheetNo or parseElement, because unboxing a
   * null Integer throws NullPointerException.
   */
  public int getSheetNo() {
    return mSheetNo.intValue();
  }
  
  public int getFoldNum() {
    return sizeFoldInfo();
  }
  
  /**
   * Adds each fold's page count. Example: folds with 8 and 16 pages give 24, and a sheet with no
   * folds gives 0.
   */
  public int getPageNum() {
    int ret = 0;
    for(int i = 0; i < sizeFoldInfo(); i++) {
      ret += getFoldInfo(i).getPageNum();
    }
    return ret;
  }

  public FoldInfo getFoldInfo(int index) {
    return mFoldInfo.get(index);
  }
  
  public FoldInfo setFoldInfo(int index, FoldInfo info) {
    mUpdateManager.setIsUpdate(true);
    return mFoldInfo.setUpdate(index, info);
  }

  public void addFoldInfo(FoldInfo info) {
    mFoldInfo.addUpdate(info);
    mUpdateManager.setIsUpdate(true);
  }

  public void addFoldInfo(int index, FoldInfo info) {
    mFoldInfo.addUpdate(index, info);
    mUpdateManager.setIsUpdate(true);
  }

  /**
   * Remove and clear do not call setIsUpdate themselves, unlike set and add.
   */
  public FoldInfo removeFoldInfo(int index) {
    return mFoldInfo.removeUpdate(index);
  }

  public void clearFoldInfo() {
    mFoldInfo.clearUpdate();
  }

  public int sizeFoldInfo() {
    return mFoldInfo.size();
  }
  
  public FoldInfo[] toArrayFoldInfo() {
    // Returns null for an empty list rather than an empty array.
    return 0 == sizeFoldInfo() ? null :  mFoldInfo.toArray(new FoldInfo[0]);
  }
  
  //
  // DataObjectIntarface Method Implementation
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
    // Needs the sheet number to be set; a null field throws NullPointerException here before
    // anything is written.
    prop.setProperty(ATTRIBUTE_NAME_SHEET_NO, Integer.toString(mSheetNo.intValue()));
    
    // With no folds, only the first element string is written.
    boolean hasChild = (sizeFoldInfo() > 0);
    
    String[] elementStrs = JobModelUtility.createElementString(ELEMENT_NAME, prop, hasChild);
    
    try {
      writer.write(elementStrs[0]);
      if(hasChild) {
        for(int i = 0; i < sizeFoldInfo(); i++) {
          mFoldInfo.get(i).makeTextElement(writer);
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
   * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
   */
  public void appendChild(DataObjectInterface obj) {
    // Parse path: plain add does not flag the update manager, and any child that is not a FoldInfo
    // is ignored.
    if(obj instanceof FoldInfo) {
      mFoldInfo.add((FoldInfo)obj);
    }
  }

  /* (非 Javadoc)
   * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
   */
  public void parseElement(Properties prop) {
    // Integer.parseInt throws NumberFormatException when SheetNo is missing or not a number.
    setSheetNoBase(Integer.parseInt(prop.getProperty(ATTRIBUTE_NAME_SHEET_NO)));
  }

}
