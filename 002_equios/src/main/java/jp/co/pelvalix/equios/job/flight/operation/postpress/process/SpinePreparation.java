/*
 * Builds a SpinePreparation process that turns body components into one PartialProduct output,
 * carrying the milling depth taken from the DS_Process parameters. The work is done by
 * createSpinePreparationNode, which CoverApplication calls for each body section; the output IDs
 * it returns replace that section's inputs there. The overridden createProcessNode does nothing
 * and returns true. Inside the node builder the order is: read the template, move the inputs,
 * stamp the numbered ID, create and size the output component, fill SpinePreparationParams, build
 * the process, then append it to the MIS JDF.
 */
package jp.co.pelvalix.equios.job.flight.operation.postpress.process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.ofa.finisher.DS_Parameter;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Process;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Section;
import jp.co.pelvalix.equios.job.flight.operation.postpress.JDFCreaterForPostPress;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Spine preparationに関する処理を行うクラス。
 *
 */
public class SpinePreparation extends AbstractFinishProcess {

    //JobPartID、ProcessID、ComponentID共通のProductIDプレフィックス(SpinePreparation)
    private final String JDF_ID_PREFIX_HEADER_SPINE_PREPARATION = "SPINEPREPARATION";

    //ComponentID用のプレフィックス(COMP_)
    private final String COMP_ID_PREFIX_HEADER_SPINE_PREPARATION = "COMP_SPINEPREPARATION";

    //JDF、Componentに使用するID用のプレフィックス
    private String JDF_ID_PREFIX_SPINE_PREPARATION = "";
    private String COMP_ID_PREFIX_SPINE_PREPARATION = "";

    //テンプレートファイルのファイル名
    private static final String SPINE_PREPARATION_TEMPLATE_NAME = "SpinePreparationProcess";

    // ID生成用の連番
    private int mCurrentIDNumber_SpinePreparation = 0;

    /**
     * コンストラクタ。
     *
     * @param templateDoc アウトプットJDFのDocument
     */
    public SpinePreparation(Document templateDoc) {
        super(templateDoc, SPINE_PREPARATION_TEMPLATE_NAME);
        CNAME = "Spine preparation";

        // The shared key yields SPINEPREPARATION<key>_ for processes and
        // COMP_SPINEPREPARATION<key>_ for components.
        String uniqueKey = createUniqueKeyStr();

        JDF_ID_PREFIX_SPINE_PREPARATION = JDF_ID_PREFIX_HEADER_SPINE_PREPARATION + uniqueKey + "_";
        COMP_ID_PREFIX_SPINE_PREPARATION = COMP_ID_PREFIX_HEADER_SPINE_PREPARATION + uniqueKey + "_";
    }

    @Override
    public void setAttribute(HashMap<String, String> attrMap) {
        // The root of the template gets the same value for ID and JobPartID.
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

        component.setAttribute("ComponentType", "PartialProduct");

        return component;
    }

    @Override
    public Element createProcessParams(HashMap<String, String> paramsMap) {
        // SpinePreparationParamsノードを取得してくる。
        Element SpinePreparationParamsElement = getFirstElement("//JDF/ResourcePool/SpinePreparationParams", mTemplateDoc.getDocumentElement());
        // When the template lacks SpinePreparationParams the depth is skipped, but the base
        // createProcessParams still runs. A missing DepthOfMilling entry yields null from get.
        if (null != SpinePreparationParamsElement) {
            // MillingDepthの設定
            SpinePreparationParamsElement.setAttribute("MillingDepth", paramsMap.get("DepthOfMilling"));
        }

        return super.createProcessParams(paramsMap);
    }

    @Override
    protected boolean createProcessNode(HashMap<JDFCreaterForPostPress.SectionKeyMap, DS_Section> inputDSSectionMap, Map.Entry<JDFCreaterForPostPress.SectionKeyMap, DS_Section> sectionEntry, HashMap<String, JDFCreaterForPostPress.SectionInfo> sectionInfoMap) {
        // Does nothing: spine nodes are built only through createSpinePreparationNode, so the
        // section-driven path produces no output here.
        return true;
    }

    /**
     * Spine preparationノードを作成する。
     *
     * @param inputComponentMap 入力コンポーネント
     * @param currentSectionName 現在のセクション
     * @param currentProcess DS_Process
     * @return 出力コンポーネントIDのリストを返す。
     */
    public ArrayList<String> createSpinePreparationNode(HashMap<String, ArrayList<String>> inputComponentMap, String currentSectionName, DS_Process currentProcess) {
        // テンプレートファイルの読み込み
        readTemplateFile();

        //入力コンポーネントを移動する
        moveComponent(inputComponentMap);

        //IDの生成
        mCurrentIDNumber_SpinePreparation++;
        // This counter belongs to the instance. CoverApplication creates a new instance for each
        // body section, so the nodes it builds all carry number 1.
        HashMap<String, String> idMap = new HashMap<String, String>();
        idMap.put("ID", JDF_ID_PREFIX_SPINE_PREPARATION + convNum(mCurrentIDNumber_SpinePreparation, 3));
        //作成したIDを設定する。
        setAttribute(idMap);
        //今回利用するコンポーネントIDの作成
        ArrayList<String> outputComponentIDList = new ArrayList<String>();
        // This list is returned to the caller, which uses it as the new input of the body section.
        outputComponentIDList.add(COMP_ID_PREFIX_SPINE_PREPARATION + convNum(mCurrentIDNumber_SpinePreparation, 3));

        //出力コンポーネントの取得
        Element outputComponent = createComponent();

        //全ての入力コンポーネントのIDを一つのリストにまとめる
        ArrayList<String> allInputComponentIDList = new ArrayList<String>();
        Set<Map.Entry<String, ArrayList<String>>> set = inputComponentMap.entrySet();
        for (Map.Entry<String, ArrayList<String>> entry : set) {
            allInputComponentIDList.addAll(entry.getValue());
        }
        //Dimensionの取得
        String dim = calculateDimension(currentSectionName, allInputComponentIDList);

        //IDと作成したDimensionを設定
        outputComponent.setAttribute("ID", outputComponentIDList.get(0));
        outputComponent.setAttribute("Dimensions", dim);

        //出力コンポーネントをProductエレメントに追加
        appendOutputComponent(outputComponent, currentSectionName, true);

        //プロセスパラメータ
        HashMap<String, String> processParameterMap = new HashMap<String, String>();

        //パラメータの読み取り
        ArrayList<DS_Parameter> parameterList = currentProcess.getParameter();
        for (DS_Parameter currentProcessParameter : parameterList) {
            // The parameter name is matched ignoring case but stored under the exact key
            // DepthOfMilling that createProcessParams reads. If several parameters match, the last
            // one wins; with none, the map has no entry.
            if (currentProcessParameter.getName().equalsIgnoreCase("DepthOfMilling")) {
                processParameterMap.put("DepthOfMilling", currentProcessParameter.getValue());
            }
        }

        //プロセスパラメータの作成
        createProcessParams(processParameterMap);
        //プロセス(SpinePreparationProcess)の作成
        setProcess(allInputComponentIDList, outputComponentIDList);

        //作成したProcessエレメントをMISJDFに追加する。
        appendElement(getFinishProcess(), currentSectionName, true);

        // The list always holds exactly one ID, that of the new output component.
        return outputComponentIDList;
    }
}
