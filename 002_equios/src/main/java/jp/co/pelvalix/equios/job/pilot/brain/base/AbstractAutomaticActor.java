/*
 * Base for automatic actors that handle a job ticket through doAction, with shared helpers for
 * paths, URLs and progress tracking. pickJobName derives a job folder name from a path.
 * createDAVRootURLString and createJobURLUNCString build the HTTP and file locations from the
 * configured address, port and job root, and urlToLocal maps a URL back to a local file.
 * setupProgressManager lets a new job identifier share the progress manager of the job it came
 * from, and getInputColorSpecName looks up a color space setting file in a doc list.
 */
package jp.co.pelvalix.equios.job.pilot.brain.base;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoTicket;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.flight.progress.manager.ProgressManager;
import jp.co.pelvalix.equios.job.flight.progress.proc.JMFProc;
import jp.co.pelvalix.swc.net.http.urlsol.NoURLSolverException;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;
import jp.co.pelvalix.swc.plaf.wapi.UNC;

import org.xml.sax.SAXException;

public abstract class AbstractAutomaticActor {

    
    /* -------------------------------------------------
     * 定数群
     ------------------------------------------------- */
    /** URL Protocol表記：HTTP */
    private static final String HTTP_PROTOCOL     = "http://";

    /** URL Protocol表記：FILE */
    private static final String FILE_PROTOCOL     = "file://";

    /** URL ポートセパレータ */
    private static final char URL_PORT_SEPARATOR    = ':';

    /** URL フォルダセパレータ */
    protected static final char URL_FOLDER_SEPARATOR = '/';
    
    /** FLCエイリアス */
    protected static final String FLC_ALIAS = "flc";
    
    
    /* -------------------------------------------------
     * 共通処理群
     ------------------------------------------------- */
    /**
     * ジョブ名を求めます。<br>
     * <br>
     * 本メソッドでは次の変合で引数を解釈し、適切な処理を行います。
     * <ol>
     *  <li><strong>ファイルセパレータと URLセパレータ</strong>が混在可能
     *  <li><strong>流し込み元のフルパス</strong>を渡せる
     *  <li><strong>ルートフォルダを省略したターゲットパス</strong>を渡せる
     * </ol>
     * @param inBasePath 基底パス(e.g. jobRootFolderPathなど)
     * @param inBelowPath 基底より引いたパス
     * @return ジョブ名
     * @exception IllegalArgumentException 引数の指定に論理的な誤り(存在しないパス)があった場合
     */
    protected String pickJobName(String inBasePath, String inBelowPath) 
    {
        if (null == inBasePath) throw new IllegalArgumentException("argument is null");
        
        // URL表記ベースについて検索
        String basePath = inBasePath.replace(File.separatorChar, URL_FOLDER_SEPARATOR);
        // Both paths are normalized to '/' separators so that platform and URL forms compare
        // equally; lastIndexOf picks the last occurrence if the target appears more than once.
        String targetPath  = inBelowPath.replace(File.separatorChar, URL_FOLDER_SEPARATOR);
        int  nTargetIndex = basePath.lastIndexOf(targetPath);
        if (-1 == nTargetIndex) 
        {
            throw new IllegalArgumentException("target mismatch : inBasePath=" + inBasePath + " inBelowPath=" + inBelowPath);
        }
        
        // ジョブフォルダ名を取得
        String jobPath     = basePath.substring(0, nTargetIndex);
        int  nLastJobIndex = jobPath.lastIndexOf(URL_FOLDER_SEPARATOR);
        if (-1 == nLastJobIndex) 
        {
            throw new IllegalArgumentException("structure mismatch : inBasePath=" + inBasePath + " inBelowPath=" + inBelowPath);
        }
        // If the below path has no leading separator, for example "in/a.pdf", jobPath ends in '/'
        // and the result is an empty string.
        return jobPath.substring(nLastJobIndex + 1);
    }
    
    /**
     * フライトのDAVURL文字列を整えます(末尾URL_FOLDER_SEPARATOR)。
     * @return DAVURL文字列
     */
    protected String createDAVRootURLString() 
    {
        StringBuffer sb = new StringBuffer();
        sb.append(HTTP_PROTOCOL)
            .append(FlcConfigMap.getIPAdress())
            .append(URL_PORT_SEPARATOR)
            .append(FlcConfigMap.getEQPortNo())
            .append(URL_FOLDER_SEPARATOR)
            ;
        return sb.toString();
    }
    
    /**
     * ジョブのUNC文字列を整えます(末尾FILE_SEPARATOR)。<br>
     * FLCのUNC表記は、アドレスになるので注意です。
     * @return ジョブのUNC文字列
     */
    protected String createJobURLUNCString(String inJobName) 
    {
        StringBuffer sb = new StringBuffer();
        sb.append(FILE_PROTOCOL)
            .append(UNC.localPathToUNCPathByAdress(WorkJobFolderStructure.getJobrootFolderPath(inJobName)))
            .append(File.separatorChar)
            ;
        return sb.toString();
    }
    
    /**
     * 進捗管理マネージャをセットアップする。
     * @param inFromJobIdentifer 継承元ジョブ識別子
     * @param inToJobIdentifer ジョブ識別子
     * @param inProgressEntry 進捗エントリ
     */
    protected void setupProgressManager(String inFromJobIdentifer, String inToJobIdentifer, ProgressEntry inProgressEntry) 
    {
        JMFProc jmfProc = JMFProc.getInstance();
        
        // 進捗管理者を取得し、進捗エントリをセットする
        ProgressManager pm = jmfProc.getProgressManager(inFromJobIdentifer);
        // The manager found under the source identifier is also registered under the new
        // identifier, so both identifiers share one manager object. The new progress entry is then
        // set on it, and updateDegree pushes the update for the new identifier.
        jmfProc.setProgressManager(inToJobIdentifer, pm);
        pm.setProgressEntry(inProgressEntry);
        
        // 在席ユーザーに最新のXMLを送る
        pm.updateDegree(inToJobIdentifer);
    }
    
    /**
     * URLを絶対パスのローカルパスに変換します。<br>
     * 解決できない場合は null を返します。
     * @param inURLString URL記述文字列
     * @return ローカルパス
     */
    protected String urlToLocal(final String inURLString) 
    {
        String localFilePath = null;
        try 
        {
            // A malformed URL, a failed transfer or the lack of a registered solver all leave the
            // result null instead of throwing.
            File localFile = URLSolverHolder.getURLPathSolver().toLocalFile(new URL(inURLString));
            localFilePath = localFile.getAbsolutePath();
        } 
        catch (MalformedURLException ignore) {} 
        catch (URLTransferException ignore) {} 
        catch (NoURLSolverException ignore) {}
        return localFilePath;
    }
    
    /**
     * アクションを実行します。
     * @param inIdentifer 流し込んだジョブ識別子
     * @param inFromIdentifer 継承元ジョブ識別子
     * @param inFilePath(INPUTファイルのローカルパス)
     * @param inWorkFlowPart
     */
    abstract public void doAction(String inIdentifer, String inFromIdentifer, String inFilePath, AutoTicket inWorkFlowPart);
    
    
    /**
     * INPUTファイルからカラースペース設定ファイルの名前を取得します
     * @param inFromIdentifer ドキュメントリストファイルのパス
     * @param filePath 調べるファイル名
     * @return カラースペース設定ファイル名
     */
    protected  String getInputColorSpecName(String inFromIdentifer, String filePath)
    {
    	
		// カラースペースIDセット
    	String colorSpecName = null;
    	// inFromIdentifer is used as the path of the doc list file; if that file does not exist,
    	// the method returns null.
    	File f = new File(inFromIdentifer);
    	if (f.exists()) 
    	{
    		XMLManagerForDocList manager = new XMLManagerForDocList();
    		DocList docList = new DocList();
    		
    		// doclistを読み込む
    		try 
    		{
    			// A read failure is only printed, and the loop below then runs over the DocList
    			// created just above.
    			docList = (DocList) manager.read(f);
    		}catch (ParserConfigurationException e) {
    			e.printStackTrace();
    		} catch (SAXException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		
    		
    		// docListの中のdocSummaryをforで回す
    		for(int i = 0; i < docList.sizeDocSummary(); i++)
    		{	
    			DocSummary cDs = docList.getDocSummary(i);
    			
    			// 調べるファイル名がカラースペースのファイル名と等しいものを選出し、カラースペース設定ファイルの名前を取得します
    			if(filePath.equals(cDs.getFileName()))
    			{
    				// The first summary whose file name equals filePath wins; with no match the
    				// method falls through and returns null.
    				return cDs.getSettingFilePath();
    			}
    		}
    		
    	}
    	return colorSpecName;
	}

}
