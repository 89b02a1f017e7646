/*
 * Checks Installation.id, which on the first call writes a 16-byte ID to INSTALLATION in the files
 * folder and caches it in a static field. An existing file is returned as it stands, whatever its
 * length, and long2Bytes is big-endian.
 */
package com.telneza.SimpleGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InstallationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File file = new File(context.getFilesDir(), "INSTALLATION");

    @Before
    public void forgetCachedId() throws Exception {
        // the ID is cached per process, and each test has its own files folder
        java.lang.reflect.Field id = Installation.class.getDeclaredField("sID");
        id.setAccessible(true);
        // The cache is a static field named sID, cleared by reflection so that the next call reads
        // the file again.
        id.set(null, null);
    }

    @Test
    public void idIsMadeOnceAndKept() throws Exception {
        byte[] id = Installation.id(context);
        assertEquals(16, id.length);
        assertArrayEquals(id, Files.readAllBytes(file.toPath()));
        // With the cache cleared, the same bytes must come from the file, proving the ID was kept
        // and not made anew.
        forgetCachedId();
        assertArrayEquals(id, Installation.id(context));
    }

    @Test
    public void anExistingFileIsReadAsItStands() throws Exception {
        byte[] kept = {1, 2, 3};
        Files.write(file.toPath(), kept);
        assertArrayEquals(kept, Installation.id(context));
    }

    @Test
    public void long2BytesIsBigEndian() {
        // The most significant byte comes first; 0x88 needs the cast because it does not fit a
        // signed byte.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, (byte) 0x88}, Installation.long2Bytes(0x0102030405060788L));
    }
}
