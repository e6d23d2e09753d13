/*
 * Holds the PO input for conversion, namely the imposition storage path, a face list and a page
 * sequence, and validates them in check_PO_Param. The setters ignore null, so a value once set
 * cannot be cleared.
 */
package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PO_Param {

	private File mImp_Path = null; //	ストレージパス情報

	private List<Face_Info> mFace_List = null; //	表裏ライドリスト情報

	private Page_Seq mPage_Seq = null; //	PageSeq情報

	/**
	 * ストレージパス情報の登録
	 * 
	 * @param imp_Path
	 */
	public void set_PO_Path(File imp_Path) {
		if (imp_Path != null) {
			mImp_Path = imp_Path;
		}
	}

	/**
	 * 表裏ライドリスト情報の登録
	 * 
	 * @param Face_List
	 */
	public void set_Face_List(List<Face_Info> Face_List) {
		if (Face_List != null) {
			mFace_List = Face_List;
		}
	}

	/**
	 * PageSeq情報の登録
	 * 
	 * @param _Page_Seq
	 */
	public void set_Page_Seq(Page_Seq _Page_Seq) {
		if (_Page_Seq != null) {
			mPage_Seq = _Page_Seq;
		}
	}

	/**
	 * 各項目のチェック
	 * 
	 */
	public boolean check_PO_Param() {

		if (mImp_Path == null) {
			return false;
		}

		if (mFace_List == null) {
			return false;
		}

		// A non-empty face list is checked entry by entry, and the page sequence is then not
		// looked at; only an empty face list requires a page sequence whose pages all pass
		// check_Page_Info, e.g. an empty face list with no page sequence fails.
		if (mFace_List.size() > 0) {

			for (int i = 0; i < mFace_List.size(); i++) {
				Face_Info Face_Item = new Face_Info();

				Face_Item = mFace_List.get(i);

				if (!Face_Item.check_Face_Info()) {
					return false;
				}
			}

		} else {

			if (mPage_Seq == null) {
				return false;
			}

			if (mPage_Seq != null) {

				List<Page_Info> Base_Page = new ArrayList<Page_Info>();

				Base_Page = mPage_Seq.get_Page();

				for (int j = 0; j < Base_Page.size(); j++) {

					Page_Info info = new Page_Info();

					info = Base_Page.get(j);

					if (!info.check_Page_Info())
						return false;
				}
			}
		}

		return true;
	}

	/**
	 * 表裏ライドリスト情報の取得
	 * 
	 * @return _Face_List
	 */
	public List<Face_Info> get_Face_List() {
		return mFace_List;
	}

	/**
	 * PageSeq取得
	 * 
	 * @return _Page_Info
	 */
	public Page_Seq get_Page_Seq() {
		return mPage_Seq;
	}

	/**
	 * ストレージパス情報の取得
	 * 
	 * @return mImp_Path
	 */
	public File getImp_Path() {
		return mImp_Path;
	}

}
