/*
 * Classifies a recipe process by its type and subtype strings into one of two enums. PluginType is
 * a coarse type that chooses the editing logic in ProcessUpdater and flags steps that draw a
 * migration warning. ProcessDetailPluginType is a finer type for individual inputs, traps and
 * outputs. Both classifiers test the pairs in a fixed order and return on the first match, so a
 * broad type-only test placed above a specific pair would swallow it. The two-argument
 * getPluginType wraps the one-argument form and, when given a log manager, records a warning for a
 * fixed set of types. The same pair can land in unrelated values in the two enums, because the
 * detail form often matches by type alone.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.equios.job.flight.migration.hf.OperationLogMgr.LogLevel;

/**
 * プラグインのタイプを判別するためのクラス。
 */
public class TFPluginType {

	/**
	 * プラグインタイプを差す列挙型
	 */
	public static enum PluginType {
		INPUT_ADV,              // 新EE用INPUTプラグイン。
		INPUT_CNV,              // 旧EE用INPUTプラグイン。
		POLISHEDINPUT_ADV,      // 新EE用POLISHEDINPUTプラグイン。
		POLISHEDINPUT_CNV,      // 旧EE用POLISHEDINPUTプラグイン。
		PAGERIP,                // Rip用PDFプラグイン。
		TRAP_ADV,               // チェーン用Trapプラグイン
		TRAP_CNV,               // 旧EE用Trapプラグイン
		LAYOUTCREATION,         // LAYOUTCREATIONプラグイン。
		/**
		 * Shared by the many rendering and output pairs grouped in one branch of getPluginType;
		 * ProcessUpdater edits it with the same updater class it uses for PAGERIP.
		 */
		RIPPROCESS,
		JDFJOB,                 // JDF用処理ジョブ
		/**
		 * Recognised by getPluginType for any subtype. Like APPROVAL below, it has no entry in
		 * ProcessUpdater and draws no warning in the logging overload.
		 */
		JOBREMOVE,
		APPROVAL,
		SPECTACLORIN,           // SPECTACLORINプラグイン。
		DOT_DCS2,               // DOT_DCS2プラグイン。
		OUTLINEEPS,             // OUTLINEEPSプラグイン。
		OUTLINEPS,              // OUTLINEPSプラグイン。
		MONO_TIFF,              // MONO_TIFFプラグイン。
		RIPEDPDF,               // RIPEDPDFプラグイン。
		RIPEDPS,                // RIPEDPSプラグイン。
		TIFF_IT,                // TIFF_ITプラグイン。
		LAYOUTCREATION_IMPORT,  // LAYOUTCREATION_IMPORTプラグイン。
		PAGEINSPECTION,         // PAGEINSPECTIONプラグイン。
		RITEAPPROVE,            // RITEAPPROVEプラグイン。
		POD,                    // PODプラグイン。
		TP344,                  // TP344プラグイン。
		LABPROOFSEDOT,          // LABPROOFSEDOTプラグイン。
		LABPROOFSETIFF,         // LABPROOFSETIFFプラグイン。
		PDFPRINT,               // PDFPRINTプラグイン。
		PORTABLEJOB,            // PORTABLEJOBプラグイン。
		CLEANUP,                // CLEANUPプラグイン。
		EXPORT,                 // EXPORTプラグイン。
		NOTIFYOUTPUT,           // NOTIFYOUTPUTプラグイン。
		NOTIFYEMAIL,            // NOTIFYEMAILプラグイン。
		UNKNOWN                 // 上記以外のプロセス。
	}

	/**
	 * プロセス詳細のプラグインタイプを差す列挙型
	 */
	public static enum ProcessDetailPluginType {
		INPUT_ADV,              // 新EE用INPUTプラグイン。
		INPUT_CNV,              // 旧EE用INPUTプラグイン。
		POLISHEDINPUT_ADV,      // 新EE用POLISHEDINPUTプラグイン。
		POLISHEDINPUT_CNV,      // 旧EE用POLISHEDINPUTプラグイン。
		PAGERIP,                // Rip用PDFプラグイン。
		TRAP_ADV,               // チェーン用Trapプラグイン
		TRAP_CNV,               // 旧EE用Trapプラグイン
		RIPFORRECORDER_CNV,     //RipforRecorderプラグイン
		DOTTIFF_CNV,            //DOTTIFFプラグイン（cnv）
		PPF_CNV,                //PPFプラグイン（cnv）
		JPEG_CNV,               //JPEGプラグイン（cnv）
		TIFF_CNV,               //TIFFプラグイン（cnv）
		OUTLINEPDF_CNV,         //OUTLINEPDFプラグイン（cnv）
		RIPFORRECORDER_ADV,     //RipforRecorderプラグイン
		SCREENING_ADV,          //SCREENINGプラグイン
		PPF_ADV,                //PPFプラグイン（adv）
		JPEG_ADV,               //JPEGプラグイン（adv）
		PROOFPDF_ADV,           //PROOFPDFプラグイン（adv）
		TIFF_ADV,               //TIFFプラグイン（adv）
		OUTLINEPDF_ADVANCE_ADV, //OUTLINEPDF_ADVANCEプラグイン（adv）
		RECORDER_OUTPUT,        //Recorder Outプラグイン
		JDFJOB,                 // JDF用処理ジョブ
		/**
		 * Covers every pair the detail classifier does not reach, including scr:LayoutCreation,
		 * scr:JobRemove and scr:PwInput with an unlisted subtype.
		 */
		NOPROCESS               // 上記以外のプロセス
	}

	/**
	 * レシピプロセスのタイプとサブタイプを解析して、
	 * プラグインタイプを取得する。対象外のプロセスはログに登録する。
	 *
	 * @param process 解析対象のレシピプロセス。
	 * @param mgr 変換中のログ構築に使われるオブジェクト。
	 * @return プラグインタイプ。
	 */
	public static PluginType getPluginType(RecipeProcess process, final OperationLogMgr mgr) {
		// Classification happens first and does not depend on mgr; a null mgr only skips the
		// logging.
		PluginType pluginType = getPluginType(process);
		if (mgr != null){
			// Each listed type logs one Warning that passes the same message key twice. Types not
			// listed, namely the input, trap, PAGERIP, LAYOUTCREATION, RIPPROCESS, JDFJOB,
			// JOBREMOVE, APPROVAL and LAYOUTCREATION_IMPORT values, log nothing.
			if (pluginType.equals(PluginType.SPECTACLORIN)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.SpektaColorIn",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.SpektaColorIn", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.DOT_DCS2)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.Dot_DCS2",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.Dot_DCS2", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.OUTLINEEPS)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.OutlineEPS",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.OutlineEPS", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.OUTLINEPS)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.OutlinePS",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.OutlinePS", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.MONO_TIFF)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.MONO_TIFF",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.MONO_TIFF", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.RIPEDPDF)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.RipedPDF",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.RipedPDF", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.RIPEDPS)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.RipedPS",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.RipedPS", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.TIFF_IT)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.TIFF_IT",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.TIFF_IT", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.PAGEINSPECTION)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.PageInspection",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.PageInspection", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.RITEAPPROVE)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.RiteApprove",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.RiteApprove", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.POD)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.POD",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.POD", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.TP344)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.TP344",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.TP344", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.LABPROOFSEDOT)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.LabProofSEDot",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.LabProofSEDot", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.LABPROOFSETIFF)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.LabProofSETIFF",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.LabProofSETIFF", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.PDFPRINT)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.PDFPrint",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.PDFPrint", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.PORTABLEJOB)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.PortableJob",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.PortableJob", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.CLEANUP)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.Cleanup",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.Cleanup", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.EXPORT)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.Export",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.Export", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.NOTIFYOUTPUT)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.NotifyOutput",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.NotifyOutput", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.NOTIFYEMAIL)) {
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.NotifyEmail",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.NotifyEmail", null, LogLevel.Warning);
			} else if (pluginType.equals(PluginType.UNKNOWN)) {
				// UNKNOWN is logged too, so every pair the classifier does not recognise shows up
				// in the migration log.
				mgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.Ticket.UnexpectedProcess",
						"eqlog.Job.Other.MigrationHFMsg.Ticket.UnexpectedProcess", null, LogLevel.Warning);
			}
		}
		return pluginType;
	}

	/**
	 * レシピプロセスのタイプとサブタイプを解析して、
	 * プラグインタイプを取得する。
	 *
	 * @param process 解析対象のレシピプロセス。
	 * @return プラグインタイプ。
	 */
	public static PluginType getPluginType(RecipeProcess process) {
			// Both strings must be non-null, since equals is called on them directly. A process
			// without a subtype matches only when getSubType returns the empty string.
			String type = process.getType();
			String subType = process.getSubType();
			// A non-empty subtype on scr:TrpInterpreting matches no later branch and ends as
			// UNKNOWN, whereas getProcessDetailPluginType still returns INPUT_CNV for it.
			if (type.equals("scr:TrpInterpreting") && subType.equals("")) {
				return PluginType.INPUT_CNV;
			} else if (type.equals("scr:PolishedInput") && subType.equals("")) {
				// POLISHEDINPUT旧EE
				return PluginType.POLISHEDINPUT_CNV;
			} else if (type.equals("scr:PwInput")) {
				// Example: for scr:PwInput with scr:PwMultiColorInput neither inner test matches,
				// so control reaches the second chain and returns SPECTACLORIN.
				if (subType.equals("scr:PwPolishedIn")) {
					return PluginType.POLISHEDINPUT_ADV;
				} else if (subType.equals("")) {
					return PluginType.INPUT_ADV;
				}
			}
			// PwInputでも上記以外のサブタイプは以降の条件で判定する
			if ((type.equals("scr:PwPDFOutput") && subType.equals("scr:PwPageRIP"))
					|| (type.equals("scr:RipFileOutput") && subType.equals("scr:PageRIP"))) {
				// Two different type and subtype pairs map to this same value.
				return PluginType.PAGERIP;
			} else if (type.equals("scr:TrpTrapping") && subType.equals("")) {
				// TRAP旧EE
				return PluginType.TRAP_CNV;
			} else if (type.equals("scr:PdfTrap") && subType.equals("")) {
				// TRAPチェーンバージョン
				return PluginType.TRAP_ADV;
			} else if ((type.equals("scr:LayoutCreation") && subType.equals("scr:FitContentPage"))
					|| (type.equals("scr:LayoutCreation") && subType.equals(""))) {
				// Only an empty subtype or scr:FitContentPage is accepted; other
				// scr:LayoutCreation subtypes fall through to UNKNOWN.
				return PluginType.LAYOUTCREATION;
			} else if ((type.equals("scr:DotTiffOutput") && subType.equals("scr:RipforRecorder"))
					|| (type.equals("scr:DotTiffOutput") && subType.equals(""))
					|| (type.equals("scr:PPFOutput") && subType.equals(""))
					|| (type.equals("scr:RipFileOutput") && subType.equals("scr:Jpeg"))
					|| (type.equals("scr:RipFileOutput") && subType.equals(""))
					|| (type.equals("scr:FileOutput") && subType.equals("scr:OutlinePDF"))
					|| (type.equals("scr:PdfScreening") && subType.equals("scr:RipForRec"))
					|| (type.equals("scr:PdfScreening") && subType.equals(""))
					|| (type.equals("scr:PdfRendering") && subType.equals("scr:PPF"))
					|| (type.equals("scr:PdfRendering") && subType.equals("scr:PwJpeg"))
					|| (type.equals("scr:PdfRendering") && subType.equals("scr:ProofPDF"))
					|| (type.equals("scr:PdfRendering") && subType.equals(""))
					|| (type.equals("scr:PwPDFOutput") && subType.equals(""))
					|| (type.equals("scr:DotTiffRecording"))
					) {
				// Rip Process
				return PluginType.RIPPROCESS;
			} else if (type.equals("scr:IJobOutput")) {
				// 処理ジョブ
				return PluginType.JDFJOB;
			} else if (type.equals("scr:JobRemove")) {
				// Like scr:IJobOutput above, scr:JobRemove matches with any subtype.
				return PluginType.JOBREMOVE;
			} else if (type.equals("Approval") && subType.equals("Approval Action")) {
				// These two strings carry no scr: prefix, and the test needs both to match exactly
				// as written.
				return PluginType.APPROVAL;
			} else if ((type.equals("scr:PolishedInput") && subType.equals("scr:MultiColorInput"))
					|| (type.equals("scr:PwInput") && subType.equals("scr:PwMultiColorInput"))) {
				// Reached because the input branches above accept only an empty or
				// scr:PwPolishedIn subtype, leaving multi-colour inputs to fall through to here.
				return PluginType.SPECTACLORIN;
			} else if (type.equals("scr:DotTiffOutput") && subType.equals("scr:DOT-DCS2")) {
				// Reached only because the RIPPROCESS branch takes scr:DotTiffOutput with just
				// scr:RipforRecorder or an empty subtype; scr:DotTiffRecording, by contrast, is
				// taken there with any subtype.
				return PluginType.DOT_DCS2;
			} else if (type.equals("scr:FileOutput") && subType.equals("scr:OutlineEPS")) {
				return PluginType.OUTLINEEPS;
			} else if (type.equals("scr:FileOutput") && subType.equals("scr:OutlinePS")) {
				return PluginType.OUTLINEPS;
			} else if (type.equals("scr:RipFileOutput") && subType.equals("scr:MonoTiff")) {
				// The scr:RipFileOutput subtypes MonoTiff, RIPedPDF, RIPedPS, TiffIT and
				// PageInspection each get their own value. The same type with an empty or scr:Jpeg
				// subtype was already taken as RIPPROCESS, and scr:PageRIP as PAGERIP.
				return PluginType.MONO_TIFF;
			} else if (type.equals("scr:RipFileOutput") && subType.equals("scr:RIPedPDF")) {
				return PluginType.RIPEDPDF;
			} else if (type.equals("scr:RipFileOutput") && subType.equals("scr:RIPedPS")) {
				return PluginType.RIPEDPS;
			} else if (type.equals("scr:RipFileOutput") && subType.equals("scr:TiffIT")) {
				return PluginType.TIFF_IT;
			} else if (type.equals("scr:LayoutPageAssigning") && subType.equals("")) {
				return PluginType.LAYOUTCREATION_IMPORT;
			} else if (type.equals("scr:PDFPrinting") && subType.equals("")) {
				return PluginType.PDFPRINT;
			} else if (type.equals("scr:JobCleanup") && subType.equals("")) {
				return PluginType.CLEANUP;
			} else if (type.equals("scr:JobExporting") && subType.equals("")) {
				return PluginType.EXPORT;
			} else if (type.equals("Delivery") && subType.equals("scr:ExposedMediaNotify")) {
				// The pair order matters: type Delivery with subtype scr:ExposedMediaNotify is
				// NOTIFYEMAIL, while type scr:ExposedMediaNotify with its Action subtype is
				// NOTIFYOUTPUT.
				return PluginType.NOTIFYEMAIL;
			} else if (type.equals("scr:ExposedMediaNotify") && subType.equals("scr:ExposedMediaNotify Action")) {
				return PluginType.NOTIFYOUTPUT;
			} else if (type.equals("scr:TP344") && subType.equals("")) {
				return PluginType.TP344;
			} else if ((type.equals("scr:RipFileOutput") && subType.equals("scr:PageInspection"))
					|| (type.equals("scr:PdfRendering") && subType.equals("scr:PageIns"))
					) {
				// scr:PdfRendering with scr:PageIns gets here because the RIPPROCESS branch lists
				// only its PPF, PwJpeg, ProofPDF and empty subtypes.
				return PluginType.PAGEINSPECTION;
			} else if ((type.equals("scr:LabProofSE") && subType.equals("scr:DotTIFF"))
					|| (type.equals("scr:PdfScreening") && subType.equals("scr:LabProofDot"))
					) {
				// Both an scr:LabProofSE pair and an scr:PdfScreening pair give this result, and
				// LABPROOFSETIFF below works the same way with an scr:PdfRendering pair.
				return PluginType.LABPROOFSEDOT;
			} else if ((type.equals("scr:LabProofSE") && subType.equals("scr:Tiff"))
					|| (type.equals("scr:PdfRendering") && subType.equals("scr:LabProofTiff"))
					) {
				return PluginType.LABPROOFSETIFF;
			} else if (type.equals("scr:PortableJobOutput") && subType.equals("")) {
				return PluginType.PORTABLEJOB;
			} else if (type.equals("scr:POD") && subType.equals("")) {
				return PluginType.POD;
			} else if (type.equals("scr:RiteapproveForHF") && subType.equals("")) {
				return PluginType.RITEAPPROVE;
			} else {
				// Any unlisted pair lands here, including a known type with an unlisted subtype,
				// such as scr:TrpTrapping with a non-empty subtype. The two-argument overload then
				// logs it.
				return PluginType.UNKNOWN;
			}
	}

	/**
	 * プロセス毎の詳細PluginTypeを取得する。
	 *
	 * @param process
	 * @return
	 */
	public static ProcessDetailPluginType getProcessDetailPluginType(RecipeProcess process) {

		// Needs the same non-null strings as getPluginType but matches more loosely, often by type
		// alone. A type-only test must therefore stay below the specific pairs for that type.
		String type = process.getType();
		String subType = process.getSubType();

		//入力
		if (type.equals("scr:TrpInterpreting")) {
			// Any subtype counts here, unlike getPluginType, which needs an empty one.
			return ProcessDetailPluginType.INPUT_CNV;
		}
		if (type.equals("scr:PolishedInput") && subType.equals("")) {
			// A non-empty subtype, such as scr:MultiColorInput, skips this test and ends as
			// NOPROCESS.
			return ProcessDetailPluginType.POLISHEDINPUT_CNV;
		}
		// scr:PwInput with any other subtype matches nothing below and returns NOPROCESS. For
		// example, scr:PwMultiColorInput gives SPECTACLORIN in getPluginType but NOPROCESS here.
		if (type.equals("scr:PwInput")) {
			if (subType.equals("scr:PwPolishedIn")) {
				return ProcessDetailPluginType.POLISHEDINPUT_ADV;
			} else if (subType.equals("")) {
				return ProcessDetailPluginType.INPUT_ADV;
			}
		}

		//Rip
		if ((type.equals("scr:PwPDFOutput") && subType.equals("scr:PwPageRIP"))
				|| (type.equals("scr:RipFileOutput") && subType.equals("scr:PageRIP"))) {
			// Must run before the scr:RipFileOutput and scr:PwPDFOutput catch-alls further down;
			// otherwise these pairs would come back as TIFF_CNV or OUTLINEPDF_ADVANCE_ADV.
			return ProcessDetailPluginType.PAGERIP;
		}

		//トラップ
		if (type.equals("scr:TrpTrapping") && subType.equals("")) {
			return ProcessDetailPluginType.TRAP_CNV;
		}
		if (type.equals("scr:PdfTrap") && subType.equals("")) {
			return ProcessDetailPluginType.TRAP_ADV;
		}

		//出力
		if (type.equals("scr:DotTiffOutput") && subType.equals("scr:RipforRecorder")) {
			// Must come before the type-only test below; swapping them would turn every
			// RipforRecorder process into DOTTIFF_CNV.
			return ProcessDetailPluginType.RIPFORRECORDER_CNV;
		}
		if (type.equals("scr:DotTiffOutput")) {
			// Catches every other subtype, including scr:DOT-DCS2, which getPluginType keeps as a
			// separate value.
			return ProcessDetailPluginType.DOTTIFF_CNV;
		}
		if (type.equals("scr:PPFOutput")) {
			return ProcessDetailPluginType.PPF_CNV;
		}
		if (type.equals("scr:RipFileOutput") && subType.equals("scr:Jpeg")) {
			return ProcessDetailPluginType.JPEG_CNV;
		}
		if (type.equals("scr:RipFileOutput")) {
			// Every remaining scr:RipFileOutput subtype, such as scr:MonoTiff or
			// scr:PageInspection, is classed as TIFF_CNV.
			return ProcessDetailPluginType.TIFF_CNV;
		}
		if (type.equals("scr:FileOutput") && subType.equals("scr:OutlinePDF")) {
			// Other scr:FileOutput subtypes, such as scr:OutlineEPS, match nothing further and
			// return NOPROCESS.
			return ProcessDetailPluginType.OUTLINEPDF_CNV;
		}
		if (type.equals("scr:PdfScreening") && subType.equals("scr:RipForRec")) {
			return ProcessDetailPluginType.RIPFORRECORDER_ADV;
		}
		if (type.equals("scr:PdfScreening")) {
			// Takes the empty subtype and scr:LabProofDot, along with any other subtype left after
			// the RipForRec test above.
			return ProcessDetailPluginType.SCREENING_ADV;
		}
		if (type.equals("scr:PdfRendering") && subType.equals("scr:PPF")) {
			return ProcessDetailPluginType.PPF_ADV;
		}
		if (type.equals("scr:PdfRendering") && subType.equals("scr:PwJpeg")) {
			return ProcessDetailPluginType.JPEG_ADV;
		}
		if (type.equals("scr:PdfRendering") && subType.equals("scr:ProofPDF")) {
			return ProcessDetailPluginType.PROOFPDF_ADV;
		}
		// Remaining PdfRendering subtypes, including an empty one and scr:PageIns, map to TIFF_ADV
		// here.
		if (type.equals("scr:PdfRendering")) {
			return ProcessDetailPluginType.TIFF_ADV;
		}
		if (type.equals("scr:PwPDFOutput")) {
			// Reached only for subtypes other than scr:PwPageRIP, which PAGERIP already took; an
			// empty subtype gives this value.
			return ProcessDetailPluginType.OUTLINEPDF_ADVANCE_ADV;
		}
		if (type.equals("scr:DotTiffRecording")) {
			// Matches with any subtype.
			return ProcessDetailPluginType.RECORDER_OUTPUT;
		}

		//上記プロセス条件に引っかからない場合
		if (type.equals("scr:IJobOutput")) {
			// 処理ジョブ
			return ProcessDetailPluginType.JDFJOB;
		} else {
			// Example: scr:LayoutCreation with scr:FitContentPage is LAYOUTCREATION in
			// getPluginType but NOPROCESS here.
			return ProcessDetailPluginType.NOPROCESS;
		}
	}
}
