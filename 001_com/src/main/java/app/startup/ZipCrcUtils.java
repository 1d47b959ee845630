/*
 * Computes a CRC32 over a zip file's central directory only. It finds the End Of Central Directory
 * record near the end of the file, reads the directory's size and offset from that record, and
 * streams those bytes through CRC32. The file is closed even when a step throws.
 */
package app.startup;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipCrcUtils {

    private static final int END_SIGNATURE = 0x06054b50;
    private static final int END_RECORD_MIN_SIZE = 22;
    private static final int BUFFER_SIZE = 16 * 1024;

    static long computeZipCrc(final File zipFile) throws IOException {
        final RandomAccessFile raf = new RandomAccessFile(zipFile, "r");
        try {
            final EndOfCentralDirectory endOfCentralDir = findEndOfCentralDirectory(raf);
            return computeCrc(raf, endOfCentralDir);
        } finally {
            raf.close();
        }
    }

    /**
     * @param raf zip file
     * @return zip end of central directory located in the specified zip file If not found, it will throw {@link ZipException}
     */
    static EndOfCentralDirectory findEndOfCentralDirectory(final RandomAccessFile raf) throws IOException, ZipException {
        final long scanOffset = raf.length() - END_RECORD_MIN_SIZE;
        if (scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }

        // A zip comment is at most 65535 bytes, so the record cannot start more than 0x10000 bytes
        // before the last possible offset; clamping to 0 covers short files.
        long stopOffset = scanOffset - 0x10000L;
        if (stopOffset < 0) {
            stopOffset = 0;
        }
        long currentOffset = scanOffset;
        // readInt reads big-endian but zip fields are little-endian, so the signature is compared
        // with its bytes reversed.
        final int endSigReversedBytes = Integer.reverseBytes(END_SIGNATURE);

        while (true) {
            raf.seek(currentOffset);
            if (raf.readInt() == endSigReversedBytes) {
                break;
            }
            currentOffset--;
            if (currentOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }

        // Read the End Of Central Directory.
        raf.skipBytes(2); // U2:diskNumber
        raf.skipBytes(2); // U2:diskWithCentralDir
        raf.skipBytes(2); // U2:numEntries
        raf.skipBytes(2); // U2:totalNumEntries

        final EndOfCentralDirectory endOfCentralDir = new EndOfCentralDirectory();
        // Both values are reversed and masked into a long, so little-endian unsigned values above
        // 2^31 stay positive.
        endOfCentralDir.centralDirSize = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
        endOfCentralDir.centralDirOffset = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
        return endOfCentralDir;
    }

    static long computeCrc(final RandomAccessFile raf,
                           final EndOfCentralDirectory endOfCentralDir) throws IOException {
        final CRC32 crc = new CRC32();
        long remaining = endOfCentralDir.centralDirSize;
        raf.seek(endOfCentralDir.centralDirOffset);
        int toRead = (int) Math.min(BUFFER_SIZE, remaining);
        byte[] buffer = new byte[BUFFER_SIZE];

        // For a 40000-byte directory the reads ask for 16384, 16384 and 7232 bytes. An early end
        // of file returns -1 and ends the loop with the CRC of the bytes read so far.
        for (int len = raf.read(buffer, 0, toRead); len != -1; len = raf.read(buffer, 0, toRead)) {
            crc.update(buffer, 0, len);
            remaining -= len;
            if (remaining == 0) {
                break;
            }
            toRead = (int) Math.min(BUFFER_SIZE, remaining);
        }
        return crc.getValue();
    }

    static class EndOfCentralDirectory {

        long centralDirSize;

        long centralDirOffset;
    }

}
