package jp.co.pelvalix.egleg.utility.tfa.util;

import java.util.ArrayList;
import java.util.List;

/**
 * InfoファイルのOPI画像行の一覧と、"%%OPIImage OK|NG"。
 */
public class OPIImageList {

	/** 画像 */
	private final List<OPIImage> mImages = new ArrayList<OPIImage>();
	/** 全画像があるか */
	private boolean mAllImageExist = true;

	/** @param image 追加する画像 */
	public void addImage(OPIImage image) {
		mImages.add(image);
	}

	/** @return 画像 */
	public OPIImage[] getImages() {
		return mImages.toArray(new OPIImage[mImages.size()]);
	}

	/** @return 全画像があればtrue */
	public boolean isAllImageExist() {
		return mAllImageExist;
	}

	/** @param allImageExist 全画像があるか */
	public void setAllImageExist(boolean allImageExist) {
		mAllImageExist = allImageExist;
	}
}
