/*
 * Checks ResourceTool.instance. Before init it answers -1. After init with the application it maps
 * "type.name" to the R id. An unknown name, a missing type, three parts or null all give -1.
 */
package ralreria.com.cn.ruizhih5.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;

public class ResourceToolTest extends AppTest {

    @Test
    public void idByTypeAndNameOrMinusOne() {
        ResourceTool tool = ResourceTool.instance;
        assertEquals(-1, tool.getResource("string.app_name"));
        tool.init(RuntimeEnvironment.getApplication());
        assertEquals(R.string.app_name, tool.getResource("string.app_name"));
        assertEquals(R.layout.item, tool.getResource("layout.item"));
        for (String bad : new String[] {"string.no_such", "app_name", "a.b.c", null}) {
            assertEquals(bad, -1, tool.getResource(bad));
        }
    }
}
