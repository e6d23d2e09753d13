/*
 * Reads an ICCPresetList XML file into an RlxICCPresetList and wraps each of its presets in an
 * ICCPreset, while a second parse of the same file is kept as a baseline. isHasPresetChanged
 * compares the working list against that baseline by preset count, ID and descriptive name. Add
 * builds a preset through ICCPresetUtil and inserts it into both the wrapper list and the
 * RlxICCPresetList unless its ID is already present. Save writes the working list as UTF-8 XML, by
 * default to the path given to Load, so Load should run first.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.ICCPreset;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.defprofile.RlxDefProfile;
import jp.co.pelvalix.egleg.rlx.iccpreset.RlxICCPreset;
import jp.co.pelvalix.egleg.rlx.iccpreset.RlxICCPresetList;
import jp.co.pelvalix.equios.tool.mediadbutil.util.ICCPresetUtil;

import org.xml.sax.SAXException;

public class ICCPresetList implements Serializable {

	private static final long serialVersionUID = 1929454899501056015L;

	/**
	 * RlxICCPresetListクラス
	 */
	private RlxICCPresetList mRlxICCPresetList = new RlxICCPresetList();
	/**
	 * RlxICCPresetListの比較用クラス。
	 */
	private RlxICCPresetList mRlxICCPresetListOriginal = null;
	/**
	 * ICCPresetList.xmlファイルFullPath
	 */
	private String mICCPresetListXMLPath;

	/**
	 * ICCPresetリスト
	 */
	private List<ICCPreset> mLstICCPreset = new ArrayList<ICCPreset>();

	/**
	 * ICCPresetList.xmlを読み込み
	 * @param inXMLPath ICCPresetList.xmlのパス
	 * @throws IOException ファイル読み込みエラー
	 * @throws SAXException	SAXエラー
	 * @throws ParserConfigurationException パーサーコンフィグエラー
	 */
	public void Load(String inXMLPath) throws IOException, SAXException, ParserConfigurationException {
		// Stored so that Save() without a path writes back to the file that was loaded.
		this.mICCPresetListXMLPath = inXMLPath;

		//ICCPresetListを読み込む
		this.mRlxICCPresetListOriginal = new RlxICCPresetList(inXMLPath);

		// The working list is parsed separately from the baseline, so edits made through it never
		// touch the copy used for comparison; the wrapper list is appended to, not cleared.
		this.mRlxICCPresetList.setup(inXMLPath);
		RlxICCPreset[] arrICCPreset = this.mRlxICCPresetList.getICCPreset();
		for (RlxICCPreset rlxPreset : arrICCPreset) {
			ICCPreset preset = new ICCPreset(rlxPreset);
			this.mLstICCPreset.add(preset);
		}
	}

	/**
	 * ICCPresetList.xmlのパスを取得する
	 * @return ICCPresetList.xmlのパス
	 */
	public String getICCPresetListXMLPath() {
		return this.mICCPresetListXMLPath;
	}

	/**
	 * Presetが変更されたかどうか
	 * @return true：変更されている、false：変更なし
	 */
	public boolean isHasPresetChanged() {
		// With no baseline (Load never called) the list is reported as changed.
		if (this.mRlxICCPresetListOriginal == null) {
			return true;
		}
		//Presetの数を比較する
		int presetSize = this.mRlxICCPresetList.getICCPreset().length;
		RlxICCPreset[] arrICCPreset = this.mRlxICCPresetListOriginal.getICCPreset();
		int presetSizeInList = arrICCPreset.length;
		// Differing counts alone mean a preset was added or removed.
		if (presetSize != presetSizeInList) {
			return true;
		}

		// Each baseline preset needs a current preset with the same ID and the same name; for
		// example baseline A named "x" against current A named "y" returns true. Print conditions
		// are not compared.
		for (RlxICCPreset rlxICCPreset : arrICCPreset) {
			boolean isExist = false;
			for (RlxICCPreset preset : this.mRlxICCPresetList.getICCPreset()) {
				if (preset.getID().equals(rlxICCPreset.getID())
						&& preset.getDescriptiveName().equals(rlxICCPreset.getDescriptiveName())) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				return true;
			}
		}
		return false;
	}

	/**
	 * ICCPresetList.xmlを保存
	 * @throws IOException ファイル保存エラー
	 */
	public void Save() throws IOException {
		// Uses the path from Load; before Load it is null.
		this.Save(this.mICCPresetListXMLPath);
	}

	/**
	 * ICCPresetList.xmlを保存
	 * @param inPath ICCPresetList.xmlのパス
	 * @throws IOException ファイル保存エラー
	 */
	public void Save(String inPath) throws IOException {
		// The XML declaration is written by hand ahead of makeTextDocument's output, and the
		// writer is closed in finally even when a write fails.
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(inPath), "utf-8"));
		try {
			writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			writer.newLine();
			writer.write(this.mRlxICCPresetList.makeTextDocument());
			writer.flush();
		} finally {
			writer.close();
		}
	}

	/**
	 * ICCPresetを取得する
	 * @param inICCPresetID ICCPresetID
	 * @return ICCPreset
	 */
	public ICCPreset Get(String inICCPresetID) {
		// A null ID returns null without scanning the list.
		if (inICCPresetID != null) {
			for (ICCPreset preset : this.mLstICCPreset) {
				if (inICCPresetID.equals(preset.getICCPresetID())) {
					return preset;
				}
			}
		}
		return null;
	}

	/**
	 * 引数で受け取ったデータで初期化したICCPresetを取得する
	 * @param inICCPresetID : ICCプリセットID
	 * @param inICCPresetName : ICCプリセット名
	 * @param inRlxDefProfile : ICCプロファイル
	 * @return : 生成したICCプリセットを返す
	 */
	public ICCPreset Add(String inICCPresetID, String inICCPresetName, RlxDefProfile inRlxDefProfile) {
		// When ICCPresetUtil returns null nothing is added and null is returned.
		ICCPreset preset = ICCPresetUtil.createNewICCPreset(inICCPresetID, inICCPresetName, inRlxDefProfile);
		if (preset != null) {
			this.addPreset(preset);
		}
		return preset;
	}

	/**
	 * 引数で受け取ったICCPresetをICCPresetListと内部リストに追加する
	 * @param inICCPreset ICCプリセット
	 */
	private void addPreset(ICCPreset inICCPreset) {
		// A preset whose ID already exists is not added, yet Add still returns it to the caller.
		ICCPreset preset = this.Get(inICCPreset.getICCPresetID());
		if (preset == null) {
			this.mLstICCPreset.add(inICCPreset);
			this.mRlxICCPresetList.addICCPreset(inICCPreset.getRlxICCPreset());
		}
	}

	/**
	 * 引数で受け取ったICCプリセットを取得する
	 * @param inICCPresetName : ICCプリセット名
	 * @return : 引数で受け取ったICCプリセットを返す
	 */
	public ICCPreset Find(String inICCPresetName) {
		// Exact, case-sensitive match; the first preset with that name wins.
		for (ICCPreset preset : this.mLstICCPreset) {
			if (preset.getICCPresetName().equals(inICCPresetName)) {
				return preset;
			}
		}
		return null;
	}

	/**
	 * ICCプリセット名を検索し、自動採番する
	 * @param inICCPresetName : 検索するICCプリセット名
	 * @return : 新たに採番されたICCプリセット名を返す
	 */
	public String adjustICCPresetName(String inICCPresetName) {
		String adjustedName = "";
		ICCPreset preset = null;
		int index = 1;
		do {
			// A numeric suffix is always added, starting at 1: for "Paper" with "Paper_1" already
			// present, "Paper_1" is found, then "Paper_2" is returned.
			adjustedName = String.format("%s_%d", inICCPresetName, index++);	//名前を設定
			preset = this.Find(adjustedName);	//同じ名前があるか確認
		} while (preset != null);				//あるならループ回して再設定・比較

		return adjustedName;
	}

	/**
	 * メディアDBのDeviceModel属性を取得する。
	 * @return メディアDBのDeviceModel属性
	 */
	public String getDeviceModel() {
		// Read from the working list, not the baseline.
		return this.mRlxICCPresetList.getDeviceModel();
	}
}
