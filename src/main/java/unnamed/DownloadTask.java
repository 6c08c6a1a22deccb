/*
 * Downloads one URL into a file inside a target directory and reports status codes, progress and
 * an MD5 check result through DownloadListener. run does all its work under the task's lock, so
 * isSuccess blocks until a running download finishes. An existing target file, or one that
 * resolves outside the directory, is refused, and free space is checked against the content length
 * before the file is filled. The finally block decides the outcome: a complete file is checked and
 * then kept or deleted, and an incomplete one is deleted and reported as -3.
 */
package unnamed;

import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * 下载任务<br/><br/>
 */
public final class DownloadTask implements Runnable {
	public String url;// 下载地址
	public String fileName;// 保存的文件名称(这里不包含路径)
	public String dir;// 文件所在路径
	public DownloadListener listener;
	public String md5;
	// 状态码: -5 MD5校验失败, -4 目录不可用, -3 文件大小异常或下载中断, -2 空间不足, -1 文件已存在, 1 下载中, 2 下载完成
	private int status = 0;
	private boolean success = false;// 最终下载结果,供外界通过 isSuccess() 获取

	public final boolean isSuccess() {
		synchronized (this) {
			return success;
		}
	}

	public final void run() {
		synchronized (this) {
			String apkUrl = url;
			String fileUrl = dir;
			File fileDir = new File(fileUrl);
			// 先判断下载文件所在路径是否存在,如果不存在就创建
			if (!fileDir.exists() && !fileDir.mkdirs()) {
				status = -4;
				listener.onStatus(status, apkUrl);// 通知目录不存在
				return;
			}
			File file = null;
			// Without a fileName, the name is the text after the URL's last slash, so .../a/b.apk
			// gives b.apk.
			if (fileName == null) {
				file = new File(fileUrl + "/"
						+ (apkUrl != null ? apkUrl.substring(apkUrl.lastIndexOf("/") + 1) : null));
			} else {
				file = new File(fileUrl + "/" + fileName);
				// Canonical paths are compared, so a fileName containing .. cannot place the file
				// outside dir.
				if (!isInsideDir(fileDir, file)) {
					status = -4;
					listener.onStatus(status, apkUrl);
					return;
				}
			}
			// 如果下载文件不存在
			if (!file.exists()) {
				HttpURLConnection httpUrlConnection = null;
				int size = 0;// 大小
				InputStream is = null;
				RandomAccessFile fos = null;
				int totalSize = 0;// 循环获取的长度
				/**
				 * 下载前先比较文件大小与可用空间,空间不足就不下载
				 */
				try {
					httpUrlConnection = (HttpURLConnection) new URL(apkUrl).openConnection();
					if (apkUrl.startsWith("http://apps.mirror.example")) {
						httpUrlConnection.addRequestProperty("Referer", "http://app.portal.example");
					}
					// Any response other than 200 skips the download and leaves fos null, so no
					// status is sent at all.
					if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						size = httpUrlConnection.getContentLength();// 下载文件总大小
						if (size <= 0) {
							status = -3;
							// 如果文件大小不大于0,返回失败
							listener.onStatus(status, apkUrl);
							return;
						} else {
							StatFs statFs = new StatFs(fileUrl);
							// 比较剩余空间是否满足下载
							if ((long) statFs.getAvailableBlocks() * statFs.getBlockSize() < size) {
								status = -2;
								listener.onStatus(status, apkUrl);
								return; // 空间不足
							}
							try {
								// 判断下载的文件是否存在
								if (file.exists()) {
									file.delete();// 存在删除后在建立此文件
								}
								file.createNewFile();
							} catch (Exception e) {
							}
							fos = new RandomAccessFile(file.getAbsolutePath(), "rw");
							fos.setLength(size);
							is = httpUrlConnection.getInputStream();
							status = 1;
							listener.onStatus(status, apkUrl);
							byte[] bytes = new byte[2048];
							while (true) {
								int length = httpUrlConnection.getInputStream().read(bytes);// 读取一段文件流
								if (length > 0) {
									fos.write(bytes, 0, length);
									totalSize += length;
									// Progress is sent for every chunk except the one that reaches
									// size; that final progress call is made after the loop.
									if (listener != null && size != totalSize) {
										listener.onProgress(size, totalSize);
									}
								} else {
									break;
								}
							}

							listener.onProgress(size, totalSize);
							// 流在声明的大小之前结束即为下载中断, 状态仍为 1
							status = totalSize == size ? 2 : 1;
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (fos != null) {
						try {
							fos.close();
							// An exception during the transfer leaves status at 1, which leads to
							// the else branch: the partial file is deleted and -3 is reported.
							if (status == 2) {
								// On a mismatch the file is deleted, so a later run does not
								// report it as already existing (-1).
								success = checkMd5(md5, file.getAbsolutePath());
								listener.onVerified(success);
								if (success) {
									listener.onStatus(status, apkUrl);
								} else {
									file.delete();
									listener.onStatus(-5, apkUrl);
								}
								if (listener != null && size > 0 && success) {
									listener.onProgress(size, size);
								}
							} else {
								// 下载中断: 删除不完整的文件, 以免下次被当作已存在
								file.delete();
								status = -3;
								listener.onStatus(status, apkUrl);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (httpUrlConnection != null) {
						httpUrlConnection.disconnect();
					}
				}
			} else {
				status = -1;
				listener.onStatus(status, apkUrl);
			}
		}
	}

	/**
	 * Appending a separator keeps a sibling such as /data/dl2 from matching the base /data/dl. An
	 * IOException counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * An empty or null expected hash always passes, and an uncomputable hash (null) fails the
	 * case-insensitive comparison.
	 */
	private static boolean checkMd5(String expectMd5, String filePath) {
		boolean res = true;
		if (!TextUtils.isEmpty(expectMd5)) {
			try {
				res = expectMd5.equalsIgnoreCase(computeMd5(new File(filePath)));
			} catch (Exception e) {
				e.printStackTrace();
				res = false;
			}
		}
		return res;
	}

	private static String computeMd5(File file) throws FileNotFoundException {
		String value = null;
		FileInputStream in = new FileInputStream(file);
		try {
			// The whole file is mapped and hashed in one update. %032x pads with zeros, so a
			// digest starting 0x0a still gives 32 hex digits with its leading 0.
			MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
					file.length());
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(byteBuffer);
			BigInteger bi = new BigInteger(1, md5.digest());
			value = String.format("%032x", bi);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

}
