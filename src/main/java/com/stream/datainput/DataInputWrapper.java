/*
 * Implements DataInput over an InputStream, reading multi-byte numbers least significant byte
 * first, the reverse of DataInputStream. Shorts, chars, ints and longs are read whole into one
 * shared 8-byte buffer with readFully, which throws EOFException if the stream ends mid-value.
 * They are then assembled by shifts, and floats and doubles reinterpret the bits of readInt and
 * readLong. The other methods delegate to the wrapped DataInputStream, so readUTF and readLine
 * keep its format. Because the buffer is reused, one instance should serve one thread at a time.
 */
package com.stream.datainput;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads primitive values in little-endian byte order.
 */
public final class DataInputWrapper implements DataInput {

	protected final DataInputStream dataStream;
	protected final InputStream inputStream;
	protected final byte[] readBuffer;

	public DataInputWrapper( InputStream stream ) {
		super();
		this.inputStream = stream;
		this.dataStream = new DataInputStream( this.inputStream );
		this.readBuffer = new byte[8];
	}

	@Override
	public final boolean readBoolean() throws IOException{
		return dataStream.readBoolean();
	}

	@Override
	public final byte readByte() throws IOException{
		return dataStream.readByte();
	}

	@Override
	public final char readChar() throws IOException{
		dataStream.readFully( readBuffer, 0, 2 );
		// Bytes 0x41 0x00 give 'A'.
		return (char) ((readBuffer[1] & 255) << 8 | readBuffer[0] & 255);
	}

	@Override
	public final double readDouble() throws IOException{
		return Double.longBitsToDouble( readLong() );
	}

	@Override
	public final float readFloat() throws IOException{
		return Float.intBitsToFloat( readInt() );
	}

	@Override
	public final void readFully( byte buffer[] ) throws IOException{
		dataStream.readFully( buffer, 0, buffer.length );
	}

	@Override
	public final void readFully( byte buffer[], int offset, int length ) throws IOException{
		dataStream.readFully( buffer, offset, length );
	}

	@Override
	public final int readInt() throws IOException{
		dataStream.readFully( readBuffer, 0, 4 );
		// The top byte is left unmasked because shifting it by 24 keeps only its eight bits and
		// gives the int its sign; bytes 0x01 0x02 0x00 0x00 give 513.
		return (readBuffer[3] << 24) | (readBuffer[2] & 255) << 16 | (readBuffer[1] & 255) << 8 | readBuffer[0] & 255;
	}

	@Override
	public final String readLine() throws IOException{
		return dataStream.readLine();
	}

	@Override
	public final long readLong() throws IOException{
		dataStream.readFully( readBuffer, 0, 8 );
		// As in readInt, only the top byte carries the sign; byte 0x01 followed by seven zero
		// bytes gives 1.
		return (((long) readBuffer[7] << 56) | ((long) (readBuffer[6] & 255)) << 48 | ((long) (readBuffer[5] & 255)) << 40 | ((long) (readBuffer[4] & 255)) << 32 | ((long) (readBuffer[3] & 255)) << 24 | ((long) (readBuffer[2] & 255)) << 16 | ((long) (readBuffer[1] & 255)) << 8 | ((long) (readBuffer[0] & 255)));
	}

	@Override
	public final short readShort() throws IOException{
		dataStream.readFully( readBuffer, 0, 2 );
		// Bytes 0xFF 0xFF build 65535, which the cast turns into -1.
		return (short) ((readBuffer[1] & 255) << 8 | readBuffer[0] & 255);
	}

	@Override
	public final String readUTF() throws IOException{
		return dataStream.readUTF();
	}

	@Override
	public final int readUnsignedByte() throws IOException{
		return dataStream.readUnsignedByte();
	}

	@Override
	public final int readUnsignedShort() throws IOException{
		dataStream.readFully( readBuffer, 0, 2 );
		// The same bytes 0xFF 0xFF return 65535 here, since there is no cast.
		return (readBuffer[1] & 255) << 8 | readBuffer[0] & 255;
	}

	@Override
	public final int skipBytes( int count ) throws IOException{
		// May skip fewer than count bytes; the return value says how many.
		return dataStream.skipBytes( count );
	}
}
