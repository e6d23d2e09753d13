/*
 * Loads one job's output color setting XML and splits the ColorSpaceConversionParams JDF embedded
 * in it into a shared tree, a front tree and a back tree. Callers edit the two sides as parameter
 * maps and then save, which merges the sides back into one XML file. The usual order is loadData
 * (which first creates a new setting from the server's default JDF when no name was given), then
 * createFrontParamMap/createBackParamMap, then setParamMaps, then saveData. Those steps share the
 * three JDFRoot fields and mSameAsBothSides, and every step after loading dereferences fields that
 * only a successful loadData fills. Per-side children carry a Usage attribute of Both, Front or
 * Back.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import com.heidelberg.JDFLib.core.JDFDoc;
import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.node.JDFRoot;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.ticket.piece.RipColorSpaceConversionParams;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.ExtDummyDataObject;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.XMLManagerForOutputColor;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.ZipUtil;
import jp.co.pelvalix.equios.unit.gk.common.ToolLib;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 出力色モデル
 */
class OutputColorModel {
    /**
     * Passed to ColorModelUtil.readJDF together with the default JDF resource.
     */
    private String CLASS_NAME = "OutputColorModel"; //$NON-NLS-1$

    /**
     * Usage values are written by writeUsage on save and compared against in removeUselessElement
     * on load; Both is used only when the two sides share one setting.
     */
    private static final String USAGE_BOTH = "Both"; //$NON-NLS-1$
    private static final String USAGE_FRONT = "Front"; //$NON-NLS-1$
    private static final String USAGE_BACK = "Back"; //$NON-NLS-1$

    /**
     * Tag names of the ColorSpaceConversionParams children that are kept per side. saveData strips
     * them from the shared tree, the removeUselessElement methods keep only these in the side
     * trees, and the merge appends them back from each side.
     */
    private static String[] NODES_FRONT_BACK_SEPARATED = new String[] {
            "FileSpec", //$NON-NLS-1$
            "ColorSpaceConversionOp", //$NON-NLS-1$
            "scr:DotGain", //$NON-NLS-1$
            "scr:SpotConversionOption" }; //$NON-NLS-1$

    private WorkflowModel mModel;
    private String mOutputColorName;
    private OutputColorSetting mOutputColorSetting;
    /**
     * Full parsed params; on save its per-side children are removed in place, so it then holds
     * only shared children.
     */
    private JDFRoot mJDFRoot;
    /**
     * Front side tree; after loading it holds only per-side children not tagged Back.
     */
    private JDFRoot mJDFRootFront;
    private JDFRoot mJDFRootBack;
    /**
     * True means only the front tree is saved, tagged Both, and the back tree is ignored when
     * merging.
     */
    private boolean mSameAsBothSides;

    private static final String COLOR_SPACE_CONVERSION_PARAMS = "ColorSpaceConversionParams"; //$NON-NLS-1$
    /**
     * Written on save and read on load; only a case-insensitive "false" separates the two sides.
     */
    private static final String ATT_SAME_AS_BOTH_SIDES = "scr:SameAsBothSides"; //$NON-NLS-1$
    private static final String ATT_USAGE = "Usage";
    /**
     * コンストラクタ
     * @param model モデル
     * @param outputColorName 出力色名
     */
    public OutputColorModel(WorkflowModel model, String outputColorName) {
        mModel = model;
        mOutputColorName = outputColorName;
    }

    /**
     * @return the sameAsBothSides
     */
    boolean isSameAsBothSides() {
        return mSameAsBothSides;
    }

    /**
     * @param sameAsBothSides the sameAsBothSides to set
     */
    void setSameAsBothSides(boolean sameAsBothSides) {
        mSameAsBothSides = sameAsBothSides;
    }

    /**
     * 出力色名称を取得します。
     * @return 出力色名称
     */
    String getOutputColorName() {
        return mOutputColorName;
    }

    /**
     * データを読み込みます。
     * @return true 成功　false 失敗
     */
    boolean loadData() {
        // Without a name, a new setting folder is created from the server default and its folder
        // name becomes the name; null means creation failed, so loading fails.
        if (mOutputColorName == null) {
            mOutputColorName = createOutputColorSetting();
            if (mOutputColorName == null) {
                return false;
            }
        }
        // Cleared first so that a failed read ends in a false return instead of leaving an earlier
        // setting in place.
        mOutputColorSetting = null;
        XMLManager mgr = new XMLManagerForOutputColor();
        String path = mModel.getLocalJobRootPath() + "/" + JobFolderStructure.getColorOutputXmlPath(mModel.getJobProperty().getJobName(), mOutputColorName); //$NON-NLS-1$
        try {
            // Read errors are only printed; the setting stays null, the block below is skipped and
            // the method returns false.
            mOutputColorSetting = (OutputColorSetting) mgr.read(new File(path));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mOutputColorSetting != null) {
            ExtDummyDataObject obj = mOutputColorSetting.getColorSpaceConversionParams();
            String str = null;
            try {
                str = obj.makeTextElement();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Three separate documents are parsed from the same text so that the front and back
            // trees can be pruned without touching the shared tree.
            JDFDoc jdf = new JDFDoc(0);
            JDFDoc jdfFront = new JDFDoc(0);
            JDFDoc jdfBack = new JDFDoc(0);
            try {
                jdf.StringParse(new String(str.getBytes("UTF-8"), "UTF-8"), true); //$NON-NLS-1$ //$NON-NLS-2$
                jdfFront.StringParse(new String(str.getBytes("UTF-8"), "UTF-8"), true); //$NON-NLS-1$ //$NON-NLS-2$
                jdfBack.StringParse(new String(str.getBytes("UTF-8"), "UTF-8"), true); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LoggerHolder.getLogger().warning(new LogMessage("Failed to read Input Color JDF", "getOutputDefaultJDF", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                // 失敗してしまったらもうあきらめる
                return false;
            }
            mJDFRoot = jdf.GetJDFRoot();
            Map<String, String> params = new HashMap<String, String>();
            RipColorSpaceConversionParams rcscp = new RipColorSpaceConversionParams();
            rcscp.spreadJDF(mJDFRoot, params);
            KElement el = mJDFRoot.GetChildByTagName(COLOR_SPACE_CONVERSION_PARAMS);
            // A missing attribute, or any value other than "false", takes the else branch and
            // treats both sides as the same.
            String sameAsBothSides = el.getAttribute(ATT_SAME_AS_BOTH_SIDES);
            mJDFRootFront = jdfFront.GetJDFRoot();
            // Front keeps the per-side children whose Usage is not Back, including those with no
            // Usage at all.
            removeUselessElement(mJDFRootFront, true);
            if (Boolean.FALSE.toString().equalsIgnoreCase(sameAsBothSides)) {
                mJDFRootBack = jdfBack.GetJDFRoot();
                // Back keeps the per-side children tagged Back and those with no Usage.
                removeUselessElement(mJDFRootBack, false);
                mSameAsBothSides = false;
            } else {
                // When the sides are the same, the back tree is built from the server default JDF
                // instead of the loaded file, and pruned to its per-side children whatever their
                // Usage.
                String defaultJDF = getOutputDefaultJDF();
                if (defaultJDF == null) {
                    return false;
                }
                try {
                    jdfBack.StringParse(new String(defaultJDF.getBytes("UTF-8"), "UTF-8"), true); //$NON-NLS-1$ //$NON-NLS-2$
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mJDFRootBack = jdfBack.GetJDFRoot();
                removeUselessElement2(mJDFRootBack);
                mSameAsBothSides = true;
            }

        }
        // True only when the setting file was read; the JDF trees are set only in that case.
        return mOutputColorSetting != null;
    }

    /**
     * ルートノードを保存します。
     * @return true 成功　false 失敗
     */
    boolean saveData() {
        XMLManager mgr = new XMLManagerForOutputColor();
        // Works on mJDFRoot in place, so it must have been set by a successful loadData.
        KElement el = mJDFRoot.GetChildByTagName(COLOR_SPACE_CONVERSION_PARAMS);
        // 表裏別に持つ要素をとりのぞく。
        for (int i = el.NumChildElements() - 1; 0 <= i; i--) {
            KElement child = el.GetElement("", "", i); //$NON-NLS-1$ //$NON-NLS-2$
            for (String nodeName : NODES_FRONT_BACK_SEPARATED) {
                if (child.getNodeName().equals(nodeName)) {
                    el.RemoveChild("", "", i); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
        // Stored so that the next loadData can choose between separate sides and one shared side.
        el.setAttribute(ATT_SAME_AS_BOTH_SIDES, String.valueOf(isSameAsBothSides()));

        // Usage is rewritten on every save, so a side loaded with another tag is saved with the
        // tag that matches the current mode.
        if (isSameAsBothSides()) {
            // 表裏同じであれば、表をそのままBothとして保存する。
            writeUsage(mJDFRootFront, USAGE_BOTH);
        } else {
            writeUsage(mJDFRootFront, USAGE_FRONT);
            writeUsage(mJDFRootBack, USAGE_BACK);
        }
        // 表裏ノードがマージされたXMLを作成する。
        String xmlStr = margeAndCreateXMLString(mJDFRoot, mJDFRootFront, mJDFRootBack);
        try {
            File newFile = new File(mModel.getLocalJobRootPath() + "/" + JobFolderStructure.getColorOutputXmlPath(mModel.getJobProperty().getJobName(), mOutputColorName)); //$NON-NLS-1$
            // The merged XML replaces the params text before the whole setting is written; a parse
            // error here returns false and nothing is written.
            mOutputColorSetting.setColorSpaceConversionParams(xmlStr);
            // サーバの応答時刻をタイムスタンプとして設定する（取得できなければ現在時刻）
            long date = ZipUtil.getSvResponseTime(ClientRepository.getInstance().getTargetURL());
            if (date == -1) {
                date = System.currentTimeMillis();
            }
            mgr.write(mOutputColorSetting, newFile);
            // The timestamp is applied after writing, because the write itself would set the
            // modification time to now.
            newFile.setLastModified(date);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return false;
        } catch (SAXException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 新規に作成された出力色名称をXMLに保存する
     * @return 保存した出力色設定のフォルダ名
     */
    private String createOutputColorSetting() {
        // ColorModelUtil picks a new folder name under the local job root; the name is returned on
        // success and becomes mOutputColorName.
        String newFolderName = ColorModelUtil.createNewFolderPath(
                false, mModel.getJobProperty().getJobName(), mModel.getLocalJobRootPath());
        long date = ZipUtil.getSvResponseTime(ClientRepository.getInstance().getTargetURL());
        if (date == -1) {
            date = System.currentTimeMillis();
        }
        OutputColorSetting inputColorSetting = new OutputColorSetting();
        String defaultJDF = getOutputDefaultJDF();
        // Without the default JDF nothing is written and null is returned, which makes loadData
        // fail.
        if (defaultJDF == null) {
            return null;
        }
        try {
            inputColorSetting.setColorSpaceConversionParams(defaultJDF);
            inputColorSetting.setDeviceName(""); //$NON-NLS-1$
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
            return null;
        } catch (SAXException e1) {
            e1.printStackTrace();
            return null;
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        }
        File newOutputColorFolderXML = new File(mModel.getLocalJobRootPath() + File.separator
                + JobFolderStructure.getColorOutputXmlPath(mModel.getJobProperty().getJobName(), newFolderName));
        // Folderが存在していない場合は作成する
        FileOperation.MakeDirs(newOutputColorFolderXML.getParent());

        try {
            XMLManagerForOutputColor mgr = new XMLManagerForOutputColor();
            mgr.write(inputColorSetting, newOutputColorFolderXML);
            // Stamped with the server time, or local time when the server time is -1, as saveData
            // does.
            newOutputColorFolderXML.setLastModified(date);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return newFolderName;
    }

    /**
     * デフォルトの出力色JDFを取得します。
     * @return デフォルトの出力色JDF
     */
    private String getOutputDefaultJDF() {
        try {
            // Reads DefaultOutputColor.jdf from the second CMM path on the WebDAV server through
            // FileMgr.
            StringBuffer text = ColorModelUtil.readJDF(
                    FileMgr.getResource(ColorModelUtil.createURL(
                            new StringBuilder().append(WebDAVFolderStructure.get2ndCMMPath())
                            .append("/").append("DefaultOutputColor.jdf").toString())), CLASS_NAME); //$NON-NLS-1$ //$NON-NLS-2$
            JDFDoc jdf = new JDFDoc(0);
            try {
                jdf.StringParse(new String(text.toString().getBytes("UTF-8"), "UTF-8"), true); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LoggerHolder.getLogger().warning(new LogMessage("Failed to read Input Color JDF", "getOutputDefaultJDF", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                return null;
            }
            // Parsing and then serializing the root returns the JDF root element as XML text.
            return jdf.GetJDFRoot().toXML();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (CacheException e) {
            e.printStackTrace();
        }
        // Network and cache errors are only printed; every caller treats null as failure.
        return null;
    }

    /**
     * 表裏不要のノードを削除します。
     * @param root ルートノード
     * @param isFront 表かどうか
     */
    void removeUselessElement(JDFRoot root, boolean isFront) {
        // 不要なノードを削除
        KElement el = root.GetChildByTagName(COLOR_SPACE_CONVERSION_PARAMS);
        // Backward loop, as in saveData. For the front tree, per-side children tagged Back are
        // removed; for the back tree, per-side children with any other Usage are removed. Untagged
        // per-side children stay in both. Example: front with [FileSpec Usage=Back,
        // ColorSpaceConversionOp Usage=Front, Foo] keeps only ColorSpaceConversionOp.
        for (int i = el.NumChildElements() - 1; 0 <= i; i--) {
            KElement child = el.GetElement("", "", i); //$NON-NLS-1$ //$NON-NLS-2$
            for (String nodeName : NODES_FRONT_BACK_SEPARATED) {
                if (child.getNodeName().equals(nodeName)) {
                    Node attribute = child.getAttributes().getNamedItem(ATT_USAGE);
                    if (isFront) {
                        // 表面に書かれている不要要素を除外
                        if (attribute != null && USAGE_BACK.equals(attribute.getNodeValue())) {
                            el.RemoveChild("", "", i); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    } else {
                        // 裏面以外の要素を除外
                        if (attribute != null && !USAGE_BACK.equals(attribute.getNodeValue())) {
                            el.RemoveChild("", "", i); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    }
                }
            }
            // パラメータ以外の要素をすべて除外
            if (!Arrays.asList(NODES_FRONT_BACK_SEPARATED).contains(child.getNodeName().toString())) {
                el.RemoveChild("", "", i); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        // The pruned element is removed by tag name and then appended back under the root.
        root.RemoveChild(COLOR_SPACE_CONVERSION_PARAMS);
        root.appendChild(el);
    }

    /**
     * 表裏別パラメータ以外のノードを削除します。
     * @param root ルートノード
     */
    void removeUselessElement2(JDFRoot root) {
        // Unlike removeUselessElement, this ignores Usage and keeps every per-side child.
        KElement el = root.GetChildByTagName(COLOR_SPACE_CONVERSION_PARAMS);
        // パラメータ以外の要素をすべて除外
        for (int i = el.NumChildElements() - 1; 0 <= i; i--) {
            KElement child = el.GetElement("", "", i); //$NON-NLS-1$ //$NON-NLS-2$
            if (!Arrays.asList(NODES_FRONT_BACK_SEPARATED).contains(child.getNodeName().toString())) {
                el.RemoveChild("", "", i); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        root.RemoveChild(COLOR_SPACE_CONVERSION_PARAMS);
        root.appendChild(el);
    }

    /**
     * 表裏別パラメータのノードにUsage属性を書き込みます。
     * @param root ルートノード
     * @param usage Usage属性の値
     */
    void writeUsage(JDFRoot root, String usage) {
        KElement el = root.GetChildByTagName(COLOR_SPACE_CONVERSION_PARAMS);
        // Each per-side child gets the given Usage, either by overwriting the existing attribute
        // or by adding one; for example, a FileSpec tagged Front becomes Back when usage is Back.
        for (int i = el.NumChildElements() - 1; 0 <= i; i--) {
            KElement child = el.GetElement("", "", i); //$NON-NLS-1$ //$NON-NLS-2$
            for (String nodeName : NODES_FRONT_BACK_SEPARATED) {
                if (child.getNodeName().equals(nodeName)) {
                    Node attribute = child.getAttributes().getNamedItem(ATT_USAGE);
                    if (attribute != null) {
                        attribute.setNodeValue(usage);
                    } else {
                        child.AppendAttribute(ATT_USAGE, usage);
                    }
                }
            }
        }
        root.RemoveChild(COLOR_SPACE_CONVERSION_PARAMS);
        root.appendChild(el);
    }

    /**
     * 表パラメータマップとして返します。
     */
    Map<String, String> createFrontParamMap() {
        // Null until loadData has built the front tree.
        if (mJDFRootFront == null) {
            return null;
        }
        // A TreeMap, so the keys come back in sorted order.
        Map<String, String> params = new TreeMap<String, String>();
        RipColorSpaceConversionParams rcscp = new RipColorSpaceConversionParams();
        rcscp.spreadJDF(mJDFRootFront, params);
        return params;
    }

    /**
     * 裏パラメータマップとして返します。
     */
    Map<String, String> createBackParamMap() {
        // Null until loadData has built the back tree.
        if (mJDFRootBack == null) {
            return null;
        }
        Map<String, String> params = new TreeMap<String, String>();
        RipColorSpaceConversionParams rcscp = new RipColorSpaceConversionParams();
        rcscp.spreadJDF(mJDFRootBack, params);
        return params;
    }

    /**
     * 表裏色設定結果を設定します。
     */
    void setParamMaps(Map<String, String> frontParamMap, Map<String, String> backParamMap) {
        // A null map leaves that side unchanged; a non-null map is written with makeJDF into the
        // side tree, which loadData must already have built.
        if (frontParamMap != null) {
            RipColorSpaceConversionParams rcscp = new RipColorSpaceConversionParams();
            rcscp.makeJDF(mJDFRootFront, frontParamMap);
        }

        if (backParamMap != null) {
            RipColorSpaceConversionParams rcscp = new RipColorSpaceConversionParams();
            rcscp.makeJDF(mJDFRootBack, backParamMap);
        }
    }

    /**
     * 表裏のノードをマージしたXMLを作成します。
     */
    private String margeAndCreateXMLString(JDFRoot root, JDFRoot front, JDFRoot back) {
        // Starts from a fresh DOM copy of the shared tree, which saveData has already stripped of
        // per-side children.
        Document rv = ToolLib.makeNewDocument(root.toXML());

        // The first ColorSpaceConversionParams element receives the imported side children.
        Node rootColorSpaceConversionParamsNode = rv.getElementsByTagName(COLOR_SPACE_CONVERSION_PARAMS).item(0);
        if (front != null) {
            // Prunes the front tree in place, so the caller's tree is changed as well.
            removeUselessElement2(front);
            Document frontDocument = ToolLib.makeNewDocument(front.toXML());
            // getChildNodes also returns text nodes such as whitespace, and those are imported
            // along with the elements.
            NodeList frontList = frontDocument.getElementsByTagName(COLOR_SPACE_CONVERSION_PARAMS).item(0).getChildNodes();
            for (int i = 0; i < frontList.getLength(); i++) {
                rootColorSpaceConversionParamsNode
                    .appendChild(rv.importNode(frontList.item(i), true));
            }
        }
        // In same-for-both mode only the front children, tagged Both, reach the output.
        if (back != null && !isSameAsBothSides()) {
            removeUselessElement2(back);
            Document backDocument = ToolLib.makeNewDocument(back.toXML());
            NodeList backList = backDocument.getElementsByTagName(COLOR_SPACE_CONVERSION_PARAMS).item(0).getChildNodes();
            for (int i = 0; i < backList.getLength(); i++) {
                rootColorSpaceConversionParamsNode
                    .appendChild(rv.importNode(backList.item(i), true));
            }
        }
        return ToolLib.documentToString(rv);
    }

    /**
     * Lets main call the instance methods without a WorkflowModel; every field stays unset, so
     * mSameAsBothSides is false.
     */
    private OutputColorModel() {
    }

    /**
     * Runs the save-time pipeline on a local file and prints each stage to standard error: the
     * stripped shared tree, the front tree, the back tree tagged Back, and the merged XML.
     */
    public static void main(String[] args) {
        File file = new File("C:\\temp\\outputcolor.xml"); //$NON-NLS-1$
        StringBuffer buff = ColorModelUtil.readJDF(file, "classname"); //$NON-NLS-1$
        JDFDoc jdf = new JDFDoc(0);
        JDFDoc front = new JDFDoc(0);
        JDFDoc back = new JDFDoc(0);
        try {
            jdf.StringParse(new String(buff.toString().getBytes("UTF-8"), "UTF-8"), true); //$NON-NLS-1$ //$NON-NLS-2$
            front.StringParse(new String(buff.toString().getBytes("UTF-8"), "UTF-8"), true); //$NON-NLS-1$ //$NON-NLS-2$
            back.StringParse(new String(buff.toString().getBytes("UTF-8"), "UTF-8"), true); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().warning(new LogMessage("Failed to read Input Color JDF", "getOutputDefaultJDF", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // 失敗してしまったらもうあきらめる
            return;
        }
        JDFRoot ja = jdf.GetJDFRoot();

        KElement el = ja.GetChildByTagName(COLOR_SPACE_CONVERSION_PARAMS);
        // 表裏別に持つ要素をとりのぞく。
        for (int i = el.NumChildElements() - 1; 0 <= i; i--) {
            KElement child = el.GetElement("", "", i); //$NON-NLS-1$ //$NON-NLS-2$
            for (String nodeName : NODES_FRONT_BACK_SEPARATED) {
                if (child.getNodeName().equals(nodeName)) {
                    el.RemoveChild("", "", i); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
        OutputColorModel root = new OutputColorModel();
        System.err.println("★"); //$NON-NLS-1$
        System.err.println(ja.toXML());
        JDFRoot aa = front.GetJDFRoot();
        root.removeUselessElement(aa, true);
        System.err.println("★★"); //$NON-NLS-1$
        System.err.println(aa.toXML());
        JDFRoot ba = back.GetJDFRoot();
        root.removeUselessElement(ba, false);
        root.writeUsage(ba, "Back"); //$NON-NLS-1$
        System.err.println("★★★"); //$NON-NLS-1$
        System.err.println(ba.toXML());

        System.err.println("★★★★"); //$NON-NLS-1$
        // The back tree is included because mSameAsBothSides is false on this instance.
        System.err.println(root.margeAndCreateXMLString(ja, aa, ba));
    }
}
