/*
 * Document data of type MARKSET that carries a work style, a comment and a MarkSettingData; the
 * settings start as a default instance, so the getter returns non-null until a setter replaces it.
 * update and saveDocument do nothing and return false.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

/**
 * マークセットクラス。
 * 
 */
public class MarkSetData extends DocData{

	/** ワークスタイル。 */
	private String mWorkStyle;

	/** コメント。 */
	private String mComment;

	/** マーク生成設定。 */
	private MarkSettingData mMarkSettingData =  new MarkSettingData();

	public String getMWorkStyle() {
		return mWorkStyle;
	}

	public void setMWorkStyle(String workStyle) {
		mWorkStyle = workStyle;
	}

	public String getMComment() {
		return mComment;
	}

	public void setMComment(String comment) {
		mComment = comment;
	}

	public MarkSettingData getMMarkSettingData() {
		return mMarkSettingData;
	}

	public void setMMarkSettingData(MarkSettingData markSettingData) {
		mMarkSettingData = markSettingData;
	}

	@Override
	public DocType getDocType() {
		return DocType.MARKSET;
	}

	@Override
	public boolean update(DocData newData) {
		return false;
	}

	@Override
	public boolean saveDocument() {
		return false;
	}
}
