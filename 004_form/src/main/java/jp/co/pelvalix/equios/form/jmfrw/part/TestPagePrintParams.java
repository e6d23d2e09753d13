/*
 * Holds the settings of one test page print request and converts them to and from a
 * TestPagePrintParams XML element. The settings are job, PDF file, page, device, media group and
 * type, profile folder, user, a print-target flag, an output folder name and a list of OptionParam
 * children. parse fills the fields from attributes and parses each OptionParam child. build writes
 * the fields back and has each OptionParam append itself under the new element. Both depend on
 * isValid, which needs seven fields non-null and does not check user, print target, output folder
 * or the option params.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * <b>[<al0:TestPagePrintParams>]</b>の処理をするクラスです。
 */
public class TestPagePrintParams extends PartElement{

	public static String getElementName(){
        return ELEMENT_NAME;
    }

    private static final String ELEMENT_NAME = "TestPagePrintParams";

    private static final String ATTRIBUTE_JOBNAME = "JobName";
    private static final String ATTRIBUTE_DOCFILENAME = "DocFileName";
    private static final String ATTRIBUTE_PAGE = "Page";
    private static final String ATTRIBUTE_DEVICENAME = "DeviceName" ;
    private static final String ATTRIBUTE_MEDIAGROUP = "MediaGroup";
    private static final String ATTRIBUTE_MEDIATYPE = "MediaType";
    private static final String ATTRIBUTE_PROFILEFOLDER = "ProfileFolder" ;
    private static final String ATTRIBUTE_USER = "User";

    /**
     * 印刷対象がサンプルチェックか、通常印刷かを識別する タグの名前
     * JMFの<al0:TestPagePrintParams>に付加情報として追加
     */
    private static final String ATTRIBUTE_SCR_JOBPRINT_TARGET = "scr:JobPrintTarget";
    /**
     * JobPrintDevice出力先フォルダー名
     * JMFの<al0:TestPagePrintParams>に付加情報として追加
     */
    private static final String ATTRIBUTE_OUTPUT_COLOR_XML_FOLDER_NAME = "OutputColorXMLFolderName";

    private String mJobName = null;
    private String mDocFileName = null;
    private Integer mPage = null;
    private String mDeviceName = null;
    private String mMediaGroup = null;
    private String mMediaType = null;
    private String mProfileFolder = null;
    /**
     * User and print target start as empty strings rather than null, and parse replaces them only
     * when the attribute is present, so build passes an empty string when none was given.
     */
    private String mUser = "";
    private String mScrJobPrintTarget = "";
    /**
     * OutputColorXMLFolderName（出力先フォルダー名）
     */
    private String mOutputColorXMLFolderName;
    /**
     * Option params are kept in insertion order; parse and addOptionParam append to the list, and
     * clearOptionParams empties it.
     */
    private List<OptionParam> mOptionParams = new ArrayList<OptionParam>();

    /**
     * デバイス名を取得します。
     *
     * @return デバイス名
     */
    public String getDeviceName() {
        return mDeviceName;
    }
    /**
     * デバイス名を設定します。
     *
     * @param deviceName デバイス名
     */
    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }
    /**
     * PDFファイル名を取得します。
     *
     * @return PDFファイル名
     */
    public String getDocFileName() {
        return mDocFileName;
    }
    /**
     * PDFファイル名を設定します。
     *
     * @param docFileName PDFファイル名
     */
    public void setDocFileName(String docFileName) {
        mDocFileName = docFileName;
    }
    /**
     * ジョブ名を取得します。
     *
     * @return ジョブ名
     */
    public String getJobName() {
        return mJobName;
    }
    /**
     * ジョブ名を設定します。
     *
     * @param jobName ジョブ名
     */
    public void setJobName(String jobName) {
        mJobName = jobName;
    }
    /**
     * 用紙グループ名を取得します。
     *
     * @return 用紙グループ名
     */
    public String getMediaGroup() {
        return mMediaGroup;
    }
    /**
     * 用紙グループ名を設定します。
     *
     * @param mediaGroup 用紙グループ名
     */
    public void setMediaGroup(String mediaGroup) {
        mMediaGroup = mediaGroup;
    }
    /**
     * 用紙タイプ名を取得します。
     *
     * @return 用紙タイプ名
     */
    public String getMediaType() {
        return mMediaType;
    }
    /**
     * 用紙タイプ名を設定します。
     *
     * @param mediaType 用紙タイプ名
     */
    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }
    /**
     * ページ数を取得します。
     *
     * @return ページ数
     */
    public Integer getPage() {
        return mPage;
    }
    /**
     * ページ数を設定します。
     *
     * @param page ページ数
     */
    public void setPage(Integer page) {
        mPage = page;
    }
    /**
     * プロファイル名を取得します。
     *
     * @return プロファイル名
     */
    public String getProfileFolder() {
        return mProfileFolder;
    }
    /**
     * プロファイル名を設定します。
     *
     * @param profileFolder プロファイル名
     */
    public void setProfileFolder(String profileFolder) {
        mProfileFolder = profileFolder;
    }
    /**
     * ユーザ名を取得します。<br>ユーザ名が未定義であれば無変換の空文字が返されます。
     *
     * @return ユーザ名
     */
    public String getUser() {
        return mUser;
    }
    /**
     * ユーザ名を設定します。<br>無変換で設定されます。
     *
     * @param user ユーザ名
     */
    public void setUser(String user) {
        mUser = user;
    }
    /**
     * 印刷対象がサンプルチェックか、通常印刷かを識別する タグの値を取得します。
     *
     * @return タグの値
     */
    public String getScrJobPrintTarget() {
        return mScrJobPrintTarget;
    }
    /**
     * 印刷対象がサンプルチェックか、通常印刷かを識別する タグの値を設定します。
     *
     * @param ScrJobPrintTarget タグの値
     */
    public void setScrJobPrintTarget(String ScrJobPrintTarget) {
        mScrJobPrintTarget = ScrJobPrintTarget;
    }

    /**
     * OutputColorXMLFolderName（出力先フォルダー名）を取得します。
     *
     * @return OutputColorXMLFolderName
     */
    public String getOutputColorXMLFolderName() {
        return mOutputColorXMLFolderName;
    }
    /**
     * OutputColorXMLFolderName（出力先フォルダー名）を設定します。
     *
     * @param outputColorXMLFolderName OutputColorXMLFolderName
     */
    public void setOutputColorXMLFolderName(String outputColorXMLFolderName) {
        mOutputColorXMLFolderName = outputColorXMLFolderName;
    }
    /**
     * オプション設定の情報を取得します。
     *
     * @return オプション設定の情報
     */
    public OptionParam[] getOptionParams(){
        // Returns a new array built from the list, so changing the array does not change the list.
        return mOptionParams.toArray(new OptionParam[0]);
    }
    /**
     * オプション設定の情報を取得します。
     *
     * @return オプション設定の情報の数
     */
    public int getOptionParamsLength(){
        return mOptionParams.size();
    }
    /**
     * オプション設定の情報をクリアします。
     */
    public void clearOptionParams(){
        mOptionParams.clear();
    }
    /**
     * オプション設定の情報を追加します。
     *
     * @param optionParam オプション情報
     */
    public void addOptionParam(OptionParam optionParam) {
        mOptionParams.add(optionParam);
    }

    /**
     * Every attribute except User and the print target is set on each call, whatever the node
     * holds; those two keep their earlier values when absent. OptionParam children are appended to
     * any params already held, so parsing twice without clearOptionParams doubles them.
     */
    @Override
	public boolean parse(KElement node) {
        setJobName(node.GetAttribute(ATTRIBUTE_JOBNAME));
        setDocFileName(node.GetAttribute(ATTRIBUTE_DOCFILENAME));
        // Page is cleared before it is read, so a missing or non-numeric value leaves it null
        // instead of keeping a page from an earlier parse, and a null page then makes isValid
        // fail. Example: Page="5" gives 5, while Page="five" gives null and parse returns false.
        mPage = null;
        String p = node.GetAttribute(ATTRIBUTE_PAGE);
        if (null != p) {
            try {
                setPage(new Integer(p));
            } catch (NumberFormatException e) {
                // do nothing : eqv. setPage(null)
            }
        }
        setDeviceName(node.GetAttribute(ATTRIBUTE_DEVICENAME));
        setMediaGroup(node.GetAttribute(ATTRIBUTE_MEDIAGROUP));
        setMediaType(node.GetAttribute(ATTRIBUTE_MEDIATYPE));
        setProfileFolder(node.GetAttribute(ATTRIBUTE_PROFILEFOLDER));

        if (node.HasAttribute(ATTRIBUTE_USER)) {
            setUser(node.GetAttribute(ATTRIBUTE_USER));
        }
        /** サンプルチェックか通常印刷か判断 タグ */
        if (node.HasAttribute(ATTRIBUTE_SCR_JOBPRINT_TARGET)) {
        	String jobPrintTarget = node.GetAttribute(ATTRIBUTE_SCR_JOBPRINT_TARGET);
            setScrJobPrintTarget(jobPrintTarget);
        }
        setOutputColorXMLFolderName(node.getAttribute(ATTRIBUTE_OUTPUT_COLOR_XML_FOLDER_NAME));
        // A null vector counts as zero children. Each child is wrapped in a fresh KElement and
        // parsed into a new OptionParam; the first one that fails ends parsing with false, and the
        // ones added before it stay in the list.
        vElement elementVector = node.GetChildElementVector(OptionParam.getElementName());
        int size = elementVector == null ? 0 : elementVector.size();
        for (int i = 0; i < size; i++) {
            OptionParam optionParam = new OptionParam();
            if (!optionParam.parse(new KElement(elementVector.Item(i)))) {
                return false;
            }
            addOptionParam(optionParam);
        }
        // Returns false for a missing required attribute even when every OptionParam parsed.
        return isValid();
    }

    /**
     * Checking isValid first ensures getPage() is non-null for the toString below; an invalid
     * object appends nothing and returns false.
     */
    @Override
	public boolean build(KElement node) {
        if (!isValid()) {
            return false;
        }
        KElement testPagePrintParamsNode = node.AppendElement(ELEMENT_NAME);
        testPagePrintParamsNode.AppendAttribute(ATTRIBUTE_JOBNAME,this.getJobName());
        testPagePrintParamsNode.AppendAttribute(ATTRIBUTE_DOCFILENAME,this.getDocFileName());
        testPagePrintParamsNode.AppendAttribute(ATTRIBUTE_PAGE,this.getPage().toString());
        testPagePrintParamsNode.AppendAttribute(ATTRIBUTE_DEVICENAME,this.getDeviceName());
        testPagePrintParamsNode.AppendAttribute(ATTRIBUTE_MEDIAGROUP,this.getMediaGroup());
        testPagePrintParamsNode.AppendAttribute(ATTRIBUTE_MEDIATYPE,this.getMediaType());
        testPagePrintParamsNode.AppendAttribute(ATTRIBUTE_PROFILEFOLDER,this.getProfileFolder());
        // User and print target are written even when left at their empty-string defaults.
        testPagePrintParamsNode.AppendAttribute(ATTRIBUTE_USER,this.getUser());
        /** サンプルチェックか通常印刷か判断 */
        testPagePrintParamsNode.AppendAttribute(ATTRIBUTE_SCR_JOBPRINT_TARGET, this.getScrJobPrintTarget());
        testPagePrintParamsNode.AppendAttribute(ATTRIBUTE_OUTPUT_COLOR_XML_FOLDER_NAME, this.getOutputColorXMLFolderName());

        // Each OptionParam appends its own element under the new node, in list order. A failure
        // stops the loop and returns false, leaving the node and any params already written in
        // place.
        OptionParam[] paramArray = getOptionParams();
        int len = getOptionParamsLength();
        for (int i = 0; i < len; i++) {
            if (!paramArray[i].build(testPagePrintParamsNode)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks only the seven fields that parse reads without a default; user, print target, output
     * folder and option params are not checked. Example: a request with every field set but Page
     * null is invalid.
     */
    @Override
	public boolean isValid() {
        if (null != this.getJobName()
                && null != this.getDocFileName()
                && null != this.getPage()
                && null != this.getDeviceName()
                && null != this.getMediaGroup()
                && null != this.getMediaType()
                && null != this.getProfileFolder()) {
            return true;
        }

        return false;
    }
}
