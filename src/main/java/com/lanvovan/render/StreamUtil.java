package com.lanvovan.render;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {

	/**
	 * Reads 4 bytes as a big-endian int, the order the data files store their counts in.
	 */
	public static int readInt(InputStream in) throws IOException
	{
		// DataInputStream reads no further ahead than the 4 bytes.
		return new DataInputStream(in).readInt();
	}
}
