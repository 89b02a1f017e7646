/*
 * Provides a per-installation identifier. The first call to id creates a file named INSTALLATION
 * in the app's files directory holding 16 random bytes, and every later call returns the bytes
 * read from that file, cached in sID.
 */
package com.telneza.SimpleGame;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static byte[] sID = null;
 
    /**
     * Synchronized so concurrent first calls cannot both write the file; any I/O failure is
     * rethrown as a RuntimeException.
     */
    public synchronized static byte[] id(Context context) {   
        if (sID == null)
        {  
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        
        return sID;
    }
 

 public static byte[] long2Bytes(long x) {
     byte[] b = new byte[8];
     for (int i=0; i<8; i++) {
       // Big-endian: i = 0 takes bits 56 to 63, so 0x0102030405060708 yields the bytes 1, 2, up to
       // 8.
       int offset = 64 - (i + 1) * 8;
       b[i] = (byte) ((x >> offset) & 0xff);
     }
     return b;
   }
      
    private static byte[] readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The whole file is read, so the ID is as long as the file; writeInstallationFile makes it
        // 16 bytes.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return bytes;
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        // Two separate random UUIDs give the first and second 8 bytes.
        out.write(long2Bytes(UUID.randomUUID().getLeastSignificantBits()));
        out.write(long2Bytes(UUID.randomUUID().getMostSignificantBits()));
        out.close();
    }
}
