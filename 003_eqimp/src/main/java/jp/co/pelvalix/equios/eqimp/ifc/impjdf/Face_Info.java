/*
 * Holds one face assignment: a fold group number, the fold group number registered for a layer,
 * and front or back. Defaults of -1, -1 and null make a new instance fail check_Face_Info until
 * all three are set.
 */
package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

/**
 * 表裏付ライド情報のセット
 */
public class Face_Info {

	private int mFoldGroupNo = -1;

	private int mLayerFoldGroupNo = -1;

	private EQOutputIF mFace = null;

	/**
	 * 折グループの登録値をセット
	 * 
	 * @param _FoldGroup
	 */
	public void set_FoldGroup(int _FoldGroup) {
		mFoldGroupNo = _FoldGroup;
	}

	/**
	 * レイヤ単位に登録されている折グループの番号をセット
	 * 
	 * @param LayerFoldGroupNo
	 */
	public void set_LayerFoldGroupNo(int LayerFoldGroupNo) {
		mLayerFoldGroupNo = LayerFoldGroupNo;
	}

	/**
	 * 表裏区分の登録値をセット
	 * 
	 * @param _Face
	 */
	public void set_Face(EQOutputIF _Face) {
		mFace = _Face;
	}

	/**
	 * 折グループの値を取得
	 * 
	 * @return _FoldGroup
	 */
	public int get_FoldGroup() {
		return mFoldGroupNo;
	}

	/**
	 * レイヤ単位に登録されている折グループの番号を取得
	 * 
	 * @return LayerFoldGroupNo
	 */
	public int get_LayerFoldGroupNo() {
		return mLayerFoldGroupNo;
	}

	/**
	 * 表裏区分の値を取得
	 * 
	 * @return _Face
	 */
	public EQOutputIF get_Face() {
		return mFace;
	}

	/**
	 * Valid only when both numbers are zero or more and the face is FLONT or BACK; e.g. 0, 2, BACK
	 * passes, while a fold group of -1 fails.
	 */
	public boolean check_Face_Info() {

		if (mFoldGroupNo < 0) {
			return false;
		}

		if (mLayerFoldGroupNo < 0) {
			return false;
		}

		if ((mFace != EQOutputIF.EQOIF_FACE_FLONT)
				&& (mFace != EQOutputIF.EQOIF_FACE_BACK)) {
			return false;
		}

		return true;
	}

	public String toString() {
		return "[Face::" + this.mFace.toString() + ",FoldGroupNo::" + this.mFoldGroupNo
		+ ",LayerFoldGroupNo::" + this.mLayerFoldGroupNo + "]";
	}

	/**
	 * Compares all three fields, with the face compared by enum identity.
	 */
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof Face_Info)) return false;
		Face_Info info = (Face_Info)obj;
		return (this.mFace == info.mFace)
			&& (this.mFoldGroupNo == info.mFoldGroupNo)
			&& (this.mLayerFoldGroupNo == info.mLayerFoldGroupNo);
	}
}
