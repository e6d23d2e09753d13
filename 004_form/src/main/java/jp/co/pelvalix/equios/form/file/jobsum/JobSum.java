package jp.co.pelvalix.equios.form.file.jobsum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * タイリング定義ファイルを構成する情報を保持します.
 */
public class JobSum {

	final String CLASS_NAME = JobSum.class.getSimpleName();

	/** JobSum:Job(1行)を格納します. */
	private JobSumJob mJboSumJob = new JobSumJob();
	/** JobSum:Section(1以上の繰り返し)を格納します. */
	private List<JobSumSection> mJobSumSectionList = new ArrayList<JobSumSection>();

	/**
	 * JobSum:Jobを取得します.
	 * 
	 * @return JobSum:Jobを返します.
	 */
	public JobSumJob getJobSumJob() {
		return mJboSumJob;
	}

	/**
	 * JobSum:Sectionを追加します.
	 * 
	 * @param jobSumSection
	 *            Jobサマリ書き出しファイルに加えるSection情報
	 */
	public void addJobSumSection(JobSumSection jobSumSection) {
		mJobSumSectionList.add(jobSumSection);
	}

	/**
	 * JobSum:Sectionを指定位置に追加します.
	 * 
	 * @param idx
	 *            add先のindex
	 * @param jobSumSection
	 *            Jobサマリ書き出しファイルに加えるSection情報
	 */
	public void addJobSumSection(int idx, JobSumSection jobSumSection) {
		// Shifts later sections back. idx must be between 0 and size, or IndexOutOfBoundsException
		// is thrown.
		mJobSumSectionList.add(idx, jobSumSection);
	}

	/**
	 * JobSum:Sectionリストから指定位置のsectionを取得します.
	 * 
	 * @param idx
	 *            JobSum:Sectionリストから指定位置のsectionを取得します.
	 * @return 指定位置にあるJobSumSection
	 */
	public JobSumSection getJobSumSection(int idx) {
		return mJobSumSectionList.get(idx);
	}

	/**
	 * JobSum:Sectionリストから指定のsectionを削除します.
	 * 
	 * @param jobSumSection
	 *            削除対象のJobSum:Section
	 */
	public void removeJobSumSection(JobSumSection jobSumSection) {
		// JobSumSection does not override equals, so this removes by identity and only the first
		// occurrence.
		mJobSumSectionList.remove(jobSumSection);
	}

	/**
	 * JobSum:Sectionリストから指定位置のsectionを削除します.
	 * 
	 * @param idx
	 *            削除対象の位置
	 */
	public void removeJobSumSection(int idx) {
		mJobSumSectionList.remove(idx);
	}

	/**
	 * JobSum:Sectionリストをクリアします.
	 * 
	 */
	public void removeAllJobSumSections() {
		mJobSumSectionList.clear();
	}

	/**
	 * JobSum:Sectionの数を取得します.
	 * 
	 * @return JobSum:Sectionの数
	 */
	public int sizeJobSumSection() {
		return mJobSumSectionList.size();
	}

	/**
	 * タイリング定義ファイルフォーマットの文字列を作成します.
	 * 
	 * @param w
	 *            Writerオブジェクト
	 * @throws IOException
	 */
	public void makeTextElement(Writer w) throws IOException {
		// Every line is CRLF-terminated. The Job block is followed by one empty line before the
		// sections.
		w.append("<CreateSetting>\r\n"); //$NON-NLS-1$

		mJboSumJob.makeTextElement(w);
		w.append("\r\n"); //$NON-NLS-1$

		for (int index = 0; index < mJobSumSectionList.size(); index++) {
			JobSumSection js = mJobSumSectionList.get(index);
			boolean included = false;
			// Only the first section writes the "#Section Setting" and column-name header. With no
			// sections, neither the header nor any section row is written.
			if(index==0) {
				included = true;
			}
			js.makeTextElement(w, included);
		}
	}

	/**
	 * 指定したファイル名で書込みを行います.
	 * 
	 * @param file
	 *            出力ファイル
	 * @throws IOException
	 */
	public void write(File file) throws IOException {

		Writer w = null;
		try {
			// Output is always UTF-8, independent of the platform charset.
			w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8"); //$NON-NLS-1$
			makeTextElement(w);
			w.close();
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error( new LogMessage( "IOException", "write", CLASS_NAME ) ); //$NON-NLS-1$ //$NON-NLS-2$
			throw e;
		} finally {
			try {
				// After a failure the file is closed quietly; the close above reports its own errors.
				if (w != null) {
					w.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
