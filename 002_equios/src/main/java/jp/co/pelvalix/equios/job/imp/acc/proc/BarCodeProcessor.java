/*
 * Serves barcode accessory requests by running an external barcode engine and returning a URL to
 * its output. execProcess picks one of three jobs from the process type. The PNG and EPS jobs
 * write the barcode data to an XML file in a timestamped work folder, run the engine on it, delete
 * the XML, and put the output file's URL in the response. The font-list job runs the engine with
 * no input file. Each job that runs the engine copies its return code into the response and
 * deletes the engine output when that code is nonzero.
 */
package jp.co.pelvalix.equios.job.imp.acc.proc;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.EQBarcodeFile;
import jp.co.pelvalix.equios.eqimp.proc.EQBarcodeExecuter;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrBarCodeService;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrBarCodeServiceParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrBarCodeService;
import jp.co.pelvalix.equios.job.imp.acc.base.IAccessoryProcessor;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class BarCodeProcessor implements IAccessoryProcessor
{
    private static final String CNAME = "BarCodeProcessor";

    /** イメポジAccessory、各処理の基本実装.
     * @param aRequest イメポジAccessoryコマンド
     * @return イメポジ実現サービスレスポンス
     * @throws Exception
     */
    public Response execProcess(Message aRequest) throws Exception
    {
	// The request must be a CommandScrBarCodeService; any other message fails the cast with
	// ClassCastException.
	CommandScrBarCodeService cmd = (CommandScrBarCodeService)aRequest;
	ScrBarCodeServiceParams params = cmd.getScrBarCodeServiceParams();
	ResponseScrBarCodeService res = 
	    (ResponseScrBarCodeService)cmd.makeResponse();
	// An unrecognised or null process type matches no branch, and the response from makeResponse
	// is returned unchanged.
	String processType = params.getProcessType();

	if(CommandScrBarCodeService.ProcessType.CREATE_PNG.getValue()
		.equals(processType))
	{
	    // バーコード画像を作成
	    createBarCodeThumbnail(params, res);
	}
	else if(CommandScrBarCodeService.ProcessType.CREATE_EPS.getValue()
		.equals(processType))
	{
	    // EPSファイルを作成
	    createBarCodeEps(params, res);
	}
	else if(CommandScrBarCodeService.ProcessType.FONTLIST.getValue()
		.equals(processType))
	{
	    // フォントリストを作成
	    createFontList(params, res);
	}
	
	return res;
    }
    
    /**
     * バーコードPNG画像を作成
     * 
     * @param params バーコードサービスパラメータ
     * @param res バーコードサービスレスポンス
     * @return 常にfalse
     */
    private boolean createBarCodeThumbnail(ScrBarCodeServiceParams params, 
	    ResponseScrBarCodeService res)
    {
	boolean result = false;
        EQBarcodeFile file = new EQBarcodeFile(params.getBarcodeData());
        
        // Pool上にバーコードエンジン用のtmpディレクトリを作成。
        String tempPath = WebDAVFolderStructure.getPoolImpPath() + File.separator
            + String.valueOf(System.currentTimeMillis()) + File.separator;
        // The folder is the pool image path plus the current milliseconds, resolved as a child of
        // the work directory; for example, work dir W and millis 123 give W/<poolImpPath>/123/.
        String workPath = FlcConfigMap.getWorkDir();
        
        File barcodeDir = new File(workPath, tempPath);
        // mkdirs creates any missing parents; an existing folder is reused as is.
        if (!barcodeDir.exists())
        {
            barcodeDir.mkdirs();
        }
        
        // バーコードエンジン用にxmlファイルを生成
        final String BARCODE_TEMP_FILE_NAME = new File(file.getBarcodeInfo().getMBarcodeName() + ".xml").getName();
        // getName keeps only the last path component of the barcode name, so a name "a/b" yields
        // "b.xml" directly inside the temp folder.
        String tempFilePath = barcodeDir.getAbsolutePath() + File.separator + BARCODE_TEMP_FILE_NAME;
        
        // バーコードエンジン用xmlを作成
        if (file.saveFile(tempFilePath))
        {
            // The engine runs only when the XML was written; otherwise the response keeps the
            // return code it got from makeResponse, and no URL is set.
            EQBarcodeExecuter barExec = new EQBarcodeExecuter();
            barExec.setMProcessType(EQBarcodeExecuter.ProcessType.PNG_CREATE);
            barExec.setMBarcodeFile(tempFilePath);
            barExec.setMBarcodeValue(file.getBarcodeInfo().getMCode());
            barExec.setIsTimeOut(true);
            
            // The return code is stored before cleanup so the caller sees the engine's result
            // whether or not the output is kept.
            int returnCode = barExec.executeBarcodeEngine();
            res.setReturnCode(returnCode);
            
            // 一時的にxmlファイルの削除
            new File(tempFilePath).delete();
            
            // 返却するReturnCodeを確認
            if (returnCode == 0)
            {
                // The URL path is the output's parent folder name and file name, for example
                // 123/code.png, which createBarcodeURL prefixes with host, port and pool image
                // path.
                StringBuilder fileURL = new StringBuilder();
                fileURL.append( barExec.getMOutputFile().getParentFile().getName() + "/" );
                fileURL.append( barExec.getMOutputFile().getName() );
                res.setFileURL(createBarcodeURL(fileURL.toString()));

            }
            else
            {
                // エラーの場合には生成したファイルを削除
                File picFile = barExec.getMOutputFile();
                if(picFile.exists())
                {
                    // On failure the output file is removed first and then its folder; File.delete
                    // removes the folder only when it is empty.
                    picFile.delete();
                }
                if(barcodeDir.exists())
                {
                    barcodeDir.delete();
                }
            }
        }
        
	return result;
    }
    
    
    /**
     * EPSファイルを作成
     * 
     * @param params バーコードサービスパラメータ
     * @param res バーコードサービスレスポンス
     * @return 常にfalse
     */
    private boolean createBarCodeEps(ScrBarCodeServiceParams params, 
	    ResponseScrBarCodeService res)
    {
	// Follows the same steps as the PNG job; the only difference is the EPS_CREATE process type
	// given to the engine.
	boolean result = false;
	EQBarcodeFile file = new EQBarcodeFile(params.getBarcodeData());
	
	// Pool上にバーコードエンジン用のtmpディレクトリを作成。
	String tempPath = WebDAVFolderStructure.getPoolImpPath() + File.separator
	    + String.valueOf(System.currentTimeMillis()) + File.separator;
	String workPath = FlcConfigMap.getWorkDir();
	
	File barcodeDir = new File(workPath, tempPath);
	if (!barcodeDir.exists())
	{
	    barcodeDir.mkdirs();
	}
	
	// バーコードエンジン用にxmlファイルを生成
	final String BARCODE_TEMP_FILE_NAME = new File(file.getBarcodeInfo().getMBarcodeName() + ".xml").getName();
	String tempFilePath = barcodeDir.getAbsolutePath() + File.separator + BARCODE_TEMP_FILE_NAME;
	
	// バーコードエンジン用xmlを作成
	if (file.saveFile(tempFilePath))
	{
	    EQBarcodeExecuter barExec = new EQBarcodeExecuter();
	    barExec.setMProcessType(EQBarcodeExecuter.ProcessType.EPS_CREATE);
	    barExec.setMBarcodeFile(tempFilePath);
	    barExec.setMBarcodeValue(file.getBarcodeInfo().getMCode());
	    barExec.setIsTimeOut(true);
	    
	    int returnCode = barExec.executeBarcodeEngine();
	    res.setReturnCode(returnCode);
	    
	    // 一時的にxmlファイルの削除
	    new File(tempFilePath).delete();
	    
	    // 返却するReturnCodeを確認
	    if (returnCode == 0)
	    {
		StringBuilder fileURL = new StringBuilder();
		fileURL.append( barExec.getMOutputFile().getParentFile().getName() + "/" );
		fileURL.append( barExec.getMOutputFile().getName() );
		res.setFileURL(createBarcodeURL(fileURL.toString()));
		

	    }
	    else
	    {
		// エラーの場合には生成したファイルを削除
		File picFile = barExec.getMOutputFile();
		if(picFile.exists())
		{
		    picFile.delete();
		}
		if(barcodeDir.exists())
		{
		    barcodeDir.delete();
		}
	    }
	}
	return result;
    }
    
    /**
     * フォントリストを作成
     * 
     * @param params バーコードサービスパラメータ
     * @param res バーコードサービスレスポンス
     * @return 常にfalse
     */
    private boolean createFontList(ScrBarCodeServiceParams params,
	    ResponseScrBarCodeService res)
    {
	boolean result = false;
	// No XML input or temp folder is made; the engine runs with only the font-list process type.
	EQBarcodeExecuter barExec = new EQBarcodeExecuter();
	barExec.setMProcessType(EQBarcodeExecuter.ProcessType.GET_FONTLIST);
	barExec.setIsTimeOut(true);
	
	int returnCode = barExec.executeBarcodeEngine();
	res.setReturnCode(returnCode);
	
	// 返却するReturnCodeを確認
	if (returnCode == 0)
	{
	    // Only the output's file name is used, without its parent folder, so the URL points
	    // directly under the pool image path.
	    String fileURL = barExec.getMOutputFile().getName();
	    
	    res.setFileURL(createBarcodeURL(fileURL));
	}
	else
	{
	    // エラーの場合には生成したファイルを削除
	    File fontlistFile = barExec.getMOutputFile();
	    if(fontlistFile.exists())
	    {
		fontlistFile.delete();
	    }
	}
	
	return result;
    }
    
    /**
     * バーコード画像へのURLを作成
     * 
     * @param fileName ファイル名
     * @return URL
     */
    private String createBarcodeURL(String fileName)
    {
	final String FUNCTION_NAME = "createBarcodeURL(String)";
	
	StringBuffer bcURL = new StringBuffer();
	bcURL.append( "http://" );
	bcURL.append( IPManager.getInstance().getGlobaIPAddress() );
	bcURL.append( ":" );
	bcURL.append( FlcConfigMap.getEQPortNo() );
	bcURL.append( "/" );
	bcURL.append( WebDAVFolderStructure.getPoolImpPath() );
	bcURL.append( "/" );
	bcURL.append( fileName );
	
	
	String barcodeURL = bcURL.toString();
	LoggerHolder.getLogger().debug( 
		new LogMessage( "BarcodeURL:" + "\n" + barcodeURL,
			FUNCTION_NAME, CNAME ));
	
	return barcodeURL;
    }
}
