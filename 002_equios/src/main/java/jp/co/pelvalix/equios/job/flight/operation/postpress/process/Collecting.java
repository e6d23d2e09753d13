/*
 * Builds a Collecting process node for each Gatherer process of a section and writes it into the
 * MIS JDF together with one new Block output component. The constructor loads the
 * CollectingProcess template and fixes ID prefixes from a timestamp. For each matching process,
 * createProcessNode gathers the input components of the section and its gathering sections,
 * numbers the IDs from a per-instance counter, sizes the output component, links inputs and
 * outputs, and appends the process node. When the section count exceeds one, inputs are moved to
 * the Product pool and the outputs go under the Product JDF instead of the section JDF.
 */
package jp.co.pelvalix.equios.job.flight.operation.postpress.process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.ofa.finisher.DS_Process;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Section;
import jp.co.pelvalix.equios.job.flight.operation.postpress.JDFCreaterForPostPress;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 製本工程コレクティング工程JDFProcess作成クラス。
 *
 */
public class Collecting extends AbstractFinishProcess {


	/** 固有のJDFIDプレフィクス値 */
	private final String JDF_ID_PREFIX_HEADER_COLLECTING = "COLLECTING";

	/** 固有のComponent IDプレフィクス値 */
	private final String COMP_ID_PREFIX_HEADER_COLLECTING = "COMP_COLLECTING";

	/** JDF ID プレフィクス文字列（一意のキー値として日時付加） */
	private String JDF_ID_PREFIX_COLLECTING = "";

	/** Comp ID プレフィクス文字列（一意のキー値として日時付加） */
	private String COMP_ID_PREFIX_COLLECTING = "";

	/** テンプレートファイル名 */
	private static final String COLLECTING_TEMPLATE_NAME = "CollectingProcess";


	/** JDFのCollectingID 固有ID対応カウンター */
	private int mCurrentIDNumber_Collecting = 0;


	/**
	 * コンストラクタ。
	 *
	 * @param misJdf MIS JDFのドキュメント
	 */
	public Collecting ( Document misJdf ) {
		// The template loaded here is loaded again at the start of each createProcessNode call.
		super(misJdf, COLLECTING_TEMPLATE_NAME );
		CNAME = "Collecting";

		// 固有のキー値を作成
		String uniqPrefix = createUniqueKeyStr();

		// JDF ID プレフィクス文字列
		JDF_ID_PREFIX_COLLECTING = JDF_ID_PREFIX_HEADER_COLLECTING + uniqPrefix + "_";

		// Comp ID プレフィクス文字列
		COMP_ID_PREFIX_COLLECTING = COMP_ID_PREFIX_HEADER_COLLECTING + uniqPrefix + "_";

	}

	/**
	 * 工程ごとのID属性値などをセットする
	 *
	 * @param additionalMap 個別設定内容を保持する汎用Map
	 */
	@Override
	public void setAttribute(HashMap<String, String> additionalMap) {
		// ID and JobPartID always get the same value, taken from the map's ID entry.
		Element rootEl = mTemplateDoc.getDocumentElement();
		rootEl.setAttribute("ID", additionalMap.get("ID") );
		rootEl.setAttribute("JobPartID", additionalMap.get("ID") );
	}

	/**
	 * Collecting固有の属性もセットする
	 *
	 * @return Componetエレメント
	 */
	@Override
	public Element createComponent() {
		// The base Quantity component with ComponentType Block added.
		Element elementResource = super.createComponent();
		elementResource.setAttribute("ComponentType", "Block");
		return elementResource;
	}

	/**
	 * 指定セクションのProcessエレメントを作成する
	 *
	 * @param sectionMap 構成要素-工程名セクション情報
	 * @param sectionEntry この工程にマッチするセクション情報
	 * @param outputSectionInfoMap セクションに対しJDF出力情報を紐づけたMap
	 * @return true:成功, false:失敗
	 */
	@Override
	public boolean createProcessNode(HashMap<JDFCreaterForPostPress.SectionKeyMap, DS_Section> sectionMap,
							Map.Entry<JDFCreaterForPostPress.SectionKeyMap, DS_Section> sectionEntry,
							HashMap<String, JDFCreaterForPostPress.SectionInfo> outputSectionInfoMap ) {
		// Stays true whenever both documents exist; results of the append steps do not change it.
		boolean isSuccess = true;


		// テンプレートファイルの再読み込み
		readTemplateFile();
		// The template is reloaded once per call, not once per Gatherer process in the loop below.
		// If the file cannot be read, the old template stays, and only a null document stops the
		// run.
		if( null == mTemplateDoc  || null == mMisJdfDoc  ) {
			return false;
		}

		// パート構成か?
		boolean isPartMode = ( sectionEntry.getKey().getSectionCount() > 1 );

		// Raw cast so the process list can be iterated as ArrayList of DS_Process.
		ArrayList<DS_Process> procList = (ArrayList<DS_Process>) (ArrayList) sectionEntry.getValue().getProcess();

		for ( DS_Process proc : procList ){
			// Only Gatherer processes produce a node; other categories are passed over.
			if( "Gatherer".equalsIgnoreCase( proc.getCategory() ) ){
				// Gatherer→ Collecting

				// 対象Section
				String currentSectName = sectionEntry.getKey().getSectionName();
				// The current section must have an entry in outputSectionInfoMap; a grouped
				// section already has its outputs and is skipped.
				if( outputSectionInfoMap.get( currentSectName ).isGroup() ) {
					// すでにGroup処理されて出力コンポーネントが設定されているので処理は不要
					continue;
				}

				// 対象Section一覧（自セクション＋Gatheringセクション）
				ArrayList<String> sectionNameList = new ArrayList<String>();
				// The current section comes first, so its components lead the input list and set
				// the width and height in calculateDimension.
				sectionNameList.add( currentSectName );

				// Gatheringセクションのセクション名一覧
				if( null != proc.getGatheringSection() ) {
					// 相対設定セクションがある場合
					String[] relativeSectionArray = proc.getGatheringSection().trim().split(" ");
					for( int i=0; i< relativeSectionArray.length; i++ ) {
						sectionNameList.add( getSectionNameFromID( sectionMap, relativeSectionArray[i] ) );
					}
				}

				// Component  セクション名-Component一覧
				HashMap<String, ArrayList<String> > componentMap =
						getInputComponent( outputSectionInfoMap, sectionNameList, "None" );

				// Parts mode moves the input components into the Product pool, where
				// calculateDimension and the ComponentType check look for them.
				if( isPartMode) {
					// パート固有処理
					//対象コンポーネントをリソースプールに移動
					moveComponent(componentMap);
				}

				// 連番範囲
				mCurrentIDNumber_Collecting++;

				HashMap<String, String > additionalMap = new HashMap<String, String>();
				// The counter rises before use, so the first node of this instance ends in 001
				// after the COLLECTING prefix, the timestamp and an underscore. The output
				// component below uses COMP_COLLECTING with the same timestamp and number.
				additionalMap.put("ID", JDF_ID_PREFIX_COLLECTING + convNum(mCurrentIDNumber_Collecting, 3));

				// ID属性値設定
				setAttribute( additionalMap );

				// 出力コンポーネントID
				ArrayList<String> outputComponentID = new ArrayList<String>();
				outputComponentID.add( COMP_ID_PREFIX_COLLECTING + convNum(mCurrentIDNumber_Collecting, 3) );


				Element e = createComponent();

				// 入力コンポーネントID一覧化
				ArrayList<String> inputComponentID = new ArrayList<String>();
				for( Map.Entry<String, ArrayList<String> > tmpEntry : componentMap.entrySet() ) {
					inputComponentID.addAll( tmpEntry.getValue() );
				}

				// Inputs are flattened in section order before sizing.
				String dimension = calculateDimension( currentSectName, inputComponentID );

				// Component出力設定
				e.setAttribute("ID", outputComponentID.get(0));
				e.setAttribute("Dimensions", dimension);	// 寸法を設定

				// Same test as isPartMode: parts write the output component to the Product pool, a
				// single section to its own section pool.
				if( sectionEntry.getKey().getSectionCount() > 1 ) {
					// パート固有処理
					// リソースプールに追加
					appendOutputComponent( e, currentSectName, true );
				}else {

					appendOutputComponent( e, currentSectName, false );
				}

				// 入出力コンポーネント設定
				setProcess( inputComponentID, outputComponentID );

				// Proccessエレメント出力
				if( sectionEntry.getKey().getSectionCount() > 1 ) {
					// The process node is copied after setProcess added the links, so the copy
					// includes them.
					appendElement( getFinishProcess(), currentSectName, true );
				}else {
					appendElement( getFinishProcess(), currentSectName, false );
				}

				// 生成したコンポーネントのIDをセット
				outputSectionInfoMap.get(currentSectName).setOutputComponentID(outputComponentID);
			}
		}

		// The section's output IDs were just replaced by the single new component ID, which
		// getInputComponent returns as this section's inputs on a later call.
		return isSuccess;
	}
}
