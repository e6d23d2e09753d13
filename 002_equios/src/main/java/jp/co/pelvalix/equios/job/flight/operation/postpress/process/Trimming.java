/*
 * Builds trimming processes. For each active Trimmer process of a section it takes the section's
 * components, fetched with "PartialProduct", and produces one PartialProduct output.
 * TrimmingParams is filled with height, width and offset from getAdditionalMap. The isReOutput
 * flag, true for a multi-section key or a SoftCoverBinder type, decides whether inputs are moved
 * and is passed as the mode to both append calls. Process and component IDs share one counter and
 * the prefixes built in the constructor.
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
 * Trimmingに関する処理を行うクラス。
 *
 */
public class Trimming extends AbstractFinishProcess {
	// JobPartID、ProcessID、ComponentID共通のProductIDプレフィックス(TRIMMING)
	private final String JDF_ID_PREFIX_HEADER_TRIMMING = "TRIMMING";

	// ComponentID用のプレフィックス(COMP_)
	private final String COMP_ID_PREFIX_HEADER_TRIMMING = "COMP_TRIMMING";

	// JDF、Componentに使用するID用のプレフィックス
	private String JDF_ID_PREFIX_TRIMMING = "";
	private String COMP_ID_PREFIX_TRIMMING = "";

	// テンプレートファイルのファイル名
	private static final String TRIMMING_TEMPLATE_NAME = "TrimmingProcess";

	// ID生成用の連番
	private int mCurrentIDNumber_Trimming = 0;

	/**
	 * コンストラクタ。
	 * 
	 * @param templateDoc アウトプットJDFのDocument
	 */
	public Trimming(Document templateDoc) {
		super(templateDoc, TRIMMING_TEMPLATE_NAME);
		CNAME = "Trimming";

		// The shared key gives TRIMMING<key>_ for processes and COMP_TRIMMING<key>_ for
		// components.
		String uniqueKey = createUniqueKeyStr();

		JDF_ID_PREFIX_TRIMMING = JDF_ID_PREFIX_HEADER_TRIMMING + uniqueKey + "_";
		COMP_ID_PREFIX_TRIMMING = COMP_ID_PREFIX_HEADER_TRIMMING + uniqueKey + "_";
	}

	/**
	 * プロセスのアトリビュートをセットする。
	 * 
	 * @param attrMap プロセスのアトリビュートが格納されたHashMap
	 */
	@Override
	public void setAttribute(HashMap<String, String> attrMap) {
		// ID and JobPartID are both written from the "ID" entry onto the template root.
		Element processElement = mTemplateDoc.getDocumentElement();

		// ヘッダ部の設定
		// ID
		processElement.setAttribute("ID", attrMap.get("ID"));
		// JobPartID
		processElement.setAttribute("JobPartID", attrMap.get("ID"));
	}

	/**
	 * プロセスで利用するコンポーネントを作成する。
	 * 
	 * @return 作成したコンポーネントのエレメント
	 */
	@Override
	public Element createComponent() {
		Element component = super.createComponent();

		component.setAttribute("ComponentType", "PartialProduct");

		return component;
	}

	/**
	 * プロセスノードの作成を行う。
	 * 
	 * @param inputDSSectionMap 情報セクションのHashMap
	 * @param sectionEntry 制作セクション情報のMap.Entry
	 * @param sectionInfoMap 制作セクションのMap
	 * @return テンプレートとMISJDFのDocumentが存在すればtrue
	 */
	@Override
	public boolean createProcessNode(HashMap<JDFCreaterForPostPress.SectionKeyMap, DS_Section> inputDSSectionMap, Map.Entry<JDFCreaterForPostPress.SectionKeyMap, DS_Section> sectionEntry, HashMap<String, JDFCreaterForPostPress.SectionInfo> sectionInfoMap) {
		// テンプレートファイルの読み込み
		readTemplateFile();

		if ((mTemplateDoc != null) && (mMisJdfDoc != null)) {
			// Computed once for the section. The SoftCoverBinder test below runs for each matching
			// process, but it also depends only on the key.
			boolean isMultiSection = sectionEntry.getKey().getSectionCount() > 1;

			// 今回のセクション
			DS_Section currentDSSection = sectionEntry.getValue();

			// プロセスの読み取り
			ArrayList<DS_Process> processList = currentDSSection.getProcess();
			for (DS_Process currentProcess : processList) {
				// Both conditions are required: a Trimmer process whose activation is off produces
				// nothing.
				if ("Trimmer".equalsIgnoreCase(currentProcess.getCategory()) && currentProcess.getActivation()) {
					// 2セクション目以上、またはSoftCoverBinderの場合はtrue
					boolean isReOutput = false;
					// Example: a single-section key of type SoftCoverBinder still moves inputs and
					// appends with true, while a single-section key of any other type does
					// neither.
					if (isMultiSection || sectionEntry.getKey().getType().equalsIgnoreCase("SoftCoverBinder")) {
						isReOutput = true;
					}

					// 今回のセクション名
					String currentSectionName = sectionEntry.getKey().getSectionName();

					// 入力コンポーネントの設定
					ArrayList<String> inputSectionList = new ArrayList<String>();
					inputSectionList.add(currentSectionName);
					// Only the current section is read, using the "PartialProduct" argument.
					HashMap<String, ArrayList<String>> inputComponentMap = getInputComponent(sectionInfoMap, inputSectionList, "PartialProduct");

					// 入力コンポーネントを移動する
					if (isReOutput) {
						moveComponent(inputComponentMap);
					}

					//プロセスパラメータの作成
					createProcessParams(getAdditionalMap());

					// IDの生成
					mCurrentIDNumber_Trimming++;
					// The counter rises before use, so the first Trimming node uses 1.
					// TrimmingParams has already been filled from getAdditionalMap at this point.
					HashMap<String, String> idMap = new HashMap<String, String>();
					idMap.put("ID", JDF_ID_PREFIX_TRIMMING + convNum(mCurrentIDNumber_Trimming, 3));
					// 作成したIDを設定する。
					setAttribute(idMap);
					// 今回利用するコンポーネントIDの作成
					ArrayList<String> outputComponentIDList = new ArrayList<String>();
					outputComponentIDList.add(COMP_ID_PREFIX_TRIMMING + convNum(mCurrentIDNumber_Trimming, 3));

					// 出力コンポーネントの取得
					Element outputComponent = createComponent();

					// 全ての入力コンポーネントのIDを一つのリストにまとめる
					ArrayList<String> allInputComponentIDList = new ArrayList<String>();
					// Input IDs are merged in the map's iteration order before the dimension
					// calculation and the process links use them.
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
					appendOutputComponent(outputComponent, currentSectionName, isReOutput);

					//プロセス(TrimmingProcess)の作成
					setProcess(allInputComponentIDList, outputComponentIDList);

					//作成したProcessエレメントをMISJDFに追加する。
					appendElement(getFinishProcess(), currentSectionName, isReOutput);

					//セクションに出力コンポーネントIDをセットする。
					sectionInfoMap.get(currentSectionName).setOutputComponentID(outputComponentIDList);
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * プロセスのパラメータを作成する
	 * 
	 * @param paramsMap プロセスのアトリビュートが格納されたHashMap
	 */
	@Override
	public Element createProcessParams(HashMap<String, String> paramsMap) {
		// TrimmingParamsノードを取得してくる。
		Element TrimmingParamsElement = getFirstElement("//JDF/ResourcePool/TrimmingParams", mTemplateDoc.getDocumentElement());
		// Height, Width and TrimmingOffset are copied as given, and a key missing from the map
		// yields null. Without TrimmingParams in the template nothing is set, but the base
		// createProcessParams still runs.
		if (null != TrimmingParamsElement) {
			TrimmingParamsElement.setAttribute("Height", paramsMap.get("Height"));
			TrimmingParamsElement.setAttribute("Width", paramsMap.get("Width"));
			TrimmingParamsElement.setAttribute("TrimmingOffset", paramsMap.get("TrimmingOffset"));
		}

		return super.createProcessParams(paramsMap);
	}
}
