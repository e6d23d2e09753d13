package jp.co.pelvalix.egleg.cfw.scope;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import com.heidelberg.JDFLib.node.JDFRoot;

/**
 * レシピ(JDFチケット)のルートの工程
 * <p>
 * 子の工程(getProcessChildren、appendChildProcess)と、ランリスト、面の取得は、その型
 * (JdfMapProcess、RecipeRunList、RecipeResourceLink、RecipeSurface: 002_equios の課題)が
 * できたときに加えます。
 */
public interface RecipeRoot extends RecipeProcess {

	/** @return 文書の全てのリソースプールのリソース */
	RecipeResource[] getAllRootResource();

	/**
	 * 同じIDのリソースを置き換えます(なければルートのリソースプールに加えます)。
	 * @param resource リソース
	 */
	void replaceResource(RecipeResource resource);

	/** @return 属性(名前、値) */
	Map<String, String> getAttributeMap();

	/** @return ルートのJDFノード */
	JDFRoot getRootNode();

	/** @return 承認の工程を含むか */
	boolean isApproval();

	/** @return scr:TicketName 属性 */
	String getScrTicketName();

	/** @param comment 加えるコメント */
	void setComment(String comment);

	void setJobID(String jobID);

	void setJobName(String jobName);

	void setJobGroup(String jobGroup);

	void setJobOrderID(String jobOrderID);

	/** @param time 最終更新時刻(ミリ秒) */
	void setLastModifiedDate(long time);

	void setScrAuther(String auther);

	void setScrJobEntryID(String jobEntryID);

	void setScrJobName(String jobName);

	void setScrJobServer(String jobServer);

	void setScrJobServerName(String jobServerName);

	void setScrTargetSection(String targetSection);

	void setScrTicketName(String ticketName);

	void setSubmissionMethod(String submissionMethod);

	void setSymbolicalFileName(String fileName);

	/**
	 * 文書をファイルに書き出します。
	 * @param file ファイル
	 * @throws IOException 書き出せない場合
	 */
	void flushTo(File file) throws IOException;
}
