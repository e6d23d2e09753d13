/*
 * Builds saddle stitching processes. For each SaddleStitcher process of a section it takes that
 * section's components, fetched with "Block", and produces one PartialProduct output. Stitch count
 * and staple shape are set from the DS_Process parameters. Whether inputs are moved, and the mode
 * passed when the output component and process element are appended, depend on whether the section
 * key counts more than one section. The counter and the two prefixes set in the constructor are
 * shared by all nodes this instance builds, so their IDs carry successive numbers.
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
 * Stitchingに関する処理を行うクラス。
 *
 */
public class Stitching extends AbstractFinishProcess {
	//JobPartID、ProcessID、ComponentID共通のProductIDプレフィックス(STITCHING)
	private final String JDF_ID_PREFIX_HEADER_STITCHING = "STITCHING";

	//ComponentID用のプレフィックス(COMP_)
	private final String COMP_ID_PREFIX_HEADER_STITCHING = "COMP_STITCHING";

	//JDF、Componentに使用するID用のプレフィックス
	private String JDF_ID_PREFIX_STITCHING = "";
	private String COMP_ID_PREFIX_STITCHING = "";

	//テンプレートファイルのファイル名
	private static final String STITCHING_TEMPLATE_NAME = "StitchingProcess";

	// ID生成用の連番
    private int mCurrentIDNumber_Stitching = 0;
	
    /**
     * コンストラクタ。
     *
     * @param templateDoc アウトプットJDFのDocument
     */
    public Stitching(Document templateDoc) {
		super(templateDoc, STITCHING_TEMPLATE_NAME);
		CNAME = "Stitching";

		// The same key goes into both prefixes: STITCHING<key>_ and COMP_STITCHING<key>_.
		String uniqueKey = createUniqueKeyStr();

		JDF_ID_PREFIX_STITCHING = JDF_ID_PREFIX_HEADER_STITCHING + uniqueKey + "_";
		COMP_ID_PREFIX_STITCHING = COMP_ID_PREFIX_HEADER_STITCHING + uniqueKey + "_";
	}

    @Override
    public void setAttribute(HashMap<String, String> attrMap) {
        // ID and JobPartID both take the "ID" entry.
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
        // StitchingParamsノードを取得してくる。
        Element StitchingParamsElement = getFirstElement("//JDF/ResourcePool/StitchingParams", mTemplateDoc.getDocumentElement());
        // Without a StitchingParams element both values are skipped, and the base
        // createProcessParams runs in either case. A parameter absent from paramsMap yields null
        // from get.
        if (null != StitchingParamsElement) {
            // StapleShapeの設定
        	StitchingParamsElement.setAttribute("StapleShape", paramsMap.get("ShapeOfStitches"));
        	// NumberOfStitchesの設定
        	StitchingParamsElement.setAttribute("NumberOfStitches", paramsMap.get("NumberOfStitches"));
        }

        return super.createProcessParams(paramsMap);
    }

    @Override
    public boolean createProcessNode(HashMap<JDFCreaterForPostPress.SectionKeyMap, DS_Section> inputDSSectionMap, Map.Entry<JDFCreaterForPostPress.SectionKeyMap, DS_Section> sectionEntry, HashMap<String, JDFCreaterForPostPress.SectionInfo> sectionInfoMap) {
    	//テンプレートファイルの読み込み
		readTemplateFile();
		
		// Both documents are needed, or false is returned. Otherwise the result is true, even when
		// no process matched.
		if((mTemplateDoc != null) && (mMisJdfDoc != null)){
			//2セクション目以上の場合はtrue
			boolean isReOutput = false;
			// A count of 1 or less leaves isReOutput false, so inputs stay where they are and
			// false is passed to both append calls. A count of 2, for example, moves the inputs
			// and passes true.
			if (sectionEntry.getKey().getSectionCount() > 1) {
				// 2セクション目以上の場合
				isReOutput = true;
			}

			//今回のセクション
			DS_Section currentDSSection = sectionEntry.getValue();

			//プロセスの読み取り
			ArrayList<DS_Process> processList = currentDSSection.getProcess();
			for(DS_Process currentProcess :processList){
				// The category is matched ignoring case, and every matching process builds its own
				// node.
				if("SaddleStitcher".equalsIgnoreCase(currentProcess.getCategory())){
					//今回のセクション名
					String currentSectionName = sectionEntry.getKey().getSectionName();
					
					//入力コンポーネントの設定
					ArrayList<String> inputSectionList = new ArrayList<String>();
					inputSectionList.add(currentSectionName);
					// Only the current section is read, using the "Block" argument.
					HashMap<String, ArrayList<String>> inputComponentMap = getInputComponent(sectionInfoMap, inputSectionList, "Block");

					//入力コンポーネントを移動する
					if (isReOutput) {
						// 2セクション目以上の場合
						moveComponent(inputComponentMap);
					}

					//IDの生成
					mCurrentIDNumber_Stitching++;
                    // The counter rises before use, so the first node uses 1, and the process and
                    // component IDs end in the same number.
                    HashMap<String, String> idMap = new HashMap<String, String>();
		            idMap.put("ID", JDF_ID_PREFIX_STITCHING + convNum(mCurrentIDNumber_Stitching, 3));
					//作成したIDを設定する。
					setAttribute(idMap);
					//今回利用するコンポーネントIDの作成
					ArrayList<String> outputComponentIDList = new ArrayList<String>();
					outputComponentIDList.add(COMP_ID_PREFIX_STITCHING + convNum(mCurrentIDNumber_Stitching, 3));

					//出力コンポーネントの取得
					Element outputComponent = createComponent();

					//全ての入力コンポーネントのIDを一つのリストにまとめる
					ArrayList<String> allInputComponentIDList = new ArrayList<String>();
					// Input IDs are merged in the map's iteration order, for both the dimension
					// calculation and the process links.
					Set<Map.Entry<String, ArrayList<String>>> set = inputComponentMap.entrySet();
					for(Map.Entry<String, ArrayList<String>> entry : set){
						allInputComponentIDList.addAll(entry.getValue());
					}
					//Dimensionの取得
					String dim = calculateDimension(currentSectionName, allInputComponentIDList);

					//IDと作成したDimensionを設定
					outputComponent.setAttribute("ID", outputComponentIDList.get(0));
					outputComponent.setAttribute("Dimensions", dim);
					// The same isReOutput flag picks the append mode for the component here and
					// for the process below, so the two stay in step.
					if (isReOutput) {
						// 2セクション目以上の場合
						//出力コンポーネントをProductエレメントに追加
						appendOutputComponent(outputComponent, currentSectionName, true);
					} else {
						appendOutputComponent(outputComponent, currentSectionName, false);
					}

					//プロセスパラメータ
                    HashMap<String,String> processParameterMap = new HashMap<String,String>();

					//パラメータの読み取り
					ArrayList<DS_Parameter> parameterList = currentProcess.getParameter();
                    // Names are matched ignoring case and stored under the fixed keys
                    // NumberOfStitches and ShapeOfStitches, which createProcessParams reads. Other
                    // parameters are ignored, and a repeated name keeps its last value.
                    for (DS_Parameter currentProcessParameter : parameterList) {
                        if (currentProcessParameter.getName().equalsIgnoreCase("NumberOfStitches")) {
                            processParameterMap.put("NumberOfStitches", currentProcessParameter.getValue());

                        } else if (currentProcessParameter.getName().equalsIgnoreCase("ShapeOfStitches")) {
                            processParameterMap.put("ShapeOfStitches", currentProcessParameter.getValue());
                        }
                    }

					//プロセスパラメータの作成
					createProcessParams(processParameterMap);
					//プロセス(StitchingProcess)の作成
					setProcess(allInputComponentIDList, outputComponentIDList);

					//作成したProcessエレメントをMISJDFに追加する。
					if (isReOutput) {
						// 2セクション目以上の場合
						appendElement(getFinishProcess(), currentSectionName, true);
					} else {
						appendElement(getFinishProcess(), currentSectionName, false);
					}
					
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
