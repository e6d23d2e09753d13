/*
 * Manages one job's local ticket folder for a given ticket type: where it lives, how it is filled
 * and which processes it holds. downloadTicketToJob copies a server template collection into the
 * job, and createDefault copies the bundled system template. Both then rewrite the folder's
 * .property file so its display name is the ticket name. Only downloadTicketToJob stores the
 * process list, so getProcesses has a value only after a successful download; the static
 * anlalizeProcessList reads any folder's .template on demand.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.coreutil.EglUtil;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket.TicketCreatorModel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.WorkFlow;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * チケットモデル
 *
 */
class TicketModel {
    
    /** ファイル名： テンプレート*/
    public static final String TEMPLATE_FILENAME = ".template";

    /** ファイル名:プロパティ*/
    private static final String PROPERTY_FILENAME = ".property";
    
    /** ワークフローモデル */
    private WorkflowModel mModel;
    
    /** プロセス */
    private String mProcesses;
    
    /** チケット作成者モデル */
    private TicketCreatorModel mCreatorModel;

    /** チケットフォルダのパス */
    private String mTicketFolderPath;
    
    /** ワークフロー */
    private WorkFlow mWorkFlow;

    /** プラグインパラメータ管理ファイル */
    private IPluginParamMng mPluginParamMng;

    /** HFプロパティ */
    private HFprop mHFprop;
    
    /** HFプロパティのパス */
    private String mHFpropPath;
    
    /** チケットルート */
    private TicketRoot mTicketRoot;
    
    /**  チケットタイプ(25:入力チケット、それ以外:出力チケット)*/
    private int mTicketType;
    
    /** デフォルトのチケットルート */
    private static final String DEFAULT_TICKET_ROOT = 
        ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource() + "/system/template") 
            + System.getProperty("file.separator");
    
    /**
     * コンストラクタ
     * @param model モデル
     * @param type チケットタイプ
     */
    TicketModel(final WorkflowModel model, final int type) {
        this.mModel = model;
        this.mTicketType = type;
    }
    
	/**
	 * ローカルのチケットフォルダパスを取得
	 * @param ticketName チケット名
	 * @return ローカルのチケットフォルダパス
	 */
    String getLocalTicketFolderPath(final String ticketName) {
        String localsettingTicketPagePath = null;
        if (this.mTicketType == 25) {
            localsettingTicketPagePath = JobFolderStructure.getLocalsettingTicketPagePath(this.mModel.getJobProperty().getJobName());
        } else {
            localsettingTicketPagePath = JobFolderStructure.getLocalsettingTicketOutputPath(this.mModel.getJobProperty().getJobName());
        }
        // For local job root /L, type folder P and name T the result is the absolute form of
        // /L/P/T; nothing is created on disk here.
        return new File(this.mModel.getLocalJobRootPath() + "/" + localsettingTicketPagePath + "/" + ticketName)
        .getAbsolutePath();
    }
    
    boolean downloadTicketToJob(final String url, final String ticketName) {
        try {
            // The server collection is first fetched as a local File and then copied, so the job
            // gets its own copy under the ticket name.
            File collections = FileMgr.getCollections(new URL(url));

            //コピー
            File second = new File(getLocalTicketFolderPath(ticketName));
            FileOperation.CopyDir(collections.getAbsolutePath(), second.getAbsolutePath());

            this.mHFpropPath = new File(second, PROPERTY_FILENAME).getAbsolutePath();

            this.mHFprop = this.loadHFprop(this.mHFpropPath);
            // A copied folder without a readable .property counts as a failure; the copied files
            // stay in place.
            if (this.mHFprop == null) {
                return false;
            }
            //表示名にチケット名をセット
            this.mHFprop.setDisplayname(ticketName);
            // Rewrites .property with the display name and fresh timestamps before the process
            // list is read.
            savePropFile(this.mHFprop, this.mHFpropPath);
            // The process list comes from the copied .template, e.g. {A B } for two processes.
            this.mProcesses = anlalizeProcessList(second.getAbsolutePath());
    
            this.mTicketFolderPath = second.getAbsolutePath();
            return true;
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (ProtocolException e1) {
            e1.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (CacheException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // Reached after any of the caught exceptions; the import handler then restores the folder
        // it moved aside.
        return false;
    }
    
    /**
     * HFprop ロード
     * @param propertyPath PROPファイルへのパス
     * @return ロードしたHFprop
     */
    private HFprop loadHFprop(final String propertyPath) {
        HFprop hFproperty;
        try {
            // Any exception from parsing, including a missing file, yields null instead of
            // propagating.
            hFproperty = new HFprop(propertyPath);
            return hFproperty;
        } catch (Exception e) {
            // 設定ファイルが無い、読み込み失敗
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * プロパティファイル保存
     * @param hFproperty
     * @param propFile
     * @return boolean
     */
    private boolean savePropFile(HFprop hFproperty, String propFile) {
        // Nothing is written unless both a property object and a path are given.
        if (hFproperty == null || propFile==null) {
            return false;
        }
        
        // Both timestamps are set to the current time, so the saved ticket looks newly created.
        hFproperty.setCreated(System.currentTimeMillis());
        hFproperty.setLastModified(System.currentTimeMillis());
        OutputStreamWriter osw = null;
        try {
            // The parent directory of the property file is created if missing, so the stream below
            // can be opened.
            String dpath = EglUtil.getHigherURL(propFile);
            File dir = new File(dpath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Written as UTF-8 text; any failure here is printed and reported as false.
            osw = new OutputStreamWriter(new FileOutputStream(new File(propFile)), "UTF-8");
            osw.write(new String(hFproperty.makeTextDocument().getBytes("UTF-8")
                , "UTF-8"));
            osw.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The writer is closed on every path, and errors while closing are ignored.
            try {
                if (osw != null) osw.close();
                osw = null;
            } catch (Exception e) {
                osw = null;
            }
        }
        return true;
    }
    
    /**
     * プロセスの取得
     * @return プロセス
     */
	public String getProcesses() {
		// Null until downloadTicketToJob succeeds on this instance.
		return this.mProcesses;
	}
	
	/**
	 * デフォルトでチケット作成
	 * @param ticketName チケット名
	 * @return 成功したらtrue そうでなければfalse
	 */
	boolean createDefault(final String ticketName) {
        // Copies everything under the system template directory into the ticket folder for the
        // given name.
        FileOperation.CopyDir(DEFAULT_TICKET_ROOT, this.getLocalTicketFolderPath(ticketName));

        this.mHFpropPath = new File(this.getLocalTicketFolderPath(ticketName), PROPERTY_FILENAME).getAbsolutePath();
        
        this.mHFprop = loadHFprop(this.mHFpropPath);
        //表示名にチケット名をセット
        this.mHFprop.setDisplayname(ticketName);
        // Same display-name rewrite as after a download, so the new ticket's .property carries its
        // own name.
        savePropFile(this.mHFprop, this.mHFpropPath);
        
        return true;
	}

	/**
	 * プロセスリストの解析
	 * @param ticketFolderPath チケットフォルダのパス
	 * @return プロセスリスト
	 */
	static String anlalizeProcessList(final String ticketFolderPath) {
        // Only the folder's .template file is read, and it is parsed as a JDF map.
        final String templateFile = new File(ticketFolderPath, TEMPLATE_FILENAME).getAbsolutePath();
        
        RecipeRoot recipeRoot;
        try {
            recipeRoot = new JdfMapRoot(new File(templateFile));
        
            final RecipeProcess[] processArray = recipeRoot.getProcessChildren();
            StringBuilder sb = new StringBuilder("{");
            for (final RecipeProcess recipeProcess : processArray) {
    			// Each process adds its subtype, or its type when the subtype is null or empty,
    			// followed by a space; a process of type A with no subtype and one of type B with
    			// subtype C give {A C }.
    			sb.append((recipeProcess.getSubType()==null || recipeProcess.getSubType().length()==0)
    					? recipeProcess.getType() : recipeProcess.getSubType());
    			sb.append(" ");
    		}
    		sb.append("}");
            return sb.toString();
        } catch (IOException e) {
            // A read failure is printed and gives null, which callers pass on unchanged.
            e.printStackTrace();
        }
        return null;
	}

}
