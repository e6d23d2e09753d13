/*
 * Answers a scr:CreatedProof query with the proof output records of one job. runObject copies the
 * query's family, IDs, type, sender and job parameters into a response preset to return code 0. It
 * then reads the job's job.xml and the createdproof XML for its first product and section "_".
 * Each failure sets a negative return code and returns at once; a missing createdproof file is not
 * a failure and yields an empty success response. convertCreatedProofXMLToJMF then copies proofs,
 * their output surfaces and each surface's output files, in that nesting, into the JMF form types.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.query.QueryScrCreatedProof;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrCreatedProof;
import jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.CreatedProofList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.ScrCreatedProof;
import jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.ScrOutputFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.ScrOutputSurface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.nmodel.CreatedProofXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 生成校正情報返信オブジェクトクラス<br>
 *
 */
public class CreatedProof implements JCIObjectInterface {

    //クラス名
    private static final String CLASS_NAME = "CreatedProof";
    
    //エラーコード
    private final int ERR_NOT_FOUND_JOB      = -10;
    /**
     * Used when the createdproof XML exists but reading it gives null; a missing job.xml and one
     * that fails to load both use ERR_NOT_FOUND_JOB.
     */
    private final int ERR_NOT_LOAD_CREATEDPROOF     = -13;
    /**
     * The same section name is passed to CreatedProofXMLAccessor for both the existence check and
     * the read, so both look at the same file.
     */
    private final String PAGE_PROOF_SECTION   = "_";
    
    public Response runObject(Message request) throws Exception {
        String methodName = "runObject(Message)";

        QueryScrCreatedProof scrCreatedProofQuery = (QueryScrCreatedProof)request;
 
        // 文書制御パラメータ
        ScrJobOperationParams jobOperationParams = scrCreatedProofQuery.getScrJobOperationParams();
        
        // Responseオブジェクトへのキャスト
        ResponseScrCreatedProof response = (ResponseScrCreatedProof)scrCreatedProofQuery.makeResponse();
        response.setFamily(scrCreatedProofQuery.getFamily());
        response.setID(scrCreatedProofQuery.getID());
        // RefID is set to the query's own ID, so the response refers back to the query it answers.
        response.setRefID(scrCreatedProofQuery.getID());
        response.setReturnCode(0);
        response.setScrJobOperationParams(jobOperationParams);
        response.setScrSenderIP(scrCreatedProofQuery.getScrSenderIP());
        response.setScrSenderName(scrCreatedProofQuery.getScrSenderName());
        response.setType(scrCreatedProofQuery.getType());
        
        // ジョブ名の取得
        String job_name = jobOperationParams.getJobName();
        
        // JOBフォルダ上のjob.xmlを取得
        if( !JobXMLAccessor.getXMLFileFromJOB(job_name).exists() ){
            /* for State Message */
            LoggerHolder.getLogger().error(new LogMessage("Not Found job.xml[" + job_name +"].", methodName, CLASS_NAME));
            // Checking existence first separates, in the log, a missing job.xml from one that
            // fails to load, although both return ERR_NOT_FOUND_JOB.
            response.setReturnCode(ERR_NOT_FOUND_JOB);
            return response;
        }

        //JOBフォルダ上のjob.xmlの読み込み
        JobProperty jobProperty = JobXMLAccessor.readFromJOB(job_name);

        // After this check, product link 0 must exist, because its product name is read without
        // further checks; other product links are ignored.
        if( jobProperty == null ){
            /* for State Message */
            LoggerHolder.getLogger().error(new LogMessage("failed Load job.xml[" + job_name +"].", methodName, CLASS_NAME));
            response.setReturnCode(ERR_NOT_FOUND_JOB);
            return response;
        }
        
        // プロダクト名の取得
        String product_name = jobProperty.getProductLink(0).getProductName();

        //CreatedProofXMLの存在チェック(未生成の場合は正常として返す)
        if(!CreatedProofXMLAccessor.getXMLFileFromJOB(job_name, product_name, PAGE_PROOF_SECTION).exists()){
            // A job with no createdproof file yet returns code 0 and no ScrCreatedProof entries.
            return response;
        }

        //createdproof.xml読み込み
        CreatedProofList createdProofList = CreatedProofXMLAccessor.readFromJOB(job_name,product_name,PAGE_PROOF_SECTION);
            
        if( createdProofList == null ){
            /* for State Message */
            LoggerHolder.getLogger().error(new LogMessage("failed Load createdproof.xml[" + job_name +"].", methodName, CLASS_NAME));
            response.setReturnCode(ERR_NOT_LOAD_CREATEDPROOF);
            return response;
        }
        
        // The conversion adds to the same response object already filled above and returns it.
        response = convertCreatedProofXMLToJMF(response, createdProofList);

        // レスポンス返却
        return response;
    }
    
    
    // createdproofs.xmlからJMFFormオブジェクトに変換します。
    private ResponseScrCreatedProof convertCreatedProofXMLToJMF(
                            ResponseScrCreatedProof response, 
                            CreatedProofList createdProofList) {
        //-------------------------------------------------------------------
        // CreatedProofList ==> ScrCreatedProof
        //-------------------------------------------------------------------
        ScrCreatedProof[] createdProofArray = createdProofList.toArrayScrCreatedProof();
        // Entries are added in array order at each level. A proof is added to the response only
        // after all its surfaces, and a surface only after all its files.
        for(  ScrCreatedProof createdProofListTmp : createdProofArray ){
            
            // The form-side types share simple names with the imported XML model types, so they
            // are written fully qualified.
            jp.co.pelvalix.equios.form.jmfrw.part.ScrCreatedProof scrCreatedProof
                                                = new jp.co.pelvalix.equios.form.jmfrw.part.ScrCreatedProof();
            //とりあえず存在しないと思われる項目以外をセット
            scrCreatedProof.setIsSeparated(      createdProofListTmp.getIsSeparated());
            scrCreatedProof.setLastUpdate(       createdProofListTmp.getLastUpdate());
            scrCreatedProof.setProcessSubType(   createdProofListTmp.getProcessSubType());
            scrCreatedProof.setProcessType(      createdProofListTmp.getProcessType());
            // Only these five proof attributes are copied; no other data on the XML proof is
            // carried over.
            scrCreatedProof.setQueueEntryID(     createdProofListTmp.getQueueEntryID());
            
            //-------------------------------------------------------------------
            // ScrOutputSurface --> ScrOutputSurface
            //-------------------------------------------------------------------
            ScrOutputSurface[] outputSurfaceArray = createdProofListTmp.toArrayScrOutputSurface();
            for(  ScrOutputSurface outputSurfaceTmp : outputSurfaceArray ){
                
                jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputSurface scrOutputSurface
                                                = new jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputSurface();
                scrOutputSurface.setPages(         outputSurfaceTmp.getPages());
                scrOutputSurface.setSurfaceID(     outputSurfaceTmp.getSurfaceID());
                
                //-------------------------------------------------------------------
                // ScrOutputFile ==> ScrOutputFile(0..n)
                //-------------------------------------------------------------------
                ScrOutputFile[] outputFileArray = outputSurfaceTmp.toArrayScrOutputFile();
                for(  ScrOutputFile outputFileTmp : outputFileArray ){
                    jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputFile scrOutputFile
                                                    = new jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputFile();
                    scrOutputFile.setOutputFilePath(   outputFileTmp.getOutputFilePath());
                    scrOutputFile.setSeparation(       outputFileTmp.getSeparation());
                    // A surface with no files is still added, with an empty file list; a proof
                    // with no surfaces is likewise still added.
                    scrOutputSurface.addScrOutputFile( scrOutputFile );
                }
                scrCreatedProof.addScrOutputSurface( scrOutputSurface );
            }
            
            response.addScrCreatedProof( scrCreatedProof );
        }
        
        return response;
    }

}
