/*
 * Holds a customer's ID and name plus an optional ContactPerson and Company, and writes them as
 * one element with the children nested between its start and end tags. Public setters store a
 * value and flag the shared update manager, while parseElement and appendChild fill the object
 * during loading without flagging it. Output runs down the tree: makeTextElement writes this start
 * tag, has each child that is present write itself into the same Writer, then writes the end tag.
 * The no-argument overload collects that output into a string.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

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
 * 顧客情報
 */
public class CustomerInfo implements DataObjectInterface {
    /*
     * 要素名
     */
    public static final String ELEMENT_NAME = "CustomerInfo";

    private static final String ATTRIBUTE_NAME_CUSTOMER_ID = "CustomerID";
    private static final String ATTRIBUTE_NAME_CUSTOMER_NAME = "CustomerName";
    private String mCustomerID = null;
    private String mCustomerName = null;
    private ContactPerson mContactPerson = null;
    private Company mCompany = null;
    /**
     * Every public setter flags this manager, so it must be non-null before any of them is called.
     */
    private UpdateManagerInterface mUpdateManager = null;

    public CustomerInfo(UpdateManagerInterface updateManager){
        mUpdateManager = updateManager;
    }

    private void setCustomerIDBase(String customerID){
        mCustomerID = customerID;
    }

    /**<p>
     * 顧客IDを設定
     * @param customerID 顧客ID
     */

    public void setCustomerID(String customerID){
        this.setCustomerIDBase(customerID);
        mUpdateManager.setIsUpdate(true);
    }

    /**<p>
     * 顧客IDを取得
     * @return 顧客ID
     */
    public String getCustomerID(){
        return mCustomerID;
    }

    private void setCustomerNameBase(String customerName){
        mCustomerName = customerName;
    }

    /**<p>
     * 顧客名を設定
     * @param customerName 顧客名
     */
    public void setCustomerName(String customerName){
        this.setCustomerNameBase(customerName);
        mUpdateManager.setIsUpdate(true);
    }

    /**<p>
     * 顧客名を取得
     * @return 顧客名
     */
    public String getCustomerName(){
        return mCustomerName;
    }

    /**
     * Keeps the reference as given, so later edits made through that ContactPerson object show up
     * in this customer's output.
     */
    private void setContactPersonBase(ContactPerson contactPerson){
        mContactPerson = contactPerson;
    }

    /**
     * 連絡者情報を指定
     *
     * @param contactPerson 連絡者情報
     */
    public void setContactPerson(ContactPerson contactPerson){
        this.setContactPersonBase(contactPerson);
        // Flagged even when the argument is null, which drops the contact person from the output.
        mUpdateManager.setIsUpdate(true);
    }

    public ContactPerson getContactPerson(){
        return mContactPerson;
    }

    private void setCompanyBase(Company company){
        this.mCompany = company;
    }

    /**
     * 企業情報を指定
     *
     * @param company 企業情報
     */
    public void setCompany(Company company){
        this.setCompanyBase(company);
        mUpdateManager.setIsUpdate(true);
    }

    public Company getCompany(){
        return this.mCompany;
    }

    @Override
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    @Override
    public void makeTextElement(Writer writer) throws IOException {
        // Computed before the tag strings are built because createElementString takes it; when
        // neither child is set, only the first string is written and the second is not used.
        boolean hasChildren = false;
        Properties p = new Properties();

        // 子イレメントがあるか
        if (null != mContactPerson || null != mCompany) {
            hasChildren = true;
        }
        // 属性
        if(mCustomerID != null){
            // The customer ID is written as stored, while the name goes through
            // JobModelUtility.convertString; nulls are skipped because Properties rejects null
            // values.
            p.setProperty(CustomerInfo.ATTRIBUTE_NAME_CUSTOMER_ID, mCustomerID);
        }

        if(mCustomerName != null){
            p.setProperty(CustomerInfo.ATTRIBUTE_NAME_CUSTOMER_NAME, JobModelUtility.convertString(mCustomerName));
        }
        String[] elementStringList = JobModelUtility.createElementString(CustomerInfo.ELEMENT_NAME, p, hasChildren);
        try{
            // このパートは、自分の開始タグ
            writer.write(elementStringList[0]);
            // Children are written in a fixed order, contact person before company, whatever order
            // they were set or appended in.
            if (hasChildren) {
                //ここで子イレメントを処理
                if(mContactPerson != null){
                    mContactPerson.makeTextElement(writer);
                }

                if(mCompany != null){
                    mCompany.makeTextElement(writer);
                }

                //このパートは、自分の終了タグ
                writer.write(elementStringList[1]);
            }
        } catch(IOException e){
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
            // Rethrown after logging, so a failure inside ContactPerson's write is logged there,
            // logged again here, and then reaches the caller.
            throw e;
        }
    }

    @Override
    public void parseElement(Properties p) {

        //属性を取り出して自分メンバーにセット
        String customerIdTmp = p.getProperty(CustomerInfo.ATTRIBUTE_NAME_CUSTOMER_ID);
        // Unlike in ContactPerson, a missing attribute keeps the current value instead of clearing
        // it. For example, if the ID is already A1 and there is no CustomerID key, the ID stays
        // A1.
        if(customerIdTmp != null){
            setCustomerIDBase(customerIdTmp);
        }

        String customerNameTmp = p.getProperty(CustomerInfo.ATTRIBUTE_NAME_CUSTOMER_NAME);
        if(customerNameTmp != null){
            setCustomerNameBase(customerNameTmp);
        }
    }

    @Override
    public void appendChild(DataObjectInterface doi) {
        // Used during loading: a ContactPerson or Company replaces any earlier object of the same
        // type, any other type is ignored, and the update manager is not flagged.
        if (doi instanceof ContactPerson) {
            mContactPerson = (ContactPerson) doi;
        } else if (doi instanceof Company) {
            mCompany = (Company) doi;
        }
    }
}
