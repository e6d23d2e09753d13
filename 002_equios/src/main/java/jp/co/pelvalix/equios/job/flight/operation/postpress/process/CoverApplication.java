/*
 * Builds the cover-binding step of the post-press JDF. For each CoverBinder process of a section
 * it joins the section's own components with its body sections into one PartialProduct output, and
 * each body section first gets a SpinePreparation node. createProcessNode drives the work: it
 * gathers input component IDs per section, moves them, stamps a new process ID and sizes the
 * output through calculateDimension. It then appends the output component and the process element
 * to the MIS JDF document. Every node this instance builds shares the counter and the two ID
 * prefixes set in the constructor, so repeated nodes carry successive numbers.
 */
package jp.co.pelvalix.equios.job.flight.operation.postpress.process;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.ofa.finisher.DS_Process;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Section;
import jp.co.pelvalix.equios.job.flight.operation.postpress.JDFCreaterForPostPress;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 表紙貼り付け処理を行うクラス。
 *
 */
public class CoverApplication extends AbstractFinishProcess {
    // JobPartID、ProcessID、ComponentID共通のProductIDプレフィックス(COVERAPPLICATION)
    private final String JDF_ID_PREFIX_HEADER_COVER_APPLICATION = "COVERAPPLICATION";

    // ComponentID用のプレフィックス(COMP_)
    private final String COMP_ID_PREFIX_HEADER_COVER_APPLICATION = "COMP_COVERAPPLICATION";

    // JDF、Componentに使用するID用のプレフィックス
    private String JDF_ID_PREFIX_COVER_APPLICATION = "";
    private String COMP_ID_PREFIX_COVER_APPLICATION = "";

    // テンプレートファイルのファイル名
    private static final String COVER_APPLICATION_TEMPLATE_NAME = "CoverApplicationProcess";

    // ID生成用の連番
    private int mCurrentIDNumber_CoverApplication = 0;

    /**
     * コンストラクタ。
     *
     * @param templateDoc アウトプットJDFのDocument
     */
    public CoverApplication(Document templateDoc) {
        // The super call has to come first. CNAME is set afterwards and labels this class in the
        // error log written by calculateDimension.
        super(templateDoc, COVER_APPLICATION_TEMPLATE_NAME);
        CNAME = "CoverApplication";

        // One key is used for both prefixes, so a process ID and its output component ID differ
        // only in their header: COVERAPPLICATION<key>_ versus COMP_COVERAPPLICATION<key>_.
        String uniqueKey = createUniqueKeyStr();

        JDF_ID_PREFIX_COVER_APPLICATION = JDF_ID_PREFIX_HEADER_COVER_APPLICATION + uniqueKey + "_";
        COMP_ID_PREFIX_COVER_APPLICATION = COMP_ID_PREFIX_HEADER_COVER_APPLICATION + uniqueKey + "_";
    }

    @Override
    public void setAttribute(HashMap<String, String> attrMap) {
        // Writes onto the root of the template document. ID and JobPartID both take the "ID"
        // entry, so callers pass only that key and any other entries in attrMap are ignored.
        Element processElement = mTemplateDoc.getDocumentElement();

        // ヘッダ部の設定
        // ID
        processElement.setAttribute("ID", attrMap.get("ID"));
        // JobPartID
        processElement.setAttribute("JobPartID", attrMap.get("ID"));
    }

    @Override
    public Element createComponent() {
        // Takes the base component and only overrides its type. The caller sets ID and Dimensions
        // afterwards.
        Element component = super.createComponent();

        component.setAttribute("ComponentType", "PartialProduct");

        return component;
    }

    @Override
    protected void createInputComponentLink(Element process, List<String> inputComponentIDList) {

        Element inputComponentLink;

        // Emits one Input ComponentLink per ID, in list order. Only the link at index 0 is tagged
        // ProcessUsage Cover, so the cover component's ID must come first in the list it is given.
        // An empty list adds no links.
        for (int i = 0; i < inputComponentIDList.size(); i++) {
            // ComponentLinkエレメント
            inputComponentLink = mTemplateDoc.createElement("ComponentLink");
            inputComponentLink.setAttribute("Usage", "Input");
            inputComponentLink.setAttribute("rRef", inputComponentIDList.get(i));

            // 表紙
            if (i == 0) {
                inputComponentLink.setAttribute("ProcessUsage", "Cover");
            }
            process.appendChild(inputComponentLink);
        }
    }

    @Override
    public boolean createProcessNode(HashMap<JDFCreaterForPostPress.SectionKeyMap, DS_Section> inputDSSectionMap, Map.Entry<JDFCreaterForPostPress.SectionKeyMap, DS_Section> sectionEntry, HashMap<String, JDFCreaterForPostPress.SectionInfo> sectionInfoMap) {
        // テンプレートファイルの読み込み
        readTemplateFile();

        // Both documents must be present, or nothing is built and false is returned. When they are
        // present the result is true even if no CoverBinder process matched.
        if ((mTemplateDoc != null) && (mMisJdfDoc != null)) {

            // 今回のセクション
            DS_Section currentDSSection = sectionEntry.getValue();

            // プロセスの読み取り
            ArrayList<DS_Process> processList = currentDSSection.getProcess();
            for (DS_Process currentProcess : processList) {
                // The category is matched ignoring case. Every matching process in the section
                // yields its own node and its own counter step.
                if ("CoverBinder".equalsIgnoreCase(currentProcess.getCategory())) {
                    // 今回のセクション名
                    String currentSectionName = sectionEntry.getKey().getSectionName();

                    // 入力コンポーネントの設定
                    // 表紙
                    ArrayList<String> coverSections = new ArrayList<String>();
                    coverSections.add(currentSectionName);
                    // The cover section's own components are fetched with the "None" argument,
                    // while the body sections below use "Block".
                    HashMap<String, ArrayList<String>> inputComponentMap = getInputComponent(sectionInfoMap, coverSections, "None");

                    // 本文
                    String gatheringSection = currentProcess.getGatheringSection();
                    // GatheringSection holds section references separated by single spaces. When
                    // it is absent the map is empty and the node has only the cover section's
                    // inputs.
                    HashMap<String, DS_Process> map = (gatheringSection == null) ? new HashMap<String, DS_Process>() : getProcessOfRelativeSections(inputDSSectionMap, gatheringSection.trim().split(" "));
                    Set<Map.Entry<String, DS_Process>> entrySet = map.entrySet();
                    Iterator<Map.Entry<String, DS_Process>> iter = entrySet.iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, DS_Process> currentEntry = iter.next();
                        coverSections = new ArrayList<String>();
                        coverSections.add(currentEntry.getKey());
                        HashMap<String, ArrayList<String>> bodyInputComponentMap = getInputComponent(sectionInfoMap, coverSections, "Block");
                        // A new SpinePreparation instance is created for each body section, so its
                        // counter starts fresh and every spine node built here is numbered 1. Any
                        // difference between their IDs comes from the key part.
                        ArrayList<String> spineOutputComponentIDList = new SpinePreparation(mMisJdfDoc).createSpinePreparationNode(bodyInputComponentMap, currentSectionName, currentProcess);

                        // 本文セクションの入力をSpinePreparationの出力コンポーネントにする
                        inputComponentMap.put(currentEntry.getKey(), spineOutputComponentIDList);
                    }

                    // 入力コンポーネントを移動する
                    moveComponent(inputComponentMap);

                    // IDの生成
                    mCurrentIDNumber_CoverApplication++;
                    // The counter is raised before use, so the first node of this instance uses 1
                    // and later ones use 2, 3 and so on. Each value is passed through convNum with
                    // 3, and the process and component IDs share that number.
                    HashMap<String, String> idMap = new HashMap<String, String>();
                    idMap.put("ID", JDF_ID_PREFIX_COVER_APPLICATION + convNum(mCurrentIDNumber_CoverApplication, 3));
                    // 作成したIDを設定する。
                    setAttribute(idMap);
                    // 今回利用するコンポーネントIDの作成
                    ArrayList<String> outputComponentIDList = new ArrayList<String>();
                    outputComponentIDList.add(COMP_ID_PREFIX_COVER_APPLICATION + convNum(mCurrentIDNumber_CoverApplication, 3));

                    // 出力コンポーネントの取得
                    Element outputComponent = createComponent();

                    // 全ての入力コンポーネントのIDを一つのリストにまとめる
                    ArrayList<String> allInputComponentIDList = new ArrayList<String>();
                    // IDs are flattened in the map's entry iteration order. calculateDimension
                    // takes width and height from index 1 of this list, and
                    // createInputComponentLink marks the first ID it receives as Cover, so both
                    // results follow that order.
                    Set<Map.Entry<String, ArrayList<String>>> set = inputComponentMap.entrySet();
                    for (Map.Entry<String, ArrayList<String>> entry : set) {
                        allInputComponentIDList.addAll(entry.getValue());
                    }
                    // Dimensionの取得
                    String dim = calculateDimension(currentSectionName, allInputComponentIDList);

                    // IDと作成したDimensionを設定
                    outputComponent.setAttribute("ID", outputComponentIDList.get(0));
                    // An empty string is stored when calculateDimension did not reach a second
                    // component.
                    outputComponent.setAttribute("Dimensions", dim);

                    // 出力コンポーネントをProductエレメントに追加
                    appendOutputComponent(outputComponent, currentSectionName, true);

                    // プロセス(CoverApplicationProcess)の作成
                    setProcess(allInputComponentIDList, outputComponentIDList);

                    // 作成したProcessエレメントをMISJDFに追加する。
                    appendElement(getFinishProcess(), currentSectionName, true);

                    // セクションに出力コンポーネントIDをセットする。
                    sectionInfoMap.get(currentSectionName).setOutputComponentID(outputComponentIDList);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * For CoverApplication
     * ２番目のコンポーネントのDimensionの第１と第２の値と、全コンポーネントの第３の値の合計からDimensionを作成する。
     *
     * @param currentSectionName セクション名
     * @param allSectionComponentIDList コンポーネントID配列
     * @return 再計算Dimension
     */
    @Override
    protected String calculateDimension(String currentSectionName, ArrayList<String> allSectionComponentIDList) {
        // This stays empty unless a second component is read. An empty result also leaves the
        // thickness sum out entirely.
        String dim = "";

        // Dimensionsの第１の値
        String rootOfX = "";

        // Dimensionsの第２の値
        String rootOfY = "";

        // Dimensionsの第３の値の合計
        BigDecimal dimensionOfX = BigDecimal.ZERO;

        // Ensures the first two values are taken only once.
        boolean isSet = false;

        for (String componentID : allSectionComponentIDList) {
            // Each ID is looked up among the Component elements in the Product JDF's ResourcePool
            // of the MIS document.
            Element component = getFirstElement("//JDF[@Type='Product']/ResourcePool/Component[@ID='" + componentID + "']", mMisJdfDoc.getDocumentElement());
            // コンポーネントが見つからなかったらエラー
            if (null == component) {
                LoggerHolder.getLogger().error(new LogMessage("-- PostPress --component for calculating dimension not found.", "calculateDimension(String , int, String )", CNAME));
                // A missing component stops the loop. The thicknesses summed so far are kept, and
                // if the second component was already read, a partial total is returned.
                break;
            }

            // Dimensions is split on single spaces. A missing attribute yields one empty token and
            // adds nothing to the sum.
            String[] nodeDim = component.getAttribute("Dimensions").trim().split(" ");

            if (nodeDim.length >= 3) {
                // Third values are summed as BigDecimal, so decimal text adds without rounding:
                // for example "5" and "10.5" give 15.5.
                dimensionOfX = dimensionOfX.add(new BigDecimal(nodeDim[2]));
            }

            // ２番目のコンポーネントから第１と第２の値を取得
            if (!isSet && allSectionComponentIDList.indexOf(componentID) == 1) {
                rootOfX = nodeDim[0];
                rootOfY = nodeDim[1];
                dim = rootOfX + " " + rootOfY;
                isSet = true;
            }
        }

        // Example: Dimensions "100 200 5", "300 400 10" and "300 400 12" give "300 400" plus the
        // sum 27, that is "300 400 27". With fewer than two IDs the result stays "".
        if (!StringUtils.isEmpty(dim)) {
            // Dimensionの文字列を組み立てる。
            dim = dim + " " + dimensionOfX;
        }

        return dim;
    }

}
