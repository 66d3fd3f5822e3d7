/*
 * Checks that GSONUtils.fromJson gives null, not an exception, for an HTML error page and for
 * cut-off JSON, and reads the flag from well-formed JSON.
 */
package ralreria.com.cn.ruizhih5.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.resp.MLoginResponse;

public class GSONUtilsTest extends AppTest {

    @Test
    public void textThatIsNotTheJsonGivesNull() {
        assertNull(GSONUtils.fromJson("<html>502</html>", MLoginResponse.class));
        // Valid JSON that stops partway through the object also yields null.
        assertNull(GSONUtils.fromJson("{\"flag\":1,", MLoginResponse.class));
        assertEquals(1, GSONUtils.fromJson("{\"flag\":1}", MLoginResponse.class).flag);
    }
}
