package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LaneCodesTest {

    @Test
    public void laneCodeJoinsDirectionsAndRecommendation() {
        assertEquals(0x33, LaneCodes.lookup("33"));
        assertEquals(0x1f, LaneCodes.lookup("1255"));
        assertEquals(0x20, LaneCodes.lookup("20"));
        // a straight-only lane cannot recommend a right turn
        assertEquals(-1, LaneCodes.lookup("03"));
    }
}
