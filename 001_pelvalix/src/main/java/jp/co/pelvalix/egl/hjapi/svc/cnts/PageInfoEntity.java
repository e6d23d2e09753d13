/*
 * Wraps one PageInfo element as a typed node: each getter reads one attribute by name through the
 * base class, and createChild builds the nested PreflightInfo element as a PreflightInfoEntity so
 * getPreflightInfo can fetch it by class.
 */
package jp.co.pelvalix.egl.hjapi.svc.cnts;

import java.util.Calendar;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 の文書の1ページ(Contents の PageInfo 要素)
 */
public class PageInfoEntity extends HJNodeEntity {

	public PageInfoEntity() {
		super("PageInfo");
	}

	@Override
	protected HJEntity createChild(String nodeName) {
		// Only a PreflightInfo element becomes a typed child; every other element name returns
		// null.
		return "PreflightInfo".equals(nodeName) ? new PreflightInfoEntity() : null;
	}

	/** @return ページ番号(1始まり) */
	public int getPageNo() {
		return getAttInt("PageNo");
	}

	/** @return ページ番号の文字列 */
	public String getPageNoString() {
		return getAtt("PageNo");
	}

	/** @return 出力ファイルの種類(trp、dummytrp、o_pdf など) */
	public String getOutputFileType() {
		return getAtt("OutputFileType");
	}

	/** @return 出力ファイルのパス */
	public String getOutputFileName() {
		return getAtt("OutputFileName");
	}

	/** @return サムネイルのパス(なければnull) */
	public String getThumbnailFileName() {
		return getAtt("ThumbnailFileName");
	}

	/** @return 出力ファイルの更新日時 */
	public Calendar getLastModified() {
		return getAttCalendar("LastModified");
	}

	/** @return プリフライトの結果 */
	public PreflightInfoEntity getPreflightInfo() {
		return getChild(PreflightInfoEntity.class);
	}
}
