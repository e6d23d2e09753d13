package jp.co.pelvalix.egl.hjapi.svc.cnts;

import java.util.Calendar;
import java.util.List;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブに登録した1文書(ContentsList の要素、または文書ごとの Content.xml の Contents 要素)
 */
public class ContentsEntity extends HJNodeEntity {

	public ContentsEntity() {
		super("Contents");
	}

	@Override
	protected HJEntity createChild(String nodeName) {
		return "PageInfo".equals(nodeName) ? new PageInfoEntity() : null;
	}

	/** @return ファイル名 */
	public String getFileName() {
		return getAtt("FileName");
	}

	/** @return ファイルの種類(0、11、12: PDF、1、2、10: PostScript) */
	public int getFileType() {
		return getAttInt("FileType");
	}

	/** @return ページ数 */
	public int getPages() {
		return getAttInt("Pages");
	}

	/** @return 登録日時 */
	public Calendar getEntryDate() {
		return getAttCalendar("EntryDate");
	}

	/** @return 登録した元ファイルを削除したか */
	public boolean getContentFileDelete() {
		return getAttBoolean("ContentFileDelete");
	}

	/** @return ページ(ページ順) */
	public List<PageInfoEntity> getPageInfoList() {
		return getChildren(PageInfoEntity.class);
	}
}
