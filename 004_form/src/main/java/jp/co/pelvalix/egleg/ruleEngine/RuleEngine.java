/*
 * Validates an input file, builds a map of macro values for it and sends that map to
 * RuleEngineJMFSender to create a job and register the file as content. The map is filled in a
 * fixed order: macro file, the file's own path and names, the rule applied to the base name, then
 * the Perl script's output. Each put replaces an earlier value for the same key, so a later source
 * wins over an earlier one. Every failure surfaces as an unchecked RuleEngineException whose map
 * holds ERROR_CODE 9999, the class and method, a message and the file name. A sender response
 * holding ERROR_CODE is raised the same way.
 */
package jp.co.pelvalix.egleg.ruleEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.pelvalix.equios.form.ruleEngine.RuleEngineJMFSender;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * RuleEngine.
 * <p>
 * 入力ファイルからマクロ（%Job%、%JobID%、%JobTpl%、%IndexSt%など）の値を決め、
 * ジョブ作成とコンテンツ登録のJMFをサーバの/jciへ送る。マクロの値は次の順に決まる。
 * </p>
 * <ol>
 * <li>マクロファイル（"%名前%=値" の行）の値</li>
 * <li>%InputFile%（入力ファイルのフルパス）、%FileName%（ファイル名）、%BaseName%（拡張子を除くファイル名）</li>
 * <li>ルール（例 "%Job%_%IndexSt%"）をファイル名（拡張子を除く）に当てはめた値</li>
 * <li>Perlスクリプト（perl スクリプト 入力ファイル ルール）が標準出力に書いた "%名前%=値" の行</li>
 * </ol>
 */
public class RuleEngine {

	/** クラス名 */
	private static final String CLASS_NAME = "RuleEngine";
	/** エラーコード：想定外のエラー */
	private static final String ERROR_CODE = "9999";
	/** マクロの書式 */
	private static final Pattern MACRO = Pattern.compile("%[^%=\\s]+%");
	/** マクロ値の行の書式 */
	private static final Pattern MACRO_LINE = Pattern.compile("^\\s*(%[^%=\\s]+%)\\s*=(.*)$");
	/** ファイル上書きモードのキー */
	private static final String KEY_FILE_OVERTYPE_MODE = "**FILE_OVERTYPE_MODE";

	/** マクロファイル */
	private final File mMacroFile;
	/** ルール */
	private final String mRule;
	/** スクリプト */
	private final File mScriptFile;
	/** RuleEngine設定 */
	private final Map<String, String> mSetup;
	/** 対象拡張子 */
	private final String[] mExtensionTypes;

	/**
	 * コンストラクタ
	 * @param macroFile マクロファイル
	 * @param rule ルール（nullなら使わない）
	 * @param scriptFile スクリプト（ファイルでなければ使わない）
	 * @param setup RuleEngine設定
	 * @param extensionTypes 対象とする入力ファイルの拡張子
	 */
	public RuleEngine(File macroFile, String rule, File scriptFile, Map<String, String> setup, String[] extensionTypes) {
		// The caller's setup map and extension array are kept by reference, not copied.
		mMacroFile = macroFile;
		mRule = rule;
		mScriptFile = scriptFile;
		mSetup = setup;
		mExtensionTypes = extensionTypes;
	}

	/**
	 * 入力ファイルについてスクリプトを実行し、ジョブ作成とコンテンツ登録のコマンドを送る.
	 * @param inFile 入力ファイル
	 * @throws RuleEngineException 対象外のファイル、ルール不一致、スクリプトの失敗、コマンドの失敗
	 */
	public void execScript(String inFile) throws RuleEngineException {
		final String METHOD_NAME = "execScript";
		File input = new File(inFile);
		// isFile is false for a directory or a missing path, so both are refused before the
		// extension is looked at.
		if (!input.isFile()) {
			throw error(METHOD_NAME, "Input file does not exist.", inFile);
		}
		String name = input.getName();
		// Splits at the last dot: "a.b.pdf" gives base "a.b" and extension "pdf", "README" gives
		// extension "", and ".pdf" gives an empty base name.
		int dot = name.lastIndexOf('.');
		String baseName = dot < 0 ? name : name.substring(0, dot);
		String extension = dot < 0 ? "" : name.substring(dot + 1);
		if (!isTargetExtension(extension)) {
			throw error(METHOD_NAME, "Input file is not a target extension.", inFile);
		}

		// The three name macros are put after the macro file is read, so they replace any entries
		// of the same name from that file.
		Map<String, String> macros = readMacroFile();
		macros.put("%InputFile%", input.getAbsolutePath());
		macros.put("%FileName%", name);
		macros.put("%BaseName%", baseName);
		// With no rule this step is skipped. On a mismatch the rule text is added to the error
		// data under RULE.
		if (mRule != null && !applyRule(baseName, macros)) {
			RuleEngineException e = error(METHOD_NAME, "File name does not match the rule.", inFile);
			e.getMessagedata().put("RULE", mRule);
			throw e;
		}
		// A missing or non-regular script file skips this step silently rather than failing.
		if (mScriptFile != null && mScriptFile.isFile()) {
			runScript(input, macros);
		}
		LoggerHolder.getLogger().verbose(new LogMessage("macros = " + macros, METHOD_NAME, CLASS_NAME));

		Map<String, String> fileData = new HashMap<String, String>();
		fileData.put("FILE_NAME", input.getAbsolutePath());
		// mSetup must not be null here; if the key is absent, a null mode is passed on.
		fileData.put(KEY_FILE_OVERTYPE_MODE, mSetup.get(KEY_FILE_OVERTYPE_MODE));
		Map<String, String> response = new RuleEngineJMFSender().createJobAndregisterContentCommandJMF(macros, fileData);
		// The sender reports failure only by putting ERROR_CODE into its response; the whole
		// response becomes the exception's data.
		if (response.get("ERROR_CODE") != null) {
			throw new RuleEngineException(response);
		}
	}

	/**
	 * 拡張子が対象か判定する（大文字小文字は区別しない）.
	 */
	private boolean isTargetExtension(String extension) {
		// With no extension list every file is a target; each entry is trimmed and compared
		// ignoring case, so " PDF " accepts "pdf". A null entry in the list would throw
		// NullPointerException.
		if (mExtensionTypes == null) {
			return true;
		}
		for (String type : mExtensionTypes) {
			if (type.trim().equalsIgnoreCase(extension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * マクロファイルを読む. ファイルがなければ空.
	 */
	private Map<String, String> readMacroFile() {
		Map<String, String> macros = new HashMap<String, String>();
		// A missing macro file is not an error: the map simply starts empty.
		if (mMacroFile == null || !mMacroFile.isFile()) {
			return macros;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(mMacroFile), "UTF-8"));
			// Lines that do not match are skipped. "  %Job% = A1 " gives key "%Job%" and value
			// "A1", and "%Job%=" gives "". For a key that repeats, the last line wins.
			for (String line; (line = reader.readLine()) != null;) {
				Matcher m = MACRO_LINE.matcher(line);
				if (m.matches()) {
					macros.put(m.group(1), m.group(2).trim());
				}
			}
		} catch (IOException e) {
			// The IOException is replaced by a RuleEngineException; the finally block still closes
			// the reader.
			throw error("readMacroFile", "Faild to read macro file.", mMacroFile.getPath());
		} finally {
			close(reader);
		}
		return macros;
	}

	/**
	 * ルールをファイル名に当てはめ、マクロの値を取り出す.
	 * ルールのマクロ以外の文字はそのまま一致させ、各マクロは1文字以上に一致する（最後のマクロ以外は最短一致）。
	 * @return 一致した場合true
	 */
	private boolean applyRule(String baseName, Map<String, String> macros) {
		// Each macro becomes a lazy group and the text between macros is quoted literally.
		// "%Job%_%IndexSt%" turns into (.+?)_(.+?), so "A_B_C" gives Job "A" and IndexSt "B_C". A
		// rule with no macros must equal the base name exactly and adds nothing.
		Matcher m = MACRO.matcher(mRule);
		StringBuilder regex = new StringBuilder();
		java.util.List<String> names = new java.util.ArrayList<String>();
		int last = 0;
		while (m.find()) {
			regex.append(Pattern.quote(mRule.substring(last, m.start())));
			regex.append("(.+?)");
			names.add(m.group());
			last = m.end();
		}
		regex.append(Pattern.quote(mRule.substring(last)));
		// matches() needs the whole base name to fit, not just a prefix.
		Matcher match = Pattern.compile(regex.toString()).matcher(baseName);
		if (!match.matches()) {
			return false;
		}
		for (int i = 0; i < names.size(); i++) {
			// If one macro name appears twice in the rule, the later group's value is the one
			// kept.
			macros.put(names.get(i), match.group(i + 1));
		}
		return true;
	}

	/**
	 * Perlスクリプトを実行し、標準出力の "%名前%=値" の行をマクロに加える.
	 */
	private void runScript(File input, Map<String, String> macros) {
		final String METHOD_NAME = "runScript";
		BufferedReader reader = null;
		try {
			// The arguments are the script path, the input path and the rule, or "" when there is
			// none. The operating system resolves the "perl" command itself.
			ProcessBuilder builder = new ProcessBuilder("perl", mScriptFile.getAbsolutePath(), input.getAbsolutePath(),
					mRule == null ? "" : mRule);
			// With stderr merged into stdout, one loop drains both streams, so the script cannot
			// stall on a full error pipe.
			builder.redirectErrorStream(true);
			Process process = builder.start();
			reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
			// Matching lines add or replace macros. Any other output is only logged.
			for (String line; (line = reader.readLine()) != null;) {
				Matcher m = MACRO_LINE.matcher(line);
				if (m.matches()) {
					macros.put(m.group(1), m.group(2).trim());
				} else {
					LoggerHolder.getLogger().verbose(new LogMessage(line, METHOD_NAME, CLASS_NAME));
				}
			}
			// The exit code is checked only after all output has been read. A non-zero code goes
			// through the IOException path, so SCRIPT_NAME is added to the error data.
			if (process.waitFor() != 0) {
				throw new IOException("exit code " + process.exitValue());
			}
		} catch (IOException e) {
			RuleEngineException re = error(METHOD_NAME, "Faild to execute script. " + e.getMessage(), input.getPath());
			re.getMessagedata().put("SCRIPT_NAME", mScriptFile.getPath());
			throw re;
		} catch (InterruptedException e) {
			// Restores the interrupt flag that waitFor cleared before the failure is reported.
			Thread.currentThread().interrupt();
			throw error(METHOD_NAME, "Script was interrupted.", input.getPath());
		} finally {
			close(reader);
		}
	}

	/**
	 * エラーデータを持つ例外を作る.
	 */
	private static RuleEngineException error(String methodName, String message, String fileName) {
		// These are the keys that RuleEngineException and its callers read; the message also
		// becomes the exception message.
		Map<String, String> errorData = new HashMap<String, String>();
		errorData.put("ERROR_CODE", ERROR_CODE);
		errorData.put("CLASS_NAME", CLASS_NAME);
		errorData.put("METHOD_NAME", methodName);
		errorData.put("MESSAGE", message);
		errorData.put("FILE_NAME", fileName);
		return new RuleEngineException(errorData);
	}

	/**
	 * Null-safe, because the reader is still null when opening the file or starting the process
	 * fails; a failure to close is ignored.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// 無処理
			}
		}
	}
}
