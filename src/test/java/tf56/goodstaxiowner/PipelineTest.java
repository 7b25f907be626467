package tf56.goodstaxiowner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PipelineTest {
    @Test
    public void resourcesLoad() {
        assertEquals("货的", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
