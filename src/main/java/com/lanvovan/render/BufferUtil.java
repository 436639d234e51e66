/*
 * Allocates direct buffers in the platform's native byte order so vertex, texture-coordinate and
 * index data can be passed to OpenGL, and wraps byte buffers as float or short views. asShorts and
 * asFloats set the order on the given buffer before wrapping it, because a view takes the order
 * its buffer has when the view is made. toBytes packs a float array into bytes in the same native
 * order.
 */
package com.lanvovan.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class BufferUtil { 

       public static ByteBuffer allocateBytes(int sizeInBytes)
       {
    	   ByteBuffer bytes = ByteBuffer.allocateDirect(sizeInBytes);
    	   // Direct buffers start out big-endian, so without this call GL could read swapped bytes
    	   // on a little-endian device.
    	   bytes.order(ByteOrder.nativeOrder());
    	   
    	   return bytes;
       }
       
       public static FloatBuffer allocateFloats(int size)
       {
    	   // Four bytes per float, so a size of 12 gives a 48-byte buffer.
    	   ByteBuffer bytes = ByteBuffer.allocateDirect(4 * size);
    	   
    	   bytes.order(ByteOrder.nativeOrder());
    	   FloatBuffer floats = bytes.asFloatBuffer();
    	   
    	   return floats;
       }     
       
       public static ShortBuffer asShorts(ByteBuffer bytes)
       {
    	   bytes.order(ByteOrder.nativeOrder());
    	   
    	   return bytes.asShortBuffer();
       }
       
       public static FloatBuffer asFloats(ByteBuffer bytes)
       {
    	   bytes.order(ByteOrder.nativeOrder());
    	   
    	   return bytes.asFloatBuffer();
       }
       
       public static byte[] toBytes(float[] data,int length)
       {
    	   // data must hold at least length values. Example on a little-endian device: 1.0f, whose
    	   // bits are 0x3F800000, becomes the bytes 00 00 80 3F.
    	   byte[] result = new byte[length*4];
    	   
    	   int j = 0;
    	   int offset = 0;
    	   int i;
    	   
    	   if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
   	        for (i = j; i < length+offset; i++) {
   	            int bits = Float.floatToIntBits(data[i]);
   	            result[j++] = (byte) (bits >> 24);
   	            result[j++] = (byte) (bits >> 16);
   	            result[j++] = (byte) (bits >> 8);
   	            result[j++] = (byte) (bits);
   	        }
   	    } else {
   	        for (i = j; i < length+offset; i++) {
   	            int bits = Float.floatToIntBits(data[i]);
   	            result[j + 3] = (byte) (bits >> 24);
   	            result[j + 2] = (byte) (bits >> 16);
   	            result[j + 1] = (byte) (bits >> 8);
   	            result[j] = (byte) (bits);
   	            j += 4;
   	        }
   	    }
    	   
    	   return result;
       }
       
}
