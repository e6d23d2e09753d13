package jp.co.pelvalix.egleg.cfw.scope;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import com.heidelberg.JDFLib.node.JDFRoot;

/**
 * レシピ(JDFチケット)のルートの工程
 * <p>
 * 「開いている」ランリストは、文書のどこかの工程が入力とし、どの工程も出力としないもの
 * (チケットの外から与えるもの)です。
 */
public interface RecipeRoot extends RecipeProcess {

	/** @return 子の工程(文書順) */
	RecipeProcess[] getProcessChildren();

	/** @param process 子に加える工程(写しを加えます) */
	void appendChildProcess(RecipeProcess process);

	/** @return 入力のランリストの、ページごとの部分 */
	RecipeRunList[] getInputPagedRunList();

	/** @return 入力の面付けの面 */
	RecipeSurface[] getInputSurface();

	/** @return 開いているランリスト */
	RecipeRunList[] getOpeningRunList();

	/** @return 開いている、文書(ProcessUsage="Document")のランリスト(なければnull) */
	RecipeRunList getOpeningDocumentRunList();

	/** @return 開いている、マーク(ProcessUsage="Marks")のランリスト */
	RecipeRunList[] getOpeningMarksRunList();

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
	 * @return 書き出したファイルのパス
	 * @throws IOException 書き出せない場合
	 */
	String flushTo(File file) throws IOException;
}
