/*
 * Holds the migration data for one hot folder directory. The constructor stores the folder, and
 * initialize loads its .property file into an HFprop and parses its .template file. The parsed
 * recipe is wrapped in a RecipeTikcet whose target is Dest/.template under the work directory from
 * getWorkDir. While scanning the template's JDF process nodes, initialize sets three flags:
 * imposition, flex imposition and import imposition. The getters therefore return null or false
 * until initialize has run, and the edge, conversion and path values are filled in later by
 * callers through the setters, stored as given.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeTikcet;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.equios.job.flight.migration.LegacyJob;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 旧HotForlderジョブを表すLegacyJobの実装クラス
 */
public class LegacyHF extends LegacyJob {

	/**
	 * File and directory names resolved against the hot folder path or the work directory in
	 * initialize; TEMPLATE and DEST are public so other code can build the same paths.
	 */
	private static final String PROPERTY = ".property";	// .propertyファイル
	public static final String TEMPLATE = ".template";	// .templateファイル
	private static final String SRC = "Src";				// Srcディレクトリ名
	public static final String DEST = "Dest";			// Destディレクトリ名

	/**
	 * Only process children whose node name equals JDF are examined, and the three scr: values are
	 * compared against such a process's type or subtype.
	 */
	private static final String JDF = "JDF";										// ProcesstKey、JobKey、LinkKeyノード名
	private static final String SCR_LAYOUTCREATION = "scr:LayoutCreation";			// Imposiiton
	private static final String SCR_FITCONTENTPAGE = "scr:FitContentPage";			// フレックス
	private static final String SCR_LAYOUTPAGEASSIGNING = "scr:LayoutPageAssigning";// Import Imposition

	private File mHFPath;					// Root直下でのHotFolderパス

	private HFprop mHFprop;				// Hotfolderのpropertyファイル
	private RecipeTikcet mTemplate;	// Hotfolderのtemplateファイル

	private File mTempSrcDir;				// Hotfolder内のSrcディレクトリ
	private String mRootToHFPath;			// ルートからHotforlderのパス

	/**
	 * These flags start false and initialize only ever sets them to true, so running initialize a
	 * second time never clears them.
	 */
	private boolean mHasImposition = false;	// Hotfolderにインポジションジョブがあるか
	private boolean mIsFlexImpose = false;		// フレックス印刷を使用しているか
	private boolean mIsImportImposition = false; // インポートインポジションがあるか

	/**
	 * Both edges are set together by setBindingAndJogEdge and stay null until then.
	 */
	private String mBindingEdge = null;
	private String mJogEdge = null;

	private boolean mConvertImpNormalToFree = false;//テンプレから普通のインポジションを変換してフリーインポジションなるか

	private String mHFRootPath = null;
	private String mRestoreHFPath = null;

	/**
	 * コンストラクタ
	 * @param hfPath ホットフォルダのパス
	 */
	public LegacyHF(File hfPath) {
		mHFPath = hfPath;
	}

	/**
	 * 初期化(実装)
	 * 失敗した場合はエラーログを出力する
	 */
	@Override
	public void initialize() {
		try {
			// Assigned first, so getTempSrcDir has a value even if reading the property or
			// template file fails afterwards.
			mTempSrcDir = new File(getWorkDir(), SRC);

			// .propertyファイルの読み込み
			File property = new File(mHFPath, PROPERTY);
			mHFprop = new HFprop(property);

			// .templateファイルの読み込み
			File template = new File(mHFPath, TEMPLATE);
			// The template is read from the hot folder itself, but the ticket built below is bound
			// to Dest/.template under the work directory.
			RecipeRoot recipeRoot = new JdfMapRoot(template);

			File destDir = new File(getWorkDir(), DEST);
			File destFile = new File(destDir, TEMPLATE);
			mTemplate = new RecipeTikcet(destFile, recipeRoot);

			setOriginalName(mHFPath.getName());
			// Both names start as the last path element of the hot folder; for a folder ending in
			// HF002 both become HF002.
			setJobName(mHFPath.getName());//first set to HFName

			for (RecipeProcess process : recipeRoot.getProcessChildren()) {
				String name = process.getNode().getNodeName();
				// ProcessTypeがJDF以外はすべて無視
				if (!name.equals(JDF)) {
					continue;
				}

				// A process of type scr:LayoutCreation marks imposition, and flex imposition only
				// when its subtype is scr:FitContentPage; the null check keeps a process without a
				// subtype from throwing.
				if (process.getType().equals(SCR_LAYOUTCREATION)) {
					mHasImposition = true;

					// フレックス印刷の確認
					if(process.getSubType()!=null && process.getSubType().equals(SCR_FITCONTENTPAGE)){
						mIsFlexImpose = true;
					}

				}

				// Checked independently of the imposition test, so one template can set both
				// mHasImposition and mIsImportImposition.
				if (process.getType().equals(SCR_LAYOUTPAGEASSIGNING)) {
					// インポートインポジションの確認
					mIsImportImposition = true;
				}

			}

		} catch (Exception e) {
			// Any failure is only logged, not rethrown; fields assigned before the failure keep
			// their values and the rest stay null or false.
			LoggerHolder.getLogger().error(new LogMessage("Create legacyHF is failed ", "LegacyHF(inFile)", "LegacyHF"));
		}
	}

	/**
	 * Hotfolderのpropertyファイルを返す
	 * @return Hotfolderのpropertyファイル
	 */
	public HFprop getHFprop() {
		return mHFprop;
	}

	/**
	 * Hotfolderのtemplateファイルを返す
	 * @return Hotfolderのtemplateファイル
	 */
	public RecipeTikcet getTemplate() {
		return mTemplate;
	}

	/**
	 * Hotfolderの名前を返す
	 * @return ホットフォルダ名
	 */
	public String getHFName() {
		// Null only when the object was constructed with a null path.
		if (mHFPath != null) {
			return mHFPath.getName();
		}

		return null;
	}

	/**
	 * ルートからHotfolderまでのパスを設定
	 * @param path ルートからHotfolderまでのパス
	 */
	public void setRootToHFPath(String path) {
		mRootToHFPath = path;
	}

	/**
	 * ルートからHotfolderまでのパスを返す
	 * @return ルートからHotfolderまでのパス
	 */
	public String getRootToHFPath() {
		return mRootToHFPath;
	}

	/**
	 * Hotfolder内のSrcディレクトリのパスを返す
	 * @return SrcディレクトリのFileオブジェクト
	 */
	public File getTempSrcDir() {
		return mTempSrcDir;
	}


	/**
	 * Hotfolderにインポジションジョブがあるかどうかを返す
	 * @return Hotfolderにインポジションジョブがある場合はtrue、それ以外はfalse
	 */
	public boolean hasImposition() {
		return mHasImposition;
	}

	/**
	 * フレックス印刷があるかどうかを返す
	 * @return フレックス印刷を使用している場合はtrue、それ以外の場合はfalse
	 */
	public boolean isFlexImpose() {
		return mIsFlexImpose;
	}

	/**
	 * インポートインポジションがあるかを返す
	 * @return インポートインポジションがる場合はtrue、それ以外の場合はfalse
	 */
	public boolean isImportImposition() {
		return mIsImportImposition;
	}

	/**
	 * Hotfolder中のテンプレートのバインディングエッジとジャグエッジのIDを設定
	 * @param bindingEdge バインディングエッジID
	 * @param jogEdge ジャグエッジID
	 */
	public void setBindingAndJogEdge(String bindingEdge, String jogEdge) {
		mBindingEdge = bindingEdge;
		mJogEdge = jogEdge;
	}

	/**
	 * Hotfolder中のテンプレートのバインディングエッジを返す
	 * @return バインディングエッジのID(north / south / east / west)
	 */
	public String getBindingEdge() {
		return mBindingEdge;
	}

	/**
	 * Hotfolder中のテンプレートのジャグエッジを返す
	 * @return ジャグエッジのID(north / south / east / west)
	 */
	public String getJogEdge() {
		return mJogEdge;
	}

    /**
     * テンプレから普通のインポジションを変換してフリーインポジションなるかだけ返す
     * @return True:フリーインポジションなる False:通常と異なる
     */
	public boolean getConvertImpNormalToFree(){
		return mConvertImpNormalToFree;
	}

	 /**
     * テンプレから普通のインポジションを変換してフリーインポジションなるかだけを設定する
     * @param convertInCoreImp True:フリーインポジションなる False:通常と異なる
     */
	public void setConvertImpNormalToFree(boolean convertInCoreImp){
		mConvertImpNormalToFree = convertInCoreImp;
	}

	/**
	 * Accessor pair for a path string stored as given; it stays null until setHFRootPath is
	 * called.
	 */
	public String getHFRootPath() {
		return mHFRootPath;
	}

	public void  setHFRootPath(String rootPath ) {
		mHFRootPath = rootPath;
	}

	public String getRestoreHFPath() {
		return mRestoreHFPath;
	}

	/**
	 * Stored as given; getRestoreHFPath returns null until this is called.
	 */
	public void  setRestoreHFPath(String restoreHfFldName ) {
		mRestoreHFPath = restoreHfFldName;
	}


}
