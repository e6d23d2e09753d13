/*
 * Holds the progress of one processing stage (category, status, percent completed, and optional
 * type and subtype) and converts it to and from one XML element that has no children. parseElement
 * copies attributes from a Properties map through private Base setters, which do not touch the
 * update manager, so loading leaves the shared update flag as it was. The public setters store the
 * value and then mark the manager as updated. makeTextElement turns the current fields back into
 * attributes and writes the tag. appendChild ignores whatever is passed to it.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob;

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
  * 工程の進行状況の情報を保持するクラスです。
  *
 */

public class SectionProgress
    implements DataObjectInterface
{

    /**
     * Used as the tag name when writing and as the element argument in the error log message.
     */
    public static final String ELEMENT_NAME = "SectionProgress";
    
    //属性名
    private static final String ATTRIBUTE_NAME_CATEGORY = "Category";
    private static final String ATTRIBUTE_NAME_STATUS = "Status";
    private static final String ATTRIBUTE_NAME_PERCENT_COMPLETED = "PercentCompleted";
    
    //Category 属性
    public static final String ENUM_CATEGORY_INPUT = "Input";
    /**
     * These values and Input above are plain constants: nothing in this class checks that a parsed
     * or set category is one of them.
     */
    public static final String ENUM_CATEGORY_PAGE = "Page";
    public static final String ENUM_CATEGORY_PROOF = "Proof";
    public static final String ENUM_CATEGORY_RIP = "RIP";
    public static final String ENUM_CATEGORY_OUTPUT = "Output";
    
    //Status 属性
    public static final String ENUM_STATUS_WAITING = "Waiting";
    /**
     * As with the categories, no method here checks a status against these values.
     */
    public static final String ENUM_STATUS_INPROGRESS = "InProgress";
    public static final String ENUM_STATUS_COMPLETED = "Completed";
    public static final String ENUM_STATUS_ABORTED = "Aborted";
    
    // Type / SubType
    private static final String ATTRIBUTE_NAME_TYPE = "Type";
    private static final String ATTRIBUTE_NAME_SUB_TYPE = "SubType";

    
    //パラメータ値を保持する変数
    private String mCategory;
    private String mStatus;
    /**
     * Stays null until it is parsed or set; makeTextElement writes a null value as 0.
     */
    private Integer mPercentCompleted = null;
    /**
     * Type and SubType stay null unless the attribute is present or a setter is called, and they
     * are left out of the output while null.
     */
    private String mType = null;
    private String mSubType = null;

    
    /**
     * 管理クラスを保持する変数
     */
    private UpdateManagerInterface mUpdateManager = null;

    
    //コンストラクタ
    /**
      * インスタンスを生成します。
      *
      * @param manager 管理クラス
     */
    public SectionProgress(UpdateManagerInterface manager)
    {
        super();
        // The manager is stored without a check, and every public setter calls it, so a null
        // manager makes the setters throw while parsing and writing still work.
        mUpdateManager = manager;
    }
    
    
    //get/set/is メソッド
    private void setCategoryBase(String category){
        // The Base setters only assign the field; parseElement uses them so that loading XML does
        // not count as an update.
        mCategory = category;
    }
    
    public void setCategory(String category) {
        setCategoryBase(category);
        // The flag is raised after the value is stored, and it is raised even when the new value
        // equals the old one.
        mUpdateManager.setIsUpdate(true);
    }

    public String getCategory() {
        return mCategory;
    }
   
    
    private void setStatusBase(String status){
        mStatus = status;
    }
    
    public void setStatus(String status) {
        setStatusBase(status);
        mUpdateManager.setIsUpdate(true);
    }

    public String getStatus() {
        return mStatus;
    }
    
    private void setPercentCompletedBase(Integer percentcompleted){
        mPercentCompleted = percentcompleted;
    }
    
    public void setPercentCompleted(Integer percentcompleted) {
        setPercentCompletedBase(percentcompleted);
        mUpdateManager.setIsUpdate(true);
    }

    public Integer getPercentCompleted() {
        return mPercentCompleted;
    }

    private void setTypeBase(String type){
        mType = type;
    }
    
    public void setType(String type) {
        setTypeBase(type);
        mUpdateManager.setIsUpdate(true);
    }

    public String getType() {
        return mType;
    }

    private void setSubTypeBase(String subType){
        mSubType = subType;
    }
    
    public void setSubType(String subType) {
        setSubTypeBase(subType);
        mUpdateManager.setIsUpdate(true);
    }

    public String getSubType() {
        return mSubType;
    }

    
    //interfaceクラスのメソッドオーバーライド
    /**
      * XMLの属性情報を{@link SectionProgress}のオブジェクトに詰め替えます。<br>
      * パラメータ値が必須項目の場合はそのまま値を詰め替え、<br>
      * パラメータ値が任意項目の場合、パラメータ値を取得した後、null値でないかチェックし、値を詰め替えます。
      *
      * @param p_property XMLの属性情報
     */
    public void parseElement(Properties p_property)
    {
        // Category and Status are copied as found and become null when the attribute is absent.
        setCategoryBase(p_property.getProperty(ATTRIBUTE_NAME_CATEGORY));
        setStatusBase(p_property.getProperty(ATTRIBUTE_NAME_STATUS));
        // PercentCompleted is required: parseInt throws NumberFormatException when the attribute
        // is missing or is not a decimal integer ("45" gives 45, "45%" fails), and Category and
        // Status are already assigned by then.
        setPercentCompletedBase(Integer.parseInt(p_property.getProperty(ATTRIBUTE_NAME_PERCENT_COMPLETED)));

        String strType = p_property.getProperty(ATTRIBUTE_NAME_TYPE);
        // An absent Type keeps whatever value the object already held, so parsing into a reused
        // object does not clear it.
        if (strType != null) {
            setTypeBase(strType);
        }
        
        String strSubType = p_property.getProperty(ATTRIBUTE_NAME_SUB_TYPE);
        if (strSubType != null) {
        setSubTypeBase(strSubType);
    }
    }
    
    /**
      * このオブジェクトの情報をXMLタグとして生成します。<br>
      * 任意項目のパラメータ値は、値がnullでないことを確認してから出力します。<br>
      * 戻り値は上記の情報(XMLタグ)がStringで渡されます。
      *
      * @return XMLのタグ情報
      * @throws IOException 入出力に例外が発生した場合
     */
    public String makeTextElement() throws IOException
    {
        // Builds the string by running the Writer overload into an in-memory StringWriter.
        StringWriter buffer = new StringWriter();
        this.makeTextElement( buffer );
        return buffer.toString();
    }
    
    /**
     * このオブジェクトの情報を、指定したライターに文字列を書き出すことによって、
     * XMLタグとして書き出します。<br>
     * 必要な情報は、makeTextElementとほとんど同じなので詳細は上記を参照してください。
     *
     * @param out XMLタグを書き出すライター
     * @throws IOException  ライターに文字列を書き出す際に入出力に例外が発生した場合
     * @see     java.io.StringWriter
     */
    public void makeTextElement( Writer out ) throws IOException
    {
        //属性情報を格納するインスタンスを生成する
        Properties property = new Properties();

        // Category and Status are written without a null check, and Properties rejects null values
        // with NullPointerException, so both must be set before writing.
        property.setProperty(ATTRIBUTE_NAME_CATEGORY, mCategory);
        property.setProperty(ATTRIBUTE_NAME_STATUS, mStatus);
        if (mPercentCompleted != null) {
            property.setProperty(ATTRIBUTE_NAME_PERCENT_COMPLETED, Integer.toString(mPercentCompleted));
        } else {
            // A percent that was never set is written as "0", so after a write and re-read the
            // value reads back as 0, not null.
            property.setProperty(ATTRIBUTE_NAME_PERCENT_COMPLETED, Integer.toString(0));            
        }
        if (mType != null) {
            property.setProperty(ATTRIBUTE_NAME_TYPE, mType);
        }
        
        if (mSubType != null) {
            property.setProperty(ATTRIBUTE_NAME_SUB_TYPE, mSubType);
        }

        //自身のXMLタグ文字列を取得する
        String[] elementStringList = JobModelUtility.createElementString(ELEMENT_NAME, property, false);
        
        // createElementString was called with no child flag, so only the first string of the
        // returned array is written.
        try {
            //自身のXMLタグを書き出す
            out.write(elementStringList[0]);
        } catch (IOException e) {
            // The failure is printed and logged, then the same exception is rethrown so the caller
            // still sees it.
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed",
                    "makeTextElement(Writer)", ELEMENT_NAME));
            throw e;
        }
    }
    
    /**
      * パラメータで指定した要素を自身の従属要素として追加します。<br>
      * 自身に従属する要素がないため、このメソッドを呼ばれても何も行いません。
      *
      * @param obj　 DataObjectInterfaceを実装したオブジェクトのインスタンス
     */
    public void appendChild( DataObjectInterface obj )
    {
        //自身に従属する要素をもたないので何もしない。
    }
    
}
