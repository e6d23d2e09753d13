/*
 * Builds a Gathering process that collects a section, together with the sections it names in
 * GatheringSection, into one Block output component. createProcessNode reads the template and
 * resolves each referenced section ID to its name. It then gathers and moves their input
 * components and stamps a numbered process ID. Finally it appends the output component and the
 * process element to the MIS JDF document. Every node this instance builds shares the counter and
 * the two prefixes set in the constructor.
 */
package jp.co.pelvalix.equios.job.flight.operation.postpress.process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.ofa.finisher.DS_Process;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Section;
import jp.co.pelvalix.equios.job.flight.operation.postpress.JDFCreaterForPostPress;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Gatheringに関する処理を行うクラス。
 *
 */
public class Gathering extends AbstractFinishProcess {
    //JobPartID、ProcessID、ComponentID共通のProductIDプレフィックス(GATHERING)
    private final String JDF_ID_PREFIX_HEADER_GETHERING = "GATHERING";

    //ComponentID用のプレフィックス(COMP_)
    private final String COMP_ID_PREFIX_HEADER_GETHERING = "COMP_GATHERING";

    //JDF、Componentに使用するID用のプレフィックス
    private String JDF_ID_PREFIX_GATHERING = "";
    private String COMP_ID_PREFIX_GATHERING = "";

    //テンプレートファイルのファイル名
    private static final String GATHERING_TEMPLATE_NAME = "GatheringProcess";

    // ID生成用の連番
    private int mCurrentIDNumber_Gathering = 0;

    /**
     * コンストラクタ。
     *
     * @param templateDoc アウトプットJDFのDocument
     */
    public Gathering(Document templateDoc) {
        super(templateDoc, GATHERING_TEMPLATE_NAME);
        CNAME = "Gathering";

        // One key serves both prefixes, giving GATHERING<key>_ for processes and
        // COMP_GATHERING<key>_ for components.
        String uniqueKey = createUniqueKeyStr();

        JDF_ID_PREFIX_GATHERING = JDF_ID_PREFIX_HEADER_GETHERING + uniqueKey + "_";
        COMP_ID_PREFIX_GATHERING = COMP_ID_PREFIX_HEADER_GETHERING + uniqueKey + "_";
    }

    @Override
    public void setAttribute(HashMap<String, String> attrMap) {
        // ID and JobPartID both come from the "ID" entry, and all other entries are ignored.
        Element processElement = mTemplateDoc.getDocumentElement();

        // ヘッダ部の設定
        // ID
        processElement.setAttribute("ID", attrMap.get("ID"));
        // JobPartID
        processElement.setAttribute("JobPartID", attrMap.get("ID"));
    }

    @Override
    public Element createComponent() {
        Element component = super.createComponent();

        // The gathered result is typed Block, while the cover, spine, stitching and trimming
        // outputs are typed PartialProduct.
        component.setAttribute("ComponentType", "Block");

        return component;
    }

    @Override
    public boolean createProcessNode(HashMap<JDFCreaterForPostPress.SectionKeyMap, DS_Section> inputDSSectionMap, Map.Entry<JDFCreaterForPostPress.SectionKeyMap, DS_Section> sectionEntry, HashMap<String, JDFCreaterForPostPress.SectionInfo> sectionInfoMap) {
        //テンプレートファイルの読み込み
        readTemplateFile();

        // Without both documents nothing is built and false is returned. Otherwise true is
        // returned, even when no Gatherer process matched.
        if ((mTemplateDoc != null) && (mMisJdfDoc != null)) {

            //今回のセクション
            DS_Section currentDSSection = sectionEntry.getValue();
            ArrayList<String> inputSectionList;

            //プロセスの読み取り
            ArrayList<DS_Process> processList = currentDSSection.getProcess();
            for (DS_Process currentProcess : processList) {
                // The category match ignores case, and each matching process produces its own
                // node.
                if ("Gatherer".equalsIgnoreCase(currentProcess.getCategory())) {
                    //今回のセクション名
                    String currentSectionName = sectionEntry.getKey().getSectionName();
                    // グループの場合は処理しない。
                    if (sectionInfoMap.get(currentSectionName).isGroup()) {
                        // A group section gets no Gathering node. continue passes on to the next
                        // process, and because the check depends only on the section, every
                        // Gatherer process of that section is skipped.
                        continue;
                    }

                    //入力コンポーネントの設定
                    inputSectionList = new ArrayList<String>();
                    // The current section is listed first, followed by the sections named in
                    // GatheringSection in their written order.
                    inputSectionList.add(currentSectionName);
                    if (null != currentProcess.getGatheringSection()) {
                        // GatheringSection holds section IDs separated by single spaces: for
                        // example "S2 S3" adds the names resolved for S2 and S3. Without it, only
                        // the current section is gathered.
                        String[] sectionIDList = currentProcess.getGatheringSection().trim().split(" ");
                        for (int i = 0; i < sectionIDList.length; i++) {
                            inputSectionList.add(getSectionNameFromID(inputDSSectionMap, sectionIDList[i]));
                        }
                    }
                    HashMap<String, ArrayList<String>> inputComponentMap = getInputComponent(sectionInfoMap, inputSectionList, "None");

                    //入力コンポーネントを移動する
                    moveComponent(inputComponentMap);

                    //IDの生成
                    mCurrentIDNumber_Gathering++;
                    // The counter rises before use, so the first node uses 1, and the process and
                    // component IDs share that number.
                    HashMap<String, String> idMap = new HashMap<String, String>();
                    idMap.put("ID", JDF_ID_PREFIX_GATHERING + convNum(mCurrentIDNumber_Gathering, 3));
                    //作成したIDを設定する。
                    setAttribute(idMap);
                    //今回利用するコンポーネントIDの作成
                    ArrayList<String> outputComponentIDList = new ArrayList<String>();
                    outputComponentIDList.add(COMP_ID_PREFIX_GATHERING + convNum(mCurrentIDNumber_Gathering, 3));

                    //出力コンポーネントの取得
                    Element outputComponent = createComponent();

                    //全ての入力コンポーネントのIDを一つのリストにまとめる
                    ArrayList<String> allInputComponentIDList = new ArrayList<String>();
                    // All input IDs are merged in the map's iteration order, and that one list
                    // feeds both the dimension calculation and the process links.
                    Set<Map.Entry<String, ArrayList<String>>> set = inputComponentMap.entrySet();
                    for (Map.Entry<String, ArrayList<String>> entry : set) {
                        allInputComponentIDList.addAll(entry.getValue());
                    }
                    //Dimensionの取得
                    String dim = calculateDimension(currentSectionName, allInputComponentIDList);

                    //IDと作成したDimensionを設定
                    outputComponent.setAttribute("ID", outputComponentIDList.get(0));
                    // Dimensions comes from calculateDimension, which this class does not
                    // override.
                    outputComponent.setAttribute("Dimensions", dim);

                    //出力コンポーネントをProductエレメントに追加
                    appendOutputComponent(outputComponent, currentSectionName, true);

                    //プロセス(GatheringProcess)の作成
                    setProcess(allInputComponentIDList, outputComponentIDList);

                    //作成したProcessエレメントをMISJDFに追加する。
                    appendElement(getFinishProcess(), currentSectionName, true);

                    //セクションに出力コンポーネントIDをセットする。
                    sectionInfoMap.get(currentSectionName).setOutputComponentID(outputComponentIDList);
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
