/*
 * Reads mesh data stored little-endian into direct NIO buffers in native byte order. readMesh
 * reads an int flag; if it is nonzero, it reads a count and that many 16-bit values into normals.
 * It then reads three blocks of 32-bit values, each prefixed by its element count, into vertices,
 * texCoords and indices. Bytes land in the caller's tempBuffer, which must hold the largest block,
 * and are swapped there when fileOrder differs from the native order. Each constructor call
 * replaces the static instance.
 */
package com.valtetec.hoaqua.sprites;

import com.lanvovan.render.StreamUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ResourceReader {
    /**
     * Public and mutable; changing it decides whether later reads swap bytes.
     */
    public static ByteOrder fileOrder;
    public static ByteOrder NATIVE_ORDER;
    public static ResourceReader instance;

    static {
        ResourceReader.fileOrder = ByteOrder.LITTLE_ENDIAN;
        ResourceReader.NATIVE_ORDER = ByteOrder.nativeOrder();
        ResourceReader.instance = null;
    }

    public ResourceReader() {
        ResourceReader.instance = this;
    }

    /**
     * Reads count bytes and returns count; fewer, at end of stream or after 100 reads, throw
     * EOFException.
     */
    public static int readFully(final InputStream in, final int count, final byte[] dest) throws IOException {
        int tries = 100;
        int total = 0;
        while (total < count) {
            final int read = in.read(dest, total, count - total);
            if (read == -1) {
                break;
            }
            total += read;
            if (--tries == 0) {
                break;
            }
        }
        if (total < count) {
            throw new EOFException();
        }
        return total;
    }

    private static ByteBuffer toDirectBuffer(final byte[] bytes, final int size) {
        final ByteBuffer bb = ByteBuffer.allocateDirect(size);
        bb.order(ResourceReader.NATIVE_ORDER);
        if (ResourceReader.fileOrder != ResourceReader.NATIVE_ORDER) {
            // Reverses each 4-byte group in place, so bytes 01 02 03 04 become 04 03 02 01. size
            // is expected to be a multiple of 4, and the caller's array is left swapped.
            for (int i = 0; i < size; i += 4) {
                byte v = bytes[i];
                bytes[i] = bytes[i + 3];
                bytes[i + 3] = v;
                v = bytes[i + 1];
                bytes[i + 1] = bytes[i + 2];
                bytes[i + 2] = v;
            }
        }
        bb.put(bytes, 0, size);
        bb.position(0);
        return bb;
    }

    protected static void readMesh(final MeshBuffer sprite, final InputStream in, final byte[] tempBuffer) throws IOException {
        final int flag = StreamUtil.readInt(in);
        // A zero flag only clears enabled and reads nothing more, leaving the sprite's buffers as
        // they were.
        if (flag == 0) {
            sprite.enabled = false;
        } else {
            sprite.enabled = true;
            final int len = StreamUtil.readInt(in);
            // Normals are 16-bit values: a count of 3 reads 6 bytes, and each pair is swapped when
            // the byte orders differ.
            readFully(in, len * 2, tempBuffer);
            final int len2 = len * 2;
            final ByteBuffer bb = ByteBuffer.allocateDirect(len2);
            bb.order(ResourceReader.NATIVE_ORDER);
            if (ResourceReader.fileOrder != ResourceReader.NATIVE_ORDER) {
                for (int i = 0; i < len2; i += 2) {
                    final byte v = tempBuffer[i];
                    tempBuffer[i] = tempBuffer[i + 1];
                    tempBuffer[i + 1] = v;
                }
            }
            bb.put(tempBuffer, 0, len2);
            bb.position(0);
            sprite.normals = bb;
            sprite.vertexCount = len;
            // Each count is in 4-byte elements, so a count of 12 reads 48 bytes. tempBuffer is
            // reused for each block after the previous block has been copied out.
            final int vertexBufLen = StreamUtil.readInt(in);
            readFully(in, vertexBufLen * 4, tempBuffer);
            sprite.vertices = toDirectBuffer(tempBuffer, vertexBufLen * 4);
            final int textureBufLen = StreamUtil.readInt(in);
            readFully(in, textureBufLen * 4, tempBuffer);
            sprite.texCoords = toDirectBuffer(tempBuffer, textureBufLen * 4);
            final int indexBufLen = StreamUtil.readInt(in);
            readFully(in, indexBufLen * 4, tempBuffer);
            sprite.indices = toDirectBuffer(tempBuffer, indexBufLen * 4);
        }
    }
}
