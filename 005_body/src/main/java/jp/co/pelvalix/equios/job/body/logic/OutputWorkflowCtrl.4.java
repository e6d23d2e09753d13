package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.foldcatalogorders.FoldCatalogOrders;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.KeepSurfaceOrderControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.swc.util.NameUtilities;

/**
 * OW更新クラス
 *
 */
public class OutputWorkflowCtrl {
	private OutputWorkflowModelMatrix mModel = null;

	private SectionConfiguration mSectionConfiguration = null;



	/**
	 * 【機能概要】<br>
	 * 	サーフェスリストのコピーを作成する<br>
	 *
	 * @param sectionName : セクション名
	 * @param surfaceList : コピー元のサーフェスリスト
	 * @param ID : サーフェスリストのID<br>
	 * @return コピーしたサーフェスリスト
	 */
	private SurfaceList deepCopySurfaceList(String sectionName, SurfaceList surfaceList, String ID) {
		// The copy keeps each entry's identity (sheet, side, signature, surface, pages, colorant
		// ref, fixed flag) and resets every progress flag, so the new list starts as unprocessed
		// output.
		SurfaceList toSurfaceList = new SurfaceList();

		// The new list lives under the product folder as "<section>.db/<ID>.db"; for section "A"
		// and ID "123" that is ".../A.db/123.db".
		String productPath = new File(getProductProperty().getPath()).getAbsolutePath();
		String sectionPath = new File(productPath, sectionName + ".db").getAbsolutePath();
		String toPath = new File(sectionPath, ID + ".db").getAbsolutePath();
		toSurfaceList.setPath(toPath);
		for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
			// Each entry is attached to its list before its fields are filled, so the list already
			// holds it while it is still blank.
			SurfaceEntry toSurfaceEntry = new SurfaceEntry(toSurfaceList);

			toSurfaceList.addSurfaceEntry(toSurfaceEntry);

			SurfaceEntry fromSurfaceEntry = surfaceList.getSurfaceEntry(i);
			toSurfaceEntry.setApprove("None");
			toSurfaceEntry.setAssignStatus("None");
			toSurfaceEntry.setColorantControlRef(fromSurfaceEntry.getColorantControlRef());
			toSurfaceEntry.setDigitalPrinting(false);
			toSurfaceEntry.setFullAssignedCount(0);
			toSurfaceEntry.setImpositionProofing(false);
			toSurfaceEntry.setIsFixed(fromSurfaceEntry.getIsFixed());
			toSurfaceEntry.setIsWaiting(false);
			toSurfaceEntry.setJustFullAssigned(false);
			toSurfaceEntry.setJustOutputFinished(false);
			toSurfaceEntry.setPageProofing(false);
			toSurfaceEntry.setPages(fromSurfaceEntry.getPages());
			toSurfaceEntry.setPlateMaking(false);
			// Proof checking and proof count are written only when the source entry carries them,
			// so an entry without them stays without them in the copy.
			if (fromSurfaceEntry.getProofChecking() != null) {
				toSurfaceEntry.setProofChecking("NotCheck");
			}
			if (fromSurfaceEntry.getProofCount() != null) {
				toSurfaceEntry.setProofCount(1);
			}
			toSurfaceEntry.setSheetID(fromSurfaceEntry.getSheetID());
			if (fromSurfaceEntry.getSheetName() != null) {
				toSurfaceEntry.setSheetName(fromSurfaceEntry.getSheetName());
			}
			toSurfaceEntry.setSide(fromSurfaceEntry.getSide());
			toSurfaceEntry.setSignatureID(fromSurfaceEntry.getSignatureID());
			toSurfaceEntry.setSurfaceID(fromSurfaceEntry.getSurfaceID());
			toSurfaceEntry.setOutputFinished(false);

			// Surface order control is never copied; a new element is made with both statuses back
			// at "Waiting".
			if (fromSurfaceEntry.getKeepSurfaceOrderControl() != null) {
				KeepSurfaceOrderControl keepSurfaceOrderControl = new KeepSurfaceOrderControl(toSurfaceList);
				toSurfaceEntry.appendChild(keepSurfaceOrderControl);
				keepSurfaceOrderControl.setFinalOutputStatus("Waiting");
				keepSurfaceOrderControl.setImposedProofStatus("Waiting");
			}
		}

		return toSurfaceList;
	}

	/**
	 * 【機能概要】<br>
	 * 	新子チケットの一意な名前を作成する<br>
	 *
	 * @param baseName : ベースとなる名前
	 * @param owPartList : OutputWorkFlowPartのリスト
	 * @return 新子チケット名
	 */
	private String createNewTicketName(String baseName, OutputWorkFlowPartList owPartList) {
		// 同じ名前のものがあったらベースとなる名前にカウンタ値を後ろに付加する
		List<String> parentTicketNameList = new ArrayList<String>();

		// Null and empty ticket names are left out, so they never count as taken names.
		for (int i = 0; i < owPartList.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owPart = owPartList.getOutputWorkFlowPart(i);
			if (owPart.getTicketName() != null && !owPart.getTicketName().equals("")) {
				parentTicketNameList.add(owPart.getTicketName());
			}
		}

		return NameUtilities.createNewName(baseName, parentTicketNameList);
	}

	/**
	 * 【機能概要】<br>
	 * 	新単票出力設定の一意な名前を作成する<br>
	 *
	 * @param baseName : ベースとなる名前
	 * @param owPartList : OutputWorkFlowPartのリスト
	 * @param counter : 名前のカウンタ値
	 * @return 新単票出力設定名
	 */
	private String createNewOutputSettingName(String baseName, OutputWorkFlowPartList owPartList, int counter) {
		// The base name must contain a dot; without one, lastIndexOf returns -1 and substring
		// throws. Everything from the last dot onward is replaced by the counter.
		String tmpName = baseName.substring(0, baseName.lastIndexOf("."));
		// 一意な名前の設定
		String newName = null;
		// For base "out.1" and counter 2 this gives "out.2"; if that is taken the next try is
		// "out.4", so only every second number is tried.
		newName = tmpName + "." + counter;

		// newNameが既に存在する名前か調べる
		boolean isSameName = false;
		for (int i = 0; i < owPartList.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owPart = owPartList.getOutputWorkFlowPart(i);

			// All parts are checked, not only one section, so the name is unique across the whole
			// list.
			if (newName.equals(owPart.getOutputSettingName())) {
				isSameName = true;
			}
		}
		if (isSameName) {
			// newNameが既に存在する名前の時
			// 新しい単票出力設定名の作成
			newName = createNewOutputSettingName(baseName, owPartList, counter + 2);
		}
		return newName;
	}

	/**
	 * 【機能概要】<br>
	 * 	新OutputColorSpecNameの一意な名前を作成する<br>
	 *
	 * @param baseName : ベースとなる名前
	 * @param owPartList : OutputWorkFlowPartのリスト
	 * @param counter : 名前のカウンタ値
	 * @return 新OutputColorSpecName
	 */
	private String createNewOutputColorSpecName(String baseName,
			OutputWorkFlowPartList owPartList, int counter) {
		// The same rules as for output setting names apply: the base needs a dot, the suffix after
		// the last dot is replaced, and the counter steps by two.
		String tmpName = baseName.substring(0, baseName.lastIndexOf("."));
		// 一意な名前の設定
		String newName = null;
		newName = tmpName + "." + counter;

		// newNameが既に存在する名前か調べる
		boolean isSameName = false;
		for (int i = 0; i < owPartList.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owPart = owPartList.getOutputWorkFlowPart(i);
			if (newName.equals(owPart.getOutputColorSpecName())) {
				isSameName = true;
			}
		}
		if (isSameName) {
			// newNameが既に存在する名前の時
			// 新しいOutputColorSpecNameの作成
			newName = createNewOutputColorSpecName(baseName, owPartList, counter + 2);
		}
		return newName;
	}

	/**
	 * 【機能概要】<br>
	 * 	新しい面付け定義名を作成する<br>
	 *
	 * @param baseName : ベースとなる名前
	 * @param refList : OutputWorkFlowRefのリスト
	 * @param counter : カウンタ値
	 * @return 新しい面付け定義名
	 */
	private String createNewImpositionName(String baseName, OutputWorkFlowRef refList, int counter) {
		// The candidate is "base(counter)"; for "Imp" and 1 it is "Imp(1)", and if that is taken,
		// "Imp(2)".
		StringBuffer newName = new StringBuffer(baseName);
		newName.append("(");
		newName.append(counter);
		newName.append(")");
		String tmpName = newName.toString();
		boolean isSameName = false;
		for (int i = 0; i < refList.sizeOutputWorkFlowPartRef(); i++) {
			OutputWorkFlowPartRef ref = refList.getOutputWorkFlowPartRef(i);
			// Only LocalImpName values in the given ref are compared, and the first match ends the
			// scan.
			if (tmpName.equals(ref.getLocalImpName())) {
				isSameName = true;
				break;
			}
		}
		if (isSameName) {
			tmpName = createNewImpositionName(baseName, refList, counter + 1);
		}
		return tmpName;
	}

	/**
	 * 【機能概要】<br>
	 * 	RootのSectionPropertyを返す<br>
	 *
	 * @return RootのSectionProperty
	 */
	public SectionProperty getRootSectionProperty() {
		OutputWorkflowModel model = getRootOutputWorkFlowModel();
		if (model == null) {
			return null;
		}
		return model.getSectionProperty();
	}

	/**
	 * 【機能概要】<br>
	 * 	セクション名からセクションプロパティを取得する<br>
	 *
	 * @param sectionName : 取得するセクション名
	 * @return 指定したセクションのセクションプロパティ
	 */
	public SectionProperty getSectionProperty(String sectionName) {
        OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
        // "_" is the name of the root section; any other unknown name leaves model null.
        if (model == null && sectionName.equals("_")) {
        	return getRootSectionProperty();
        }

		return model.getSectionProperty();
	}

    /**
     * 【機能概要】<br>
     * 	インデックスからセクションプロパティを取得する<br>
     *
     * @param sectionIndex : 取得するインデックス
     * @return 指定したインデックスのセクションプロパティ
     */
    public SectionProperty getSectionProperty(int sectionIndex) {
    	// Index -1 gives the root; an index at or past the end gives null.
    	OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
    	if (model == null) {
    		return null;
    	} else {
    		return model.getSectionProperty();
    	}
    }

    /**
     * 【機能概要】<br>
     * 	指定ページを流し込み対象に含むセクションのSectionPropertyを返す<br>
     *
     * @param pageNumber : 流し込みページ
     * @return SectionProperty : 流し込み対象を含むセクション
     */
    public SectionProperty getSectionPropertyInTargetPage(int pageNumber){
        // This lookup is answered by the section configuration, not by the model matrix.
        return mSectionConfiguration.getSectionPropertyInTargetPage(pageNumber);
    }

	/**
	 * 【機能概要】<br>
	 * 	セクション名リストを返す<br>
	 *
	 * @return セクション名の配列
	 */
	public String[] getSectionNameList() {
		List<String> sectionNameList = new ArrayList<String>();
		for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
			OutputWorkflowModel model = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
			sectionNameList.add(model.getSectionName());
		}
		// Names come back in model-list order, which is the order getSectionIndex counts in.
		return sectionNameList.toArray(new String[0]);
	}

	/**
	 * 【機能概要】<br>
	 * 	Combine以外のセクション名リストを返す<br>
	 *
	 * @return セクション名の配列
	 */
	public String[] getSectionNameListWithoutCombine() {
		List<String> sectionNameList = new ArrayList<String>();
		for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
			OutputWorkflowModel model = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);

			SectionProperty sectionProperty = model.getSectionProperty();

			// Models without a section property are skipped, so this list can be shorter than
			// getSectionNameList.
			if (sectionProperty == null) {
				continue;
			}

			// The imposition type must not be null here, and sections of type "CombineSection" are
			// the ones left out.
			if (!sectionProperty.getImpositionType().equals("CombineSection")) {
				sectionNameList.add(model.getSectionName());
			}
		}
		return sectionNameList.toArray(new String[0]);
	}


	/**
	 * 【機能概要】<br>
	 * 	ルートのAutoPilot4Sectionを返す<br>
	 *
	 * @return ルートのAutoPilot4Section
	 */
	public AutoPilot4Section getRootAutoPilot4Section() {
		OutputWorkflowModel model = getRootOutputWorkFlowModel();
		if (model == null) {
			return null;
		}
		return model.getAutoPilot4Section();
	}

	/**
	 * 【機能概要】<br>
	 * 	セクション名からAutoPilot4Sectionを返す<br>
	 *
	 * @param sectionName : セクション名
	 * @return 指定されたセクションのAutoPilot4Section
	 */
	public AutoPilot4Section getAutoPilot4Section(String sectionName) {
        OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
        if (model == null && sectionName.equals("_")) {
        	return getRootAutoPilot4Section();
        }

		return model.getAutoPilot4Section();
	}

	/**
	 * 【機能概要】<br>
	 * 	インデックスからAutoPilot4Sectionを返す<br>
	 *
	 * @param sectionIndex : セクションインデックス
	 * @return 指定されたセクションのAutoPilot4Section
	 */
	public AutoPilot4Section getAutoPilot4Section(int sectionIndex) {
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if (model == null) {
			return null;
		}
		return model.getAutoPilot4Section();
	}

	/**
	 * 【機能概要】<br>
	 * 	セクション名からFoldCatalogOrdersを返す<br>
	 *
	 * @param sectionName : セクション名
	 * @return 指定されたセクションのFoldCatalogOrders
	 */
	public FoldCatalogOrders getFoldCatalogOrders(String sectionName) {
        OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
        if (model == null) {
        	return null;
        }

		return model.getFoldCatalogOrders();
	}

	/**
	 * 【機能概要】<br>
	 * 	インデックスからFoldCatalogOrdersを返す<br>
	 *
	 * @param sectionIndex : セクションインデックス
	 * @return 指定されたセクションのFoldCatalogOrders
	 */
	public FoldCatalogOrders getFoldCatalogOrders(int sectionIndex) {
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if (model == null) {
			return null;
		}
		return model.getFoldCatalogOrders();
	}

	/**
	 * 【機能概要】<br>
	 * 	FoldCatalogOrdersを削除する<br>
	 *
	 * @return <code>
	 * true : 削除した<br>
	 * false : 削除しなかった
	 * </code>
	 */
	public boolean deleteFoldCatalogOrders() {
		boolean isOK = false;
		// Every section is visited, but only the files of sections whose final ref exists and is
		// not a booking imposition are deleted.
		for (int i = 0; i < sizeOutputWorkFlowModel(); i++) {
			OutputWorkflowModel model = getOutputWorkFlowModel(i);

			AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();

			OutputWorkFlowPartRef ref =
				autoPilot4Section.getOutputWorkFlowRef().getFinalOutputWorkFlowPartRef();

			if (ref == null || ref.getIsBookingImp()) {
				continue;
			}

			// 折丁情報をファイルから削除する
			if (model.getFoldCatalogOrders() != null) {
				String sectionPath = model.getSectionProperty().getPath();

				// Only the file name is needed, so the template path is asked for with empty
				// arguments and cut at its last "/"; the leading slash is kept, and File treats
				// the rest as a child of the section folder.
				String fcoPath = JobFolderStructure.getFoldCatalogOrdersXmlPath("", "", "");
				String fileName = fcoPath.substring(fcoPath.lastIndexOf("/"));
				File fcoFile = new File(sectionPath, fileName);
				if (fcoFile.exists()) {
					// Each deletion overwrites the result, so the return value reflects only the
					// last file deleted, and false when no file existed.
					isOK = FileUtil.deleteFile(fcoFile);
				}
			}
		}
		return isOK;
	}

	/**
	 * 【機能概要】<br>
	 * 	ROOTのOutputWorkFlowModelを返す<br>
	 *
	 * @return ROOTのOutputWorkFlowModel
	 */
	public OutputWorkflowModel getRootOutputWorkFlowModel() {
		return mModel.getRootOutputWorkflowModel();
	}

	/**
	 * 【機能概要】<br>
	 * 	セクションインデックスからOutputWorkFlowModelを返す<br>
	 *
	 * @param sectionIndex : 取得するOutputWorkFlowModelのインデックス
	 * @return 指定されたインデックスのOutputWorkFlowModel
	 */
	public OutputWorkflowModel getOutputWorkFlowModel(int sectionIndex) {
		// -1 stands for the root model, the same value getSectionIndex returns for "_".
		if (sectionIndex == -1) {
			return getRootOutputWorkFlowModel();
		}

		// Indexes at or past the end give null, but -2 (getSectionIndex's "not found") or any
		// other negative value reaches list.get and throws.
		if (sectionIndex + 1 > mModel.getOutputWorkflowModelList().size()) { return null; }
		return (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(sectionIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	セクション名からOutputWorkFlowModelを返す<br>
	 *
	 * @param sectionName : 取得するOutputWorkFlowModelのセクション名
	 * @return 指定されたセクション名のOutputWorkFlowModel
	 */
	public OutputWorkflowModel getOutputWorkFlowModel(String sectionName) {
		// sectionName must not be null; "_" stands for the root.
		if (sectionName.equals("_")) {
			return getRootOutputWorkFlowModel();
		}

		for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
			OutputWorkflowModel model = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
			// The first model with a matching name wins if names repeat.
			if (model.getSectionName().equals(sectionName)) {
				return model;
			}
		}
		return null;
	}

	/**
	 * 【機能概要】<br>
	 * 	セクション名からセクションインデックスを取得する<br>
	 *
	 * @param sectionName : 検索するセクション名
	 * @return セクションインデックス<br>
	 * RootProperty = アクセス時のインデックスが 「-1」<br>
	 * その他のSection = アクセス時のインデックスが「0」以上<br>
	 */
	public int getSectionIndex(String sectionName) {
		if (sectionName.equals("_")) {
			return -1;
		}
		// The returned index fits getOutputWorkFlowModel(int), and -2 means no section has that
		// name.
		for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
			OutputWorkflowModel model = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
			if (model.getSectionName().equals(sectionName)) {
				return i;
			}
		}
		// 無い場合
		return -2;
	}


	/**
	 * 【機能概要】<br>
	 * 	ROOTのAutoPilot4Sectionからrefを返す<br>
	 *
	 * @param partIndex : OW Partのインデックス
	 * @return ROOTのAutoPilot4SectionのOWPartRef
	 */
	public OutputWorkFlowPartRef getRootAutoPilot4SectionOutputWorkFlowPartRef(int partIndex) {

		OutputWorkflowModel model = getRootOutputWorkFlowModel();
		if (model == null) {
			return null;
		}
		AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();
		if (autoPilot4Section.getOutputWorkFlowRef() == null) {
			return null;
		}

		// A partIndex at or past the end gives null; a negative partIndex is not guarded and
		// reaches the list.
		if (autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() < partIndex + 1) {
			return null;
		}

		return autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(partIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	指定したセクションインデックスからAutoPilot4SectionのOutputWorkFlowRefを返す<br>
	 *
	 * @param sectionIndex : OutputWorkFlowRefを取得するセクションインデックス
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したセクションインデックスのAutoPilot4SectionのOWPartRef
	 */
	public OutputWorkFlowPartRef getAutoPilot4SectionOutputWorkFlowPartRef(int sectionIndex, int partIndex) {

		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if (model == null) {
			return null;
		}
		AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();
		if (autoPilot4Section.getOutputWorkFlowRef() == null) {
			return null;
		}

		if (autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() < partIndex + 1) {
			return null;
		}

		return autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(partIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	指定したセクション名からAutoPilot4SectionのOutputWorkFlowRefを返す<br>
	 *
	 * @param sectionName : OutputWorkFlowRefを取得するセクション名
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したインデックスのセクションインデックスのAutoPilot4SectionのOWPartRef
	 */
	public OutputWorkFlowPartRef getAutoPilot4SectionOutputWorkFlowPartRef(String sectionName, int partIndex) {

		OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
		if (model == null) {
			return null;
		}
		AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();
		if (autoPilot4Section.getOutputWorkFlowRef() == null) {
			return null;
		}

		if (autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() < partIndex + 1) {
			return null;
		}

		return autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(partIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	ROOTの指定したインデックスからポスイプOutputWorkFlowPartを返す<br>
	 *
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したインデックスからのポスプロOutputWorkFlowPart
	 */
	public OutputWorkFlowPart getRootOutputWorkFlowPart(int partIndex) {

		OutputWorkflowModel model = getRootOutputWorkFlowModel();
		if (model == null) {
			return null;
		}
		// A partIndex at or past the number of parts gives null instead of an exception.
		if (model.getOutputWorkFlowPartList().size() < partIndex + 1) {
			return null;
		}
		return (OutputWorkFlowPart) model.getOutputWorkFlowPartList().get(partIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	セクションインデックスと指定したインデックスからポスイプパートを返す<br>
	 *
	 * @param sectionIndex : OutputWorkFlowPartを取得するセクションインデックス
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したインデックスからのポスプロOutputWorkFlowPart
	 */
	public OutputWorkFlowPart getOutputWorkFlowPart(int sectionIndex, int partIndex) {

		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if (model == null) {
			return null;
		}
		if (model.getOutputWorkFlowPartList().size() < partIndex + 1) {
			return null;
		}
		return (OutputWorkFlowPart) model.getOutputWorkFlowPartList().get(partIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	セクション名と指定したインデックスからポスイプパートを返す<br>
	 *
	 * @param sectionName : OutputWorkFlowPartを取得するセクション名
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したインデックスからのポスプロOutputWorkFlowPart
	 */
	public OutputWorkFlowPart getOutputWorkFlowPart(String sectionName, int partIndex) {

		OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
		if (model == null) {
			return null;
		}
		if (model.getOutputWorkFlowPartList().size() < partIndex + 1) {
			return null;
		}
		return (OutputWorkFlowPart) model.getOutputWorkFlowPartList().get(partIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	indexからインデックスから面付けフォルダ名を返す<br>
	 *
	 * @param partIndex : 取得するインデックス
	 * @return 指定したインデックスの面付けフォルダ名
	 */
	public String getRootImpositionFolder(int partIndex) {
		// The imposition folder name is the LocalImpName of the matching part ref, and null when
		// the ref is absent.
		OutputWorkFlowPartRef owRef = getRootAutoPilot4SectionOutputWorkFlowPartRef(partIndex);

		if (owRef == null) {
			return null;
		}
		return owRef.getLocalImpName();
	}

	/**
	 * 【機能概要】<br>
	 * 	sectionIndexからインデックスから面付けフォルダ名を返す<br>
	 *
	 * @param sectionIndex : 取得するOW Partのセクションインデックス
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したインデックス、セクションインデックスの面付けフォルダ名
	 */
	public String getImpositionFolder(int sectionIndex, int partIndex) {
		OutputWorkFlowPartRef owRef = getAutoPilot4SectionOutputWorkFlowPartRef(sectionIndex, partIndex);
		if (owRef == null) {
			return null;
		}
		return owRef.getLocalImpName();
	}

	/**
	 * 【機能概要】<br>
	 * 	sectionNameからインデックスから面付けフォルダ名を返す<br>
	 *
	 * @param sectionName : 取得するOW Partのセクション名
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したインデックス、セクション名の面付けフォルダ名
	 */
	public String getImpositionFolder(String sectionName, int partIndex) {
		OutputWorkFlowPartRef owRef = getAutoPilot4SectionOutputWorkFlowPartRef(sectionName, partIndex);
		if (owRef == null) {
			return null;
		}
		return owRef.getLocalImpName();
	}

	/**
	 * 【機能概要】<br>
	 * ROOTの指定インデックスからサーフェスリストIDを返す<br>
	 *
	 * @param partIndex : OutputWorkFlowPart取得元のインデックス
	 * @return 指定したインデックスのサーフェスリストID
	 */
	public String getRootSurfacelist(int partIndex) {
		OutputWorkFlowPart owp = getRootOutputWorkFlowPart(partIndex);
		if (owp == null) {
			return null;
		}
		// The surface list is identified by the part's ID.
		return owp.getID();
	}

	/**
	 * 【機能概要】<br>
	 * 	Sectionインデックスと指定インデックスからサーフェスリストIDを返す<br>
	 *
	 * @param sectionIndex : OutputWorkFlowPart取得元のセクションインデックス
	 * @param partIndex : OutputWorkFlowPart取得元のパートインデックス
	 * @return 指定したインデックスのサーフェスリストID
	 */
	public String getSurfacelist(int sectionIndex, int partIndex) {
		OutputWorkFlowPart ow = getOutputWorkFlowPart(sectionIndex, partIndex);
		if (ow == null) {
			return null;
		}
		return ow.getID();
	}

	/**
	 * 【機能概要】<br>
	 * Section名と指定インデックスからサーフェスリストIDを返す<br>
	 *
	 * @param sectionName : OutputWorkFlowPart取得元のセクション名
	 * @param partIndex : OutputWorkFlowPart取得元のパートインデックス
	 * @return 指定したインデックスのサーフェスリストID
	 */
	public String getSurfacelist(String sectionName, int partIndex) {
		OutputWorkFlowPart ow = getOutputWorkFlowPart(sectionName, partIndex);
		if (ow == null) {
			return null;
		}
		return ow.getID();
	}

	/**
	 * 【機能概要】<br>
	 * 指定インデックスのサーフェスリストをセットする<br>
	 *
	 * @param s : セットするSurfaceList
	 * @param index : サーフェスリスト数値のインデックス
	 */
	public void setRootSurfacelist(SurfaceList s, int index) {
		OutputWorkflowModel model = getRootOutputWorkFlowModel();

		if (model == null) {
			return;
		}

		// Only an existing slot is replaced; an index past the end is ignored and nothing is
		// appended.
		List<SurfaceList> list = model.getSurfaceListList();
		if (list != null && list.size() > index) {
			list.set(index, s);
		}
	}

	/**
	 * 【機能概要】<br>
	 * Sectionのインデックスの指定インデックスのサーフェスリストをセットする<br>
	 *
	 * @param s : セットするSurfaceList
	 * @param sectionIndex : セクションインデックス
	 * @param index : サーフェスリスト数値のインデックス
	 */
	public void setSurfacelist(SurfaceList s, int sectionIndex, int index) {
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);

		if (model == null) {
			return;
		}

		List<SurfaceList> list = model.getSurfaceListList();
		if (list != null && list.size() > index) {
			list.set(index, s);
		}
	}

	/**
	 * 【機能概要】<br>
	 * Section名の指定インデックスのサーフェスリストをセットする<br>
	 *
	 * @param s : セットするSurfaceList
	 * @param sectionName : セクション名
	 * @param index : サーフェスリスト数値のインデックス
	 */
	public void setSurfacelist(SurfaceList s, String sectionName, int index) {
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);

		if (model == null) {
			return;
		}

		List<SurfaceList> list = model.getSurfaceListList();
		if (list != null && list.size() > index) {
			list.set(index, s);
		}
	}

	/**
	 * 【機能概要】<br>
	 * 子チケット名(OWPartに出てくるすべてのTicketName)を重複無しで取得する<br>
	 *
	 * @return 子チケット名のリスト
	 */
	public List<String> getTicketNameList() {
		// This reads the matrix's part list, not a single section's.
		OutputWorkFlowPartList owpList = mModel.getOutputWorkFlowPartList();

		List<String> ticketNameList = new ArrayList<String>();
		for (int i = 0; i < owpList.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owp = owpList.getOutputWorkFlowPart(i);
			// Duplicates are dropped in first-seen order; a null ticket name is kept once, unlike
			// the color spec and setting lists, which skip nulls.
			if (!ticketNameList.contains(owp.getTicketName())) {
				ticketNameList.add(owp.getTicketName());
			}
		}

		return ticketNameList;
	}

	/**
	 * 【機能概要】<br>
	 * 色指定リストを重複無しで取得する<br>
	 *
	 * @return 色指定リスト
	 */
	public List<String> getOutputColorSpecNameList() {
		OutputWorkFlowPartList owpList = mModel.getOutputWorkFlowPartList();

		List<String> outColorSpecNameList = new ArrayList<String>();
		for (int i = 0; i < owpList.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owp = owpList.getOutputWorkFlowPart(i);
			if (owp.getOutputColorSpecName() != null
					 && !outColorSpecNameList.contains(owp.getOutputColorSpecName())) {
				outColorSpecNameList.add(owp.getOutputColorSpecName());
			}
		}

		return outColorSpecNameList;
	}

	/**
	 * 【機能概要】<br>
	 * 単票出力設定名リストを重複無しで取得する<br>
	 *
	 * @return 単票出力設定名リスト
	 */
	public List<String> getOutputSettingNameList() {
		OutputWorkFlowPartList owpList = mModel.getOutputWorkFlowPartList();

		List<String> outSettingNameList = new ArrayList<String>();
		for (int i = 0; i < owpList.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owp = owpList.getOutputWorkFlowPart(i);
			if (owp.getOutputSettingName() != null
				 && !outSettingNameList.contains(owp.getOutputSettingName())) {
				outSettingNameList.add(owp.getOutputSettingName());
			}
		}

		return outSettingNameList;
	}

	/**
	 * 【機能概要】<br>
	 * 指定したセクション名の指定したOWPartIDのOutputSettingName属性を取得する<br>
	 *
	 * @param sectionName : セクション名
	 * @param owpPartID : OWPartのID
	 * @return OutputSettingName<br>
	 * 【備考】<br>
	 * 指定したセクション名や指定したID以外の場合はnull
	 */
	public String getOutputSettingName(String sectionName, String owpPartID) {
		// sectionName must name an existing section or "_", since the model is used without a null
		// check.
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);

		for (int i = 0; i < model.getOutputWorkFlowPartList().size(); i++) {
			OutputWorkFlowPart owPart = (OutputWorkFlowPart) model.getOutputWorkFlowPartList().get(i);
			// IDs are compared against owpPartID, so a null owpPartID throws.
			if (owpPartID.equals(owPart.getID())) {
				return owPart.getOutputSettingName();
			}
		}
		return null;
	}

	/**
	 * 【機能概要】<br>
	 * 指定したセクションに含まれる面付けフォルダ名(LocalImpName)を取得する<br>
	 *
	 * @param sectionName : セクション名
	 * @param refID : OutputWorkFlowRefID
	 * @return LocalImpName
	 * 【備考】<br>
	 * 指定したセクション名や指定したID以外の場合はnull
	 */
	public String getImpositionFolder(String sectionName, String refID) {

		OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
		if (model == null) {
			return null;
		}
		AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();

		// Sections without an OutputWorkFlowRef give null instead of being searched.
		OutputWorkFlowRef ref = autoPilot4Section.getOutputWorkFlowRef();
		if (ref == null) {
			return null;
		}
		for (int i = 0; i < ref.sizeOutputWorkFlowPartRef(); i++) {
			OutputWorkFlowPartRef owPartRef = ref.getOutputWorkFlowPartRef(i);

			// Every part ref must have a RefID here, and the first ref with the given refID wins.
			if (owPartRef.getRefID().equals(refID)) {
				return owPartRef.getLocalImpName();
			}
		}
		return null;
	}

	/**
	 * 【機能概要】<br>
	 * セクションプロパティのリストを取得する<br>
	 *
	 * @return セクションプロパティのリスト
	 */
	public List<SectionProperty> getSectionPropertyList() {
		List<OutputWorkflowModel> list =  mModel.getOutputWorkflowModelList();
		List<SectionProperty> sectionPropertyList = new ArrayList<SectionProperty>();
		for (int i = 0; i < list.size(); i++) {
			OutputWorkflowModel model = list.get(i);
			// A model without a section property adds null, so the list always has one slot per
			// model in model order.
			sectionPropertyList.add(model.getSectionProperty());
		}
		return sectionPropertyList;
	}

	/**
	 * 【機能概要】<br>
	 * サーフェスリストのパスを取得する<br>
	 *
	 * @param sectionName : セクション名
	 * @param id : ID名
	 * @return サーフェスリストのパス
	 */
	public String getSurfacelistPath(
			String sectionName,
			String id) {
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
		if (model == null) {
			return null;
		}
		AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();
		// The ref itself is not used in the path, but a section without one gives null.
		if (autoPilot4Section.getOutputWorkFlowRef() == null) {
			return null;
		}
		// The result ends with a slash; for path "/j/A" and id "12" it is "/j/A/12.db/".
		return autoPilot4Section.getPath() + "/" + id + ".db/";
	}

	/**
	 * OutputWorkFlowのIDを生成する
	 * @return OutputWorkFlowのID
	 */
	private String createWorkFlowID() {
		// The value runs from 0 to 9999999 as a plain decimal without padding, for example "42",
		// and is not checked against existing IDs.
		return String.valueOf(Math.round(Math.random() * 9999999));
	}
}
