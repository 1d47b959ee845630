/*
 * Growable byte array used as a receive queue. Bytes are appended at the end and read by index
 * below the current count. Any range can be removed, with the tail shifted down. The fields are
 * package-visible so StreamParser can scan data directly and keep its resume position in
 * scanStart.
 */
package aoi.wire;

import java.util.Arrays;

public class ByteBuffer {
	public static final int DEFAULT_SIZE = 1024;

	byte[] data;
	int count = 0;

	/**
	 * Scan resume index kept by StreamParser; this class never reads or changes it.
	 */
	int scanStart = 0;

	public ByteBuffer(int size) {
		this.data = new byte[size];
	}

	public ByteBuffer() {
		this(DEFAULT_SIZE);
	}

	public byte byteAt(int index) {
		if ((index < 0) || (index >= this.count))
			throw new ArrayIndexOutOfBoundsException();

		return this.data[index];
	}

	public void append(byte[] bytes) {
		// Capacity doubles until the new bytes fit; e.g. capacity 1024 with count 1000 and 100 new
		// bytes grows to 2048.
		if (this.count + bytes.length > this.data.length) {
			int newSize = this.data.length;
			while (newSize < this.count + bytes.length)
				newSize <<= 1;

			byte[] newData = new byte[newSize];
			System.arraycopy(this.data, 0, newData, 0, this.count);

			this.data = newData;
		}

		System.arraycopy(bytes, 0, this.data, this.count, bytes.length);

		this.count += bytes.length;
	}

	public void append(byte aByte) {
		if (this.count + 1 > this.data.length) {
			int newSize = this.data.length;
			while (newSize < this.count + 1)
				newSize <<= 1;

			byte[] newData = new byte[newSize];
			System.arraycopy(this.data, 0, newData, 0, this.count);

			this.data = newData;
		}

		this.data[(this.count++)] = aByte;
	}

	public int size() {
		return this.count;
	}

	/**
	 * Returns the bytes in [startIndex, endIndex) and closes the gap. E.g. count 10 and
	 * remove(2,5) returns 3 bytes, shifts 5 bytes down to index 2, leaves count 7 and zeroes slots
	 * 7 to 9.
	 */
	public byte[] remove(int startIndex, int endIndex) {
		if ((startIndex < 0) || (endIndex < startIndex)
				|| (endIndex > this.count))
			throw new ArrayIndexOutOfBoundsException();

		byte[] result = new byte[endIndex - startIndex];
		System.arraycopy(this.data, startIndex, result, 0, endIndex
				- startIndex);

		System.arraycopy(this.data, endIndex, this.data, startIndex,
				this.count - endIndex);

		this.count -= endIndex - startIndex;

		Arrays.fill(this.data, this.count, this.count + (endIndex - startIndex),
				(byte) 0);

		return result;
	}

	public byte[] toArray() {
		byte[] bytes = new byte[this.count];
		System.arraycopy(this.data, 0, bytes, 0, this.count);

		return bytes;
	}

}
