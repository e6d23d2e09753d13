/*
 * Classifies recipe processes by their type and subtype strings. toProcessName maps a type and
 * subtype pair to a display name used in the migration log. The is* predicates each test one
 * category: input-only, output-only, migrated, imposition, or a single process kind. Two helpers
 * scan a process's input resources for the first resource of type "Device" and read one of its
 * attributes. Every method is static, keeps no state and returns a default (false, null or
 * "Unknown") for a null process.
 */
package jp.co.pelvalix.equios.job.flight.migration.ticket;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;

/**
 * {@link TicketMigration}で利用するユーティリティクラスです。
 */
public class TicketMigrationUtil {
	/**
	 * Recipe Processからプロセス名を取得します。
	 * @param process Recipe Process
	 * @return プロセス名
	 */
	public static String toProcessName(RecipeProcess process) {
		// Stays "Unknown" when the process is null or no block matches. Each block tests a
		// different type literal, so at most one can assign, and the order of the blocks does not
		// matter.
		String processName = "Unknown";
		if (process != null) {
			String type = process.getType();
			String subType = process.getSubType();

			// The first three blocks also need an exact subtype, e.g. type "Delivery" with any
			// other subtype stays "Unknown".
			if ("scr:ExposedMediaNotify".equals(type) && "scr:ExposedMediaNotify Action".equals(subType)) {
				processName = "ExposedMedia Notification";
			}

			if ("Delivery".equals(type) && "Delivery Action".equals(subType)) {
				processName = "E-Mail";
			}

			if ("Approval".equals(type) && "Approval Action".equals(subType)) {
				processName = "Approve";
			}
			// Unmatched subtypes, including a null subtype, fall to the generic "Input" name.
			if ("scr:PwInput".equals(type)) {
				if ("scr:PwPolishedIn".equals(subType)) {
					processName = "PolishedInput";
				} else if ("scr:PwMultiColorInput".equals(subType)) {
					processName = "SpektacolorIn";
				} else {
					processName = "Input";
				}
			}

			if ("scr:PdfTrap".equals(type)) {
				processName = "Auto-Trap";
			}

			if ("scr:LayoutCreation".equals(type)) {
				if ("scr:FitContentPage".equals(subType)) {
					processName = "Flexyimpose";
				} else {
					processName = "Imposition";
				}
			}

			if ("scr:LayoutPageAssigning".equals(type)) {
				processName = "Imported Imposition";
			}

			// Any unmatched rendering subtype, null included, is reported as "TIFF".
			if ("scr:PdfRendering".equals(type)) {
				if ("scr:PageIns".equals(subType)) {
					processName = "Page Inspection";
				} else if ("scr:LabProofTiff".equals(subType)) {
					processName = "LabProofSE-TIFF";
				} else if ("scr:PPF".equals(subType)) {
					processName = "PPF";
				} else if ("scr:ProofPDF".equals(subType)) {
					processName = "ProofPDF";
				} else if ("scr:PwJpeg".equals(subType)) {
					processName = "JPEG";
				} else {
					processName = "TIFF";
				}
			}

			if ("scr:PdfScreening".equals(type)) {
				if ("scr:LabProofDot".equals(subType)) {
					processName = "LabProofSE-DOT";
				} else if ("scr:RipForRec".equals(subType)) {
					processName = "RipforRecorder";
				} else {
					processName = "DotTIFF";
				}
			}

			if ("scr:PwPDFOutput".equals(type)) {
				if ("scr:PwPageRIP".equals(subType)) {
					processName = "PageRIP";
				} else {
					processName = "OutlinePDF-Advance";
				}
			}

			if ("scr:DotTiffRecording".equals(type)) {
				processName = "Recorder";
			}

			if ("scr:POD".equals(type)) {
				processName = "POD";
			}

			if ("scr:TP344".equals(type)) {
				processName = "TP344";
			}

			if ("scr:IJobOutput".equals(type)) {
				processName = "JDF-JOB";
			}

			if ("scr:PDFPrinting".equals(type)) {
				processName = "PDF Print";
			}

			if ("scr:JobCleanup".equals(type)) {
				processName = "Cleanup";
			}

			if ("scr:JobExporting".equals(type)) {
				processName = "Export";
			}

			if ("scr:JobRemove".equals(type)) {
				processName = "Delete";
			}
		}
		return processName;
	}

	/**
	 * Recipe ProcessからデバイスのFriendlyName（デバイス表示名）を取得します。
	 * @param process Recipe Process
	 * @return デバイス表示名
	 */
	public static String getDeviceFriendlyName(RecipeProcess process) {
		// Returns null when there are no input resources or no Device resource. Only the first
		// Device resource is read: the loop stops there even if that resource has no FriendlyName
		// attribute.
		String name = null;
		if (process != null) {
			RecipeResource[] input = process.getInputResource();
			if (input != null) {
				for (int i = 0; i < input.length; i++) {
					RecipeResource resource = input[i];
					if (resource != null) {
						if ("Device".equals(resource.getType())) {
							name = resource.getAttribute("FriendlyName");
							break;
						}
					}
				}
			}
		}
		return name;
	}

	/**
	 * 入力系処理に関連するRecipe Processかどうかを判定します。
	 * @param process Recipe Process
	 * @return 入力系処理かどうか
	 */
	public static boolean isOnlyInput(RecipeProcess process) {
		// Only the type is checked, so every subtype of the two listed types counts as input.
		boolean result = false; // 未定義のprocessの場合は、Outputとして扱います。

		if (process != null) {
			String type = process.getType();

			// Input
			if ("scr:PwInput".equals(type)) {
				result = true;
			}
			if ("scr:PdfTrap".equals(type)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 出力系処理に関連するRecipe Processかどうかを判定します。
	 * @param process Recipe Process
	 * @return 出力系処理かどうか
	 */
	public static boolean isOnlyOutput(RecipeProcess process) {
		// Screening counts only with the recorder subtype, while the other two types count for any
		// subtype.
		boolean result = false;

		if (process != null) {
			String type = process.getType();
			String subType = process.getSubType();

			// Output
			if ("scr:PdfScreening".equals(type) && "scr:RipForRec".equals(subType)) {
				result = true;
			}
			if ("scr:DotTiffRecording".equals(type)) {
				result = true;
			}
			if ("scr:IJobOutput".equals(type)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * マイグレートされる処理に関連するRecipe Processかどうかを判定します。
	 * @param process Recipe Process
	 * @return マイグレートされる処理かどうか
	 */
	public static boolean isMigration(RecipeProcess process) {
		// Combines input, transform and output types, each with its exclusions. Example:
		// "scr:PdfRendering" with subtype "scr:ProofPDF" gives true, with "scr:PageIns" false. A
		// null subtype passes every negated test, so "scr:PwInput" with no subtype is migrated.
		boolean result = false;

		if (process != null) {
			String type = process.getType();
			String subType = process.getSubType();

			// Input
			if ("scr:PwInput".equals(type) && !"scr:PwMultiColorInput".equals(subType)) {
				result = true;
			}
			if ("scr:PdfTrap".equals(type)) {
				result = true;
			}

			// Trans
			if ("scr:PdfRendering".equals(type) && !"scr:PageIns".equals(subType) && !"scr:LabProofTiff".equals(subType)) {
				result = true;
			}
			// Because of short-circuit evaluation, the device lookup runs only for screening
			// processes whose subtype is not the lab-proof dot one.
			if ("scr:PdfScreening".equals(type) && !"scr:LabProofDot".equals(subType) && !isTP344DeviceID(process)) {
				result = true;
			}
			if ("scr:PwPDFOutput".equals(type)) {
				result = true;
			}

			// Output
			if ("scr:DotTiffRecording".equals(type)) {
				result = true;
			}
			if ("scr:IJobOutput".equals(type)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * imposition系処理に関連するRecipe Processかどうかを判定します。
	 * @param process Recipe Process
	 * @return imposition系処理かどうか
	 */
	public static boolean isImposition(RecipeProcess process) {
		// Matches the same condition under which toProcessName returns "Imposition".
		boolean result = false;

		if (process != null) {
			String type = process.getType();
			String subType = process.getSubType();

			// Trans
			if ("scr:LayoutCreation".equals(type) && !"scr:FitContentPage".equals(subType)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * JDFJOB系処理に関連するRecipe Processかどうかを判定します。
	 * @param process Recipe Process
	 * @return JDFJOB系処理かどうか
	 */
	public static boolean isJDFJOB(RecipeProcess process) {
		// Any subtype of the job-output type qualifies.
		boolean result = false;

		if (process != null) {
			String type = process.getType();

			// Output
			if ("scr:IJobOutput".equals(type)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * PageRIP系処理に関連するRecipe Processかどうかを判定します。
	 * @param process Recipe Process
	 * @return PageRIP系処理かどうか
	 */
	public static boolean isPageRIP(RecipeProcess process) {
		// Requires both the PDF-output type and the page-RIP subtype; the other PDF-output
		// subtypes give false.
		boolean result = false;

		if (process != null) {
			String type = process.getType();
			String subType = process.getSubType();

			// Output
			if ("scr:PwPDFOutput".equals(type) && "scr:PwPageRIP".equals(subType)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * ProofPDF系処理に関連するRecipe Processかどうかを判定します。
	 * @param process Recipe Process
	 * @return ProofPDF系処理かどうか
	 */
	public static boolean isProofPDF(RecipeProcess process) {
		// Only the proof-PDF subtype of rendering qualifies.
		boolean result = false;

		if (process != null) {
			String type = process.getType();
			String subType = process.getSubType();

			// Output
			if ("scr:PdfRendering".equals(type) && "scr:ProofPDF".equals(subType)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Recorder系処理に関連するRecipe Processかどうかを判定します。
	 * @param process Recipe Process
	 * @return Recorder系処理かどうか
	 */
	public static boolean isRecorder(RecipeProcess process) {
		// Type-only test, so it is true for every recording subtype.
		boolean result = false;

		if (process != null) {
			String type = process.getType();

			if ("scr:DotTiffRecording".equals(type)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * メイン入力処理に関連するRecipe Processかどうかを判定します。
	 * @param process Recipe Process
	 * @return メイン入力処理かどうか
	 */
	public static boolean isMainInput(RecipeProcess process) {
		// Unlike isMigration, this includes every subtype of the input type.
		boolean result = false;

		if (process != null) {
			String type = process.getType();

			// Input
			if ("scr:PwInput".equals(type)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * TruePress-344のデバイスIDかどうかを判定します。
	 * @param process Recipe Process
	 * @return TruePress-344のデバイスIDかどうか
	 */
	private static boolean isTP344DeviceID(RecipeProcess process) {
		// Uses the same first-Device search as getDeviceFriendlyName but reads the DeviceID
		// attribute. The literal is compared on the left, so a missing device or attribute gives
		// false.
		String deviceID = null;
		if (process != null) {
			RecipeResource[] input = process.getInputResource();
			if (input != null) {
				for (int i = 0; i < input.length; i++) {
					RecipeResource resource = input[i];
					if (resource != null) {
						if ("Device".equals(resource.getType())) {
							deviceID = resource.getAttribute("DeviceID");
							break;
						}
					}
				}
			}
		}

		// The device ID must match this literal exactly; no case folding or trimming is done.
		return "TruePress344".equals(deviceID);
	}
}
