/*
 * Builds Recipe wrapper objects for JDFLib data. Resources and run lists are either created from
 * an element parsed out of a small generated XML document or loaded from an XML file or string
 * through JdfMapOpener. The class also finds resources by a '/'-separated type path, reads the
 * ColorPool and removes child resources of a given type. Most creation failures are logged through
 * LogOut with this class name and then rethrown to the caller.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.parts;

import com.heidelberg.JDFLib.resource.JDFResource;
import com.heidelberg.JDFLib.resource.process.JDFRunList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.egleg.cfw.scope.RecipeColorPool;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapResource;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRunList;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * JDFLibのインスタンスから
 * Recipe内情報を保持するインスタンスを生成します。
 *
 * <pre>
 * 引数にNULLが指定された場合、RuntimeExceptionが発生する可能性があります。
 * </pre>
 */
public class RecipeMaker {

    /** クラス名 */
    private static final String CLASS_NAME = "RecipeMaker";

    /** Recipe内にあるRunListのXMLTag名 */
    private static final String NODE_RUNLIST
            = "RunList";

    /**
     * JDF Resource を生成します。
     *
     * @param resourceName リソース名
     * @return RecipeResource Resources
     * @throws Exception リソースを生成できなかった場合
     */
    public static RecipeResource createResource(String resourceName) throws Exception {
        // createElement supplies an empty element named resourceName. JDFLib wraps it, and
        // JdfMapResource turns it into a RecipeResource.
        try{
            Element ele = createElement(resourceName);
            JDFResource resource = new JDFResource(ele);
            return JdfMapResource.createRecipeResource(resource);
        }catch(Exception e){
            LogOut.ERROR(e, String.format("failed create RecipeResource[%s]", resourceName),
                    "createResource", CLASS_NAME);
            throw e;
        }
    }

    /**
     * JDF Resource を生成します。
     * @param resourceName ResourceName
     * @return JDFResource
     * @throws Exception リソースを生成できなかった場合
     */
    public static JDFResource createJDFResource(String resourceName) throws Exception {
        // Creates the element the same way as createResource, but returns the raw JDFResource
        // without the Recipe wrapper.
        try {
            Element element = createElement(resourceName);
            return new JDFResource(element);
        } catch (Exception e) {
            LogOut.ERROR(e, String.format("failed create JDFResource[%s]", resourceName),
                    "createJDFResource", CLASS_NAME);
            throw e;
        }
    }

    /**
     * XMLレシピ用Fileから、Recipeのリソースインスタンスを生成します。<br>
     *
     * @param resourceFile レシピ格納用ファイル
     * @return Resource リソース
     * @throws Exception リソースを生成できなかった場合
     */
    public static RecipeResource createResourceFromXMLFile(File resourceFile) throws Exception {

    	final String methodName = "createResourceFromXMLFile(File)";

        // A missing path or a directory fails here with an IOException before any parsing is
        // tried.
        if(!resourceFile.isFile()) {
        	final String message = String.format("failed create RecipeResource.File not Exists:[%s]",
        			resourceFile.getAbsolutePath());
        	LogOut.ERROR(message, methodName, CLASS_NAME);
            throw new IOException(message);
        }

        try{
        	return new JdfMapOpener().openRecipeResource(resourceFile);
        }catch(Exception e){
        	LogOut.ERROR(e, "failed create RecipeResource",
        			methodName, CLASS_NAME);
            throw e;
        }
    }

	/**
	 * Recipe用XML文字列より、Recipe内のResourceインスタンスを生成します。<br>
	 *
	 * @param xmlString String
	 * @return RecipeResource
	 * @throws Exception リソースを生成できなかった場合
	 */
    public static RecipeResource createResourceFromXML(String xmlString) throws Exception {
        try {
            // Only WrongRecipeElementTypeException is logged here, and other exceptions from
            // parsing pass up unlogged.
            RecipeResource ret = new JdfMapOpener().parseRecipeResource(xmlString);
            // xmlns属性を削除する
            ret.removeAttribute("xmlns");
            return ret;
        } catch (WrongRecipeElementTypeException e) {
        	LogOut.ERROR(e, "failed create RecipeResource",
        			"createResourceFromXML(String)", CLASS_NAME);
        	throw e;
        }
    }

    /**
     * RunList を生成します。
     * @return RecipeRunList runlist
     * @throws Exception runlistを生成できなかった場合
     */
    public static RecipeRunList createRunList() throws Exception{

        try{
            // Yields an empty RunList element with no FileURL.
            Element ele = createElement(NODE_RUNLIST);
            JDFRunList runList = new JDFRunList(ele);
            return new JdfMapRunList(runList);
        }catch(Exception e){
            LogOut.ERROR(e, "failed create RecipeRunList",
            		"createRunList()", CLASS_NAME);
            throw e;
        }
    }

    /**
     * RunList を生成します。
     * @param fileURL URL
     * @return RecipeRunList
     * @throws Exception runlistを生成できなかった場合
     */
    public static RecipeRunList createRunList(String fileURL) throws Exception {

        try{
            Element ele = createElement(NODE_RUNLIST);
            JDFRunList runList = new JDFRunList(ele);
            // Same as createRunList() plus the FileURL attribute, which is set as given without
            // checking.
            runList.SetFileURL(fileURL);
            return new JdfMapRunList(runList);
        }catch(Exception e){
            LogOut.ERROR(e, "failed create RecipeRunList",
            		"createRunList(String)", CLASS_NAME);
            throw e;
        }
    }

    /**
     * ColorPool を取得します。<br>
     * ColorPoolは、Resourcesセクションに存在します。
     * @param root Root
     * @return RecipeColorPool ColorPool、存在しない場合はnull
     * @throws WrongRecipeElementTypeException ColorPoolへの変換に失敗した場合
     */
    public static RecipeColorPool getColorPool(RecipeRoot root) throws WrongRecipeElementTypeException {

    	// The path has a single node, so only the top level of Resources is searched for type
    	// ColorPool.
    	RecipeResource result = searchResource(root.getResources(), "ColorPool");
    	// Returns null both when no ColorPool is found and when the found resource does not report
    	// isColorPool().
    	if (result != null && result.isColorPool()) {
    		try {
    			return result.toColorPool();
    		} catch (WrongRecipeElementTypeException e) {
    			LogOut.ERROR(e, "RecipeResource#toColorPool() error.",
    					"getColorPool(RecipeRoot)", CLASS_NAME);
    			throw e;
    		}
    	} else {
    		return null;
    	}

    }

    /**
     * Resources配下から指定されたResourceタイプのリソースを
     * '/'区切りの文字列から検索します。<br>
     *
     * 見つからない場合はNULLが返却されます。
     *
     * @param resources Recipe内Resources
     * @param resourcePath 検索パス
     * @return Recipe内Resource
     */
    public static RecipeResource searchResource(RecipeResource[] resources, String resourcePath) {

    	// Each node narrows the search to the children of the resource matched by the previous
    	// node. For example, "A/B" finds type A among resources, then type B among A's children.
    	// The result is the match for the last node, or null when that node is not found.
    	String[] pathNodes = resourcePath.split("/");
    	RecipeResource[] words = resources;
    	RecipeResource tmp = null;

    	for (String pathNode : pathNodes) {
    		tmp = null;
       		// Only the first resource of a matching type is taken at each level.
       		for (RecipeResource word : words) {
        		if (pathNode.equals(word.getType())) {
        			tmp = word;
        			words = word.getChildren(); // 子供のリソースセットの抽出
        			break;
        		}
        	}
    	}
    	return tmp;
    }

    /**
     * 指定のリソースタイプを子供から削除する。
     * @param parent 親リソース
     * @param removeType 削除Resource種別
     * @return RecipeResource 出力リソース
     */
    public static RecipeResource removeChildResource(RecipeResource parent , String removeType){

        // Every child whose type equals removeType is removed, not just the first. The same parent
        // instance is returned, so callers can chain calls.
        for(RecipeResource r : parent.getChildren()){
            if(removeType.equals(r.getType())){
                r.remove();
            }
        }

        return parent;
    }

    /**
     * Element を生成する
     * @param localName ローカル名
     * @return Element
     * @throws Exception Element生成に失敗
     */
    private static Element createElement(String localName) throws Exception{

        // The Dummy wrapper makes the new element a child, so it can be reached as the first child
        // of the document element. localName must form a valid XML tag, or parsing fails.
        String dummy = "<Dummy>" + "<" + localName + "></" + localName + ">" + "</Dummy>";

        try{
            ByteArrayInputStream reader = new ByteArrayInputStream(dummy.getBytes("UTF-8"));
            // 下記のメソッドの戻り値は<localName>…</localName>には直接アクセスできない
            javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
            // The string has no whitespace between tags, so getFirstChild() below is the element
            // itself rather than a text node.
            Document doc = builder.parse(reader);
            // <Dummy>..</Dummy>にアクセスできる
            Element dummyElement = doc.getDocumentElement();
            // 親子関係でElementを解決
            Element runListElement = (Element)dummyElement.getFirstChild();
            return runListElement;
        }catch(Exception e){
            LogOut.ERROR(e, String.format("failed create Element[%s]", localName),
            		"createElement", CLASS_NAME);
            // Parse or encoding failures are logged with the tag name and rethrown, and the
            // calling creator methods then log them again under their own method names.
            throw e;
        }
    }
}
