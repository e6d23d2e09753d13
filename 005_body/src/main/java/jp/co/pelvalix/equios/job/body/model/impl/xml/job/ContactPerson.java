/*
 * Holds a contact person's first name, last name, email and phone, writes them as attributes of a
 * single element with no children, and reads them back from a Properties of attributes. Public
 * setters store a value and then flag the shared update manager. parseElement goes through the
 * private Base setters instead, so loading does not flag a change. makeTextElement() collects the
 * output of the Writer overload into a string, and appendChild ignores its argument.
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

/**<p>
 * 連絡者情報.</p>
 */

public class ContactPerson implements DataObjectInterface {
    public static final String ELEMENT_NAME = "ContanctPerson";

    private static final String ATTRIBUTE_NAME_FIRST_NAME = "FirstName";
    private static final String ATTRIBUTE_NAME_LAST_NAME = "LastName";
    private static final String ATTRIBUTE_NAME_EMAIL = "email";
    private static final String ATTRIBUTE_NAME_PHONE = "Phone";
    private String mFirstName = null;
    private String mLastName = null;
    private String mEmail = null;
    private String mPhone = null;
    /**
     * Each public setter flags this manager, so a null manager makes those setters throw
     * NullPointerException; parseElement still works without it.
     */
    private UpdateManagerInterface mUpdateManager = null;

    public ContactPerson (UpdateManagerInterface updateManager) {
        mUpdateManager = updateManager;
    }

    /**
     * Stores the value without flagging the update manager; parseElement relies on this so that
     * loading stored data is not reported as an edit.
     */
    private void setFirstNameBase(String firstName){
        mFirstName = firstName;
    }

    public void setFirstName(String firstName){
        this.setFirstNameBase(firstName);
        // Flagged after the value is stored, even when the new value equals the old one or is
        // null.
        mUpdateManager.setIsUpdate(true);
    }

    /**<p>
     * 連絡者名前を取得
     * @return 連絡者名前
     */
    public String getFirstName(){
        return mFirstName;
    }

    private void setLastNameBase(String lastName){
        mLastName = lastName;
    }

    public void setLastName(String lastName){
        this.setLastNameBase(lastName);
        mUpdateManager.setIsUpdate(true);
    }

    /**<p>
     * 連絡者姓を取得
     * @return 連絡者姓
     */
    public String getLastName(){
        return mLastName;
    }

    private void setEmailBase(String email){
        mEmail = email;
    }

    public void setEmail(String email){
        this.setEmailBase(email);
        mUpdateManager.setIsUpdate(true);
    }

    /**<p>
     * 連絡者メールアドレスを取得
     * @return 連絡者メールアドレス
     */
    public String getEmail(){
        return mEmail;
    }

    private void setPhoneBase(String phone){
        mPhone = phone;
    }

    public void setPhone(String phone){
        this.setPhoneBase(phone);
        mUpdateManager.setIsUpdate(true);
    }

    /**<p>
     * 連絡者電話番号を取得
     * @return 連絡者電話番号
     */
    public String getPhone(){
        return mPhone;
    }

    @Override
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    @Override
    public void makeTextElement(Writer writer) throws IOException {
        // Properties rejects null values, so each field is added only when set; a null field
        // leaves its attribute out of the element.
        Properties p = new Properties();
        //属性
        if(mFirstName != null){
            p.setProperty(ContactPerson.ATTRIBUTE_NAME_FIRST_NAME, JobModelUtility.convertString(mFirstName));
        }
        if(mLastName != null){
            p.setProperty(ContactPerson.ATTRIBUTE_NAME_LAST_NAME, JobModelUtility.convertString(mLastName));
        }

        // Email and phone are written as stored, while first and last name pass through
        // JobModelUtility.convertString.
        if(mEmail != null){
            p.setProperty(ContactPerson.ATTRIBUTE_NAME_EMAIL, mEmail);
        }

        if(mPhone != null){
            p.setProperty(ContactPerson.ATTRIBUTE_NAME_PHONE, mPhone);
        }

        // Passing false for children means only the first string, the start tag, is written below;
        // the rest of the array is not used.
        String[] elementStringList = JobModelUtility.createElementString(ELEMENT_NAME, p, false);
        try{
            //このパートは、自分の開始タグ
            writer.write(elementStringList[0]);
        } catch(IOException e){
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
            // Rethrown after logging so the caller still sees the write failure.
            throw e;
        }
    }

    /**
     * Replaces all four fields from the attributes: a missing key gives null from getProperty, so
     * any earlier value is cleared rather than kept, and the update manager is not flagged.
     */
    @Override
    public void parseElement(Properties p) {
        //属性を取り出して自分の中にセット
        setFirstNameBase(p.getProperty(ContactPerson.ATTRIBUTE_NAME_FIRST_NAME));
        setLastNameBase(p.getProperty(ContactPerson.ATTRIBUTE_NAME_LAST_NAME));
        setEmailBase(p.getProperty(ContactPerson.ATTRIBUTE_NAME_EMAIL));
        setPhoneBase(p.getProperty(ContactPerson.ATTRIBUTE_NAME_PHONE));
    }

    /**
     * Nothing is kept, since this element has no children.
     */
    @Override
    public void appendChild(DataObjectInterface doi) {
    }
}
