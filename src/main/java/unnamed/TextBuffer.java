/*
 * Holder pairing a mutable text builder with a public counter.
 */
package unnamed;

public final class TextBuffer {
	/**
	 * 存放的数据
	 */
	public StringBuilder text = new StringBuilder();
	
	/**
	 * 计数器
	 */
	public int count;
}
