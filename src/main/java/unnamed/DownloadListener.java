package unnamed;

/**
 * 下载监听<br/><br/>
 */
public interface DownloadListener {
	/**
	 * 下载进度更新
	 * 
	 * @param total
	 *            全部长度
	 * @param current
	 *            当前长度
	 */
	void onProgress(int total, int current);

	/**
	 * 下载状态更新
	 * 
	 * @param status
	 *            状态码
	 * @param url
	 *            下载地址
	 */
	void onStatus(int status, String url);

	/**
	 * 完整性检查结果
	 * 
	 * @param checkOk
	 *            检查是否通过
	 */
	void onVerified(boolean checkOk);
}
