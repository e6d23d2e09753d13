/*
 * Rewrites an existing Job.xml from one incoming MIS submission. write2jobxml copies identifiers
 * from the MIME data and derives the amount, comment and due date from the JDF. It then builds the
 * MISInfo block, optionally fills customer data, and writes the JobProperty back to the given
 * path. The MIME data, JMF message and JDF root passed to the constructor are held in fields that
 * most helpers read, so an instance serves a single submission. Subscription targets come from JMF
 * messages embedded in the JDF's NodeInfo resources, which are serialized and re-parsed on every
 * lookup. In the coopRap case the approver contact is also written into autopilot.xml before
 * Job.xml is written.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandSubmitQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.part.Subscription;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryResource;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryStatus;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PortalSystem;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.RemoteWorker;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Company;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.ContactPerson;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.CustomerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Schedule;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.MISJobRoot;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 既存のモデル（Job.xml）を更新する。
 */
public class UpdateModel {

    /**
     * Class name passed as the source argument of every LogMessage written by this class.
     */
    private static final String CNAME = "UpdateModel";

    /** MIMEデータ */
    private MimeData mMimeData = null;

    /** JDFルート */
    private IFJdfRootEx mJDFRoot = null;

    /** JMF */
    private Message mMessage = null;

    /**
     * コンストラクタ
     *
     * @param aMimeData MimeDataオブジェクト
     * @param aMessage  JMFオブジェクト
     * @param aJDFRoot  JDFRootオブジェクト
     */
    public UpdateModel(MimeData aMimeData, Message aMessage, IFJdfRootEx aJDFRoot) {

        // The three references are stored as given and never replaced afterwards; write2jobxml and
        // its helpers read them instead of taking them as parameters, so they must be set before
        // any other call.
        mMimeData = aMimeData;
        mMessage  = aMessage;
        mJDFRoot  = aJDFRoot;

    }

    /**
     * Job.xmlを更新する
     *
     * @param aJobPath  Job.xmlのパス
     * @param aJobInfo  JobPropertyオブジェクト
     * @param aAllFlag  Job.xmlの内容をすべて更新するかどうか
     * @param aImpositionStatusList 面付けの状態リスト
     * @param aConfig   AutoPilotConfigオブジェクト
     *
     * @return 更新したJobPropertyオブジェクト
     */
    public JobProperty write2jobxml(String aJobPath,
                                    JobProperty aJobInfo,
                                    boolean aAllFlag,
                                    List<String> aImpositionStatusList,
                                    AutoPilotConfig aConfig) throws MisException {
        // MisException thrown inside this block is rethrown unchanged, while every other exception
        // is logged and converted to MisException code 2, so callers only ever see MisException.
        try {
            // XMLマネージャ
            XMLManagerForJob JobXmlWriter = new XMLManagerForJob();

            // (1)Job.xml作成
            if (mMimeData.getJobPartID() != null) {
                // JobPartID is overwritten only when the MIME data carries one, so a value already
                // in aJobInfo survives; JobID and JobName below are always taken from the MIME
                // data.
                aJobInfo.setJobPartID(mMimeData.getJobPartID());
            }
            aJobInfo.setJobID(mMimeData.getJobID());
            aJobInfo.setJobName(mMimeData.getJobName());
            aJobInfo.setDirectorType("MIS");
            // A fresh MISJobRoot is created for each call to getMISJobRootLinkParams, and only its
            // job root URL is kept here.
            aJobInfo.setJobRoot(getMISJobRootLinkParams().getJobRootURL());
            aJobInfo.setAuthor("JDF Creator");
            aJobInfo.setJobTemplate(mMimeData.getNamedFeatures());

            // getAmount returns -1 when no Output link has a parsable Amount, and the check for a
            // value above 0 also skips an explicit 0, so in both cases the amount already in
            // aJobInfo is left untouched.
            int amount = getAmount(this.mJDFRoot);
            if (amount > 0) {
                aJobInfo.setAmount(amount);
            }

            //ジョブに対するコメントが載せられる要素。
            IFJdfElementEx cmmentNode = null;
            // Only the first direct child named Comment is used; if there is none, the comment is
            // stored as an empty string rather than left unchanged.
            for (IFJdfElementEx node : this.mJDFRoot.getChildElements()) {
                if (node.getNodeName().equals("Comment")) {
                    cmmentNode = node;
                    break;
                }
            }

            String cmment = "";
            if (cmmentNode!=null) {
            	cmment = cmmentNode.getText();
            }
            // nullToBlank covers a Comment element whose getText returns null, so Job.xml always
            // receives a string.
            aJobInfo.setComment(nullToBlank(cmment));

            // (2)Job.xmlにpage preparationの「End」（仕上がり日時=Due date） をセット
            //RESOURCENODEの設定
            IFJdfResourceEx maxEndClustorResource = null;

            IFJdfProcessEx process = null;
            // Due date search: first among the NodeInfo resources of child JDF nodes in the
            // PrePress category, and only if none of them has an End attribute, among the root's
            // own NodeInfo resources.
            IFJdfProcessEx[] processes = this.mJDFRoot.getChildJdf();
            for (int i=0; i < processes.length; i++) {
                process = processes[i];
                if (process.hasCategoryPrePress()) {
                	IFJdfResourceEx[] children;
                    //NODENODEにアクセスする。
                    children = process.getNodeInfo();

                    //もし、endプロパティがあったら取得する。
                    long resEndMax = -1;
                    // A PrePress node without NodeInfo is skipped; the scan continues with the
                    // next child node.
                    if (children == null) {
                        continue;
                    }

                    // resEndMax restarts at -1 for each PrePress node, so the first End found in a
                    // later PrePress node replaces the earlier choice. The kept resource is the
                    // latest End within the last PrePress node that has any End, not the latest
                    // across all such nodes.
                    for (int i2=0; i2 < children.length; i2++) {
                        IFJdfResourceEx child = children[i2];
                        //Endプロパティがあれば
                        if (child.hasAttribute("End")) {
                            long resEnd = -1;
                            resEnd = makeCalendarFromW3CDateTime(child.getAttribute("End")).getTimeInMillis();

                            //もし値がresEndMax以上だったら上書き
                            if (resEnd >= resEndMax) {
                                maxEndClustorResource = child;
                                resEndMax = resEnd;
                            }
                        }
                    }
                }
            }

            // Only the schedule at index 0 is updated; a new Schedule is built when none exists
            // there.
            Schedule schedule = aJobInfo.getSchedule(0);
            if (schedule == null) {
            	schedule = new Schedule(aJobInfo);
            }

            //PrePressからEndを取得出来た場合
            if (maxEndClustorResource != null) {
            	// The End value of the chosen resource is parsed again to get the millisecond
            	// value stored as the due date.
            	schedule.setDueDate(makeCalendarFromW3CDateTime(maxEndClustorResource.getAttribute("End")).getTimeInMillis());
            }
            else {
                //取れなかった場合は、JDFNode/Resourceから取得を試みる。
                IFJdfResourceEx jdfRes = null;
                // Fallback scan over the root's NodeInfo, using the same latest-End rule; if
                // neither scan finds an End attribute, the schedule's due date is not changed.
                IFJdfResourceEx[] children = this.mJDFRoot.getNodeInfo();
                //もし、endプロパティがあったら取得する。
                long resEndMax = -1;
                if (children != null) {
                    for (int i2=0; i2 < children.length; i2++) {
                        jdfRes = children[i2];
                        //Endプロパティがあれば
                        if (jdfRes.hasAttribute("End")) {
                            long resEnd = -1;
                            resEnd = makeCalendarFromW3CDateTime(jdfRes.getAttribute("End")).getTimeInMillis();
                            //もし値がresEndMax以上だったら上書き
                            if (resEnd >= resEndMax) {
                                maxEndClustorResource = jdfRes;
                                resEndMax = resEnd;
                            }
                        }
                    }
                }
                //JDFNode/ResourceからEndを取得出来た場合
                if (maxEndClustorResource != null) {
                	schedule.setDueDate(makeCalendarFromW3CDateTime(maxEndClustorResource.getAttribute("End")).getTimeInMillis());
                }
            }

            MISInfo misInfo;
            // A full update rebuilds MISInfo with its SendJMF subscription entries and sets
            // NumUpdate to "0". A partial update rebuilds MISInfo without any SendJMF entries and
            // sets NumUpdate to an empty string.
            if (aAllFlag == true) {
                //commonMISInfoSettingメソッド使用
                misInfo = commonMISInfoSetting(new MISInfo(aJobInfo), this.mJDFRoot, aImpositionStatusList);
                misInfo.setNumUpdate("0");
                misInfo.setRetryNotice("");

                // (3)JobProperty・MISInfo・SendJMF2セット
                //SendJMFのURL
                String sendJMFURL=null;
                // Only a CommandSubmitQueueEntry carries QueueSubmissionParams, so WatchURL and
                // ReturnJMF are looked at only for that message type; for any other message
                // sendJMFURL stays null.
                if (     (mMessage instanceof CommandSubmitQueueEntry)
                        ) {
                    // The cast is guarded by the instanceof test above.
                    CommandSubmitQueueEntry submitQEntry = (CommandSubmitQueueEntry)mMessage;

                    //もしqueueSubmissionParamsに@WatchURLがついていたら
                    if (submitQEntry.getQueueSubmissionParams().getWatchURL() != null) {
                        //SignalStatus送信サブスクリプション作成
                        sendJMFURL = submitQEntry.getQueueSubmissionParams().getWatchURL();
                    }

                    //もしqueueSubmissionParamsに@ReturnJMFがついていたら
                    if (submitQEntry.getQueueSubmissionParams().getReturnJMF() != null) {
                        //CommandReturnQueueEntry送信先URL
                        String sdJMFURL = submitQEntry.getQueueSubmissionParams().getReturnJMF();
                        //CommandSubmitQueueEntryのリプライ用の値を取得
                        String qMessID = submitQEntry.getID();

                        // The CommandReturnQueueEntry entry refers back to the submitting message
                        // through its ID, blank when that ID is null, and is added only when
                        // ReturnJMF is present.
                        SendJMF sendObj = new SendJMF(aJobInfo);
                        sendObj.setJMFType("CommandReturnQueueEntry");
                        sendObj.setRefID(nullToBlank(qMessID));
                        //URLがあった場合のみURL要素作成
                        if (sdJMFURL != null) {
                            sendObj.setURL(sdJMFURL);
                        }
                        misInfo.addSendJMF(sendObj);
                    }
                }

                //WatchURLがあれば
                if (sendJMFURL != null) {
                    // With a WatchURL present, a SignalStatus entry is always added. Its URL comes
                    // from the subscription of the JDF's embedded QueryStatus when there is one,
                    // and otherwise from the WatchURL itself.
                    SendJMF sendObj = new SendJMF(aJobInfo);
                    sendObj.setJMFType("SignalStatus");
                    // RefID is the ID of the first embedded Query/Status message, or an empty
                    // string when the JDF holds none.
                    sendObj.setRefID(nullToBlank(getJdfJmfQueryStatusID(this.mJDFRoot)));
                    //URLがあれば
                    if (getJdfJmfQueryStatusURL(this.mJDFRoot) != null) {
                        // Each getJdfJmfQueryStatus* call walks the NodeInfo again and re-parses
                        // every embedded JMF, so this branch parses the embedded JMF several
                        // times.
                        sendObj.setURL(getJdfJmfQueryStatusURL(this.mJDFRoot));
                    }
                    else {
                        sendObj.setURL(sendJMFURL);
                    }

                    //JobDetailsの取得と登録
                    String jdfStatusQueryJMFDetails = getJdfJmfQueryStatusJobDetails(this.mJDFRoot);
                    if (jdfStatusQueryJMFDetails != null) {
                        sendObj.setJobDetails(jdfStatusQueryJMFDetails);
                    }

                    misInfo.addSendJMF(sendObj);
                }
                else {
                    //JDFのJMFからの取得
                    SendJMF sendObj = new SendJMF(aJobInfo);
                    sendObj.setJMFType("SignalStatus");
                    sendObj.setRefID(nullToBlank(getJdfJmfQueryStatusID(this.mJDFRoot)));
                    if (getJdfJmfQueryStatusURL(this.mJDFRoot) != null) {
                        sendObj.setURL(getJdfJmfQueryStatusURL(this.mJDFRoot));

                        //JobDetailsの取得と登録
                        String jdfStatusQueryJMFDetails = getJdfJmfQueryStatusJobDetails(this.mJDFRoot);
                        if (jdfStatusQueryJMFDetails != null) {
                            sendObj.setJobDetails(jdfStatusQueryJMFDetails);
                        }
                        misInfo.addSendJMF(sendObj);
                    }
                }

                //SignalResource送信サブスクリプション取得
                String resURL = getJdfJmfQueryReosurceURL(this.mJDFRoot);
                String resID = getJdfJmfQueryReosurceID(this.mJDFRoot);
                if (resURL != null) {
                    SendJMF sendObj = new SendJMF(aJobInfo);
                    sendObj.setJMFType("SignalResource");
                    sendObj.setRefID(nullToBlank(resID));
                    //URLがあった場合のみURL要素作成
                    if (resURL != null) {
                        sendObj.setURL(resURL);
                    }
                    misInfo.addSendJMF(sendObj);
                }

                //JobPropertyにMISInfoデータ登録
                aJobInfo.setMISInfo(misInfo);

            } else { //もし部分的更新の場合
                // The partial path starts from a new MISInfo as well, so SendJMF entries from the
                // earlier Job.xml are not carried into this MISInfo.
                misInfo = new MISInfo(aJobInfo);
                misInfo.setRetryNotice("");
                //commonMISInfoSettingメソッド使用
                misInfo = commonMISInfoSetting(misInfo, this.mJDFRoot, aImpositionStatusList);
                misInfo.setNumUpdate("");
                //JobPropertyにMISInfoデータ登録
                aJobInfo.setMISInfo(misInfo);
            }

            // (4)Job.xmlにCustomerInfoをセット。
            IFJdfResourceLinkEx[] CustomerInfoLinkArray = null;
            String customerInfoObjID = null;
            CustomerInfo infoObj = null;

            // Customer data is read only when MisConfigUtil reports customer indicate mode.
            // Outside that mode the CustomerInfo in aJobInfo is left as it was, and coopRap jobs
            // are not checked for customer data.
            if (MisConfigUtil.isCustomerIndicateMode()) {
                //getCustomerInfoLinkArrayメソッド使用
                CustomerInfoLinkArray = getCustomerInfoLinkArray(this.mJDFRoot);
                //getCustomerInfoResourceArrayメソッド使用
                IFJdfElementEx[] cIResourceArray =
                    getCustomerInfoResourceArray(this.mJDFRoot, CustomerInfoLinkArray);
                //getCustomerInfoResourceメソッド使用
                IFJdfElementEx cIResourceWithCustomer = getCustomerInfoResource(this.mJDFRoot, cIResourceArray);

                //もしCustomerInfoObjが得られなかったら
                if (cIResourceWithCustomer == null) {
                    //coopRAPでなければ継続
                    if (mMimeData.isCoopRap() == false) {
                        //何もしない
                    } else { //coopRAPの場合
                        //エラーとする
                        LoggerHolder.getLogger().warning(new LogMessage(
                                        "Failed No customer information is defined.",
                                        "write2jobxml()", CNAME));
                        //101(顧客情報が定義されていない)
                        throw new MisException(80001 , 101,
                                "Failed No customer information is defined.");
                    }
                } else { //続行

                    // CustomerInfoのセット。
                    //Jobの@CustomerIDと@CustomerName取得-----------------------------------------
                    IFJdfElementEx jdfPerRes = cIResourceWithCustomer;
                    // CustomerID is read from the customer resource itself; the name comes from
                    // the scr:CustomerName attribute and may still be replaced by later fallbacks.
                    customerInfoObjID = jdfPerRes.getAttribute("CustomerID");
                    infoObj = new CustomerInfo(aJobInfo);
                    infoObj.setCustomerID(customerInfoObjID);
                    infoObj.setCustomerName(jdfPerRes.getAttribute("scr:CustomerName"));

                    //Send-------------------------------------------------------------------

                    IFJdfElementEx sendNode = getContact(this.mJDFRoot, jdfPerRes);

                    //Sendを取得できなかったら
                    if (sendNode == null) {
                        //もしcoopRAPの場合はアプリケーションエラーとする
                        if (mMimeData.isCoopRap() == false) {
                            //何もしない
                        } else {
                            //coopRAPならエラーとする。
                            LoggerHolder.getLogger().warning(new LogMessage(
                                        "Failed No customer information is defined.",
                                        "write2jobxml()", CNAME));
                            //101(顧客情報が定義されていない)
                            throw new MisException(80001 , 101,
                                "Failed No customer information is defined.");
                        }
                    }

                    // For coopRap jobs the approver found among the same CustomerInfo resources is
                    // written to autopilot.xml. A MisException from updateApproverInfo propagates,
                    // so Job.xml is then not written.
                    if (mMimeData.isCoopRap()) {
                        IFJdfElementEx approverCustomerInfo = getApproverCustomerInfo(cIResourceArray);
                        IFJdfElementEx cContact = getApproverContact(approverCustomerInfo);
                        updateApproverInfo(cContact, aConfig);
                    }

                    // Contact details are taken from the element returned by getContact. When it
                    // is null, the CustomerInfo keeps only its ID and name, and no ContactPerson
                    // or Company is set.
                    if (sendNode != null) {
                        IFJdfElementEx childElements[] = sendNode.getChildElements();
                        ContactPerson cPerson = new ContactPerson(aJobInfo);
                        Company cCompany = new Company(aJobInfo);
                        // Child kinds handled: Person supplies the name and its own ComChannels, a
                        // direct ComChannel supplies email or phone, Company supplies the
                        // organization name, and Address supplies the postal data.
                        for (int i = 0; i < childElements.length; i++) {
                            IFJdfElementEx child = childElements[i];
                            //Personノードの場合
                            if (child.getNodeName().equals("Person")) {
                                String firstName = child.getAttribute("FirstName");
                                String familyName = child.getAttribute("FamilyName");
                                cPerson.setFirstName(firstName);
                                cPerson.setLastName(familyName);

                                //personの子供「ComChannel」ノードを取得
                                IFJdfElementEx[] cChanges = child.getChildElements();
                                for (int i2 = 0; i2 < cChanges.length; i2++) {
                                    IFJdfElementEx cChanNode = cChanges[i2];
                                    if (cChanNode.getNodeName().equals("ComChannel")) {
                                        //email か　Phoneで分岐する
                                        //まずchannelを見る
                                        String cMethod = cChanNode.getAttribute("ChannelType");
                                        // ChannelType selects which field the Locator goes to.
                                        // When several channels of one type exist, the last one
                                        // processed wins, because each assignment overwrites the
                                        // previous one.
                                        if (cMethod.equals("Email")) {  //email
                                            cPerson.setEmail(cChanNode.getAttribute("Locator"));
                                        } else if (cMethod.equals("Phone")) {  //phone
                                            cPerson.setPhone(cChanNode.getAttribute("Locator"));
                                        } else { //それ以外（一個前のノードで判別）
                                            //Companyの@CustomerIDと@CustomerName取得
                                            if (child.getNodeName().equals("Address")) {
                                                //CompanyのAddress取得
                                                cCompany.setAddress(child.getAttribute("City") + " "
                                                        + child.getAttribute("Street"));
                                                cCompany.setZipCode(child.getAttribute("ZipCode"));
                                                if ((cCompany.getZipCode() == null) ||
                                                    (cCompany.getZipCode().equals(""))) {
                                                    cCompany.setZipCode(child.getAttribute("PostalCode"));
                                                }
                                            } else if (child.getNodeName().equals("Company")) {
                                                //CompanyのcompanyName取得
                                                cCompany.setCompanyName(child.getAttribute("OrganizationName"));
                                                if ((infoObj.getCustomerName() == null) ||
                                                    (infoObj.getCustomerName().equals(""))) {
                                                    infoObj.setCustomerName(child.getAttribute("OrganizationName"));
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (child.getNodeName().equals("ComChannel")) {
                                //email か　Phoneで分岐する
                                //まずchannelを見る
                                String cMethod = child.getAttribute("ChannelType");
                                // A ComChannel placed directly under the contact sets the same
                                // fields as one nested in Person, so the order of the child
                                // elements decides which value is kept.
                                if (cMethod.equals("Email")) {  //email
                                    cPerson.setEmail(child.getAttribute("Locator"));
                                } else if (cMethod.equals("Phone")) {  //phone
                                    cPerson.setPhone(child.getAttribute("Locator"));
                                }
                            } else if (child.getNodeName().equals("Company")) {

                                //CompanyのcompanyName取得
                                cCompany.setCompanyName(child.getAttribute("OrganizationName"));
                                // The organization name becomes the customer name only while the
                                // scr:CustomerName attribute gave nothing.
                                if ((infoObj.getCustomerName() == null) ||
                                    (infoObj.getCustomerName().equals(""))
                                ) {
                                    infoObj.setCustomerName(child.getAttribute("OrganizationName"));
                                }
                            } else if (child.getNodeName().equals("Address")) {

                                //CompanyのAddress取得
                                if (Locale.getDefault().getLanguage().equals("ja")) {
                                    // The address layout depends on the JVM default locale:
                                    // Japanese gives City then Street, and any other language
                                    // gives Region, Street, City, each part separated by a space.
                                    cCompany.setAddress(child.getAttribute("City") + " "
                                            + child.getAttribute("Street"));
                                } else {
                                    cCompany.setAddress(child.getAttribute("Region") + " "
                                            + child.getAttribute("Street") + " " + child.getAttribute("City"));
                                }
                                // ZipCode is preferred; PostalCode is used only when ZipCode is
                                // null or empty.
                                cCompany.setZipCode(child.getAttribute("ZipCode"));
                                if ((cCompany.getZipCode() == null) || (cCompany.getZipCode().equals(""))) {
                                    cCompany.setZipCode(child.getAttribute("PostalCode"));
                                }
                            }
                        }
                        //CustomerInfoに各DOMをセット
                        infoObj.setContactPerson(cPerson);
                        infoObj.setCompany(cCompany);
                    }

                    // 最終的にCustomerNameが空だったらCustomerIDを入れる。
                    if ((infoObj.getCustomerName() == null) || (infoObj.getCustomerName().equals(""))) {
                        // Last fallback for the name is the scr:CustomerID attribute, which is a
                        // different attribute from the CustomerID read earlier.
                        infoObj.setCustomerName(
                                jdfPerRes.getAttribute("scr:CustomerID"));
                    }
                    //JobPropertyに追加。
                    aJobInfo.setCustomerInfo(infoObj);

                    //もし会社情報の中でCustomerNameが空の場合 もしcoopRAPの場合はアプリケーションエラーとする
                    if (((infoObj.getCustomerName() == null) || (infoObj.getCustomerName().equals("")))
                            && (mMimeData.isCoopRap())) {
                        // This check runs after setCustomerInfo, so aJobInfo already holds the
                        // customer data when the exception is thrown, but Job.xml has not been
                        // written.
                        LoggerHolder.getLogger().warning(new LogMessage(
                                "Failed No customer information is defined.",
                                "write2jobxml()", CNAME));
                        //101(顧客情報が定義されていない)
                        throw new MisException(80001 , 101,
                                "Failed No customer information is defined.");
                    }
                }
            }

            //ResubmissionJobの場合ProgressをWaitingにする
            if (mMimeData.isRetryJob() == true) {
                // A resubmitted job has every progress stage reset to Waiting and ForceChanged
                // cleared, so its earlier progress is not carried into the rewritten Job.xml.
                aJobInfo.getProgress().setDigitalPrinting("Waiting");
                aJobInfo.getProgress().setFinalOutput("Waiting");
                aJobInfo.getProgress().setImpositionPreparation("Waiting");
                aJobInfo.getProgress().setImpositionProofing("Waiting");
                aJobInfo.getProgress().setPagePreparation("Waiting");
                aJobInfo.getProgress().setPageProofing("Waiting");
                aJobInfo.getProgress().setPlateMaking("Waiting");
                aJobInfo.getProgress().setForceChanged(false);
            }

            //(9)Job.xmlに書き込み。
            JobXmlWriter.write(aJobInfo, new File(aJobPath));

            // The same JobProperty instance passed in is returned, now holding all the changes
            // written to the file.
            return aJobInfo;

        } catch (MisException e) {
            // Rethrown unchanged so that specific codes such as 101 for missing customer
            // information reach the caller.
            throw e;
        } catch (Exception e) {
            LoggerHolder.getLogger().warning(new LogMessage("Failed to load Job.xml",
                                    "write2jobxml()", CNAME));
            e.printStackTrace();
            // Any other failure, including an exception from the JDF traversal or from the XML
            // write, is reported with code 2.
            throw new MisException(80001 , 2, "Failed to load Job.xml");
        }
    }

    /**
     * MISJobRootパラメータ取得
     *
     * @return MISJobRootLinkParamsオブジェクト
     */
    private MISJobRoot.JobRootLinkParams getMISJobRootLinkParams() throws MisException {

        // The link parameters are read from a newly built MISJobRoot on each call; this object is
        // not cached.
        MISJobRoot resObj = new MISJobRoot();
        return resObj.getMisJobRootParams();
    }


    /**
     * 共通MISInfo設定メソッド
     *
     * @return 作成したMISInfo
     */
    private MISInfo commonMISInfoSetting(MISInfo actInfo,
                                         IFJdfRootEx jdfRoot,
                                         List<String> aImpositionStatusList) {

        //createdImpositionVALUE 得る
        String cIValue = getCreatedImpositionValue(aImpositionStatusList);

        //CreatedImposition 面付け製版情報から取得
        actInfo.setCreatedImposition(cIValue);
        //prePress+PlateMaking
        boolean patternPP = isPrePress();
        // true when a PrePress or PlateMaking process exists anywhere in the JDF tree.
        actInfo.setPrepress(patternPP);
        //Cutting
        String actCua = getCutting();
        actInfo.setCutting(actCua);

        //Folding
        String actFold = getFolding();
        actInfo.setFolding(actFold);

        //JDFType
        String actJDFtype = getJDFType();
        actInfo.setJDFType(actJDFtype);
        // The Digital flag is always reset to false, whatever the earlier Job.xml held.
        actInfo.setDigital(false);

        actInfo.setEntryDate(mMimeData.getEntryDate());
        if ((mMessage instanceof CommandSubmitQueueEntry)
                ) {
            // Hold becomes "Held" only when a CommandSubmitQueueEntry asks for it; every other
            // case, including other message types, stores an empty string.
            boolean holdJdf = ((CommandSubmitQueueEntry)mMessage).getQueueSubmissionParams().getHold();

            if (holdJdf == true) {
                actInfo.setHold("Held");
            } else {
                actInfo.setHold("");
            }
        }
        else {
            actInfo.setHold("");
        }

        // Each string taken from the JDF or the MIME data passes through nullToBlank, so Job.xml
        // gets empty strings instead of missing values; QueueEntryID and EntryDate are passed as
        // they are.
        actInfo.setICSVersion(nullToBlank(jdfRoot.getICSVersionsAsString()));
        // SendDate is reset to 0 and Priority fixed at "1" on every rebuild, regardless of earlier
        // values.
        actInfo.setSendDate(0);
        actInfo.setJdfFileName(nullToBlank(mMimeData.getJdfFileName()));
        actInfo.setMaxVersion(nullToBlank(jdfRoot.getMaxVersion()));
        actInfo.setMisSystemID(nullToBlank(mMimeData.getSenderID()));
        actInfo.setPreview("");
        actInfo.setPreviewMIS("");
        actInfo.setPriority("1");

        actInfo.setQueueEntryID(mMimeData.getQueueEntryID());

        String ver = jdfRoot.getVersion();

        ver = nullToBlank(ver);
        actInfo.setVersion(ver);
        return actInfo;
    }


    /**
     * PrePress・CP処理の有無判断
     *
     * @return 有りの場合はtrue、無しの場合はfalse
     */
    private boolean isPrePress() {
        // Any exception while inspecting the tree is printed and treated as absence, so the method
        // returns false.
        try {
            IFJdfRootEx jdf = this.mJDFRoot;
            //PrePressProcessかどうか調べる
            if (jdf.hasPrePressProcessincludeChild()) {
                return true;
            }
            //PlateMakingProcessかどうか調べる
            if (jdf.hasPlateMakingProcessincludeChild()) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 面付けの状態リストからCreatedImposition値を得る
     *
     * 優先順位は None < Full < Brief < PartError < Error となり、
     * リスト中で最も優先順位の高い値を返す。リストが空の場合はNoneを返す。
     *
     * @param list 面付けの状態リスト
     * @return String CreatedImposition
     */
    private String getCreatedImpositionValue(List<String> list) {
        // Applies the None < Full < Brief < PartError < Error order by only ever upgrading retval.
        // Example: ["Full", "Brief", "Full"] gives None, then Full, then Brief, and Brief stays.
        // ["Error", "Full"] stays at Error. Strings outside these five are ignored, and an empty
        // list returns None.
        String retval = "None";

        int size = list.size();
        for (int i = 0; i < size; i++) {
            String status = list.get(i);
            if (status.equals("Error")) {
                retval = "Error";
            } else if (status.equals("PartError")) {
                if (retval.equals("None") || retval.equals("Full") || retval.equals("Brief")) {
                    retval = "PartError";
                }
            } else if (status.equals("Brief")) {
                if (retval.equals("None") || retval.equals("Full")) {
                    retval = "Brief";
                }
            } else if (status.equals("Full")) {
                if (retval.equals("None")) {
                    retval = "Full";
                }
            }
        }

        return retval;
    }

    /**
     * Folding処理有無判断
     *
     * @return "None" or "Brief" or "Full"
     */
    private String getFolding() {
        // Returns None when no Folding process exists, Brief when at least one has Status
        // "UnAvailable" (exact, case-sensitive match), and Full otherwise; an exception during the
        // check also yields Full.
        try {
            IFJdfRootEx jdf = this.mJDFRoot;
            //RecursionでFoldingを調べて、もしなければNoneと答える
            if (!jdf.hasFoldingProcessincludeChild()) {
                return "None";
            }

            IFJdfProcessEx[] procs = jdf.getTypeorTypesFoldingProcessincludeChild();
            for (int i=0; i<procs.length; i++) {
                //Statusチェック
                IFJdfProcessEx proc = procs[i];
                // Processes with no status do not count against Full.
                if (proc.getStatus() != null) {
                    //Statusが一つでもUnAvailableならBriefと答える
                    if (proc.getStatus().equals("UnAvailable")) {
                        return "Brief";
                    }
                }
            }

            //正常に終わればFullと答える。
            return "Full";
        } catch (Exception e) {
            e.printStackTrace();
            return "Full";
        }
    }

    /**
     * Cutting処理有無判断
     * @return "None" or "Brief" or "Full"
     */
    private String getCutting() {
        // Same rule as getFolding, applied to Cutting processes: None, Brief on any "UnAvailable"
        // status, otherwise Full, with Full also returned on an exception.
        try {
            IFJdfRootEx jdf = this.mJDFRoot;
            //RecursionでCuttingを調べて、もしなければNoneと答える
            if (!jdf.hasCuttingProcessincludeChild()) {
                return "None";
            }

            IFJdfProcessEx[] procs = jdf.getTypeorTypesCuttingProcessincludeChild();
            for (int i=0; i<procs.length; i++) {
                //Statusチェック
                IFJdfProcessEx proc = procs[i];
                if (proc.getStatus() != null) {
                    //Statusが一つでもUnAvailableならBriefと答える
                    if (proc.getStatus().equals("UnAvailable")) {
                        return "Brief";
                    }
                }
            }

            //正常に終わればFullと答える。
            return "Full";

        } catch (Exception e) {
            e.printStackTrace();
            return "Full";
        }
    }

    /**
     * JdfType取得処理
     * @return "Intent" or "IntentSection" or "Single" or "All"
     */
    private String getJDFType() {
        // Classification: a root that is not of type Product gives Single; a Product root with no
        // child JDF gives Intent; any child without a ProcessGroup gives IntentSection; otherwise
        // All. An exception also yields All.
        try {
            IFJdfRootEx jdf = this.mJDFRoot;
            //Typeが「Product」かそうではないか。
            if (!jdf.isTypeProduct()) {
                return "Single";
            }

            //Product配下のチェックをする
            IFJdfProcessEx[] pro = jdf.getTypeProductChildJdf();

            //子要素が存在するか
            if ((pro == null ? 0 : pro.length) == 0) {
                // A null child array is treated like an empty one.
                return "Intent";
            }

            //子要素のnodeの種類によって処理を変える
            for (int i=0; i<pro.length; i++) {
                IFJdfProcessEx con = pro[i];
                //ProcessGroupがあるか？
                IFJdfProcessEx[] pgroup = con.getTypeProcessGroupJdf();
                if ((pgroup == null ? 0 : pgroup.length) == 0) {
                    // The first child lacking a ProcessGroup decides the result, so the remaining
                    // children are not examined.
                    return "IntentSection";
                }
            }
            return "All";
        } catch (Exception e) {
            e.printStackTrace();
            return "All";
        }
    }


    /**
     * <p>JMF(QueryStatus)のIDアトリビュートを取得する。</p>
     *  JMF(QueryStatus)の@ID
     *
     * @param jdfRoot   JDFRootNodeオブジェクト
     * @return 取得値
     */
    private String getJdfJmfQueryStatusID(IFJdfRootEx jdfRoot) throws MisException {
        // JMFを取得
        Message [] jmfArray = getJdfJmfMessage(jdfRoot, JMFUtility.getFamilyQuery(),
                "Status");
        // Only the first matching Query/Status message is used, even when the JDF embeds several.
        if ((jmfArray == null) || (jmfArray.length == 0)) {
            return null;
        }
        String resValue = ((QueryStatus)jmfArray[0]).getID();
        return resValue;
    }

    /**
     * <p>JDF内からJMFを取得する。</p>
     *  JDF内からJMFを取得する。
     *
     * @param jdfRoot   JDFRootNodeオブジェクト
     * @param aFamily MessageオブジェクトをFamily属性で選別した文字列
     * @param aType MessageオブジェクトをType属性で選別した文字列
     * @return 選別したMessageの配列
     */
    private Message [] getJdfJmfMessage(IFJdfRootEx jdfRoot, String aFamily, String aType)
    throws MisException {
        // Collects every JMF element from the root's NodeInfo resources, turns each into a JMFRoot
        // by serializing it to XML and importing that text, and keeps the messages whose Family
        // and Type both match. Any failure becomes MisException code 2 with the illegal-format
        // message.
        List messageList = new ArrayList();
        List JMFList = null;
        try {
            JMFList = getJMFList(jdfRoot);
            // getJMFList returns null when the root has no NodeInfo; that case is counted as zero
            // elements, so the result is an empty array, not null.
            int size = JMFList == null ? 0 : JMFList.size();
            for (int i = 0; i < size; i++) {
                IFJdfElementEx jmfObj = (IFJdfElementEx) JMFList.get(i);

                // The element is serialized and parsed again so that typed Message objects such as
                // QueryStatus can be obtained from the JMF text.
                String jmfText = jmfObj.toXMLString();
                JMFRoot jmfDocument = new JMFRoot();
                jmfDocument.importJMFString(jmfText);
                List jmfList = jmfDocument.getMessageList();
                int jmfListSize = jmfList == null ? 0 : jmfList.size();
                for (int j = 0; j < jmfListSize; ++j) {
                    Message aMessage = (Message)jmfList.get(j);
                    // Both the family and the type must match exactly; callers pass the Query
                    // family with "Status" or "Resource".
                    if (aMessage.getFamily().equals(aFamily) && aMessage.getType().equals(aType)) {
                        messageList.add(aMessage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MisException(80001 , 2, "The format of JMF in JDF is illegal.");
        }
        // The returned array keeps the order of the JMF elements in NodeInfo and of the messages
        // within each JMF.
        Message[] result = (Message[])messageList.toArray(new Message[0]);
        return result;
    }

    /**
     * JMFList を取得する
     *
     * @param jdfRoot   JDFRootNodeオブジェクト
     * @return JMFListのリスト
     */
    private List<IFJdfElementEx> getJMFList(IFJdfRootEx jdfRoot) {
        // Only direct children of each NodeInfo resource whose type is "JMF" are collected; nested
        // JMF elements deeper in the tree are not searched.
        List<IFJdfElementEx> resultList = new ArrayList();
        IFJdfResourceEx [] resources = jdfRoot.getNodeInfo();
        if (resources == null) {
            // A null return is used here to mean that the root has no NodeInfo at all; an empty
            // list means NodeInfo exists but contains no JMF.
            return null;
        }
        for (IFJdfResourceEx resource: resources) {
            IFJdfElementEx[] childNodeInfo = resource.getChildElements();
            for (IFJdfElementEx node: childNodeInfo) {
                if (node.getType().equals("JMF")) {
                    resultList.add(node);
                }
            }
        }
        return resultList;
    }

    /**
     * <p>JMF(QueryStatus)のURLアトリビュートを取得する。</p>
     *  JMF(QueryStatus)の@URL
     *
     * @param jdfRoot   JDFRootNodeオブジェクト
     * @return 取得値
     */
    private String getJdfJmfQueryStatusURL(IFJdfRootEx jdfRoot) throws MisException {
        // JMFを取得
        Message [] jmfArray = getJdfJmfMessage(jdfRoot, JMFUtility.getFamilyQuery(),
                "Status");
        if ((jmfArray == null) || (jmfArray.length == 0)) {
            return null;
        }
        // The URL comes from the Subscription of the first QueryStatus; null is returned when
        // there is no such message or no subscription.
        QueryStatus jmf = (QueryStatus)jmfArray[0];
        Subscription subscription = jmf.getSubscription();
        if (subscription == null) {
            return null;
        }
        String resValue = subscription.getURL();
        return resValue;
    }


    /**
     * <p>JMF(QueryStatus)の@JobDetailsアトリビュートを取得する。</p>
     *  JMF(QueryStatus)のqueryStatusQuParams/@JobDetails
     *
     * @param jdfRoot   JDFRootNodeオブジェクト
     * @return 取得値
     */
    private String getJdfJmfQueryStatusJobDetails(IFJdfRootEx jdfRoot) throws MisException {
        // JMFを取得
        Message [] jmfArray = getJdfJmfMessage(jdfRoot, JMFUtility.getFamilyQuery(),
            "Status");
        if ((jmfArray == null) || (jmfArray.length == 0)) {
            return null;
        }
        QueryStatus jmf = (QueryStatus)jmfArray[0];
        // Returns the JobDetails attribute of the StatusQuParams of the first QueryStatus, or null
        // when the JDF has no Query/Status message.
        String resValue = jmf.getStatusQuParams().getJobDetails();
        return resValue;
    }

    /**
     * <p>JMF(QueryResource)の@URLアトリビュートを取得する。</p>
     *  JMF(QueryResource)の@URL
     *
     * @param jdfRoot   JDFRootNodeオブジェクト
     * @return 取得値
     */
    private String getJdfJmfQueryReosurceURL(IFJdfRootEx jdfRoot) throws MisException {
        // JMFを取得
        Message [] jmfArray = getJdfJmfMessage(jdfRoot, JMFUtility.getFamilyQuery(),
                "Resource");
        if ((jmfArray == null) || (jmfArray.length == 0)) {
            return null;
        }
        // Same lookup as the status URL, but for the first embedded Query/Resource message.
        QueryResource jmf = (QueryResource)jmfArray[0];
        Subscription subscription = jmf.getSubscription();
        if (subscription == null) {
            return null;
        }
        String resValue = subscription.getURL();

        return resValue;
    }
    /**
     * <p>JMF(QueryResource)のIDアトリビュートを取得する。</p>
     *  JMF(QueryResource)のID
     *
     * @param jdfRoot   JDFRootNodeオブジェクト
     * @return 取得値
     */
    private String getJdfJmfQueryReosurceID(IFJdfRootEx jdfRoot) throws MisException {
        // JMFを取得
        Message [] jmfArray = getJdfJmfMessage(jdfRoot, JMFUtility.getFamilyQuery(),
                "Resource");
        if ((jmfArray == null) || (jmfArray.length == 0)) {
            return null;
        }
        // ID of the first Query/Resource message; used as the RefID of the SignalResource entry.
        String resValue = ((QueryResource)jmfArray[0]).getID();
        return resValue;
    }

    /**
     * JDFのCustomerInfoLinkの取得
     *
     * @return IFJdfResourceLinkExオブジェクト（見つからない場合はnull）
     */
    private IFJdfResourceLinkEx getCustomerInfoLink(IFJdfRootEx jdfRoot) {

        // Returns the first resource link of the root that reports itself as a CustomerInfo link,
        // or null when none does.
        IFJdfResourceLinkEx result = null;
        //CustomerInfoリソースリンク受け取る
        IFJdfResourceLinkEx[] rLink;
        rLink = jdfRoot.getResourceLink();
        for (int i=0; i<rLink.length; i++) {
            result = rLink[i];
            //CustomerInfoLinkかどうか確認
            if (result.isCustomerInfoLink() == true) {
                return result;
            }
        }

        return null;
    }



   /**
    * CustomerInfoLinkの配列を取得
    *
    * @param jdfRoot
    * @return IFJdfResourceLinkExオブジェクトの配列
    */
   static IFJdfResourceLinkEx[] getCustomerInfoLinkArray(IFJdfRootEx jdfRoot) {

       // Collects all CustomerInfo links of the root in link order; the result is empty, never
       // null, when there are none.
       List<IFJdfResourceLinkEx> result = new ArrayList();
       IFJdfResourceLinkEx temp = null;

       //CustomerInfoリソースリンク受け取る
       IFJdfResourceLinkEx[] rLink;
       rLink = jdfRoot.getResourceLink();
       for (int i=0; i<rLink.length; i++) {
           temp = rLink[i];
           //CustomerInfoLinkかどうか確認
           if (temp.isCustomerInfoLink() == true) {
               result.add(temp);
           }
       }
       return result.toArray(new IFJdfResourceLinkEx[0]);
   }

    /**
     * 訪問者リソースの配列を作成
     *
     * @param jdfRoot
     * @param aCILinkArray
     * @return CustomerInfoリソースの配列
     */
    static IFJdfElementEx[] getCustomerInfoResourceArray(IFJdfRootEx jdfRoot,
                                                         IFJdfResourceLinkEx [] aCILinkArray) {
        List<IFJdfElementEx> result = new ArrayList();

        // Without CustomerInfo links, CustomerInfo elements placed directly under the root are
        // used instead.
        if ((aCILinkArray == null) || (aCILinkArray.length == 0)) {
            IFJdfElementEx[] childNode = jdfRoot.getChildElements();
            for (int i = 0; i < childNode.length; ++i) {
                IFJdfElementEx findObj = childNode[i];
                if (findObj.isCustomerInfo()) {
                    result.add(findObj);
                }

            }
        } else {
            IFJdfResourceEx resultObj = null;
            //各CILinkのrRef値から対応のリソースを取得。
            //JDFルートからgetResourceメソッドで該当rRef値のリソースを取得させて各CILinkのrRef値から対応するリソースを取得。
            for (IFJdfResourceLinkEx linkObj: aCILinkArray) {
                // Each link is resolved through its reference ID, giving one array entry per link
                // in link order.
                resultObj = jdfRoot.getResource(linkObj.getRefID());
                result.add(resultObj);
            }
        }
        IFJdfElementEx[] contactResult = result.toArray(new IFJdfElementEx[0]);
        return contactResult;
    }

    /**
     * 訪問者リソースを特定
     *
     * @param jdfRoot
     * @param aResourceArray
     * @return IFJdfElementExオブジェクト
     */
    static IFJdfElementEx getCustomerInfoResource(IFJdfRootEx jdfRoot,
                                                  IFJdfElementEx[] aResourceArray) {

        // Returns the first resource with a customer contact. Within each resource, direct
        // children with "Customer" in ContactTypes are checked before ContactRef targets. The test
        // is a substring search on ContactTypes, and null is returned when no resource qualifies.
        IFJdfElementEx result = null;
        //さらに対応したリソースが訪問者情報リソースになっているか、下位に訪問者情報要素の存在状況で判断
        for(int i = 0; i < aResourceArray.length; ++i) {
            IFJdfElementEx contactObj = aResourceArray[i];   //とってきたオブジェクト
            IFJdfElementEx[] childNode = contactObj.getChildElements();   //子供

            // ContactTypes属性値に"Customer"があるか
            for (int i2 = 0; i2 < childNode.length; ++ i2) {
                if(childNode[i2].getAttribute("ContactTypes").indexOf("Customer")!=-1) {
                    result = contactObj;
                    return result;
                }
            }

            //属性値からとれなかったらContactRef要素からの取得を試みる。
            for (int index = 0; index < childNode.length; index++) {
                IFJdfElementEx nodeType = childNode[index];
                // A ContactRef points through rRef to a resource elsewhere in the JDF, which is
                // resolved through the root given as the parameter.
                if (nodeType.getNodeName().equals("ContactRef")) {
                    String ref = nodeType.getAttribute("rRef");
                    IFJdfElementEx contactRes = jdfRoot.getResource(ref);
                    if (contactRes != null) {
                        if (contactRes.getAttribute("ContactTypes").indexOf("Customer") != -1) {
                            // The containing CustomerInfo resource is returned, not the referenced
                            // contact; getContact later picks the contact inside it.
                            result = contactObj;
                            return result;
                        }
                    }
                }
            }

        }
        return result;
    }
    
    /**
     * Same search as getCustomerInfoResource but for "Approver", resolving ContactRef targets
     * through the instance root mJDFRoot rather than a parameter; null when no resource has an
     * approver contact.
     */
    private IFJdfElementEx getApproverCustomerInfo(IFJdfElementEx[] aResourceArray) {

        //対応したリソースの下位にApproverの情報要素があるかで判断
        for (int i = 0; i < aResourceArray.length; ++i) {
            IFJdfElementEx contactObj = aResourceArray[i];   //とってきたオブジェクト
            IFJdfElementEx[] childNode = contactObj.getChildElements();   //子供

            // ContactTypes属性値に"Approver"があるか
            for (int i2 = 0; i2 < childNode.length; ++ i2) {
                if (childNode[i2].getAttribute("ContactTypes").indexOf("Approver") != -1) {
                    return contactObj;
                }
            }

            //属性値からとれなかったらContactRef要素からの取得を試みる。
            for (int index = 0; index < childNode.length; index++) {
                IFJdfElementEx nodeType = childNode[index];
                if (nodeType.getNodeName().equals("ContactRef")) {
                    String ref = nodeType.getAttribute("rRef");
                    IFJdfElementEx contactRes = mJDFRoot.getResource(ref);
                    if (contactRes != null) {
                        if (contactRes.getAttribute("ContactTypes").indexOf("Approver") != -1) {
                            return contactObj;
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * SendContactの取得(正規JDF)
     *
     *
     * @param jdfRoot
     *
     * @return Customerの連絡先要素（見つからない場合はnull）
     */
    static IFJdfElementEx getContact(IFJdfRootEx jdfRoot, IFJdfElementEx customerInfoResource) {
        IFJdfElementEx result = null;

        IFJdfElementEx[] childNode;
        IFJdfElementEx nodeType;


        childNode = customerInfoResource.getChildElements();
        for (int i = 0; i < childNode.length; ++i) {
            nodeType = childNode[i];
            // A direct child whose ContactTypes contains "Customer" wins. Only if none exists is
            // the first ContactRef that resolves to a contact not only of the approver returned.
            if(nodeType.getAttribute("ContactTypes").indexOf("Customer") != -1) {
                result = nodeType;
                return result;
            }
        }

        // Second pass over ContactRef children. A target is accepted when its ContactTypes
        // contains "Customer" or does not contain "Approver". For example, a target typed only
        // "Approver" is skipped, while one typed "Delivery" is accepted.
        for (int index = 0; index < childNode.length; index++) {
            nodeType = childNode[index];
            if (nodeType.getNodeName().equals("ContactRef")) {
                String ref = nodeType.getAttribute("rRef");
                IFJdfResourceEx contactRes = jdfRoot.getResource(ref);
                if (contactRes != null
                        && (contactRes.getAttribute("ContactTypes").indexOf("Customer") != -1
                        || contactRes.getAttribute("ContactTypes").indexOf("Approver") == -1)) {
                    result = contactRes;
                    return result;
                }
            }
        }
        return result;
    }
    
    private IFJdfElementEx getApproverContact(IFJdfElementEx approverCustomerInfo) {
        // No approver CustomerInfo means no approver contact. Direct children are searched
        // first, then ContactRef targets.
        if (approverCustomerInfo == null) {
            return null;
        }
        IFJdfElementEx[] child = approverCustomerInfo.getChildElements();
        for (int i = 0; i < child.length; i++) {
            if (child[i].getAttribute("ContactTypes").indexOf("Approver") != -1) {
                return child[i];
            }
        }
        for (int i = 0; i < child.length; i++) {
            if (child[i].getNodeName().equals("ContactRef")) {
                // Referenced contacts are looked up in mJDFRoot, so the CustomerInfo passed in is
                // expected to come from that same JDF.
                IFJdfElementEx contactRes = mJDFRoot.getResource(child[i].getAttribute("rRef"));
                if (contactRes != null
                        && contactRes.getAttribute("ContactTypes").indexOf("Approver") != -1) {
                    return contactRes;
                }
            }
        }
        return null;
        
    }
    
    /**
     * nullだったら空のStringを返す。
     * @param aStr 文字列
     * @return aStrがnullの場合は空文字列、それ以外はそのまま返す。
     */
    private String nullToBlank(String aStr) {
        if (aStr == null) {
            return "";
        } else {
            return aStr;
        }
    }


    /**
     * <p>W3Cの日付の文字列からカレンダーをつくり出す。</p>
     *
     * @param powdered W3C形式の日付文字列
     * @return Calendarオブジェクト（年月日が取得できない場合はnull）
     */
    private static Calendar makeCalendarFromW3CDateTime(String powdered) {
        // Parses by fixed character positions rather than a date parser: the year is at 0-4, the
        // month at 5-7 and the day at 8-10. The hour (11-13) and minute (14-16) are read only when
        // the length exceeds 16, and seconds (17-19) only when it exceeds 19. Any zone suffix is
        // ignored, and the fields are set in the default time zone.
        Calendar result = Calendar.getInstance();

        // 日付文字列の中から値を取得するために使用する変数-------------------------------
        String year         = null;
        String month        = null;
        String day          = null;

        String hour         = null;
        String minute       = null;

        //文字列の中に年月日・時分・秒の情報が含まれているかどうかのチェックを行う
        int yearflag = 0;
        int monthflag = 0;
        int dayflag = 0;
        int timeflag = 0;
        int secondflag = 0;
        int yearint = -1;
        int monthint = -1;
        int dayint = -1;
        int hourint = -1;
        int minuteint = -1;
        int secondint = -1;

        // 年・月・日の値を取得--------------------------------------------------------
        try {
            // A string shorter than 10 characters, or one with non-numeric date parts, returns
            // null from the catch blocks below.
            year = powdered.substring(0, 4);
            month = powdered.substring(5, 7);
            day = powdered.substring(8, 10);
            yearint = Integer.parseInt(year); //yearint:年
            monthint = Integer.parseInt(month); //monthint:月
            dayint = Integer.parseInt(day); //dayint:日
            yearflag = 1;
            monthflag = 1;
            dayflag = 1;
        } catch (IndexOutOfBoundsException e) {
            // 年・月・日の値がない場合はnullを返却する
            return null;
        } catch (NumberFormatException e1) {
            return null;
        }

        // 時分の値を取得-------------------------------------------------------------
        try {
            //時と分だけ設定されているときはサブストリングでエラーになるので、ここでチェックする。
            if (powdered.length() > 16) {
                // Requiring more than 16 characters means a string ending exactly at the minutes
                // ("YYYY-MM-DDThh:mm") is treated as date only, and its time is dropped.
                hour = powdered.substring(11, 13);
                minute = powdered.substring(14, 16);
                hourint = Integer.parseInt(hour);   //hourint:時
                minuteint = Integer.parseInt(minute);   //minuteint:分
                timeflag = 1;
            }

        } catch (IndexOutOfBoundsException indexoobe) {
            //何もしない
            System.err.println("-------------------------------------------------------------------");
            System.err.println("makeCalendarFromW3CDateTime catch a Exception. " + indexoobe);
            System.err.println("-------------------------------------------------------------------");

        } catch (NumberFormatException e) {
            System.err.println("-------------------------------------------------------------------");
            System.err.println("makeCalendarFromW3CDateTime catch a Exception. " + e);
            System.err.println("-------------------------------------------------------------------");
        }

        // 秒の値を取得-------------------------------------------------------------
        try {
            //秒まで取れた場合
            if (powdered.length() > 19) {
                // Requiring more than 19 characters means "YYYY-MM-DDThh:mm:ss" with nothing after
                // it keeps hour and minute but not seconds, whereas the same string followed by a
                // zone such as "Z" keeps the seconds.
                secondint = Integer.parseInt(powdered.substring(17, 19));   //secondint:秒
                secondflag = 1;
            }

            // 秒の値がない場合は設定しないので例外にはしない
        } catch (IndexOutOfBoundsException indexoobe) {
            //何もしない
            System.err.println("-------------------------------------------------------------------");
            System.err.println("makeCalendarFromW3CDateTime catch a Exception. " + indexoobe);
            System.err.println("-------------------------------------------------------------------");

        } catch (NumberFormatException e) {
            System.err.println("-------------------------------------------------------------------");
            System.err.println("makeCalendarFromW3CDateTime catch a Exception. " + e);
            System.err.println("-------------------------------------------------------------------");
        }

        //取れているパラメータによって、セットの仕方を変える
        //if分で分ける
        if ((yearflag == 1) && (monthflag == 1) && (dayflag == 1) &&
                (timeflag == 1) && (secondflag == 1)) {
            //年月日と、時:分:秒が取れている場合
            result.clear();
            // Calendar months are zero-based, hence monthint - 1. clear() before set() leaves the
            // unparsed fields, including milliseconds, at zero instead of the current time.
            result.set(yearint, monthint - 1, dayint, hourint, minuteint, secondint);
        } else if ((yearflag == 1) && (monthflag == 1) && (dayflag == 1) &&
                (timeflag == 1) && (secondflag == 0)) {
            //時分まで取れている場合
            result.clear();
            result.set(yearint, monthint - 1, dayint, hourint, minuteint);
        } else if ((yearflag == 1) && (monthflag == 1) && (dayflag == 1) &&
                (timeflag == 0) && (secondflag == 0)) {
            //年月日のみ取れている場合
            result.clear();
            result.set(yearint, monthint - 1, dayint);
        } else {
            //返り値のオブジェクトにゼロをセット
            result.clear();
        }
        // The final else case happens when seconds parsed but hour or minute did not. It returns a
        // cleared Calendar, whose time is the epoch start in the default time zone.
        return result;
    }
    
    private void updateApproverInfo(IFJdfElementEx approver, AutoPilotConfig config)
        throws MisException {
        // Builds a PortalSystem entry that posts to the URL from EQJobSetup, appends it to the
        // given config, optionally adds the approver as a RemoteWorker, and writes the config to
        // the job's autopilot.xml. Every failure is turned into MisException code 2.
        PortalSystem portal = new PortalSystem(config);
        EQJobSetup eqJobSetup = EQJobSetup.getInstance();
        // Without an EQJobSetup instance there is no notify URL, so the method stops before
        // changing the config.
        if (eqJobSetup == null) {
            LoggerHolder.getLogger().warning(new LogMessage("NotifyURL is null. ",
                    "updateApproverInfo", CNAME));
            throw new MisException(80001, 2, "Failed to update autopilot.xml");
        }
        portal.setNotifyURL(eqJobSetup.getPortalSystemPostUrl());
        portal.setIsActive(true);
        portal.setProofTypes("TIFF");
        // The portal is attached to the config before the write below, so the in-memory config is
        // already changed even if writing then fails.
        config.appendChild(portal);
        RemoteWorker approverInfo = null;
        // A null approver still leads to a write, with a portal that has no RemoteWorker.
        if (approver != null) {
            approverInfo = new RemoteWorker(config);
            portal.addRemoteWorker(approverInfo);
            approverInfo.setRole("Approver");
            IFJdfElementEx[] childElement = approver.getChildElements();
            for (int i = 0; i < childElement.length; i++) {
                IFJdfElementEx child = childElement[i];
                // Only the name and email of the approver are taken; Phone channels are ignored
                // here, unlike in the customer contact parsing.
                if (child.getNodeName().equals("Person")) {
                    String firstName = child.getAttribute("FirstName");
                    String familyName = child.getAttribute("FamilyName");
                    approverInfo.setFirstName(firstName);
                    approverInfo.setLastName(familyName);

                    //personの子供「ComChannel」ノードを取得
                    IFJdfElementEx[] cChanges = child.getChildElements();
                    for (int i2 = 0; i2 < cChanges.length; i2++) {
                        IFJdfElementEx cChanNode = cChanges[i2];
                        if (cChanNode.getNodeName().equals("ComChannel")) {
                            //emailのみ取得
                            String cMethod = cChanNode.getAttribute("ChannelType");
                            if (cMethod.equals("Email")) {  //email
                                approverInfo.setEmail(cChanNode.getAttribute("Locator"));
                            }
                        }
                    }
                } else if (child.getNodeName().equals("ComChannel")) {
                    //まずchannelを見る
                    String cMethod = child.getAttribute("ChannelType");
                    if (cMethod.equals("Email")) {  //email
                        approverInfo.setEmail(child.getAttribute("Locator"));
                    }
                }
            }
        }
        XMLManagerForAutoPilot xmlmanager = new XMLManagerForAutoPilot();
        //ファイルパスを取得
        File writeFile = getOriginalAutopilotxmlFile(mMimeData.getJobName());
        try {
            // An IOException and any other exception are reported separately; the second message
            // names the attributes required for the write.
            xmlmanager.write(config, writeFile);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed write autopilot.xml.", "updateApproverInfo()", CNAME));
            throw new MisException(80001, 2, "Failed to update autopilot.xml");
        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed write autopilot.xml.", "updateApproverInfo()", CNAME));
            throw new MisException(80001, 2,
                    "Failed to update autopilot.xml.(@FirstName, @FamilyName, ChannelType@Email are a required attribute in the EQUIOS Online.)");
        }
    }
    
    
    /**
     * 引数のジョブ名をもとにautopilot.xmlへのファイルパスを返す
     * @param aJobName ジョブ名
     * @return File Autopilot.xmlのファイル
     */
    private File getOriginalAutopilotxmlFile(String aJobName) {
        //ジョブ構成定義の取得
        String autopilotPath = JobFolderStructure.getAutopilotXmlPath(aJobName);

        //作業ワークフォルダがあるタスクディレクトリのパスの取得
        File path = new File(FlcConfigMap.getWorkDir() + "/" + WorkFolderStructure.getJobPath(), autopilotPath);

        // The path is the autopilot path of the job resolved under the work directory joined with
        // the work-folder job path.
        return path;
    }
    
    /**
     * JDFのResourceLinkのうち@UsageがOutputのものの@Amountから取得
     * 取得出来なかった場合は-1を返す。
     * @return int amount
     */
    static int getAmount(IFJdfRootEx jdf) {
    	// Uses the Amount of the first resource link whose Usage is exactly "Output" and that has
    	// an Amount. Example: links [Input Amount=5, Output without Amount, Output Amount=300]
    	// give 300. A non-numeric Amount makes parseInt throw, so -1 is returned.
    	int amount = -1;
        try {
            IFJdfResourceLinkEx[] resourceLinks = jdf.getResourceLink();
            if (resourceLinks == null) {
                return amount;
            }

            for (IFJdfResourceLinkEx res: resourceLinks) {
                String usage = res.getAttribute("Usage");
                if (usage != null && "Output".equals(usage)) {
                    String amountVal = res.getAttribute("Amount");
                    if (amountVal != null) {
                        amount = Integer.parseInt(amountVal);
                        break;
                    }
                }
            }

            return amount;
        } catch (Exception e) {
            // 取得できなかった場合は-1を返す
        }
        return amount;
    }
    
    /**
     * ResourceノードからDueDateを取得する。
     *
     * @param jdfRoot    JDFRootNode
     * @return 適切な日付の取得できた場合は、日付に対応するミリ秒値を返す。取得できなかった場合は-1を返す。
     */
    static long getDueDateNodeInMillis(IFJdfRootEx jdfRoot) {
      // Static form of the due-date search in write2jobxml, with the same per-node reset of
      // resEndMax and the same fallback to root NodeInfo. It returns milliseconds, or -1 when the
      // root is null or no End attribute is found.
      long result = -1;

        if (jdfRoot == null) {
            return result;
        }

        //Childの中から'PrePress'カテゴリのJDF要素を取得
        IFJdfResourceEx maxEndClustorResource = null;
        IFJdfProcessEx ppJDFNode = null;
        IFJdfProcessEx[] ppNodeArr = jdfRoot.getChildJdf();
        for (int i=0; i<ppNodeArr.length; i++) {
            ppJDFNode = ppNodeArr[i];
            //PrePressかどうかを調べる
            if (ppJDFNode.hasCategoryPrePress()) {
                //PrePressならば、NODENODEにアクセスする。
                IFJdfResourceEx[] clustorResourceNode = ppJDFNode.getNodeInfo();

                //もし、endプロパティがあったら取得する。
                long resEndMax = -1;
                if (clustorResourceNode != null) {
                for (int i2=0; i2<clustorResourceNode.length; i2++) {
                    IFJdfResourceEx clustorRes = clustorResourceNode[i2];

                    //Endプロパティがあれば
                    if (clustorRes.hasAttribute("End")) {
                        long resEnd = -1;
                        resEnd = makeCalendarFromW3CDateTime(clustorRes.getAttribute("End")).getTimeInMillis();

                        //もし値がresEndMax以上だったら上書き
                        if (resEnd >= resEndMax) {
                            maxEndClustorResource = clustorRes;
                            resEndMax = resEnd;
                        }
                    }
                }
                }
            }
        }

        //PrePressからEndを取得出来た場合
        if (maxEndClustorResource != null) {
            result = makeCalendarFromW3CDateTime(maxEndClustorResource.getAttribute("End")).getTimeInMillis();

        } else {
            //取れなかった場合は、JDFNode/Resourceから取得を試みる。
            IFJdfResourceEx jdfRes = null;
            IFJdfResourceEx[] JdfResNode = jdfRoot.getNodeInfo();
            //もし、endプロパティがあったら取得する。
            long resEndMax = -1;
            if (JdfResNode != null) {
                for (int i2 = 0; i2 < JdfResNode.length; i2++) {
                    jdfRes = JdfResNode[i2];

                    //Endプロパティがあれば
                    if (jdfRes.hasAttribute("End")) {
                        long resEnd = -1;
                        resEnd = makeCalendarFromW3CDateTime(jdfRes.getAttribute("End")).getTimeInMillis();

                        //もし値がresEndMax以上だったら上書き
                        if (resEnd >= resEndMax) {
                            maxEndClustorResource = jdfRes;
                            resEndMax = resEnd;
                        }
                    }
                }
            }
            //JDFNode/ResourceからEndを取得出来た場合
            if (maxEndClustorResource != null) {
                result = makeCalendarFromW3CDateTime(maxEndClustorResource.getAttribute("End")).getTimeInMillis();
            }
        }

        return result;
    }

    /**
     * JDFのComment要素のテキストを取得する。
     * @param jdfRoot JDFRootNode
     * @return Comment要素のテキスト。Comment要素がない場合は空文字列を返す。
     */
    static String getComment(IFJdfRootEx jdfRoot) {

    	// Returns the text of the first direct Comment child, as write2jobxml does inline. It
    	// returns an empty string when the root is null or has no Comment, but passes a null text
    	// through unchanged.
    	String retValue = "";

        if (null != jdfRoot) {

        	//ジョブに対するコメントが載せられる要素。
        	for (IFJdfElementEx node : jdfRoot.getChildElements()) {
        		if (node.getNodeName().equals("Comment")) {
        			retValue = node.getText();
        			return retValue;
        		}
            }
        }

        return retValue;
    }

}
