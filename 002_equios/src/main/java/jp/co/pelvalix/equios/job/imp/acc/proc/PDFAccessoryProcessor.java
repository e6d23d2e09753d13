/*
 * Turns an uploaded PDF under the work directory into EPS files published in the pool. execProcess
 * first rejects any path that resolves outside the work directory. processCreatePdfAcc then runs
 * three steps in order: an analysis that decides whether the PDF may be taken, a split into a
 * fresh timestamped temp folder, and a conversion of that folder to EPS in a new
 * pool/pdfacc/<timestamp> folder. Success sets return code 0 and a folder URL, and any failed step
 * leaves -1. Afterwards the folder holding the upload is deleted, along with the split folder
 * whose path the split step returned.
 */
package jp.co.pelvalix.equios.job.imp.acc.proc;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.proc.PDFDivideExcuter;
import jp.co.pelvalix.equios.eqimp.proc.PDFToEPSExcuter;
import jp.co.pelvalix.equios.eqimp.proc.PP_DocAnaExecuter;
import jp.co.pelvalix.equios.eqimp.proc.dmap.docana.DocAnaDataMap;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandPDFAccService;
import jp.co.pelvalix.equios.form.jmfrw.part.PDFAccServiceParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponsePDFAccService;
import jp.co.pelvalix.equios.job.imp.acc.base.IAccessoryProcessor;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class PDFAccessoryProcessor implements IAccessoryProcessor
{
    public Response execProcess(Message aRequest) throws Exception
    {
        // The request must be a CommandPDFAccService; any other message fails the cast with
        // ClassCastException.
        CommandPDFAccService cmd = (CommandPDFAccService)aRequest;
        PDFAccServiceParams params = cmd.getParams();
        ResponsePDFAccService res = (ResponsePDFAccService)cmd.makeResponse();
        
        // 作業ディレクトリ/アップロードファイルパス
        String filePath = FlcConfigMap.getWorkDir() 
        	+ File.separator + params.getFilePath();
        
        // The request path is joined onto the work directory as given, so relative segments such
        // as .. are only caught here; a rejected path returns -1, and nothing is read or deleted.
        if (!isInsideWorkDir(filePath))
        {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "File path is outside of work directory.", 
                            "execProcess()", 
                            PDFAccessoryProcessor.class.getSimpleName()));
            res.setReturnCode(-1);
            return res;
        }
        
        processCreatePdfAcc(filePath, res);
        
        return res;
    }
    
    // 作業ディレクトリ配下のパスかどうかを判定
    private static boolean isInsideWorkDir(String filePath) throws IOException
    {
        // Both paths are made canonical, which resolves .. and symbolic links, before they are
        // compared.
        File base = new File(FlcConfigMap.getWorkDir() + File.separator).getCanonicalFile();
        File target = new File(filePath).getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator keeps a sibling such as /work2/a.pdf from matching a base of
        // /work, while /work/up/a.pdf still matches.
        if (!basePath.endsWith(File.separator))
        {
            basePath = basePath + File.separator;
        }
        // The work directory itself does not match, because its canonical path lacks the trailing
        // separator.
        return target.getPath().startsWith(basePath);
    }
    
  //PDFアクセサリー作成処理ファンクション
    protected void processCreatePdfAcc(String filePath, 
    	ResponsePDFAccService aResponse)
    {
        String folderName = null;
        String divideFolderName = null;
        int returnCode = -1;
        try
        {
            // The do/while(false) runs once and lets each failed step break out to the shared -1
            // return code below.
            do{
                //0.PDF取得判断
                DocAnaDataMap anaDataMap = decideToGetFile(filePath);
                int reasonCode;
                // Reason code 1 means the analysis returned no map, 2 means its separation flag
                // was set, and 0 lets the steps continue; it is set on the response before the
                // check, so the client sees it either way.
                if(anaDataMap == null){
                    //PDF取得不可
                    reasonCode = 1;
                }
                else if(anaDataMap.getSeparation()){
                    //PDF分割不可
                    reasonCode = 2;
                }
                else{
                    reasonCode = 0;
                }
                aResponse.setReasonCode(reasonCode);
                if(reasonCode != 0){
                    LoggerHolder.getLogger().error(
                            new LogMessage(
                                    "PDF file can't be getted.", 
                                    "processCreatePdfAcc()", 
                                    PDFAccessoryProcessor.class.getSimpleName()));
                    break;
                }

                //1.PDF分割処理
                divideFolderName = dividePDF(filePath);
                if(divideFolderName == null){
                    LoggerHolder.getLogger().error(
                            new LogMessage(
                                    "Divide PDF fail.", 
                                    "processCreatePdfAcc()", 
                                    PDFAccessoryProcessor.class.getSimpleName()));
                    break;
                }
                
                //2.eps出力処理
                folderName = convertPDF2EPS(divideFolderName);
                if(folderName == null)
                {
                    LoggerHolder.getLogger().error(
                            new LogMessage(
                                    "Convert PDF to EPS fail.", 
                                    "processCreatePdfAcc()", 
                                    PDFAccessoryProcessor.class.getSimpleName()));
                    break;
                }
                
                // The return below still runs the finally block, so cleanup happens on success
                // too.
                aResponse.setReturnCode(0);
                aResponse.setFolderURL(createEpsResultURL(folderName));
                LoggerHolder.getLogger().notice(
                        new LogMessage(
                                "Successful create EPS from PDF", 
                                "processCreatePdfAcc()", 
                                PDFAccessoryProcessor.class.getSimpleName()));
                return;
            }while(false);
            
        }
        finally
        {
            try
            {
                    // Deletes the whole folder that contains the upload, not just the PDF, and
                    // then the split temp folder; exceptions are printed and swallowed, so cleanup
                    // cannot change the response.
                    FileUtil.deleteFolder (
                            (new File(filePath)).getParent());
                    FileUtil.deleteFolder((new File(divideFolderName)));
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        //エラー時はエラーコードerror
        aResponse.setReturnCode(returnCode);
    }

    
    private DocAnaDataMap decideToGetFile(String filePath){
        //0.PDF取得判断
        PP_DocAnaExecuter docAna = new PP_DocAnaExecuter();;
        DocAnaDataMap anaDataMap = docAna.decideGet(filePath);
        return anaDataMap;
    }

    //PDF分割処理
    protected String dividePDF(String pdfPath)
    {
        PDFDivideExcuter divide = new PDFDivideExcuter();
        String pdfFolder = null;
        
        // Loops until it hits a timestamp folder that does not exist yet, so two calls in the same
        // millisecond get distinct folders once the clock moves on.
        for(;;)
        {
            //一時フォルダ名を生成
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS",Locale.getDefault());
            TimeZone timeZone = sdf.getTimeZone();
            sdf.setTimeZone(timeZone);
            // The 17-digit yyyyMMddHHmmssSSS stamp uses the default locale and time zone.
            String timeStamp = sdf.format(new Date());

            //一時フォルダ作成
            String folderPath = 
                (FlcConfigMap.getWorkDir() + File.separator + 
                        WorkFolderStructure.getTempPath() + File.separator
                 + timeStamp).replace("/", File.separator);
            File folderFile = new File(folderPath);
            if(!folderFile.exists()){
                folderFile.mkdirs();

                pdfFolder = folderPath;
                 break;
            }
        }

        divide.setPdfFilePath(pdfPath);
        divide.setOutputFolder(pdfFolder);
        // A failed split returns null in place of the folder path, and the caller treats that as a
        // failed step.
        if(!divide.excuteDividePDF()){
            //PDF分割に失敗
            pdfFolder = null;
        }
        
        return pdfFolder;
    }

    //PDF→eps出力処理
    protected String convertPDF2EPS(String pdfFolderPath)
    {
        String folderName = null;
        String outputFolderName = null;
        
        // 出力先のフォルダ生成
        folderName = createFolderInPool();
        
        // pdfアクセサリの出力先絶対パス
        outputFolderName = FlcConfigMap.getWorkDir() + File.separator 
            + WorkFolderStructure.getPoolPath() 
            + File.separator + folderName;
        
        // PDF → EPS の変換実行
        PDFToEPSExcuter pdfToEps = new PDFToEPSExcuter();
        // The EPS output goes to <work dir>/<pool path>/pdfacc/<timestamp>, while the returned
        // value stays the pool-relative "pdfacc/<timestamp>" that is used for the URL.
        String epsPath = pdfToEps.convertToEps(
        	pdfFolderPath, outputFolderName
        	);
        if (epsPath == null)
        {
            // ファイル出力に失敗
            folderName = null;
        }

        return folderName;
    }
    
    /**
     * PDFAcc作成成功時のWEB側から見たURLを作成する。
     * http://IPアドレス:ポート番号/poolディレクトリ/pdfacc/日時
     * 
     * @param folderPath
     *				PDFAcc作成結果のpoolディレクトリ配下のアドレス
     * @return String PDFAcc作成成功時の接続URI
     */
    private String createEpsResultURL(String folderPath)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://");
        buffer.append(IPManager.getInstance().getGlobaIPAddress());
        buffer.append(":");
        buffer.append(FlcConfigMap.getEQPortNo());
        buffer.append("/");
        buffer.append(WebDAVFolderStructure.getPoolPath());
        buffer.append("/");
        buffer.append(folderPath);
        return buffer.toString();
    }
    
    /**
     * WORK_DIR/pool/pdfacc/日時 のフォルダを生成する
     * 生成したフォルダの名前を返す
     * 
     * @return String 生成したフォルダの名前
     */
    private String createFolderInPool()
    {
        String outputFolderName = null;
        
        // Uses the same retry-until-unused timestamp loop as the split folder, here under the
        // pool's pdfacc folder; only the relative part is returned.
        for(;;)
        {
            //pool/pdfacc配下に日時名のフォルダを作成
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS",Locale.getDefault());
            TimeZone timeZone = sdf.getTimeZone();
            sdf.setTimeZone(timeZone);
            String gid = sdf.format(new Date());
            String gidPath = (FlcConfigMap.getWorkDir() + File.separator 
            	+ WorkFolderStructure.getPoolPath() + File.separator 
            	+ "pdfacc" + File.separator
            	+ gid);
            
            File gidFolder = new File(gidPath);
            
            if(gidFolder == null)
            {
            	// ディレクトリ生成エラー
                continue;
            }
            
            if(!gidFolder.exists())
            {
                gidFolder.mkdirs();
                // The returned name uses "/" because it is joined into the URL and onto the
                // absolute pool path.
                outputFolderName = "pdfacc/" + gid;
                break;
            }
        }
        
        return outputFolderName;
    }

}
