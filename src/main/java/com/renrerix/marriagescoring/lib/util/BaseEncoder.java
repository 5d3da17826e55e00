/*
 * Turns a byte array into text by feeding it in 57-byte lines, split into groups of three bytes,
 * to a subclass's encodeBuffer, with a line break after every full line. encode drives
 * encodeStream, which pulls lines through readLine, and the collected bytes are read back as
 * ISO-8859-1.
 */
package com.renrerix.marriagescoring.lib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BaseEncoder {

	protected PrintStream printer;

	
	private static int readLine(InputStream in, byte[] buf) throws IOException
    {
        int size;
        int next;
        for (size = 0; size < 57; size++) 
        {
            next = in.read();
            if (next == -1)break;
            buf[size] = (byte)next;
        }
        return size;
    }
	
	//buf字节是小于57的字节块
    private void encodeStream(InputStream in, OutputStream output) throws IOException
    {
        int offset = 0;  //记录读到的偏移量
        int chunk = 0;   //每一次读的长度
        int readbufsize;
        byte buf[] = new byte[57];

        printer = new PrintStream(output);
        do
        {
            readbufsize = readLine(in, buf);
            if(readbufsize == 0)
                break;
            for(offset = 0; offset < readbufsize;)
            {
                // The last group of a line may be 1 or 2 bytes: a 59-byte input gives a 57-byte
                // line of 19 groups, then a line holding one 2-byte group.
                if(offset + 3 <= readbufsize)chunk = 3;
                else chunk = readbufsize - offset;
                encodeBuffer(output, buf, offset, chunk);
                offset += chunk;
            }

            // A short line ends the output without a trailing break; an input of exactly 57 bytes
            // still gets one, since the following read returns 0.
            if(readbufsize < 57)break;

            printer.println();
        } while(true);
    }

	protected abstract void encodeBuffer(OutputStream outputStream, byte data[], int offset, int length) throws IOException;

	public final String encode(byte buf[])
    {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        ByteArrayInputStream inStream = new ByteArrayInputStream(buf);
        try
        {
            encodeStream(inStream, outStream);
            return outStream.toString("8859_1");
        }
        catch(Exception e)
        {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }
}
