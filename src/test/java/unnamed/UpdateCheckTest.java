package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The version comparison of the update check: the kit's version against MIDlet-Version, "_" separated. */
class UpdateCheckTest {

    @Test
    void onlyAHigherServerVersionPartByPartAndAsNumbersIsNewer() {
        // 1 means the second version is newer. Parts compare as numbers, so 10 beats 9.
        assertEquals(1, Utils.compareVersions("1_0_9", "1_0_10"));
        assertEquals(1, Utils.compareVersions("1_9_9", "2_0_0"));
        assertEquals(0, Utils.compareVersions("1_0_0", "1_0_0"));
        assertEquals(-1, Utils.compareVersions("1_10_0", "1_9_9"));
        // An empty or null version is never newer.
        assertEquals(-1, Utils.compareVersions("1_0_0", ""));
        assertEquals(-1, Utils.compareVersions(null, "1_0_0"));
    }
}
