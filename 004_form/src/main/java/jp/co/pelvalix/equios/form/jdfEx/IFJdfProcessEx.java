package jp.co.pelvalix.equios.form.jdfEx;

import org.cip4.jdflib.node.JDFNode;
import org.w3c.dom.Node;

/**
 * Process node view of a JDF element, which adds navigation over child JDF nodes, resources and
 * resource links to IFJdfElementEx. Methods ending in includeChild also search child JDF nodes.
 * getResource returns a single match, while getResourceincludeChild returns an array, so several
 * nodes may hold a resource of the same name. getStrippingParams and getPageListElement declare
 * WrongElemeTypeException, so an element of an unexpected type surfaces as a checked exception.
 * The input and output link lookups filter by both processUsage and id. getResourceLink(String)
 * returns one link, and the no-argument form returns all of them. getICSVersions gives the
 * versions as an array, and getICSVersionsAsString joins them with commas, for example
 * 1.1,1.2,1.3. Resources and links are removed by id, but child JDF nodes are removed by passing
 * their wrapper.
 */
public interface IFJdfProcessEx extends IFJdfElementEx {

	/**
	 * jdfのparent要素のjdfを取得する。
	 *
	 * @return IFJdfProcessEx
	 */
	public IFJdfProcessEx getParentJDF();

	/**
	 * リソースの取得
	 *
	 * @return IFJdfResourceEx[]
	 */
	public IFJdfResourceEx[] getAllResources();

	/**
	 * @return types の属性をStringで取得
	 */
	public String getTypes();

	/**
	 * @return nodeName
	 */
	public String getNodeName();

	/**
	 * @return version の属性をStringで取得
	 */
	public String getVersion();

	/**
	 * @return JobId の属性をStringで取得
	 */
	public String getJobID();

	/**
	 * @return JobPartId の属性をStringで取得
	 */
	public String getJobPartID();

	/**
	 * @return descriptiveName の属性をStringで取得
	 */
	public String getDescriptiveName();

	/**
	 * @return category の指定をチェック
	 */
	public boolean hasCategory();

	/**
	 * @return categoryがprepressかチェックする。
	 * @see IFJdfProcessEx#hasCategory()
	 */
	public boolean isCategoryPrePress();

	/**
	 * @return category の属性をStringで取得
	 */
	public String getCategory();

	/**
	 * 子要素のjdfを配列として取得する。
	 *
	 * @return IFJdfProcessEx[]
	 */
	public IFJdfProcessEx[] getChildJdf();

	/**
	 * タイプがProcessGroupの子要素のJDFを取得する。
	 *
	 * @return IFJdfProcessEx[]
	 */
	public IFJdfProcessEx[] getTypeProcessGroupJdf();

	/**
	 * 配下のSectionの子要素Jdf
	 * @see #getTypeProcessGroupJdf
	 * @return IFJdfProcessEx[]
	 */
	public IFJdfProcessEx[] getSectionChildJdf();

	/**
	 * 配下のPrePressの子要素Jdf
	 * @see #getTypeProcessGroupJdf
	 * @return IFJdfProcessEx[]
	 */
	public IFJdfProcessEx[] getCategoryPrePressChildJdf();

	/**
	 * JDFドキュメントのリソースリストを取得する。
	 * @return IFJdfResourceEx[]
	 */
	public IFJdfResourceEx[] getResources();

	/**
	 * リソースリンクを取得する。
	 *
	 * @return IFJdfResourceLinkEx[]
	 */
	public IFJdfResourceLinkEx[] getResourceLink();

	/**
	 * 入力リソースの IFJdfResourceLink 配列を返す。
	 * @param processUsage
	 * @param id
	 * @return IFJdfResourceLinkEx[]
	 */
	public IFJdfResourceLinkEx[] getInputResourceLink(String processUsage, String id);

	/**
	 * 出力リソースの IFJdfResourceLink 配列を返す。
	 * @param processUsage
	 * @param id
	 * @return IFJdfResourceLinkEx[]
	 */
	public IFJdfResourceLinkEx[] getOutputResourceLink(String processUsage, String id);

	/**
	 * CategoryがPrePressかチェックする。
	 *
	 * @return CategoryがPrePress
	 */
	public boolean hasCategoryPrePress();

	/**
	 * 子要素も含むrunListを取得する。
	 * @return	runlist
	 */
	public IFJdfRunListEx[] getInputRunListincludeChild();

	/**
	 * runListを取得する。
	 * @return IfJdfRunListEx[]
	 */
	public IFJdfRunListEx[] getInputRunList();

	/**
	 * child要素も含む入力resourceLinkの配列
	 * @return 入力resourceLinkの配列
	 */
	public IFJdfResourceLinkEx[] getInputResourceLinkincludeChild();

	/**
	 * child要素も含む出力resourceLinkの配列
	 * @return 出力resourceLinkの配列
	 */
	public IFJdfResourceLinkEx[] getOutputResourceLinkincludeChild();

	/**
	 * JDFドキュメントのリソースを取得する。
	 *
	 * @param resourceName
	 */
	public IFJdfResourceEx getResource(String resourceName);

	/**
	 * child要素も含むリソースを取得する。
	 * @param resourceName
	 */
	public IFJdfResourceEx[] getResourceincludeChild(String resourceName);

	/**
	 * strippingParams要素を取得する。<br>
	 *
	 * @return strippingParams
	 */
	public IFJdfStrippingParamsEx getStrippingParams() throws WrongElemeTypeException;

	/**
	 * 指定された category の strippingParams要素を取得する。<br>
	 *
	 * @param category
	 * @return strippingParams
	 * @throws WrongElemeTypeException
	 */
	public IFJdfStrippingParamsEx getStrippingParams(String category) throws WrongElemeTypeException;

	/**
	 * リソースを追加する。
	 *
	 * @param name
	 * @return IFJdfResouceEx 新規追加
	 */
	public IFJdfResourceEx addResource(String name);

	/**
	 * JDFドキュメントにリソースリンクを追加する。
	 *
	 * @param resourceName
	 * @return IFJdfResourceLinkEx 新規追加
	 */
	public IFJdfResourceLinkEx addResourceLink(String resourceName);

	/**
	 * JDFドキュメントを設定する。
	 *
	 * @param node
	 */
	void setNode(JDFNode node);
	
	/**
	 * 子要素にJdfを追加する。<br>
	 * @param jobId
	 * @return 追加した子Jdf
	 */
	public IFJdfProcessEx addJDF(String jobId);
	
	/**
	 * IDを設定する。
	 * @param mid
	 */
	public void setID(String mid);
	
	/**
	 * JobIDを設定する。
	 * @param jobId
	 */
	public void setJobID(String jobId);
	
	/**
	 * JobPartIDを設定する。
	 * @param jobPartId
	 */
	public void setJobPartID(String jobPartId);
	
	/**
	 * リソースプールを追加する
	 */
	public IFJdfElementEx addResourcePool();
	
	/**
	 * @param descriptiveName Set this jdf
	 */
	public void setDescriptiveName(String descriptiveName);

	
	/** Set status attribute. */
	public void setStatus(String newStatus);

	/**
	 * 指定IDのresourceLinkを取得する。
	 * @param id
	 * @return	resourceLink
	 */
	IFJdfResourceLinkEx getResourceLink(String id);

	/**
	 * 子Jdfを削除する。
	 * @param jdf
	 */
	public void removeChildJdf(IFJdfProcessEx jdf);

	/**
	 * jdfのリソースを削除する。
	 * @param id
	 */
	void removeResource(String id);

	/**
	 * jdfのリソースリンクを削除する。
	 * @param id
	 */
	void removeResourceLink(String id);

	/**
	 * ICSVersions属性を取得する。
	 *
	 * @return ICSVersions
	 */
	public String[] getICSVersions();

	/**
	 * ICSVersions属性をカンマ区切りの文字列として取得する。<br>
	 * 例）1.1,1.2,1.3
	 *
	 * @return ICSVersions属性をカンマ区切りの文字列
	 */
	public String getICSVersionsAsString();

	/**
	 * 最大（上位）バージョンを返す。
	 *
	 * @return 最大（上位）バージョン
	 */
	public String getMaxVersion();

	/**
	 * node内nodeInfo要素の属性リスト
	 *
	 * @return nodeInfo配列
	 */
	public IFJdfResourceEx[] getNodeInfo();

	/**
	 * node内nodeInfo要素の属性リスト
	 *
	 * @return scheduleNodeInfo
	 */
	public IFJdfResourceEx getScheduleNodeInfo();

	/**
	 * 子要素も含むCuttingJdfの存在チェック
	 * @return CuttingJdfの存在チェック
	 */
	public boolean hasCuttingProcessincludeChild();

	/**
	 * 子要素も含むfoldingJdfの存在チェック
	 * @return foldingJdfの存在チェック
	 */
	public boolean hasFoldingProcessincludeChild();

	/**
	 * 子要素も含むPrepressJdfの存在チェック
	 * @return PrepressJdfの存在チェック
	 */
	public boolean hasPrePressProcessincludeChild();

	/**
	 * 子要素も含むPlateMakingJdfの存在チェック
	 * @return PlateMakingJdfの存在チェック
	 */
	public boolean hasPlateMakingProcessincludeChild();

	/**
	 * 子要素も含むDigitalPrinting要求の存在チェック
	 * @return : 子要素も含むDigitalPrinting要求の存在チェック
	 */
	public boolean hasCategoryorTypesDigitalPrintingincludeChild();

	/**
	 * 下位要素も含むCuttingjdfをtypeorTypes属性から取得する
	 * @return Cuttingjdf
	 */
	public IFJdfProcessEx[] getTypeorTypesCuttingProcessincludeChild();

	/**
	 * 下位要素も含むFoldingjdfをtypeorTypes属性から取得する
	 * @return　Foldingjdf
	 */
	public IFJdfProcessEx[] getTypeorTypesFoldingProcessincludeChild();

	/**
	 * @return scrExVersion
	 */
	public String getScrExVersion();

	/**
	 * pageList子要素を取得する。<br>
	 * @throws WrongElemeTypeException
	 */
	IFJdfPageListEx[] getPageListElement() throws WrongElemeTypeException;

	/**
	 * Overload that adds a resource from an existing DOM Node instead of creating one by name. It
	 * returns the resource wrapper just as addResource(String) does.
	 */
	IFJdfResourceEx addResource(Node nodeResource);


}
